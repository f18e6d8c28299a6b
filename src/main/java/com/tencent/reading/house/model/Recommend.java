/*
 * Serializable record of id, title and type strings.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class Recommend implements Serializable {
    private static final long serialVersionUID = -7739805684226637588L;
    private String id;
    private String title;
    private String type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Each getter filters through StringUtils2.nullToEmpty on every call and caches nothing, so
     * the stored field stays as the setter left it.
     */
    public String getTitle() {
        return StringUtils2.nullToEmpty(this.title);
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }
}
