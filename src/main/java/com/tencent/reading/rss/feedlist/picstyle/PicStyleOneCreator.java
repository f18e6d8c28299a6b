/*
 * Accepts items that pass ItemTypeFilter.isJsRenderItem, have picShowType "1" and are media header
 * cards, and wraps each such item in a PicStyleOneItem.
 */
package com.tencent.reading.rss.feedlist.picstyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.source.ChannelSource;
import com.tencent.reading.rss.feedlist.FeedItemFilter;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.utils.ItemTypeFilter;

public class PicStyleOneCreator implements FeedItemFilter<PicStyleOneItem, Item> {
    @Override
    public boolean isSupported(Item item) {
        // The literal is on the left, so a null picShowType just fails the test. The three checks
        // run in order and stop at the first false one.
        return ItemTypeFilter.isJsRenderItem(item)
                && "1".equals(item.getPicShowType())
                && ItemTypeUtils.isMediaHeaderCard(item);
    }

    @Override
    public PicStyleOneItem toItem(Item data, ChannelSource source) {
        // A new card is built on every call; nothing is cached per item.
        return new PicStyleOneItem(data, source);
    }
}
