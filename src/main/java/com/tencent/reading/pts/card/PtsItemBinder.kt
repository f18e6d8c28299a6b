/*
 * Lets the feed list handle items that carry a PTS bean, wrapping each into a PtsCardItem tied to
 * the list context.
 */
package com.tencent.reading.pts.card

import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.context.IBaseContext
import com.tencent.reading.rss.channels.context.IPtsChannelContext
import com.tencent.reading.rss.feedlist.FeedItemHandler
import com.tencent.reading.rss.util.ArticleUtils

class PtsItemBinder : FeedItemHandler<PtsCardItem, Item> {

    override fun matches(item: Item?): Boolean {
        return ArticleUtils.hasPtsBean(item)
    }

    override fun createData(item: Item, listContext: IBaseContext): PtsCardItem {
        // The list context must implement IPtsChannelContext; otherwise this cast throws.
        return PtsCardItem(item, listContext as IPtsChannelContext)
    }

}
