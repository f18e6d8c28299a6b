/*
 * Binds a feed row that holds a horizontal list of short videos taken from the item's
 * specialListItems, and acts as the ShortVideoAdapter's listener. bindViews must run first: it
 * sets up the inner RecyclerView, its layout manager, a 4 gap decoration, the adapter and the side
 * margins. onBind swaps the adapter data only when a different item arrives; for the same item it
 * sends an Int payload, so cards only re-report exposure and re-check their width. Clicks open the
 * detail page in immersive mode and send a report. Exposures go to the outer adapter's exposure
 * callback and a video report event. Margins follow ChannelDimens.gutterOffset.
 */
package com.tencent.reading.rss.channels.adapters.binder

import android.content.Context
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.util.ObjectsCompat
import com.tencent.reading.R
import com.tencent.reading.boss.good.ElementInfoFactory
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.kkvideo.report.VideoReportHelper
import com.tencent.reading.kkvideo.videotab.VideoPreloadManager
import com.tencent.reading.mediaselector.view.DividerItemDecoration2
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.rss.channels.adapters.ShortVideoAdapter
import com.tencent.reading.rss.channels.constants.ChannelDimens
import com.tencent.reading.rss.channels.view.RecyclerViewInListView
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.reading.utils.ListUtils
import com.tencent.thinker.basecomponent.base.recyclerview.layoutmanager.NoScrollLinearLayoutManager
import com.tencent.thinker.bizservice.router.Router
import com.tencent.thinker.framework.base.model.ItemConverter
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils

class ShortVideoHorizonListBinder(context: Context) : BaseChannelListItemBinder(context),
    ShortVideoAdapter.OnItemActionListener {

    private lateinit var mRecyclerViewInListView: RecyclerViewInListView
    private lateinit var mShortVideoAdapter: ShortVideoAdapter
    private lateinit var mLayoutManager: NoScrollLinearLayoutManager
    private lateinit var mItemDecoration: DividerItemDecoration2

    /**
     * Remembers the item last bound, so a rebind of the same item can skip reloading the list.
     */
    private var mCurrentItem: Item? = null

    /**
     * Starts at 0, so a gutterOffset of 0 leaves the layout's own margins as they are.
     */
    private var lastMargin = 0

    override fun getLayoutResId(): Int {
        return R.layout.list_item_short_video_horizon_dense
    }

    override fun initViews() {
        viewType = 150
    }

    override fun onItemClick(item: Item?) {
        item?.let {

            // A missing ref area is filled with "list_article" before the item is converted and
            // handed to the router.
            if (TextUtils.isEmpty(item.boss_ref_area)) {
                item.boss_ref_area = "list_article"
            }
            Router.route(context, ItemConverter.fromOldItem(item))
                .putExtra("com.tencent.reading.detail.id", item.id)
                .putExtra("com.tencent_news_detail_chlid", getChannelServerId())
                .putExtra("activity_open_from",
                    "channel_short_video_horizon_list")
                .putExtra("JUMP_TO_IMMERSIVE", true)
                .requestCode(1987)
                .start()
            UserActionReporter.create().setArea("list_article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                .send()
        }
    }

    override fun onItemExposed(item: Item?) {
        item?.let {
            // This is the outer list's adapter from the base binder, not mShortVideoAdapter.
            adapter?.apply {
                exposureCallback?.addExposure(item, -1)
            }
            VideoReportHelper.reportBossEvent("videoBigCard",
                VideoItemUtils.getVideoVid(item),
                VideoItemUtils.getVideoSource(item),
                "")
        }
    }

    override fun onBind(item: Item?, position: Int) {
        super.onBind(item, position)
        // Equality here comes from Item.equals through ObjectsCompat.equals. Payload 1 is an Int,
        // so ShortVideoAdapter takes its light path: exposure and width only, with no cover
        // reload.
        if (ObjectsCompat.equals(item, mCurrentItem)) {
            if (mShortVideoAdapter.dataCount > 0) {
                mShortVideoAdapter.notifyItemRangeChanged(0, mShortVideoAdapter.dataCount, 1)
            }
        } else {
            // mCurrentItem is updated even when specialListItems is null; in that case the adapter
            // keeps its old list.
            mCurrentItem = item
            item?.let {
                // toList() makes a new list, so the adapter's data does not change if the item's
                // collection is changed later.
                it.specialListItems?.toList()?.let { items ->
                    mShortVideoAdapter.dataList = items
                    if (!ListUtils.isEmpty(items)) {
                        VideoPreloadManager.getInstance().preload(items, 0)
                    }
                }
            }
        }
    }

    override fun bindViews() {
        mRecyclerViewInListView = mConvertView.findViewById(R.id.short_video_list)
        // Needs mRecyclerViewInListView assigned just above. The cast in updateListMargins expects
        // the list's parent to be a ConstraintLayout and throws otherwise.
        updateListMargins()
        mLayoutManager = NoScrollLinearLayoutManager(context, 0, false)
        mItemDecoration = DividerItemDecoration2(context,
            0,
            DeviceUtils2.scaleIntToPx(4),
            0,
            0,
            0)
        mRecyclerViewInListView.layoutManager = mLayoutManager
        mRecyclerViewInListView.addItemDecoration(mItemDecoration)
        mShortVideoAdapter = ShortVideoAdapter()
        mRecyclerViewInListView.adapter = mShortVideoAdapter
        // Sends card clicks and exposures back to this binder. The scene is set once, here, from
        // the channel id.
        mShortVideoAdapter.listener = this
        mShortVideoAdapter.scene = getChannelServerId()
    }

    override fun onLayoutChanged(item: Item?) {
        super.onLayoutChanged(item)
        updateListMargins()
    }

    private fun updateListMargins() {

        // Returning early avoids setting layoutParams again, which would ask for a new layout,
        // when the gutter has not changed.
        if (ChannelDimens.gutterOffset == lastMargin) {
            return
        }
        lastMargin = ChannelDimens.gutterOffset

        val layoutParams = mRecyclerViewInListView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.leftMargin = lastMargin
        layoutParams.rightMargin = lastMargin
        mRecyclerViewInListView.layoutParams = layoutParams
    }

}
