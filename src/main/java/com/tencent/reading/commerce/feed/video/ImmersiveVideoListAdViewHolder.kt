/*
 * View holder for an ad in the immersive video list. It turns taps into ad jumps and reports
 * exposure and playback. Taps on the media, title and action button all go through handleAdClick,
 * and so do consumeEvent and onItemSelected. handleAdClick reports the click, then either opens
 * the ad area or saves the watch position and jumps to the AMS or H5 page. Playback callbacks
 * update playProgress and hasReportedProgress. onDetach resets hasReportedProgress so a reused
 * holder reports progress again. Share and more requests from the function bar are forwarded to
 * the list fragment.
 */
package com.tencent.reading.commerce.feed.video

import android.view.View
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.boss.good.event.reporter.UserActionReporter
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory
import com.tencent.reading.boss.good.params.constants.ParamsFactory
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil
import com.tencent.reading.kkvideo.model.KkWatchRecord
import com.tencent.reading.kkvideo.player.WatchRecordManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.rad.RadAdHelper
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdUtil
import com.tencent.reading.video.feed.ImmersiveVideoListFragment
import com.tencent.reading.video.feed.immersive.ImmersiveVideoPresenter
import com.tencent.reading.video.feed.view.VideoFeedViewHolder
import com.tencent.thinker.framework.core.video.utils.VideoItemUtils
import java.util.HashMap

class ImmersiveVideoListAdViewHolder(itemView: View) :
    VideoFeedViewHolder(itemView), View.OnClickListener {

    private lateinit var mMediaButton: View

    private var mPlayState: Int = 0

    private var playProgress: Long = 0

    /**
     * 上报进度条变化
     */
    private var hasReportedProgress = false

    private var adTag = ""

    /**
     * isLandingPage is true only for the action button. Even then, product type "12" falls through
     * to the jump branch.
     */
    private fun handleAdClick(isLandingPage: Boolean) {
        if (itemView == null || itemView.context == null) return
        // The click is reported before any navigation, on every path that passes the context
        // check.
        ImmersiveAdReporter.reportAdShow(
            currentItem,
            channelId,
            5
        )
        if (isLandingPage && "12" != currentItem?.productType) {
            ImmersiveAdUtil.onAdAreaClickInternal(
                itemView.context, 1,
                currentItem, channelId, false
            )
        } else {
            // Saves the last position from onPlayProgressChanged as a watch record for this video
            // before leaving it.
            val kkWatchRecord = KkWatchRecord()
            kkWatchRecord.vid = VideoItemUtils.getVid3(currentItem)
            kkWatchRecord.setStrTime(playProgress)
            WatchRecordManager.getInstance().saveRecord(kkWatchRecord)
            if (AmsAdJumpUtil.isAmsAd(currentItem)) {
                AmsAdJumpUtil.doAmsClick(currentItem, itemView.context, itemView)
            } else {
                ImmersiveAdUtil.jumpToH5(currentItem, itemView.context, channelId, true)
            }
        }
    }

    /**
     * Treats the event as a tap on the ad area and always reports it as consumed.
     */
    override fun consumeEvent(): Boolean {
        handleAdClick(false)
        return true
    }

    /**
     * Selecting the item is treated like a tap on the ad area, so it also reports the click and
     * navigates.
     */
    override fun onItemSelected(item: Item?) {
        handleAdClick(false)
    }

    /**
     * Only the action button opens the ad area; the ad view and title take the jump path.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.immersive_list_ad_btn_tx -> handleAdClick(true)
            R.id.ad_view, R.id.ad_title -> handleAdClick(false)
            else -> {
            }
        }
        EventCollector.getInstance().onViewClicked(v)
    }

    /**
     * Clearing the flag lets the one-time progress report fire again once the holder is reused.
     */
    override fun onDetach() {
        super.onDetach()
        hasReportedProgress = false
    }

    /**
     * The action button is looked up inside videoMedia. mMediaButton is lateinit and set only
     * here, so this must run before anything reads it.
     */
    override fun initPlayer() {
        super.initPlayer()
        videoMedia.setOnClickListener(this)
        mMediaButton = videoMedia.findViewById(R.id.immersive_list_ad_btn_tx)
        mMediaButton.setOnClickListener(this)
        videoTitle.setOnClickListener(this)
    }

    /**
     * Ignores both arguments. When feedController exists, its view is cast to
     * ImmersiveVideoListFragment, and the cast throws if the view is another type. The presenter's
     * report params are copied into the share controller, and the panel opens with 136 for
     * fullscreen ads or 134 otherwise. The share action is reported even when no panel was shown.
     */
    override fun onVideoStateChanged(position: Int, hasHandled: Boolean) {
        val item = currentItem
        if (feedController != null) {
            val listFragment =
                feedController!!.getView() as ImmersiveVideoListFragment?
            if (listFragment != null) {
                val presenter =
                    listFragment.videoBusinessLogic as ImmersiveVideoPresenter
                val shareParams: HashMap<String, Any> = presenter.reportParams
                listFragment.shareController.setExtraMap(shareParams)
                listFragment.shareController.showShare(
                    item,
                    if (RadAdHelper.isFullscreenAd(item)) 136 else 134,
                    false,
                    -1
                )
            }
        }
        UserActionReporter.create()
            .setArea("article")
            .setRef(ParamsFactory.createParams100201())
            .setElementInfo(ElementInfoFactory.buttonElement("share", if (item == null) "" else item.getId()))
            .send()
    }

    override fun onItemViewClicked(view: View?) {
        if (view !== null && feedController != null &&
            feedController!!.getView() as ImmersiveVideoListFragment? != null) {
            // The current item is placed on the view's tag before the view is handed to the
            // fragment's onMoreClick.
            view.tag = currentItem

            if (feedController != null) {
                val listFragment =
                    feedController!!.getView() as ImmersiveVideoListFragment?
                listFragment?.onMoreClick(view, false)
            }
        }
    }

    override fun onPlayProgressChanged(progress: Long, duration: Long, isVisible: Boolean) {
        super.onPlayProgressChanged(progress, duration, isVisible)
        playProgress = progress

        // Reports once playback passes 1000: progress 1001 reports and 1000 does not. The flag
        // blocks repeats until onDetach.
        if (progress > 1000 && !hasReportedProgress) {
            hasReportedProgress = true
            ImmersiveAdReporter.reportAdAction(currentItem, channelId, 5, 1, adapterPosition)
        }
    }

    override fun onPlayStateChanged(state: Int) {
        super.onPlayStateChanged(state)
        mPlayState = state
    }

    override fun bindItem(item: Item?) {
        super.bindItem(item)
        // Reports only when channelId is non-null, and reports again on every bind.
        channelId?.apply {
            ImmersiveAdReporter.reportAdAction(currentItem, channelId, 5, 0, adapterPosition)
        }
    }
}
