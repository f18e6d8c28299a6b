/*
 * Wraps an Item as a feed entry that can hold search info. It renders through a
 * ChannelSearchTagBinder built with fixed layout settings. The primary margin is the skin's D16
 * dimension rounded to an int. The secondary margin is the application's D16 pixel offset, and the
 * gravity is fixed at 1.
 */
package com.tencent.reading.rss.feedlist.card

import android.content.Context
import com.tencent.lib.skin.core.SkinManager
import com.tencent.reading.R
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.rss.RssRelateNewsList
import com.tencent.reading.rss.feedlist.viewbinder.AbsViewBinder
import com.tencent.reading.rss.feedlist.viewbinder.ChannelSearchTagBinder
import com.tencent.reading.utils.AppGlobals
import kotlin.math.roundToInt

class SearchTagItemData(item: Item) : ItemWrapper(item), SearchInfoHolder<Item> {

    /**
     * Stays null until some caller assigns it.
     */
    override var searchInfo: RssRelateNewsList.SearchInfo? = null

    /**
     * Builds a fresh binder on each call, so the margins read the skin's current D16 value at that
     * moment.
     */
    override fun createViewBinder(context: Context): AbsViewBinder<out SearchTagItemData> =
        ChannelSearchTagBinder<SearchTagItemData>(context)
            .setPrimaryMargin(
                SkinManager.getInstance().getDimension(R.dimen.D16).roundToInt())
            .setSecondaryMargin(
                AppGlobals.getApplication().resources.getDimensionPixelOffset(R.dimen.D16))
            .setGravity(1)
}
