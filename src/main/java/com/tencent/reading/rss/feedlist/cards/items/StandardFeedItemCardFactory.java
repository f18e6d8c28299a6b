/*
 * Matches items whose channel item type equals 7 and creates a StandardFeedItemCard for each,
 * passing the channel source through unchanged.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class StandardFeedItemCardFactory implements FeedItemFilter<StandardFeedItemCard, Item> {

    @Override
    public boolean isSupported(Item item) {
        return ChannelItemTypes.getItemType(0, item) == 7;
    }

    @Override
    public StandardFeedItemCard toItem(Item item, ChannelSource channelSource) {
        return new StandardFeedItemCard(item, channelSource);
    }
}
