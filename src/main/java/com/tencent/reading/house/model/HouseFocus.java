/*
 * Serializable record of id, indexid and type strings, each read back through
 * StringUtils2.nullToEmpty.
 */
package com.tencent.reading.house.model;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class HouseFocus implements Serializable {
    private static final long serialVersionUID = 431606655083514783L;
    private String id;
    private String indexid;
    private String type;

    public void setIndexid(String indexid) {
        this.indexid = indexid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndexid() {
        // Setters store whatever they receive, including null; filtering happens only on read, so
        // the stored field itself can still be null.
        return StringUtils2.nullToEmpty(this.indexid);
    }

    public String getType() {
        return StringUtils2.nullToEmpty(this.type);
    }

    public String getId() {
        return StringUtils2.nullToEmpty(this.id);
    }
}
