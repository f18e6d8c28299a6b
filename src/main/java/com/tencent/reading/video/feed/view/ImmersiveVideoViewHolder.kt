/*
 * Abstract list holder for one immersive video card, sizing its cover and player container to a
 * 16:9 box and filling them from an `Item`. The views are `lateinit` and only assigned in
 * `initViews`, so that method must run before `initPlayer`, `bindItem` or the setters. All three
 * click targets lead to `onPlayRequested`, which asks the presenter to play this adapter position
 * and hides the click cover. The like animation is a round trip: `onFullScreenChanged` hands the
 * function bar's like view to the presenter's view, and `onAnimationEnd` restores it and clears
 * that hand-off.
 */
package com.tencent.reading.video.feed.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.qqlive.module.videoreport.VideoReport
import com.tencent.qqlive.module.videoreport.constants.ReportPolicy
import com.tencent.reading.R
import com.tencent.reading.bixin.video.support.FontScaleUtil
import com.tencent.reading.kbcontext.video.facade.ILikeAnimationViewManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.RssCatListItem
import com.tencent.reading.utils.ThrottledClickListener
import com.tencent.reading.video.base.BaseVideoHolder
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover
import com.tencent.reading.video.feed.ImmersiveVideoListPresenter
import com.tencent.reading.video.immersive.view.ImmersiveVideoCallback
import com.tencent.reading.video.immersive.view.ImmersiveVideoFunctionBarBase
import com.tencent.reading.video.immersive.view.ImmersiveVideoMediaView
import com.tencent.reading.video.report.VideoReportUtils
import com.tencent.thinker.framework.base.model.ScreenSizeHolder
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils
import com.tencent.thinker.imagelib.view.ImageLoaderView

abstract class ImmersiveVideoViewHolder(itemView: View?) : BaseVideoHolder<VideoViewCompat, NormalVideoControllerView>(itemView), ILikeAnimationViewManager.Callback, ImmersiveVideoCallback {

    lateinit var videoMedia: ImmersiveVideoMediaView
    lateinit var videoPlayButton: ImageButton
    lateinit var videoContainer: FrameLayout
    lateinit var videoCoverView: ImageLoaderView
    lateinit var videoFunctionBar: ImmersiveVideoFunctionBarBase
    lateinit var videoTitle: TextView
    lateinit var videoClickCover: View

    @JvmField
    var rssItem: RssCatListItem? = null //频道
    /**
     * Taken from the presenter's view in `setFeedController`. It is null when the presenter or its
     * view is null, and that null is still forwarded to the function bar.
     */
    var channelId: String? = null
    @JvmField
    var feedController: ImmersiveVideoListPresenter? = null

    /**
     * Shows the like view again and, when it is a Lottie view, pins it to its last frame (progress
     * 1.0) so the finished state stays visible. Then it clears the like icon that
     * `onFullScreenChanged` gave the presenter's view.
     */
    override fun onAnimationEnd() {
        videoFunctionBar.likeLv.visibility = View.VISIBLE
        if (videoFunctionBar.likeLv is LottieAnimationView) {
            (videoFunctionBar.likeLv as LottieAnimationView).progress = 1.0f
        }
        feedController?.getView()?.setLikeIcon(null)
    }

