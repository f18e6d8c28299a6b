/*
 * Accepts items that pass ItemTypeFilter.isJsRenderItem, have picShowType "3" and are media header
 * cards, and wraps each such item in a PicStyleThreeItem.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.ItemTypeFilter;

public class PicStyleThreeCreator implements FeedItemFilter<PicStyleThreeItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        // Differs from the other picture-style creators only in the picShowType value it requires.
        // Since each requires a different value, at most one of the four accepts a given item.
        return ItemTypeFilter.isJsRenderItem(item)
                && "3".equals(item.getPicShowType())
                && ItemTypeUtils.isMediaHeaderCard(item);
    }

    @Override
    public PicStyleThreeItem toItem(Item data, ChannelSource source) {
        return new PicStyleThreeItem(data, source);
    }

}
