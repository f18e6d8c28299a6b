/*
 * Maps channel item types 13 and 76 to LiveImageItem.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class LiveImageItemFactory implements FeedItemHandler<LiveImageItem, Item> {
    @Override
    public LiveImageItem createData(Item data, IBaseContext context) {
        return new LiveImageItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // The type is read once and both comparisons use it. For example, 76 matches here, while
        // 77 is left to LiveTitleItemFactory.
        int itemType = ChannelItemTypes.getItemType(0, data);
        return itemType == 13 || itemType == 76;
    }
}