    override fun initPlayer() {
        // The cover, play button and click cover all share the single `onPlayRequested` entry, so
        // subclasses only override that one method.
        videoCoverView.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                onPlayRequested()
            }
        })
        videoPlayButton.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                onPlayRequested()
            }
        })
        videoClickCover.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                onPlayRequested()
            }
        })
        videoFunctionBar.setVideoFuntionListener(this)
    }

    /**
     * Re-applies `currentItem` so the media view picks up the new `lastMedia`. `currentItem` may
     * still be null if nothing has been bound.
     */
    fun setRssItem(item: RssCatListItem?) {
        this.rssItem = item
        videoMedia.lastMedia = this.rssItem
        videoMedia.setItem(currentItem)
    }

    fun setFeedController(presenter: ImmersiveVideoListPresenter?) {
        this.feedController = presenter
        this.channelId = feedController?.getView()?.getChlid()
        videoFunctionBar.setChannelId(channelId)
    }

    /**
     * Setting GONE together with non-clickable means the cover takes no layout space and cannot
     * intercept taps meant for the player.
     */
    open fun setClickCoverVisible(visible: Boolean) {
        if (visible) {
            videoClickCover.visibility = View.VISIBLE
            videoClickCover.isClickable = true
        } else {
            videoClickCover.visibility = View.GONE
            videoClickCover.isClickable = false
        }
    }

    override fun bindItem(item: Item?) {
        currentItem = item
        // A null item only resets `currentItem`: the views keep their previous content and no
        // exposure is reported.
        currentItem?.let { current ->
            videoTitle.text = current.title
            videoMedia.lastMedia = rssItem
            videoCoverView.url(VideoItemUtils.getCoverImage(current)).asCircle(false).recycle()
            videoMedia.setItem(current)
            videoFunctionBar.bindItem(current)
        }
        if (item != null) {
            // Exposure is attached to `videoClickCover`, and this holder's element report policy
            // is set to click reporting.
            VideoReportUtils.reportExposure(videoClickCover, item, "card", "6")
            VideoReport.setElementReportPolicy(this, ReportPolicy.REPORT_POLICY_CLICK)
        }
    }

    override fun initViews() {
        videoTitle = itemView.findViewById(R.id.immersive_list_video_title)
        videoContainer = itemView.findViewById(R.id.immersive_list_video_container)
        videoFunctionBar = itemView.findViewById(R.id.immersive_list_function_bar)
        videoCoverView = itemView.findViewById(R.id.immersive_list_video_cover)
        videoPlayButton = itemView.findViewById(R.id.immersive_list_video_play)
        videoMedia = itemView.findViewById(R.id.immersive_list_video_media)
        videoClickCover = itemView.findViewById(R.id.immersive_list_video_click_cover)
        // The size is applied as soon as the views are found, and again on every `onAttach`.
        updateCoverSize()
        FontScaleUtil.applyFontScale(videoTitle)
    }

    /**
     * Acts only when leaving fullscreen, passing `this` as the callback so `onAnimationEnd` later
     * undoes the like-icon hand-off.
     */
    override fun onFullScreenChanged(isFullScreen: Boolean) {
        if (!isFullScreen) {
            val likeView = videoFunctionBar.likeLv
            feedController?.getView()?.setLikeIcon(likeView)
            feedController?.getView()?.showLikeAnimation(currentItem, this)
        }
    }

    protected open fun updateCoverSize() {
        val width = ScreenSizeHolder.primaryDimension
        // 0.5625 gives a 16:9 box. For example, width 1080 gives 607.5, which `toInt` truncates to
        // 607.
        val height = (width * 0.5625f).toInt()

        videoCoverView.setBackgroundColor(NormalCover.defaultBackgroundColor)
        val coverLayoutParams = videoCoverView.layoutParams
        coverLayoutParams.width = width
        coverLayoutParams.height = height
        // Reassigning `layoutParams` makes the view request a new layout. Mutating the existing
        // object alone would not.
        videoCoverView.layoutParams = coverLayoutParams

        val containerLayoutParams = videoContainer.layoutParams
        containerLayoutParams.width = width
        containerLayoutParams.height = height
        videoContainer.layoutParams = containerLayoutParams
    }

    override fun onAttach() {
        super.onAttach()
        // Recomputed on each attach so the box follows the current
        // `ScreenSizeHolder.primaryDimension`.
        updateCoverSize()
    }

    open fun onPlayRequested() {
        // `adapterPosition` is passed through unchanged, including `RecyclerView`'s -1 when the
        // holder has no position.
        feedController?.playAt(adapterPosition)
        setClickCoverVisible(false)
    }
}
