/*
 * Serializable option with id and name strings and a child list of the same type, so options form
 * a tree of any depth.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchConditionValue implements Serializable {
    private static final long serialVersionUID = -342922251925395136L;
    private String id;
    private String name;
    private List<SearchConditionValue> subValue;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return StringUtils2.nullToEmpty(this.name);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }

    public List<SearchConditionValue> getSubValue() {
        // Because creation is lazy, reading subValue on a leaf leaves it holding a stored empty
        // list, which then gets serialized along with that node.
        if (this.subValue == null) {
            this.subValue = new ArrayList();
        }
        return this.subValue;
    }

    public void setSubValue(List<SearchConditionValue> subValue) {
        this.subValue = subValue;
    }
}
