/*
 * Serializable holder for one tag, with its name, its subscriber count and whether it is selected,
 * plus plain getters and setters.
 */
package com.tencent.reading.subscription.model;

import java.io.Serializable;

public class TagInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -7618165154295302540L;
    private boolean isSelect;
    private long subCount;
    private String tagname;

    public long getSubCount() {
        return this.subCount;
    }

    public String getTagname() {
        return this.tagname;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    public void setSubCount(long subCount) {
        this.subCount = subCount;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }
}
