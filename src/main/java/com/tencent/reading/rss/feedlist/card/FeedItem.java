package com.tencent.reading.rss.feedlist.card;

import android.content.Context;

import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder;

/**
 * Feed项顶层定义
 */
public interface FeedItem<Data> {

    /**
     * Returns the unique id of the FeedItem.
     *
     * @return The id of the FeedItem
     */
    String getId2();

    /**
     * 返回当前项的标题信息
     */
    String getTitle2();

    /**
     * 返回当前Item是否已读。
     *
     * @return 已读Item返回true，未读Item返回false
     */
    boolean isRead();

    /**
     * 使用该Item的原始数据
     *
     * @return 此Item原始数据类型
     */
    Data getData();

    /**
     * 为创建此Item生成一个ViewHolder对应的ViewBinder。
     *
     * @return 用于创建Item的ViewHolder对应的ViewBinder
     */
    ItemViewBinder<? extends FeedItem> createViewBinder(Context context);
}
