/*
 * Accepts items of type 35–37 or 42 whose picShowType is "1" and builds a LargeImageCell for them.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;

/**
 * 大图条目工厂类
 */
public class LargeImageCellFactory implements FeedItemFilter<LargeImageCell, Item> {
    @Override
    public boolean isSupported(Item source) {
        // Sibling factories test "0", "2", "3" and "5", so these codes pick exactly one cell type.
        return (ItemTypeUtils.isType35To37(source) || ItemTypeUtils.isType42(source)) &&
                "1".equals(source.getPicShowType());
    }

    @Override
    public LargeImageCell toItem(Item data, ChannelSource source) {
        return new LargeImageCell(data, source);
    }
}
