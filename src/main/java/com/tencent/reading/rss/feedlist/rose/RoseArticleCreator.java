/*
 * Accepts items whose ChannelItemTypes.getItemType(0, item) is 7 and turns each into a
 * RoseArticleItem. Every rose creator passes the same 0 argument.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class RoseArticleCreator implements FeedItemFilter<RoseArticleItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        return ChannelItemTypes.getItemType(0, item) == 7;
    }

    @Override
    public RoseArticleItem toItem(Item data, ChannelSource source) {
        return new RoseArticleItem(data, source);
    }

}
