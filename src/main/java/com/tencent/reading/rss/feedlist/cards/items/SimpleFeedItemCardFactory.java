/*
 * Accepts only items whose channel item type is 0, and wraps each one in a new SimpleFeedItemCard
 * with the given channel source.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class SimpleFeedItemCardFactory implements FeedItemFilter<SimpleFeedItemCard, Item> {

    @Override
    public boolean isSupported(Item item) {
        return ChannelItemTypes.getItemType(0, item) == 0;
    }

    @Override
    public SimpleFeedItemCard toItem(Item item, ChannelSource channelSource) {
        return new SimpleFeedItemCard(item, channelSource);
    }
}
