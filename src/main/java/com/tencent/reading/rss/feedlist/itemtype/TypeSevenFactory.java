/*
 * Creates a TypeSevenItem for Items whose ChannelItemTypes.getItemType(0, data) result is 7,
 * giving them the hot-search and toggle forwarding that TypeSevenItem provides. createData
 * performs no check.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class TypeSevenFactory implements FeedItemHandler<TypeSevenItem, Item> {
    @Override
    public TypeSevenItem createData(Item data, IBaseContext context) {
        return new TypeSevenItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        return ChannelItemTypes.getItemType(0, data) == 7;
    }
}
