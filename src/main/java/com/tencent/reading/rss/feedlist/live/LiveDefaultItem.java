/*
 * Live card that adds nothing to LiveItemBase beyond fixing its position to
 * ChannelDimens.listItemWidth.
 */
package com.tencent.reading.rss.feedlist.live;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ChannelDimens;
import com.tencent.reading.rss.channels.context.IBaseContext;

public class LiveDefaultItem extends LiveItemBase {
    public LiveDefaultItem(Item data, IBaseContext context) {
        super(data, context);
        setPosition(ChannelDimens.listItemWidth);
    }
}
