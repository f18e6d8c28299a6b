/*
 * Wraps a batch of Item objects with a ret string and an ItemListChangeInfo, and renders itself as
 * JSON through fastjson in toString.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils;

import java.io.Serializable;

public class ItemsByLoadMore implements Serializable {
    private static final long serialVersionUID = 1836508984334224239L;
    public ItemListChangeInfo changeInfo;
    public Item[] newslist;
    public String ret;

    public String getRet() {
        return StringUtils.nullToEmpty(this.ret);
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * An unset list yields a new empty array on each call without storing it, so callers can loop
     * without a null check.
     */
    public Item[] getNewslist() {
        return this.newslist == null ? new Item[0] : this.newslist;
    }

    public void setNewslist(Item[] newslist) {
        this.newslist = newslist;
    }

    /**
     * Unlike getNewslist, this stores the object it creates, so later calls return the same
     * instance.
     */
    public ItemListChangeInfo getChangeInfo() {
        if (this.changeInfo == null) {
            this.changeInfo = new ItemListChangeInfo();
        }
        return this.changeInfo;
    }

    public void setChangeInfo(ItemListChangeInfo changeInfo) {
        this.changeInfo = changeInfo;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
