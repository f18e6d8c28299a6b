package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class ItemsByRefresh implements Serializable {
    private static final long serialVersionUID = -1596514872740655467L;
    public ItemListChangeInfo changeInfo;
    public IdsAndItems[] idlist;
    public Item[] list;
    public String ret;
    /**
     * A primitive, so it is 0 when never set, and getTimestamp returns that 0.
     */
    public long timestamp;
    public String version;

    public String getRet() {
        return StringUtils.safeString(this.ret);
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns the list field under another name. When it is null, each call allocates a new
     * zero-length array and leaves the field null.
     */
    public Item[] getRelatedExprNewsList() {
        return this.list != null ? this.list : new Item[0];
    }

    public IdsAndItems[] getIdlist() {
        return this.idlist != null ? this.idlist : new IdsAndItems[0];
    }

    /**
     * Unlike the array getters, this stores the created object, so changes made to the returned
     * info stay on this instance.
     */
    public ItemListChangeInfo getChangeInfo() {
        if (this.changeInfo == null) {
            this.changeInfo = new ItemListChangeInfo();
        }
        return this.changeInfo;
    }

    @Override // java.lang.Object
    public String toString() {
        return JSON.toJSONString(this);
    }

    public String getVersion() {
        return StringUtils.safeString(this.version);
    }
}
