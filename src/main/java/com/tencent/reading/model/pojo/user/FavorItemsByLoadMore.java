/*
 * Result of loading more favourites: a ret code, new items, change info and ids that could not be
 * restored. The array getters replace a null array with an empty one and store it. Later calls
 * then return the same instance, and callers can iterate without null checks; changeInfo is
 * returned as it is.
 */
package com.tencent.reading.model.pojo.user;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

/**
 * 加载更多收藏时返回列表项的类
 */
public class FavorItemsByLoadMore implements Serializable {
    private static final long serialVersionUID = 7125843012142820267L;

    public String ret;

    /**
     * 返回的新项
     */
    public FavorNewsItem[] listitems;

    /**
     * 有修改的项
     */
    public RssChangeInfo changeInfo;

    /**
     * 无法恢复的项
     */
    public String[] listitems_lost;


    public RssChangeInfo getChangeInfo() {
        return changeInfo;
    }

    public FavorNewsItem[] getListitems() {
        // Once created, the empty array is kept, so repeated calls return the same object until
        // setListitems replaces it.
        if (listitems == null) {
            listitems = new FavorNewsItem[0];
        }
        return listitems;
    }

    public String[] getListitems_lost() {
        // Same lazy empty-array pattern as getListitems, applied to the ids that could not be
        // restored.
        if (listitems_lost == null) {
            listitems_lost = new String[0];
        }
        return listitems_lost;
    }

    public String getRet() {
        return StringUtils2.nullToEmpty(ret);
    }

    public void setChangeInfo(RssChangeInfo ci) {
        changeInfo = ci;
    }

    public void setListitems(FavorNewsItem[] li) {
        listitems = li;
    }

    public void setListitems_lost(String[] arr) {
        listitems_lost = arr;
    }

    public void setRet(String s) {
        ret = s;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

}
