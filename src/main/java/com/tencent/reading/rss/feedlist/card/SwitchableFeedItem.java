/*
 * Collapsible label card whose expanded flag can be both set and read.
 */
package com.tencent.reading.rss.feedlist.card;

/**
 * 可以收起的卡片
 */
public interface SwitchableFeedItem<Data> extends LabelFeedItem<Data> {

    void setExpanded(boolean expanded);

    boolean isExpanded();
}
