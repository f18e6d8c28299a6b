/*
 * Produces a LiveDefaultItem when the item's channel type, read with first argument 0, equals 0.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class LiveDefaultItemFactory implements FeedItemHandler<LiveDefaultItem, Item> {
    @Override
    public LiveDefaultItem createData(Item data, IBaseContext context) {
        return new LiveDefaultItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // No other live factory tests for 0, so this test never overlaps the article, image or
        // title ones.
        return ChannelItemTypes.getItemType(0, data) == 0;
    }
}
