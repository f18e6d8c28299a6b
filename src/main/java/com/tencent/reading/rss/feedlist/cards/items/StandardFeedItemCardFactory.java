package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.channels.util.ItemTypeUtil;
import com.tencent.reading.rss.feedlist.FeedItemFilter;

public class StandardFeedItemCardFactory implements FeedItemFilter<StandardFeedItemCard, Item> {

    @Override
    public boolean accepts(Item item) {
        // Type is computed with 0 as the first argument. Only the value 7 produces a
        // StandardFeedItemCard.
        return ItemTypeUtil.getItemType(0, item) == 7;
    }

    @Override
    public StandardFeedItemCard createCard(Item item, ChannelSource channelSource) {
        return new StandardFeedItemCard(item, channelSource);
    }
}
