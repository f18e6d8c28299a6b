/*
 * Load-more page of a subscription list, adding deleted item ids and an anchor id to the
 * RssItemsData fields.
 */
package com.tencent.reading.model.pojo.rss;

import com.alibaba.fastjson.JSON;

/**
 * 获取订阅新闻列表接口返回的新闻内容(加载更多)
 */
public class RssItemsByLoadMore extends RssItemsData {
    public String[] delete_list;       // 被删除的item
    private static final long serialVersionUID = -1977276456282738940L;
    public String anchorNewsId; //插卡id

    /**
     * A null array is replaced once by a stored empty array.
     */
    public String[] getDelete_list() {
        if (delete_list == null) {
            delete_list = new String[0];
        }
        return delete_list;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }

    /**
     * Unlike the refresh response, no fallback text is given when the wording is empty.
     */
    @Override
    public String getTipWords() {
        return getRecommWording();
    }
}
