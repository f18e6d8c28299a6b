/*
 * Pairs a check that a data item is supported with its conversion into an adapter item.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.rss.channels.source.ChannelSource;

/**
 * 数据 -> adapter item 之间的转换
 */
public interface FeedItemFilter<ItemData, Data> {

    boolean isSupported(Data item);

    ItemData toItem(Data pojo, ChannelSource channel);
}
