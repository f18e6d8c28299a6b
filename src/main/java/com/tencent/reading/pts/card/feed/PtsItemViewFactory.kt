/*
 * Lets the feed list turn items that carry PTS data into PtsItemData cards.
 */
package com.tencent.reading.pts.card.feed

import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.source.ChannelSource
import com.tencent.reading.rss.channels.source.PtsChannelSource
import com.tencent.reading.rss.feedlist.FeedItemFilter
import com.tencent.reading.rss.util.ItemTypeUtils

/**
 * 新闻流中间层，使列表可以显示PTS卡片
 */
class PtsItemViewFactory : FeedItemFilter<PtsItemData, Item> {
    public override fun isSupported(item: Item?): Boolean {
        return ItemTypeUtils.hasPtsData(item)
    }

    /**
     * The list context must be a PtsChannelSource; any other ChannelSource makes the cast throw.
     */
    public override fun toItem(item: Item, listContext: ChannelSource): PtsItemData {
        return  PtsItemData(data = item,listContext = listContext as PtsChannelSource)
    }
}
