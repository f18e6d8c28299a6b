/*
 * Card that has only the inherited forwarding. Its constructor stores the list image width as the
 * position through the core delegate.
 */
package com.tencent.reading.rss.feedlist.cards.items;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;

public class SimpleFeedItemCard extends AbstractFeedItemCard {

    public SimpleFeedItemCard(Item data, ChannelSource channelSource) {
        super(data, channelSource);
        setPosition(ListDimens.listImageWidth);
    }
}
