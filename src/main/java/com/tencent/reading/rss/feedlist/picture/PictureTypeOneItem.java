/*
 * Picture card that adds nothing to PictureItemBase except its position, which is fixed at
 * ChannelDimens.listItemWidth.
 */
package com.tencent.reading.rss.feedlist.picture;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;

public class PictureTypeOneItem extends PictureItemBase {
    public PictureTypeOneItem(Item data, IBaseContext context) {
        super(data, context);
        setPosition(ChannelDimens.listItemWidth);
    }
}
