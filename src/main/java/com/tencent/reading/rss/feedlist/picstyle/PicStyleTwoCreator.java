/*
 * Accepts items that pass ItemTypeFilter.isJsRenderItem, have picShowType "2" and are media header
 * cards, and wraps each such item in a PicStyleTwoItem.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.ItemTypeFilter;

public class PicStyleTwoCreator implements FeedItemFilter<PicStyleTwoItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        // A null picShowType fails the equals test without throwing. The media-header check is
        // reached only when the first two checks pass.
        return ItemTypeFilter.isJsRenderItem(item)
                && "2".equals(item.getPicShowType())
                && ItemTypeUtils.isMediaHeaderCard(item);
    }

    @Override
    public PicStyleTwoItem toItem(Item data, ChannelSource source) {
        return new PicStyleTwoItem(data, source);
    }

}
