/*
 * List item view for a video channel ad that hands all video-player queries to a VideoAdPlayer it
 * creates on each bind. setData builds a fresh player every time, attaches this view as its
 * convertView and copies the item and position. Every provider getter therefore returns null until
 * the first setData. setVideoHolderViewListener forwards the listener only to the player that
 * exists at that moment, so it has to be called after setData to reach the current binding.
 */
package com.tencent.reading.cmsdk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.tencent.reading.kkvideo.model.VideosEntity
import com.tencent.reading.kkvideo.videotab.channel.VideoChannelHolder
import com.tencent.reading.kkvideo.view.VideoHolderProvider
import com.tencent.reading.kkvideo.view.VideoPlayerHost
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.rad.report.LastEventProvider
import com.tencent.reading.module.rad.report.events.ClickArea
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure
import com.tencent.reading.module.rad.report.events.ReportManager
import com.tencent.reading.ui.view.ListVideoHolderView

class VideoChannelNewVideoAdSdkItemView : VideoChannelAdSdkBaseItemView, VideoHolderProvider,
    VideoPlayerHost {

    private var context: Context? = null
    private var videoAdHelper: VideoAdPlayer? = null

    private var adView: View? = null
    private var boundItem: Item? = null

    private val videoChannelManager: VideoChannelHolder = VideoChannelHolder.getInstance()

    constructor(context: Context?) : super(context) {
        this.context = context
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        this.context = context
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        init(context)
    }

    /**
     * Null when the list view does not implement LastEventProvider; otherwise the touch info is tied
     * to this item's convertView and ad view.
     */
    private val clickArea: ClickArea?
        get() {
            val mListView = getMListView()
            if (mListView is LastEventProvider) {
                // The touch info is built from the list's last event together with the bounds of
                // both views, and the two views are then stored on the result.
                val clickArea = ReportManager.buildTouchInfoWithRect(
                    mListView as LastEventProvider, convertView, adView
                )
                clickArea.view = adView
                clickArea.convertView = convertView
                return clickArea
            }
            return null
        }

    /**
     * After setData this is this item view itself, passed in through attachView.
     */
    override fun getConvertView() = videoAdHelper?.getConvertView()

    /**
     * The player is its own play listener, so player callbacks update its state and trigger the
     * exposure report.
     */
    override fun getOnKkPlayListener() = videoAdHelper

    override fun getVideoHolder() = videoAdHelper?.videoHolder

    override fun getVideoHolderViewProvider() = videoAdHelper

    override fun setData(
        position: Int,
        item: Item?,
        videosEntity: VideosEntity?,
        channelName: String?,
        timeLineExposure: DailyTimelineExposure?
    ) {
        super.setData(position, item, videosEntity, channelName, timeLineExposure)
        boundItem = item
        videoAdHelper = VideoAdPlayer().apply {
            // Takes the item from the base class's getMItem(), which the super.setData call above
            // has just set, rather than from the item argument.
            this.item = getMItem()
            // attachView resets the play state to ready, so the new binding reports exposure on
            // its first start.
            attachView(this@VideoChannelNewVideoAdSdkItemView)
            this.position = position
        }
    }

    override fun setDisLikeIcon() {
        super.setDisLikeIcon()
    }

    override fun setVideoHolderViewListener(videoPlayListener: ListVideoHolderView.OnVideoPlayListener?) {
        super.setVideoHolderViewListener(videoPlayListener)
        videoAdHelper?.listener = videoPlayListener
    }

    override fun setPlaying(highPriority: Boolean) {
        // The flag ends up as the holder's isAutoPlay; the call does nothing before the first
        // setData.
        videoAdHelper?.setPlaying(highPriority)
    }

}
