/*
 * A picture-style card with only the base ListCard forwarding; its constructor sets the position
 * to ListDimens.listImageWidth.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;

public class PicStyleOneItem extends PicItemBase {
    public PicStyleOneItem(Item data, ChannelSource source) {
        super(data, source);
        setPosition(ListDimens.listImageWidth);
    }
}
