/*
 * Binds a feed card whose title sits over a big image, reusing the parent big-image binding and
 * adding a background view behind the title. That view gets a top-shadow drawable built from the
 * list's image corner radius, when the views are created and again on every data change.
 */
package com.tencent.reading.rss.channels.adapters.binder

import android.content.Context
import android.view.View
import com.tencent.reading.feeds.FeedsResources
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.constants.ListDimens

class BigImageTitleOverBinder(context: Context) : RssBigImageBinder(context) {

    private var titleBackground: View? = null

    override fun initViews() {
        super.initViews()
        titleBackground = itemView.findViewById(FeedsResources.FeedsResourceIds.title_background)
        titleBackground?.setBackgroundDrawable(ListDimens.createTopShadowDrawable(ListDimens.getImageCornerRadius().toFloat()))
    }

    override fun getLayoutId(): Int {
        return FeedsResources.LayoutResources.news_list_item_rss_big_image_with_title_over_image
    }

    override fun prepareLayout() {
        functionBarType = 149
    }

    override fun onDataChanged(item: Item?) {
        super.onDataChanged(item)
        // Reapplied after the parent's update so the shadow uses the corner radius read at bind
        // time, not only the one read in initViews.
        titleBackground?.setBackgroundDrawable(ListDimens.createTopShadowDrawable(ListDimens.getImageCornerRadius().toFloat()))
    }

    override fun getPaddingMode(): Int {
        return -1
    }

}
