/*
 * Accepts items of type 35–37 or 42 whose picShowType is "5" and builds a PhotoGalleryCell for
 * them.
 */
package com.tencent.reading.rss.feedlist.cell.types;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;

/**
 * gif图片条目的工厂类
 */
public class PhotoGalleryCellFactory implements FeedItemFilter<PhotoGalleryCell, Item> {
    @Override
    public boolean isSupported(Item source) {
        // A null picShowType gives false because equals is called on the literal, not on the
        // item's value.
        return (ItemTypeUtils.isType35To37(source) || ItemTypeUtils.isType42(source)) &&
                "5".equals(source.getPicShowType());
    }

    @Override
    public PhotoGalleryCell toItem(Item data, ChannelSource source) {
        return new PhotoGalleryCell(data, source);
    }
}
