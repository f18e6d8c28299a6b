/*
 * Handles an ad item in the immersive video feed: it reports an ad exposure when data is bound and
 * a second one once playback passes 1000, and sends clicks on the video area, title and ad button
 * through one click path. Progress callbacks keep the latest position in playTime. The click path
 * saves that position as a watch record before it opens the native ad flow or the ad page.
 * hasReportedPlay is cleared on recycle, so a reused holder reports playback again for its next
 * item.
 */
package com.tencent.reading.commerce.feed.video

import android.view.View
import com.tencent.reading.boss.good.params.element.ElementInfoFactory
import com.tencent.reading.boss.good.params.element.ElementParamFactory
import com.tencent.reading.boss.good.report2.ElementActionReport
import com.tencent.reading.commerce.adjump.AmsAdJumpUtil
import com.tencent.reading.feeds.FeedsResources
import com.tencent.reading.kkvideo.model.KkWatchRecord
import com.tencent.reading.kkvideo.player.WatchRecordManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.rad.RadUtils
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdClickHandler
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdReporter
import com.tencent.reading.video.feed.ImmersiveVideoListFragment
import com.tencent.reading.video.feed.immersive.ImmersiveVideoPlayerView
import com.tencent.reading.video.feed.view.ImmersiveVideoViewHolder
import com.tencent.thinker.framework.core.video.util.VideoItemUtils

class ImmersiveVideoAdHolder(view: View) : ImmersiveVideoViewHolder(view), View.OnClickListener {

    private var playState = 0
    private lateinit var mediaButton: View
    /**
     * Allows one play report per binding of the holder; onRecycle sets it back to false.
     */
    private var hasReportedPlay = false
    /**
     * Latest position from onPlayProgressChanged; handleAdClick saves it as the watch record time.
     */
    private var playTime = 0L

    override fun setItem(item: Item?) {
        super.setItem(item)
    }

    override fun onPlayStateChanged(state: Int) {
        super.onPlayStateChanged(state)
        playState = state
    }

    override fun onPlayProgressChanged(position: Long, duration: Long, showNow: Boolean) {
        super.onPlayProgressChanged(position, duration, showNow)
        playTime = position
        // report the play only once, after the first second
        if (position > 1000 && !hasReportedPlay) {
            hasReportedPlay = true
            ImmersiveAdReporter.reportAdShowDetail(item, getChannelId(), 5, 1, adapterPosition)
        }
    }

    override fun consumeEvent(): Boolean {
        // Any event this holder consumes counts as a non-button ad click, and returning true stops
        // further handling.
        handleAdClick()
        return true
    }

    override fun initPlayer() {
        super.initPlayer()
        getVideoMedia().setOnClickListener(this)
        // The button is looked up inside videoMedia, so initPlayer must run before onClick can
        // receive its id.
        mediaButton = videoMedia.findViewById(FeedsResources.id.immersive_list_ad_btn_tx)
        mediaButton.setOnClickListener(this)
        videoTitle.setOnClickListener(this)
    }

    override fun setData(item: Item?) {
        super.setData(item)
        // With a null channel id the exposure report is skipped, but the data is still bound.
        if (getChannelId() != null) {
            ImmersiveAdReporter.reportAdShowDetail(this.item, getChannelId(), 5, 0, adapterPosition)
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        hasReportedPlay = false
    }

    override fun setControllerMode(mode: Int) {
        val itemId = item
        // The share list opens only when the adapter's fragment is an ImmersiveVideoListFragment;
        // the share action report below is sent either way, with an empty id when the item is
        // null.
        feedAdapter?.let {
            it.fragment as ImmersiveVideoListFragment?
        }?.let {
            val videoBusinessLogic = it.videoBusinessLogic as ImmersiveVideoPlayerView
            val params = videoBusinessLogic.reportParams
            it.shareController.setReportParams(params)
            it.shareController.showShareList(itemId, if (RadUtils.isImageStyleThree(itemId)) 136 else 134, false, -1)
        }
        ElementActionReport.create()
            .setArea("article")
            .setActionInfo(ElementParamFactory.create100201())
            .setElementInfo(ElementInfoFactory.buttonInfo("share", if (itemId == null) "" else itemId.id))
            .report()
    }

    override fun setPlayerView(parent: View?) {
        parent ?: return
        feedAdapter ?: return
        (feedAdapter?.fragment as ImmersiveVideoListFragment?) ?: return
        // The item is attached to the parent as its tag so onMoreClick can read it from the view.
        parent.tag = item

        feedAdapter?.let { it.fragment as ImmersiveVideoListFragment? }?.onMoreClick(parent)
    }

    private fun handleAdClick(fromAdprop: Boolean = false) {
        // Without a context nothing is reported or opened.
        if (itemView?.context == null) {
            return
        }
        val channelId = getChannelId()
        // Every click that gets past the context check is reported before the branch below.
        ImmersiveAdReporter.reportAdClickEvent(item, channelId, 5)
        // Button clicks on items whose productType is not "12" go to the ad-area handler and save
        // no watch record; a null item also takes this branch, because null is not "12".
        if (fromAdprop && item?.productType != "12") {
            ImmersiveAdClickHandler.handleAdAreaClick(itemView.context, 1, item, channelId, false)
            return
        }
        // Saves the current position for this vid before the app leaves the player.
        val watchRecord = KkWatchRecord()
        watchRecord.vid = VideoItemUtils.getVid(item)
        watchRecord.strTime = playTime
        WatchRecordManager.getInstance().saveWatchRecord(watchRecord)
        if (AmsAdJumpUtil.isAmsNativeAd(item)) {
            AmsAdJumpUtil.clickAd(item, itemView.context, itemView)
        } else {
            ImmersiveAdClickHandler.jumpToAdPage(item, itemView.context, channelId, true)
        }
    }

    override fun onClick(v: View?) {
        // Ids not listed are ignored, and only the ad button passes true.
        when (v?.id) {
            FeedsResources.id.immersive_list_ad_btn_tx -> handleAdClick(true)
            FeedsResources.id.immersive_list_video_media -> handleAdClick(false)
            FeedsResources.id.immersive_list_video_title -> handleAdClick(false)
        }
    }
}
