/*
 * A variant of ImmersiveVideoAdController that shows the download button right from the first
 * stage instead of hiding it. It also zeroes the button's progress when entering that stage.
 * Stages two and three and both one-time reports behave as in the parent. The override repeats the
 * parent logic instead of calling super, so changes to the parent's updateProgress do not carry
 * over here. The constructor keeps its own private references to the same views it passes to the
 * parent, because the parent's fields are private.
 */
package com.tencent.reading.video.ad.immersive

import android.view.View

import com.tencent.reading.video.ad.immersive.util.ImmersiveAdReporter
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView
import com.tencent.reading.video.ad.immersive.view.ImmersiveAdDownloadButton

/**
 * 沉浸视频信息流广告逻辑类，包括播放回调、视频页广告露出埋点、曝光埋点、下载回调处理等
 * 样式二：
 *      1）0~4s：显示下载按钮，进度置为0
 *      2）4~7s：显示下载按钮，并按当前下载状态刷新
 *      3）超过7s：卡片类型为0时展开详细卡片
 */
class ImmersiveVideoAdControllerStyle2(private val mItemView: View, private val mImmersiveAdDownloadButton: ImmersiveAdDownloadButton?,
                                       private val mAdDownloadDetailView: AdDownloadDetailView) : ImmersiveVideoAdController(mItemView, mImmersiveAdDownloadButton, mAdDownloadDetailView) {

    override fun updateProgress(progress: Long) {
        if (!isDetailShowing()) {
            if (progress in 0L..firstStageMs && progressState != 0) {
                progressState = 0
                // Clears the button's progress when entering stage 0, for example when a video
                // restarts from 0 after reaching stage 1.
                mImmersiveAdDownloadButton?.progress = 0
                mImmersiveAdDownloadButton?.visibility = View.VISIBLE
            } else if (firstStageMs <= progress && secondStageMs >= progress && progressState != 1) {
                progressState = 1
                mImmersiveAdDownloadButton?.visibility = View.VISIBLE
                mImmersiveAdDownloadButton?.applyState(mImmersiveAdDownloadButton.curState, true)
            } else if (progress >= secondStageMs && displayMode == 0 && progressState != 2) {
                mAdDownloadDetailView.setShow(true, true)
            }
        }
        // Start and exposure reporting match the parent: the start report fires on the first tick
        // and the exposure report once progress reaches 1000 ms while attached.
        if (!startReported) {
            ImmersiveAdReporter.reportAdClick(item, channelId, 0, position)
            startReported = true
        }
        if (progress >= exposureDelayMs && !exposureReported && mItemView.isAttachedToWindow) {
            ImmersiveAdReporter.reportAdClick(item, channelId, 1, position)
            exposureReported = true
        }
    }
}
