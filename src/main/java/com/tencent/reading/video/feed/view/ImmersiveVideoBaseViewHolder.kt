/*
 * Base view holder for rows of the immersive video feed: it finds the row's views, sizes the cover
 * and video container to a 16:9 area of screen width, and binds an item into title, cover, media
 * view and function bar. Taps on the cover, the play button and the click cover all go through
 * onCoverClick to the presenter's playAt. Assigning feedAdapter also derives channelId from the
 * fragment and pushes it into the function bar, so initViews must run first. Leaving immersive
 * mode hands the like icon to the fragment to animate, and onAnimationEnd makes it visible again
 * and clears the fragment's reference.
 */
package com.tencent.reading.video.feed.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.reading.bixin.video.autoplay.TextSizeUtil
import com.tencent.reading.feeds.R
import com.tencent.reading.kkcontext.video.facade.ILikeAnimationViewManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.pojo.RssCatListItem
import com.tencent.reading.utils.DebouncedClickListener
import com.tencent.reading.video.base.BaseVideoViewHolder
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover
import com.tencent.reading.video.feed.ImmersiveVideoListFragment
import com.tencent.reading.video.feed.ImmersiveVideoListPresenter
import com.tencent.reading.video.immersive.view.ImmersiveVideoCallback
import com.tencent.reading.video.immersive.view.ImmersiveVideoFunctionBarBase
import com.tencent.reading.video.immersive.view.ImmersiveVideoMediaView
import com.tencent.thinker.framework.base.model.SizeConfig
import com.tencent.thinker.framework.core.video.compat.VideoViewCompat
import com.tencent.thinker.framework.core.video.util.VideoItemUtils
import com.tencent.thinker.imagelib.view.ImageLoaderView

abstract class ImmersiveVideoBaseViewHolder(view: View) : BaseVideoViewHolder<VideoViewCompat, NormalVideoControllerView>(view), ILikeAnimationViewManager.Callback, ImmersiveVideoCallback {
    lateinit var videoContainer: FrameLayout
    lateinit var videoPlay: ImageButton
    lateinit var videoTitle: TextView
    /**
     * Read by setData3 when binding the media view; written by setCard and setCardMediaItem.
     */
    private var card: RssCatListItem? = null
    /**
     * channelId becomes null when the presenter is null or has no view. The setter touches
     * videoFunctionBar, which exists only after initViews.
     */
    var feedAdapter: ImmersiveVideoListPresenter? = null
        set(value) {
            field = value
            channelId = (value?.view as ImmersiveVideoListFragment?)?.chlid
            videoFunctionBar.channelId = channelId
        }
    lateinit var videoFunctionBar: ImmersiveVideoFunctionBarBase
    lateinit var videoMedia: ImmersiveVideoMediaView
    lateinit var videoCover: ImageLoaderView
    /**
     * Changes only through the feedAdapter setter.
     */
    var channelId: String? = null
        private set
    lateinit var videoClickCover: View

    /**
     * Only stores the card, so the media view shows it at the next setData3. setCardMediaItem
     * applies it at once.
     */
    open fun setCard(card: RssCatListItem?) {
        this.card = card
    }

    override fun initViews() {
        videoTitle = itemView.findViewById<TextView>(R.id.immersive_list_video_title)
        videoContainer = itemView.findViewById<FrameLayout>(R.id.immersive_list_video_container)
        videoFunctionBar = itemView.findViewById<ImmersiveVideoFunctionBarBase>(R.id.immersive_list_function_bar)
        videoCover = itemView.findViewById<ImageLoaderView>(R.id.immersive_list_video_cover)
        videoPlay = itemView.findViewById<ImageButton>(R.id.immersive_list_video_play)
        videoMedia = itemView.findViewById<ImmersiveVideoMediaView>(R.id.immersive_list_video_media)
        videoClickCover = itemView.findViewById(R.id.immersive_list_video_click_cover)

        resizeVideoViews()
        TextSizeUtil.scaleTextSize(videoTitle)
    }

