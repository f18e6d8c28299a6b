/*
 * Lets a feed item expose the ChannelAdapter that renders it.
 */
package com.tencent.reading.rss.feedlist.card;

import com.tencent.reading.rss.channels.adapters.ChannelAdapter;

public interface AdapterFeedItem<Data> extends FeedItem<Data> {

    /**
     * 返回当前项目关联的Adapter
     */
    ChannelAdapter getAdapter();
}
