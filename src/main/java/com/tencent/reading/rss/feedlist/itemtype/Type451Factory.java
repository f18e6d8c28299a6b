/*
 * Selects Items whose type, computed by ChannelItemTypes.getItemType with a first argument of 0,
 * equals 451, and wraps them in a DefaultItem. createData does not check the type again.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class Type451Factory implements FeedItemHandler<DefaultItem, Item> {
    @Override
    public DefaultItem createData(Item data, IBaseContext context) {
        return new DefaultItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        return ChannelItemTypes.getItemType(0, data) == 451;
    }


}
