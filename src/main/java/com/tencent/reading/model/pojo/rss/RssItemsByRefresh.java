/*
 * Refresh page of a subscription list, adding publisher and QA fields to RssItemsData and giving a
 * default tip when nothing came back.
 */
package com.tencent.reading.model.pojo.rss;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Publisher;
import com.tencent.reading.utils.StringUtils;

/**
 * 获取订阅新闻列表接口返回的新闻内容（刷新）
 */
public class RssItemsByRefresh extends RssItemsData {
    //自媒体信息
    public Publisher publisher;
    private static final long serialVersionUID = 7069722491253443170L;
    public String qa_version;        // QA的版本号
    public int userQaSum;
    //自媒体信息
    public Publisher getPublisher() {
        return publisher;
    }


    /**
     * Falls back to the fixed text only when the item list is null or empty and the wording is
     * also empty; for example zero items with wording "" gives the fallback, while three items
     * with wording "" gives "".
     */
    @Override
    public String getTipWords() {
        String tempStr = getRecommWording();
        Item[] newslist = getNewslist();
        if ((newslist == null || newslist.length == 0) && StringUtils.isEmpty((CharSequence) tempStr)) {
            tempStr = "都看完了，试试别的频道吧";
        }
        return tempStr;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
