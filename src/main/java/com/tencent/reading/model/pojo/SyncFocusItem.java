/*
 * Holds one followed tag for syncing, with identity defined by tag name and type only, so
 * instances work in sets and as map keys. Getters normalize missing values before they are
 * compared.
 */
package com.tencent.reading.model.pojo;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class SyncFocusItem implements Serializable {
    private static final long serialVersionUID = 2171369089703686666L;
    public int subCount;
    public String tagid;
    public String tagname;
    public String type;
    public String vtype;

    public SyncFocusItem(String tagid, String tagname, int subCount) {
        this.tagid = tagid;
        this.tagname = tagname;
        this.subCount = subCount;
    }

    /**
     * Two items match when their normalized tagname and type match; tagid, subCount and vtype are
     * ignored, and a null, empty or single-space type equals "0".
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof SyncFocusItem)) {
            return false;
        }
        SyncFocusItem syncFocusItem = (SyncFocusItem) obj;
        return getTagname().equals(syncFocusItem.getTagname()) && getType().equals(syncFocusItem.getType());
    }

    @Override
    public int hashCode() {
        // Built from the same two normalized values as equals, so equal items always hash alike.
        return getTagname().hashCode() * 31 + getType().hashCode();
    }

    public int getSubCount() {
        return this.subCount;
    }

    public String getTagid() {
        return StringUtils2.nullToEmpty(this.tagid);
    }

    public String getTagname() {
        return StringUtils2.nullToEmpty(this.tagname);
    }

    public String getType() {
        // Maps null, empty text and exactly one space to "0"; e.g. type " " and type null both
        // read as "0", while two spaces are kept as they are.
        return (TextUtils.isEmpty(this.type) || TextUtils.equals(this.type, " ")) ? "0" : this.type;
    }

    public String getVtype() {
        return this.vtype;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }

    public SyncFocusItem() {
    }
}
