/*
 * Chooses LiveTitleItem for channel item types 62, 64, 77, 79 and 1.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class LiveTitleItemFactory implements FeedItemHandler<LiveTitleItem, Item> {
    @Override
    public LiveTitleItem createData(Item data, IBaseContext context) {
        return new LiveTitleItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        int itemType = ChannelItemTypes.getItemType(0, data);
        // No other live factory tests any of these five values. An item of type 63, for example,
        // matches none of the four live factories.
        return itemType == 62 || itemType == 64 || itemType == 77 || itemType == 79 || itemType == 1;
    }
}
