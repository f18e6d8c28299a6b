/*
 * Selects MapFeedItemCard for items whose channel item type is 13 or 76, and builds one card per
 * item with the given channel source.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class MapFeedItemCardFactory implements FeedItemFilter<MapFeedItemCard, Item> {
    @Override
    public boolean isSupported(Item item) {
        // The type is computed once and compared against both codes; every other code, 0 included,
        // gives false.
        int type = ChannelItemTypes.getItemType(0, item);
        return type == 13 ||
                type == 76;
    }

    @Override
    public MapFeedItemCard toItem(Item item, ChannelSource channelSource) {
        return new MapFeedItemCard(item, channelSource);
    }
}
