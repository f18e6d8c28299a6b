/*
 * Minimal concrete feed card: it adds nothing to BaseFeedItem, which receives the item and context
 * unchanged.
 */
package com.tencent.reading.rss.feedlist.plain;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.feedlist.itemtype.BaseFeedItem;

public class PlainItemBase extends BaseFeedItem {
    public PlainItemBase(Item data, IBaseContext context) {
        super(data, context);
    }
}
