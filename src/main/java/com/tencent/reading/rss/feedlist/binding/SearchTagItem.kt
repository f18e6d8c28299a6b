/*
 * Feed card for an Item that holds mutable search info and builds a tag-style view binder with
 * fixed spacing and gravity.
 */
package com.tencent.reading.rss.feedlist.binding

import android.content.Context
import com.tencent.lib.skin.core.SkinResourceManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.rss.RssRelateNewsList
import com.tencent.reading.feeds.FeedsResources
import com.tencent.reading.rss.feedlist.viewbinder.BaseViewBinder
import com.tencent.reading.rss.feedlist.viewbinder.SearchTagViewBinder
import com.tencent.reading.utils.AppGlobals
import kotlin.math.roundToInt

/**
 *
 * @description: 搜索标签iCard
 */
class SearchTagItem(item: Item): BaseItemCard(item), SearchInfoHolder<Item> {
    /**
     * Starts null, and this class never assigns it.
     */
    override var searchInfo: RssRelateNewsList.SearchInfo? = null

    override fun createViewBinder(context: Context): BaseViewBinder<out SearchTagItem> {
        // Both spacings use the same dimension id from different sources. Horizontal reads the
        // skinned value and rounds it, while vertical reads application resources, whose pixel
        // offset truncates, so 27.5px becomes 28 and 27.
        return SearchTagViewBinder<SearchTagItem>(context)
            .setHorizontalSpacing(
                SkinResourceManager.getInstance().getDimension(FeedsResources.DimenIds.dp10).roundToInt()
            )
            .setVerticalSpacing(
                AppGlobals.getApplication().resources.getDimensionPixelOffset(FeedsResources.DimenIds.dp10)
            )
            // 标签位于上方内侧
            .setGravity(1)
    }
}
