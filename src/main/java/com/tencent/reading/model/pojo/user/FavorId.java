/*
 * A single favourite entry from the server, with an id, an id type and a time. Equality and hash
 * code are both based only on the id, as read through getFavorId. Two entries with the same id
 * therefore match in sets and maps even when their type or time differ.
 */
package com.tencent.reading.model.pojo.user;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * API返回的单个收藏项
 */
public class FavorId implements Serializable {

    private static final long serialVersionUID = -7939572285545478058L;

    public String id;

    public String id_type;

    public String time;

    public FavorId() {
    }

    public FavorId(String id) {
        this.id = id;
    }

    public String getFavorId() {
        return getId();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FavorId) {
            return ((FavorId) o).getFavorId().equals(getFavorId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getFavorId().hashCode();
    }

    public String getId() {
        return StringUtils2.nullToEmpty(id);
    }

    public String getId_type() {
        return StringUtils2.nullToEmpty(id_type);
    }

    public String getTime() {
        // If StringUtils2.nullToZero yields null or an empty string, "0" is returned instead.
        // Callers can therefore always parse a value.
        String str = StringUtils2.nullToZero(time);
        if (str != null && str.length() != 0) {
            return str;
        }
        return "0";
    }

    public void setId(String newId) {
        id = newId;
    }

    public void setId_type(String idType) {
        id_type = idType;
    }

    public void setTime(String t) {
        time = t;
    }

    @Override
    public String toString() {
        // Serializes this object with fastjson, so the output follows what that library picks up
        // from fields and getters.
        return JSON.toJSONString(this);
    }

}
