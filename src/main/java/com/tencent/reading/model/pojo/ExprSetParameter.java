/*
 * Five string request parameters with public fields and getters that pass each value through
 * StringUtils2.nullToEmpty. Setters store values unchecked, so empty or null values reach the
 * fields as given.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 设置文章表态的请求参数
 */
public class ExprSetParameter implements Serializable {
    private static final long serialVersionUID = 349183046784L;

    public String newsId;
    /**
     * eId and egId are separate values; nothing here checks one against the other.
     */
    public String eId;
    public String egId;
    public String childId;
    /**
     * Stored as a String rather than a boolean, and this class puts no limit on its value.
     */
    public String unset;

    public String getNewsId() {
        return StringUtils2.nullToEmpty(newsId);
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    /**
     * The accessors are spelled geteId and seteId, keeping the field's lower-case e.
     */
    public String geteId() {
        return StringUtils2.nullToEmpty(eId);
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getEgId() {
        return StringUtils2.nullToEmpty(egId);
    }

    public void setEgId(String egId) {
        this.egId = egId;
    }

    public String getChildId() {
        return StringUtils2.nullToEmpty(childId);
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public String getUnset() {
        return StringUtils2.nullToEmpty(unset);
    }

    public void setUnset(String unset) {
        this.unset = unset;
    }
}
