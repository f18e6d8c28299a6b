/*
 * Accepts items that pass ItemTypeFilter.isJsRenderItem, have picShowType "0" and are media header
 * cards, and wraps each such item in a PicStyleZeroItem.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.ItemTypeFilter;

public class PicStyleZeroCreator implements FeedItemFilter<PicStyleZeroItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        // Same order of checks as the other picture-style creators; only the required picShowType
        // string differs.
        return ItemTypeFilter.isJsRenderItem(item)
                && "0".equals(item.getPicShowType())
                && ItemTypeUtils.isMediaHeaderCard(item);
    }

    @Override
    public PicStyleZeroItem toItem(Item data, ChannelSource source) {
        return new PicStyleZeroItem(data, source);
    }

}