    /**
     * Called from initViews and again from each onShow, so a changed screen width is applied when
     * the row reappears. Example: a width of 1080 gives 0.5625 × 1080 = 607.5, truncated to a
     * height of 607.
     */
    protected open fun resizeVideoViews() {
        val screenWidth = SizeConfig.screenWidth
        // 16:9 video area
        val height = (0.5625f * screenWidth).toInt()

        videoCover.setBackgroundColor(NormalCover.DEFAULT_COVER_COLOR)
        var layoutParams = videoCover.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = height
        videoCover.layoutParams = layoutParams

        layoutParams = videoContainer.layoutParams
        layoutParams.width = screenWidth
        layoutParams.height = height
        videoContainer.layoutParams = layoutParams
    }

    /**
     * All three views lead to the same onCoverClick through debounced listeners, so rapid repeat
     * taps do not each trigger play.
     */
    override fun initPlayer() {
        videoCover.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onCoverClick()
            }
        })
        videoPlay.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onCoverClick()
            }
        })
        videoClickCover.setOnClickListener(object : DebouncedClickListener() {
            override fun onDebouncedClick(v: View) {
                onCoverClick()
            }
        })
        // The holder itself receives function bar events.
        videoFunctionBar.setVideoFuntionListener(this)
    }

    /**
     * A null item is stored, but the views keep the previous item's content.
     */
    override fun setData3(item: Item?) {
        mItem = item
        mItem?.run {
            videoTitle.text = title
            videoMedia.setCardMedia(this@ImmersiveVideoBaseViewHolder.card)
            videoCover.setUrl2(VideoItemUtils.getThumbnail(this)).setUseCache(false).release()
            videoMedia.setItem(this)
            videoFunctionBar.bindItem(this)
        }
    }

    fun onCoverClick() {
        // Uses adapterPosition at tap time. The click cover is hidden below even when no presenter
        // is set.
        feedAdapter?.playAt(adapterPosition)
        setVideoClickCoverVisible(false)
    }

    fun setCardMediaItem(card: RssCatListItem?) {
        this.card = card
        videoMedia.setCardMedia(card)
        videoMedia.setItem(mItem)
    }

    open fun setVideoClickCoverVisible(visible: Boolean) {
        if (visible) {
            // Clickability follows visibility, so a hidden click cover never takes taps.
            videoClickCover.visibility = View.VISIBLE
            videoClickCover.isClickable = true
        } else {
            videoClickCover.visibility = View.GONE
            videoClickCover.isClickable = false
        }
    }

    override fun onShow() {
        super.onShow()
        resizeVideoViews()
    }

    /**
     * Only a switch out of immersive mode acts here. The fragment gets the function bar's like
     * icon and plays the like animation with this holder as the callback that receives
     * onAnimationEnd.
     */
    override fun setImmersiveMode(isImmersiveMode: Boolean) {
        if (!isImmersiveMode) {
            val likeIcon = videoFunctionBar.likeLv
            feedAdapter?.let { adapter ->
                (adapter.view as ImmersiveVideoListFragment?)?.let { fragment ->
                    fragment.setLikeIcon(likeIcon)
                    fragment.showLikeAnimation(mItem, this@ImmersiveVideoBaseViewHolder)
                }
            }
        }
    }

    override fun onAnimationEnd() {
        // Shows the like icon again. A Lottie icon is moved to its last frame (progress 1f), and
        // the fragment's like icon reference is cleared.
        videoFunctionBar.getLikeLv().visibility = View.VISIBLE
        if (videoFunctionBar.likeLv is LottieAnimationView) {
            (videoFunctionBar.likeLv as LottieAnimationView).progress = 1f
        }
        feedAdapter?.let { adapter ->
            (adapter.view as ImmersiveVideoListFragment?)?.setLikeIcon(null)
        }
    }
}
