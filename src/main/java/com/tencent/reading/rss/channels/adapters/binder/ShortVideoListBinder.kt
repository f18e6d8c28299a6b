/*
 * Shows a horizontal row of short videos inside one feed card, using a nested RecyclerView whose
 * adapter reports back to this binder as its listener. initViews must run before bindData, because
 * it creates the adapter that bindData fills from the item's specialListItems. Binding a new item
 * also starts video preloading. Clicks open the tapped video and send a click report, while
 * refresh callbacks record exposure. The side margins follow ListDimens.listImageEdgeMargin and
 * are rechecked on each data change.
 */
package com.tencent.reading.rss.channels.adapters.binder

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.ObjectsCompat
import com.tencent.reading.boss.good.ElementInfoHelper
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.feeds.FeedsResources
import com.tencent.reading.kkvideo.report.VideoReporter
import com.tencent.reading.kkvideo.videotab.KkVideoPreloadManager
import com.tencent.reading.mediaselector.view.DividerItemDecoration2
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.adapters.ShortVideoListAdapter
import com.tencent.reading.rss.channels.constants.ListDimens
import com.tencent.reading.rss.channels.view.RecyclerViewInListView
import com.tencent.reading.utils.CollectionUtils
import com.tencent.reading.utils.MobileUtil
import com.tencent.thinker.basecomponent.base.recyclerview.layoutmanager.NoScrollLinearLayoutManager
import com.tencent.thinker.bizservice.router.Router
import com.tencent.thinker.framework.base.model.ItemConverter
import com.tencent.thinker.framework.core.video.util.VideoItemUtils

class ShortVideoListBinder(context: Context) : BaseChannelListItemBinder(context), ShortVideoListAdapter.ItemListener {

    /**
     * Last item bound, compared in bindData to tell a rebind of the same card from a new one.
     */
    private var currentItem: Item? = null
    /**
     * Margin last applied; it starts at 0, so an edge margin of 0 never touches the layout params.
     */
    private var currentMargin = 0
    private lateinit var recyclerView: RecyclerViewInListView
    private lateinit var layoutManager: NoScrollLinearLayoutManager
    private lateinit var itemDecoration: DividerItemDecoration2
    private lateinit var shortVideoAdapter: ShortVideoListAdapter

    override fun getLayoutId(): Int {
        return FeedsResources.LayoutResources.layout_channel_binder_short_video_list
    }

    override fun initViews() {
        recyclerView = itemView.findViewById(FeedsResources.FeedsResourceIds.short_video_list)
        // Runs only after recyclerView is assigned, because updateMargin reads its layoutParams.
        updateMargin()
        layoutManager = NoScrollLinearLayoutManager(context, 0, false)
        itemDecoration = DividerItemDecoration2(context, 0, MobileUtil.dp2px(4), 0, 0, 0)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(itemDecoration)
        shortVideoAdapter = ShortVideoListAdapter()
        recyclerView.adapter = shortVideoAdapter
        shortVideoAdapter.setListener(this)
        shortVideoAdapter.setChannelId(channelId)
    }

    /**
     * Writes the same value to left and right margins only when it changed, e.g. an edge margin of
     * 12 after 0 sets both to 12, and a second call with 12 returns early; the cast requires the
     * list to sit in a ConstraintLayout.
     */
    private fun updateMargin() {
        if (ListDimens.listImageEdgeMargin == currentMargin) {
            return
        }
        currentMargin = ListDimens.listImageEdgeMargin
        val layoutParams = recyclerView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.rightMargin = currentMargin
        layoutParams.leftMargin = currentMargin
        recyclerView.layoutParams = layoutParams
    }

    override fun prepareLayout() {
        functionBarType = 150
    }

    override fun bindData(item: Item?, position: Int) {
        super.bindData(item, position)
        // Equal items, including two nulls, only redraw the existing rows with payload 1 instead
        // of reloading the data.
        if (ObjectsCompat.equals(item, currentItem)) {
            if (shortVideoAdapter.dataCount > 0) {
                shortVideoAdapter.notifyItemRangeChanged(0, shortVideoAdapter.dataCount, 1)
            }
        } else {
            currentItem = item
            // A null item or one without specialListItems still becomes currentItem, but the
            // adapter keeps its previous rows.
            if (item != null && item.specialListItems != null) {
                val itemList = item.specialListItems.asList()
                shortVideoAdapter.setData2(itemList)
                if (!CollectionUtils.isEmpty(itemList)) {
                    // Preloading starts from index 0 and only when the list has at least one
                    // video.
                    KkVideoPreloadManager.getInstance().startPreload(itemList, 0)
                }
            }
        }
    }

    override fun onDataChanged(item: Item?) {
        super.onDataChanged(item)
        updateMargin()
    }

    override fun onItemClick(item: Item?) {
        if (item != null) {
            // Defaults boss_ref_area to "list_article" on the item itself, so the change stays on
            // that object.
            if (TextUtils.isEmpty(item.boss_ref_area)) {
                item.boss_ref_area = "list_article"
            }
            Router.routeItem(context, ItemConverter.renderKey(item))
                .putExtra("com.tencent.reading.detail.id", item.id)
                .putExtra("com.tencent_news_detail_chlid", channelId)
                .putExtra("activity_open_from", "channel_short_video_horizon_list")
                .putExtra("JUMP_TO_IMMERSIVE", true)
                .requestCode(1987)
                .start()

            // The click report is sent after the route is started, with the same area string used
            // as the default above.
            ElementActionReport.create()
                .setArea("list_article")
                .putParams(ElementParamFactory.create100202())
                .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                .sendDefault()
        }
    }

    /**
     * Null items are ignored; otherwise exposure is recorded with position -1 through the outer
     * adapter's callback, skipped if either is null, and a video display report follows.
     */
    override fun onItemRefresh(item: Item?) {
        if (item != null) {
            adapter?.exposureCallback?.addExposure(item, -1)
            VideoReporter.reportVideoDisplayWithAlg("videoBigCard", VideoItemUtils.getVid3(item), VideoItemUtils.getVideoCommon(item), "")
        }
    }
}
