/*
 * Connects an ad item's video to the list video player. It implements the player listener
 * callbacks to track a play state, and it supplies lazily built host and holder objects that the
 * player queries. The host object's getVideoHolderView returns the holder object. The holder
 * object routes play and scroll requests to VideoViewHelper, using the item, listener, position
 * and index held in this class's fields. attachView must run before the player starts, because
 * onVideoStart dereferences convertView with !!. attachView also resets the state to ready.
 */
package com.tencent.reading.cmsdk

import android.view.View
import com.tencent.reading.darkmode.layout.DarkModeHelper
import com.tencent.reading.kkvideo.player.KkVideoPlayerListener
import com.tencent.reading.kkvideo.view.VideoHolderProvider
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.ui.view.ListVideoHolderView
import com.tencent.reading.ui.view.PlayerHolderView
import com.tencent.reading.videotab.listener.VideoPlayHost
import com.tencent.reading.video.helper.VideoViewHelper
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils
import com.tencent.vas.adsdk.mma.MmaExposeTracker
import com.tencent.vas.adsdk.utils.ReportUtils
import com.tencent.reading.system.NetStatusChecker

class VideoAdPlayer : KkVideoPlayerListener, VideoHolderProvider {

    private var convertView: View? = null
    @JvmField
    var holderView: View? = null
    @JvmField
    var item: Item? = null
    @JvmField
    var listener: ListVideoHolderView.OnVideoPlayListener? = null

    var isAutoPlay = false

    @JvmField
    var position = 0
    var index = 0


    private var playState = 0  // 0: ready, 4: start, 5: pause, 6: stop, 7:completed

    /**
     * Built on first access and reused for the rest of this player's life; its getVideoHolderView
     * returns holderViewLazy, so the two lazies share one holder.
     */
    private val lazyVideoHolder: VideoPlayHost by lazy {
        createVideoHolder()
    }

    private val holderViewLazy: PlayerHolderView by lazy {
        createHolderViewProvider()
    }

    override fun getConvertView() = convertView

    override fun getHolderView() = holderView

    override fun getVid() = VideoItemUtils.getVid3(item)

    override fun getVideoHolder() = lazyVideoHolder

    override fun onStatusChanged(status: Int) {}

    override fun onVideoComplete() {
        playState = 7
    }

    override fun onVideoPause() {
        playState = 5
    }

    override fun onVideoPlay() {
    }

    override fun onVideoProgress(progress: Long, duration: Long, percent: Int) {}

    override fun onVideoReady() {
    }

    override fun onVideoRetry() {}

    override fun onVideoReset() {}

    override fun onVideoStart() {
        // Exposure is reported only on a fresh start, not when resuming after a pause or replaying after completion
        if (playState != 5 && playState != 7) {
            // Nothing is reported when the item has no sdkInfo; otherwise the exposure is sent
            // with the attached view and the current connectivity, and then a start-play report
            // follows.
            item?.extraInfo?.sdkInfo?.let {
                MmaExposeTracker
                    .exposeAd(
                        it,
                        convertView!!,
                        true,
                        NetStatusChecker.isConnected(),
                    )
                ReportUtils.reportVideoStartPlay(it)
            }
        }
        // Set after the check above, so a start after pause (5) or completion (7) skips reporting,
        // while a start from ready (0) or stopped (6) reports again.
        playState = 4
    }

    override fun onVideoStop(errcode: Int) {
        playState = 6
    }

    fun attachView(view: View) {
        convertView = view
        playState = 0
    }

    fun getHolderViewProvider(): PlayerHolderView = holderViewLazy

    fun getVideoHolderLazy(): VideoPlayHost = lazyVideoHolder

    override fun setPlaying(isPlaying: Boolean) {
        // Calls the holder's startPlay with an empty URL; the flag becomes isAutoPlay, which
        // isHolderActive returns afterwards.
        getVideoHolderLazy().videoHolderView?.startPlay("", isPlaying)
    }

    fun onDetach() {

    }

    private fun createHolderViewProvider(): PlayerHolderView {
        return object : PlayerHolderView {
            override fun getHolderView(): View? = holderView

            /**
             * playUrl is ignored; the click handling reads this class's current listener, item,
             * position and index, so those fields should be set before play is requested.
             */
            override fun startPlay(playUrl: String?, isAutoPlay: Boolean) {
                this@VideoAdPlayer.isAutoPlay = isAutoPlay
                VideoViewHelper.handleVideoClick(
                    listener, videoHolder, item,
                    position, index,
                )
            }

            override fun stopPlay() {}

            override fun setHolderEnabled(enabled: Boolean) {
                VideoViewHelper.scrollToVideo(convertView?.context, convertView, position, enabled)
            }

            /**
             * True only when the most recent startPlay call passed true.
             */
            override fun isHolderActive(): Boolean = this@VideoAdPlayer.isAutoPlay

            /**
             * Gives VideoViewHelper two callbacks, one that scrolls through setHolderEnabled and
             * one that starts play, both passed the fullscreen flag.
             */
            override fun onFullscreenChanged(isFullscreen: Boolean) {
                VideoViewHelper.checkNetworkAndPlay(
                    convertView?.context,
                    item, {setHolderEnabled(isFullscreen)},
                    {startPlay("", isFullscreen)}
                )
            }
        }
    }

    private fun createVideoHolder(): VideoPlayHost {
        return object : VideoPlayHost {

            /**
             * Reports playing regardless of playState.
             */
            override fun isPlaying(): Boolean = true

            override fun setEnablePlayBtn(enable: Boolean) {}

            override fun setTitleViewEnable(enable: Boolean) {}

            override fun getRelativeTopMargin(): Int =
                DarkModeHelper.getOffsetTop(holderView, convertView)

            /**
             * Falls back to 0 while no holder view is set.
             */
            override fun getFakeViewHeight(): Int =
                holderView?.height ?: 0

            override fun getVideoHolderView(): PlayerHolderView = getHolderViewProvider()

        }
    }
}
