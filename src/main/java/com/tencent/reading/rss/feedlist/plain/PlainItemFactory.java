/*
 * Creates PlainItemBase cards, but its matches test rejects every item.
 */
package com.tencent.reading.rss.feedlist.plain;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class PlainItemFactory implements FeedItemHandler<PlainItemBase, Item> {
    @Override
    public PlainItemBase createData(Item data, IBaseContext context) {
        return new PlainItemBase(data, context);
    }

    @Override
    public boolean matches(Item data) {
        // Returns false whatever the item, including null.
        return false;
    }
}
