/*
 * Wraps a feed Item as a card for the news list. It exposes a few of the Item's fields as card
 * properties and creates a PtsItemViewBinder that shares the card's list context.
 */
package com.tencent.reading.pts.card.feed

import android.content.Context
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.source.PtsChannelSource
import com.tencent.reading.rss.feedlist.binding.CardData
import com.tencent.reading.rss.feedlist.viewbinder.FeedViewBinder

/**
 * 新闻流中PTS卡片的item类。
 */
class PtsItemData(
    /**
     * 该卡片对应的数据
     */
    override val data: Item,

    /**
     * 该卡片所在列表的listcontext类
     */
    private val listContext: PtsChannelSource
) : CardData<Item> {


    override val title2: String
        get() = data.getId()
    override val subtitle: String
        get() = data.articletype
    /**
     * Selectable only when smallHeight is exactly 1.
     */
    override val isSelectable: Boolean
        get() = data.smallHeight == 1

    override fun createViewBinder(context: Context): FeedViewBinder<out CardData<Item>> {
        return PtsItemViewBinder(listContext, context)
    }

}
