/*
 * Accepts items whose ChannelItemTypes.getItemType(0, item) is 0 and turns each into a
 * RoseSimpleItem, which adds nothing to RoseItemBase except its position.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class RoseSimpleCreator implements FeedItemFilter<RoseSimpleItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        return ChannelItemTypes.getItemType(0, item) == 0;
    }

    @Override
    public RoseSimpleItem toItem(Item data, ChannelSource source) {
        return new RoseSimpleItem(data, source);
    }

}
