/*
 * A rose card with only the base AdapterCard forwarding and bar styles; its constructor sets the
 * position to ListDimens.listImageWidth.
 */
package com.tencent.reading.rss.feedlist.rose;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.constants.ListDimens;
import com.tencent.reading.rss.channels.source.ChannelSource;

public class RoseSimpleItem extends RoseItemBase {
    public RoseSimpleItem(Item data, ChannelSource source) {
        super(data, source);
        setPosition(ListDimens.listImageWidth);
    }
}
