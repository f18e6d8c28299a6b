/*
 * Drives an immersive ad's download button and detail view from playback time, and sends two
 * one-shot show reports. A caller binds an item, optionally with a channel, then feeds time to
 * onTimeUpdate, which moves currentState between hidden and button-shown and can ask the detail
 * view to show. reset() clears the state and report flags so a reused presenter behaves as new.
 */
package com.tencent.reading.video.ad.immersive

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdClickHandler
import com.tencent.reading.video.ad.immersive.report.ImmersiveAdReporter
import com.tencent.reading.video.ad.immersive.view.AdDownloadDetailView
import com.tencent.reading.video.ad.immersive.view.ImmersiveAdDownloadButton
import com.tencent.thinker.framework.base.model.SizeConfig

/**
 * downloadButton may be null, in which case every button step is skipped and only the detail view
 * and reports act.
 */
open class ImmersiveAdPresenter(
    private val itemView: View,
    private val downloadButton: ImmersiveAdDownloadButton?,
    private val detailView: AdDownloadDetailView
) {
    protected var item: Item? = null
        private set

    protected var channelId: String? = null
        private set

    protected var position: Int = 0
        private set

    /**
     * Guards the type-1 exposure report; only reset() clears it, so that report fires at most once
     * per reset cycle.
     */
    protected var exposureReported = false

    /**
     * Guards the type-0 report, which is sent on the first onTimeUpdate call.
     */
    protected var startReported = false

    /**
     * Read here only as a gate: past autoHideThreshold the detail view is asked to show while this
     * is 0.
     */
    var detailStatus = 0

    // 1: download button shown, 2: detail view shown, otherwise hidden
    var currentState = -1

    private val initialDelay = 500L

    protected val exposureThreshold: Long = 1000L

    /**
     * The windows share edges: a time of exactly 4000 first selects state 0, and selects state 1
     * only on a later call once state is already 0.
     */
    protected val detailThreshold: Long = 4000L

    protected val autoHideThreshold: Long = 7000L

    /**
     * Leaves channelId and the state and report flags unchanged; reset() clears the flags.
     */
    fun bind(item: Item?, position: Int) {
        this.item = item
        detailView.bindItem(item)
        downloadButton?.bindItem(item)
        downloadButton?.visibility = View.GONE
        this.position = position
    }

    /**
     * Calls bind first, then pushes the channel to this presenter, the detail view and the button.
     */
    fun bindWithChannel(item: Item?, channelId: String, position: Int) {
        bind(item, position)
        this.channelId = channelId
        detailView.channelId = channelId
        downloadButton?.setChannelId(channelId)
    }

    /**
     * Acts only when onAdAreaClick, called with 1, returns true; it then triggers whichever button
     * is on screen and does nothing while hidden.
     */
    fun updateDownloadButton(context: Context?) {
        if (ImmersiveAdClickHandler.onAdAreaClick(context, 1, item, channelId)) {
            if (isButtonShown()) {
                downloadButton?.triggerAction()
            } else if (isDetailShown()) {
                detailView.downloadButton?.triggerAction()
            }
        }
    }

    /**
     * Integer division: with screenHeight 1920 the limit is 640 * 2 = 1280, so a rawY of 1280 or
     * more counts as the lower third.
     */
    fun isInLowerThird(event: MotionEvent): Boolean {
        return (event.rawY.toInt() >= SizeConfig.screenHeight / 3 * 2)
    }

    /**
     * While the detail view is not shown, the first two branches fire only on a change of state,
     * so repeated ticks in one window do nothing.
     */
    open fun onTimeUpdate(time: Long) {
        if (!isDetailShown()) {
            if ((0L <= time) && (detailThreshold >= time) && (currentState != 0)) {
                currentState = 0
                downloadButton?.visibility = View.GONE
            } else if ((detailThreshold <= time) && (autoHideThreshold >= time) && (currentState != 1)
            ) {
                currentState = 1
                downloadButton?.let {
                    it.visibility = View.VISIBLE
                    // Re-applies the button's current state, with true as the second argument,
                    // once it is visible.
                    it.updateState(it.curState, true)
                }
            } else if ((time >= autoHideThreshold) && detailStatus == 0
                && currentState != 2
            ) {
                detailView.setShow(true, true)
            }
        }

        if (!startReported) {
            ImmersiveAdReporter.reportNewsAdShow(
                item,
                channelId,
                0,
                position
            )
            startReported = true
        }
        // Needs the item view attached: a tick at 1500 while detached sends nothing, and a later
        // attached tick sends it.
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

    /**
     * detailStatus and the bound item, channel and position are kept.
     */
    fun reset() {
        currentState = -1
        exposureReported = false
        startReported = false
    }

    /**
     * Both -1 (no tick yet) and 0 count as hidden.
     */
    fun isHidden() = (currentState <= 0)

    fun isButtonShown() = (currentState == 1)

    fun isDetailShown() = (currentState == 2)
}
