/*
 * One filter rule with two string fields and a list of excluded strings. The string getters pass
 * values through StringUtils2.nullToEmpty, and the list getter creates and stores an empty list
 * when none is set.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一条 url 过滤规则
 */
public class FilterItem implements Serializable {
    private static final long serialVersionUID = 17161134212743L;

    public String position;
    public String include;
    public List<String> exclude;

    public String getPosition() {
        return StringUtils2.nullToEmpty(position);
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getInclude() {
        return StringUtils2.nullToEmpty(include);
    }

    public void setInclude(String include) {
        this.include = include;
    }

    public List<String> getExclude() {
        // The list is stored in the field, so adding to the returned list changes this rule, and
        // later calls return the same list.
        if (exclude == null) {
            exclude = new ArrayList<>();
        }
        return exclude;
    }

    public void setExclude(List<String> exclude) {
        this.exclude = exclude;
    }
}
