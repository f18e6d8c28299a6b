/*
 * Builds a LiveArticleItem for any Item whose channel item type, read with first argument 0, is 7.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class LiveArticleItemFactory implements FeedItemHandler<LiveArticleItem, Item> {
    @Override
    public LiveArticleItem createData(Item data, IBaseContext context) {
        return new LiveArticleItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // No other live factory tests for 7, so an item that matches here matches none of the
        // other three.
        return ChannelItemTypes.getItemType(0, data) == 7;
    }
}
