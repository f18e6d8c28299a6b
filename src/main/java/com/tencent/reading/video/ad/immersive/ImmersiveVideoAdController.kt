/*
 * Drives an in-feed immersive video ad from playback progress. bindItem or bindItemWithChannel
 * attaches the ad data, and reset clears the stage and report flags so the controller can be
 * reused. updateProgress then runs on each progress tick. It moves progressState between stages
 * that control the download button and the detail card, and fires a one-time start report and a
 * one-time exposure report. The stage value also decides where performDownloadAction routes a
 * successful ad-area click.
 */
package com.tencent.reading.video.ad.immersive

import android.content.Context
import android.view.MotionEvent
import android.view.View

import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter
import com.tencent.reading.video.ad.immersive.util.ImmersiveAdUtil
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView
import com.tencent.reading.video.ad.immersive.view.ImmersiveAdDownloadButton
import com.tencent.thinker.framework.base.model.ScreenSizeHolder

/**
 * 沉浸视频信息流广告逻辑类，包括播放回调、视频页广告露出埋点、曝光埋点、下载回调处理等
 */
open class ImmersiveVideoAdController(private val mItemView: View, private val mImmersiveAdDownloadButton: ImmersiveAdDownloadButton?,
                                      private val mAdDownloadDetailView: AdDownloadDetailView) {
    var item: Item? = null
    var channelId: String? = null

    /**
     * Set by updateProgress and cleared only by reset, so each binding reports at most once unless
     * reset runs.
     */
    var exposureReported = false
    var startReported = false
    var position = 0
    val startDelayMs = 500L
    val exposureDelayMs = 1000L
    val firstStageMs = 4000L
    val secondStageMs = 7000L

    // 展示阶段：-1 初始状态，0 第一阶段，1 第二阶段，2 显示详细卡片
    @ProgressState
    var progressState = -1

    // 卡片类型，为0时超过第二阶段会自动展开详细卡片
    var displayMode = 0

    /**
     * Does not touch item, channelId or position, which are replaced by the bind methods instead.
     */
    fun reset() {
        this.progressState = -1
        exposureReported = false
        startReported = false
    }

    /**
     * Boundaries overlap on purpose: 4000 still matches stage 0 and 7000 still matches stage 1, so
     * 7001 is the first value that can open the card. Negative progress matches no branch. The
     * third branch does not change progressState, so setShow is called on every tick past 7000
     * until progressState becomes 2.
     */
    open fun updateProgress(progress: Long) {
        if (!isDetailShowing()) {
            if (progress in 0L..firstStageMs && progressState != 0) {
                progressState = 0
                mImmersiveAdDownloadButton?.visibility = View.GONE
            } else if (firstStageMs <= progress && secondStageMs >= progress && progressState != 1) {
                progressState = 1
                mImmersiveAdDownloadButton?.visibility = View.VISIBLE
                mImmersiveAdDownloadButton?.applyState(mImmersiveAdDownloadButton.curState, true)
            } else if (progress >= secondStageMs && displayMode == 0 && progressState != 2) {
                mAdDownloadDetailView.setShow(true, true)
            }
        }
        // Fires on the first tick whatever the progress value.
        if (!startReported) {
            ImmersiveAdReporter.reportAdClick(item, channelId, 0, position)
            startReported = true
        }
        // If the view is detached when progress passes 1000, the report is retried on later ticks
        // until it is attached.
        if (progress >= exposureDelayMs && !exposureReported && mItemView.isAttachedToWindow) {
            ImmersiveAdReporter.reportAdClick(item, channelId, 1, position)
            exposureReported = true
        }
    }

    /**
     * 处理广告区域点击，成功后触发当前可见下载按钮的动作
     */
    fun performDownloadAction(context: Context?) {
        // The button or the detail card acts only when onAdAreaClick returns true. Stage 1 routes
        // to the inline button and stage 2 routes to the card's button.
        val handle = ImmersiveAdUtil.onAdAreaClick(context, 1, item, channelId)
        if (handle) {
            if (isButtonVisible()) {
                mImmersiveAdDownloadButton?.onActionClick()
            } else if (isDetailShowing()) {
                mAdDownloadDetailView.downloadButton?.onActionClick()
            }
        }
    }

    /**
     * True both before any tick (-1) and during the first stage (0).
     */
    fun isIdle() = progressState <= 0

    /**
     * 判断触摸点是否落在屏幕下方三分之一区域
     */
    fun isTouchInLowerArea(event: MotionEvent): Boolean = event.rawY.toInt() >= ScreenSizeHolder.secondaryDimension / 3 * 2

    fun isButtonVisible(): Boolean = progressState == 1

    fun isDetailShowing(): Boolean = progressState == 2

    /**
     * 绑定广告信息，并隐藏下载按钮
     * @param item 广告信息
     */
    fun bindItem(item: Item?, positionInAll: Int) {
        this.item = item
        mAdDownloadDetailView.bindItem(item)
        mImmersiveAdDownloadButton?.bindItem(item)
        // progressState is not reset here, so call reset when rebinding if the stage should
        // restart.
        mImmersiveAdDownloadButton?.visibility = View.GONE
        position = positionInAll
    }

    fun bindItemWithChannel(item: Item?, channelId: String, positionInAll: Int) {
        bindItem(item, positionInAll)
        // Runs after bindItem, so the views get the channel only once the item is already bound.
        this.channelId = channelId
        mAdDownloadDetailView.channelId = this.channelId
        mImmersiveAdDownloadButton?.channelId = this.channelId
    }

    /**
     * A runtime-retained marker for progressState; it declares no allowed values itself.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ProgressState
}
