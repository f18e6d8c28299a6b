/*
 * Accepts items of type 35–37 or 42 whose picShowType is "3" and builds an ImageSlideCell for
 * them.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;

/**
 * 组图条目的工厂类
 */
public class ImageSlideCellFactory implements FeedItemFilter<ImageSlideCell, Item> {
    @Override
    public boolean isSupported(Item source) {
        // Calling equals on the literal keeps a null picShowType from throwing; it simply yields
        // false.
        return (ItemTypeUtils.isType35To37(source) || ItemTypeUtils.isType42(source)) &&
                "3".equals(source.getPicShowType());
    }

    @Override
    public ImageSlideCell toItem(Item data, ChannelSource source) {
        return new ImageSlideCell(data, source);
    }
}
