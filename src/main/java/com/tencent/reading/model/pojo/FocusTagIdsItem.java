/*
 * Keeps a tag's count list and article list as two public lists. Each getter creates an empty list
 * on first read when the field is null.
 */
package com.tencent.reading.model.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签下的文章：计数列表与文章列表
 */
public class FocusTagIdsItem implements Serializable {
    private static final long serialVersionUID = 20429158472751L;

    public List<FocusIdsItem> ids;
    public List<Item> newsList;

    /**
     * The created list is stored in the field, so items added through the returned list stay in
     * this object. setIds(null) brings back the lazy creation on the next read.
     */
    public List<FocusIdsItem> getIds() {
        if (ids == null) {
            ids = new ArrayList<>();
        }
        return ids;
    }

    public void setIds(List<FocusIdsItem> ids) {
        this.ids = ids;
    }

    public List<Item> getNewsList() {
        if (newsList == null) {
            newsList = new ArrayList<>();
        }
        return newsList;
    }

    public void setNewsList(List<Item> newsList) {
        this.newsList = newsList;
    }
}
