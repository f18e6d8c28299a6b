/*
 * Produces an ImageItem for any Item whose type from ChannelItemTypes.getItemType(0, data) is 13
 * or 76. createData does not call matches, so the type check is left to the caller.
 */
package com.tencent.reading.rss.feedlist.itemtype;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.context.IBaseContext;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.feedlist.FeedItemHandler;

public class ImageTypeFactory implements FeedItemHandler<ImageItem, Item> {
    @Override
    public ImageItem createData(Item data, IBaseContext context) {
        return new ImageItem(data, context);
    }

    @Override
    public boolean matches(Item data) {
        int type = ChannelItemTypes.getItemType(0, data);
        return type == 13
                || type == 76;
    }


}
