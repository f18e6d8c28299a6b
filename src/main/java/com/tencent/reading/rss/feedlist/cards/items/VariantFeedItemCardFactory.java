/*
 * Sends items with channel item type 62, 64, 77, 79 or 1 to VariantFeedItemCard, computing the
 * type once per check and rejecting every other type. toItem builds the card without checking
 * again, so callers are expected to call isSupported first.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class VariantFeedItemCardFactory implements FeedItemFilter<VariantFeedItemCard, Item> {

    @Override
    public boolean isSupported(Item item) {
        int type = ChannelItemTypes.getItemType(0, item);
        return type == 62
                || type == 64
                || type == 77
                || type == 79
                || type == 1;
    }

    @Override
    public VariantFeedItemCard toItem(Item item, ChannelSource channelSource) {
        return new VariantFeedItemCard(item, channelSource);
    }
}
