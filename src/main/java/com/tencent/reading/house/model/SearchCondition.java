/*
 * Serializable search condition with string fields param, name, dim, content and id, plus a list
 * of SearchConditionValue options. Those options can nest through their own subValue lists. String
 * getters filter through StringUtils2.nullToEmpty, and getValue creates and keeps an empty list
 * when none is set.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchCondition implements Serializable {
    private static final long serialVersionUID = 6056515215647189607L;
    private String content;
    private String dim;
    private String id;
    private String name;
    private String param;
    private List<SearchConditionValue> value;

    public void setParam(String param) {
        this.param = param;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDim(String dim) {
        this.dim = dim;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParam() {
        return StringUtils2.nullToEmpty(this.param);
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getDim() {
        return StringUtils2.nullToEmpty(this.dim);
    }

    public String getContent() {
        return StringUtils2.nullToEmpty(this.content);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public List<SearchConditionValue> getValue() {
        // Because the new list is stored, additions made through the returned list persist;
        // setValue later replaces that reference.
        if (this.value == null) {
            this.value = new ArrayList();
        }
        return this.value;
    }

    public void setValue(List<SearchConditionValue> value) {
        this.value = value;
    }
}
