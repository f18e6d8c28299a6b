/*
 * Declares how raw feed data of type Data is turned into adapter items for a channel, one at a
 * time or as a list, and how many view types those items map to.
 */
package com.tencent.reading.rss.feedlist;

import com.tencent.reading.rss.channels.source.ChannelSource;

import java.util.List;

public interface FeedItemConverter<ItemData, Data> {

    ItemData convertItem(Data data, ChannelSource channel);

    List<? extends ItemData> convertItems(List<? extends Data> data, ChannelSource channel);

    int getViewTypeCount();

    int getViewType(Data data);
}
