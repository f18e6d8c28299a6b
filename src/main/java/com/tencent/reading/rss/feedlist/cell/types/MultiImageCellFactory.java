/*
 * Accepts items of type 35–37 or 42 whose picShowType is "2" and builds a MultiImageCell for them.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;

/**
 * 多图条目的工厂类
 */
public class MultiImageCellFactory implements FeedItemFilter<MultiImageCell, Item> {
    @Override
    public boolean isSupported(Item source) {
        // Equals on the literal means a null picShowType gives false instead of throwing.
        return (ItemTypeUtils.isType35To37(source) || ItemTypeUtils.isType42(source)) &&
                "2".equals(source.getPicShowType());
    }

    @Override
    public MultiImageCell toItem(Item data, ChannelSource source) {
        return new MultiImageCell(data, source);
    }
}
