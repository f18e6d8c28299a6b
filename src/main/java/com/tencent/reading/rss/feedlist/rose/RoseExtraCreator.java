/*
 * Accepts items whose ChannelItemTypes.getItemType(0, item) is 13 or 76 and turns each into a
 * RoseExtraItem.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class RoseExtraCreator implements FeedItemFilter<RoseExtraItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        // The type is computed once and kept in a local, so both comparisons share one lookup.
        int itemType = ChannelItemTypes.getItemType(0, item);
        return itemType == 13
                || itemType == 76;
    }

    @Override
    public RoseExtraItem toItem(Item data, ChannelSource source) {
        return new RoseExtraItem(data, source);
    }

}
