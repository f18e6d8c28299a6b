/*
 * Produces a MultiTypeItem for an Item whose type from ChannelItemTypes.getItemType(0, data) is 1,
 * 62, 64, 77 or 79. Any other value, for example 13, makes matches return false, and createData
 * itself does not check the type.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class MultiTypeFactory implements FeedItemHandler<MultiTypeItem, Item> {
    @Override
    public MultiTypeItem createData(Item data, IBaseContext context) {
        return new MultiTypeItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        int type = ChannelItemTypes.getItemType(0, data);
        return type == 62
                || type == 64
                || type == 77
                || type == 79
                || type == 1;
    }


}
