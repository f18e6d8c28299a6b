/*
 * Accepts items whose ChannelItemTypes.getItemType(0, item) is 62, 64, 77, 79 or 1 and turns each
 * into a RoseTitleItem.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class RoseTitleCreator implements FeedItemFilter<RoseTitleItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        // Computed once into a local so the five comparisons share one lookup. Accepting another
        // type means adding one more comparison here.
        int itemType = ChannelItemTypes.getItemType(0, item);
        return itemType == 62
                || itemType == 64
                || itemType == 77
                || itemType == 79
                || itemType == 1
                ;
    }

    @Override
    public RoseTitleItem toItem(Item data, ChannelSource source) {
        return new RoseTitleItem(data, source);
    }

}
