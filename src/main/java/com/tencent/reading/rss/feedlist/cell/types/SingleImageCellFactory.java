/*
 * Accepts items of type 35–37 or 42 whose picShowType is "0" and builds a SingleImageCell for
 * them.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;

/**
 * 单张图片的条目的工厂类
 */
public class SingleImageCellFactory implements FeedItemFilter<SingleImageCell, Item> {
    @Override
    public boolean isSupported(Item source) {
        // Equals on the literal means a missing picShowType gives false rather than a
        // NullPointerException.
        return (ItemTypeUtils.isType35To37(source) || ItemTypeUtils.isType42(source)) &&
                "0".equals(source.getPicShowType());
    }

    @Override
    public SingleImageCell toItem(Item data, ChannelSource source) {
        return new SingleImageCell(data, source);
    }
}
