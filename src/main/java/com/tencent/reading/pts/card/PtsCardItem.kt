/*
 * Wraps a feed Item as a FeedItem so the list renders it through a PtsItemViewHolder that shares
 * this channel context.
 */
package com.tencent.reading.pts.card

import android.content.Context

import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.context.IPtsChannelContext
import com.tencent.reading.rss.feedlist.card.FeedItem
import com.tencent.reading.rss.feedlist.viewbinder.ItemViewBinder

class PtsCardItem(@JvmField var data: Item, private val listContext: IPtsChannelContext) : FeedItem<Item> {

    override fun getData(): Any = data

    override fun getItemId(): String = data.id

    override fun getArticleType(): String = data.articletype

    /**
     * Only a smallHeight of exactly 1 means small height.
     */
    override fun isSmallHeight(): Boolean = data.smallHeight == 1

    override fun createViewBinder(context: Context): ItemViewBinder<out FeedItem<Item>> {
        // A new binder is created on every call.
        return PtsItemViewHolder(listContext, context)
    }
}
