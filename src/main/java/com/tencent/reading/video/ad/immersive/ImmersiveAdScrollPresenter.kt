/*
 * Runs the same time-driven button logic and one-shot reports as its parent, with one change. In
 * the first window, 0 to 4000, the button is shown with its progress reset to 0 instead of hidden.
 * The later windows and both reports match the parent's onTimeUpdate.
 */
package com.tencent.reading.video.ad.immersive

import android.view.View
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdReporter
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView
import com.tencent.reading.video.ad.immersive.view.ImmersiveAdDownloadButton

class ImmersiveAdScrollPresenter(
    private val itemView: View,
    private val downloadButton: ImmersiveAdDownloadButton?,
    private val detailView: AdDownloadDetailView
) : ImmersiveAdPresenter(itemView, downloadButton, detailView) {

    /**
     * Replaces the parent method whole rather than calling super, so any change to the parent's
     * windows or reports must be repeated here.
     */
    override fun onTimeUpdate(time: Long) {
        if (!isDetailShown()) {
            if ((0L <= time) && (detailThreshold >= time) && (currentState != 0)) {
                currentState = 0
                // Progress is zeroed before showing, so a reused button starts from 0 each time
                // state enters 0.
                downloadButton?.setProgress(0)
                downloadButton?.visibility = View.VISIBLE
            } else if ((detailThreshold <= time) && (autoHideThreshold >= time) && (currentState != 1)
            ) {
                // From 4000 the button stays visible; only its state is refreshed.
                currentState = 1
                downloadButton?.let {
                    it.visibility = View.VISIBLE
                    it.updateState(it.curState, true)
                }
            } else if ((time >= autoHideThreshold) && detailStatus == 0
                && currentState != 2
            ) {
                detailView.setShow(true, true)
            }
        }

        // These flags belong to the parent and are cleared by its reset().
        if (!startReported) {
            ImmersiveAdReporter.reportNewsAdShow(
                item,
                channelId,
                0,
                position
            )
            startReported = true
        }
        if (time >= exposureThreshold && !exposureReported && itemView.isAttachedToWindow) {
            ImmersiveAdReporter.reportNewsAdShow(
                item,
                channelId,
                1,
                position
            )
            exposureReported = true
        }
    }
}
