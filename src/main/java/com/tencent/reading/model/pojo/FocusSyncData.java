/*
 * Serializable holder for a focus-sync response: the tag list, the tag limit, ret, uin and
 * version. Getters guard against nulls, and toString renders the object as JSON.
 */
package com.tencent.reading.model.pojo;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FocusSyncData implements Serializable {
    private static final long serialVersionUID = 4102316179524032269L;
    public int maxTagNum;
    public String ret;
    public String uin;
    public List<SyncFocusItem> userTagList;
    public String version;

    public List<SyncFocusItem> getItemList() {
        // A missing list is replaced by a new empty list that is stored in the field. The method
        // never returns null, and items added to the returned list stay on this object.
        if (this.userTagList == null) {
            this.userTagList = new ArrayList();
        }
        return this.userTagList;
    }

    public int getMaxNum() {
        return this.maxTagNum;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(this.ret);
    }

    public String getUin() {
        return StringUtils2.nullToEmpty(this.uin);
    }

    public String getVersion() {
        return StringUtils2.nullToEmpty(this.version);
    }

    /**
     * Stores the caller's list without copying it, and a null is accepted. The next getItemList
     * call replaces a null with an empty list.
     */
    public void setItemList(List<SyncFocusItem> list) {
        this.userTagList = list;
    }

    public void setMaxNum(int maxTagNum) {
        this.maxTagNum = maxTagNum;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Serializes the object with fastjson, which gives a readable dump for logs and debugging.
        return JSON.toJSONString(this);
    }
}
