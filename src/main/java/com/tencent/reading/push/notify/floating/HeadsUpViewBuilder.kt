/*
 * Builds the heads-up view from the notification data and wires its click and swipe handling.
 * createView inflates the layout named in NotifyConfig, fills in the text and image, and puts a
 * click listener on the whole view. It also installs a ViewDragHelper callback on the root frame
 * that drags only the small-icon frame. A click with a pending intent, or a swipe past its
 * threshold, ends in dismiss, which only runs the hide listener given by the owner. The swipe
 * thresholds are public fields that stay at -1 unless a caller sets them.
 */
package com.tencent.reading.push.notify.floating

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.push.bridge.AppBridge
import com.tencent.reading.push.notify.NotifyConfig
import com.tencent.reading.push.notify.VisualNotifyManager
import com.tencent.reading.push.notify.data.VisualNotifyData
import com.tencent.reading.push.report.PushBossReport
import com.tencent.reading.push.notify.NotifyCallbackHolder
import kotlin.math.abs

class HeadsUpViewBuilder(
    val notifyData: VisualNotifyData?,
    private val hideListener: () -> Unit
) {

    /**
     * Sideways distance in pixels before a drag locks to horizontal; at -1 the check abs(left) >
     * -1 always passes, so the first horizontal clamp locks it.
     */
    var swipeThresholdX = -1
    /**
     * Upward distance before a drag locks to vertical; the check is top < -swipeThresholdY, so at
     * -1 any top of 0 or less passes.
     */
    var swipeThresholdY = -1

    private fun bindClickListener(view: View) {
        // Without data or a pending intent, a click does nothing except get reported to
        // EventCollector.
        view.setOnClickListener { clickView ->
            val data = notifyData
            if (data != null && data.mPendingIntent != null) {
                // Hands the data to the manager with the "Float" source, then refreshes listeners,
                // reports TBS clicks and closes the heads-up.
                VisualNotifyManager.getInstance().show(data, "Float")
                NotifyCallbackHolder.notifyRefresh()
                if (data.isTbs) {
                    PushBossReport.reportTbsHeadsUpClick(data.newsId)
                }
                dismiss()
            }
            EventCollector.getInstance().onViewClicked(clickView)
        }
    }

    /**
     * Shows the image view only when the data carries a picture and hides it otherwise; null data
     * or a null view leaves it untouched.
     */
    private fun bindImage(data: VisualNotifyData?, imageView: ImageView?) {
        if (data != null && imageView != null) {
            val bitmap = data.mSmallPic
            if (bitmap != null) {
                imageView.visibility = View.VISIBLE
                imageView.setImageBitmap(bitmap)
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /**
     * With NotifyConfig.visualEnabled, the time is appended to the title and the content is blank.
     * Otherwise the time becomes the content.
     */
    private fun bindText(data: VisualNotifyData, titleView: TextView?, contentView: TextView?) {
        // Example: with visualEnabled, a default title A and time 10:05 give the title A10:05 and
        // empty content; without it, the title is A and the content is 10:05.
        val titleBuilder = StringBuilder("${NotifyConfig.defaultTitle}")
        if (NotifyConfig.visualEnabled) {
            titleBuilder.append(data.mTimeStr)
        }

        val contentText = if (NotifyConfig.visualEnabled) "" else data.mTimeStr
        contentView?.text = contentText
        titleView?.text = titleBuilder.toString()
    }

    private fun setupDrag(dragLayout: FloatNotificationFrameLayout, imageLayout: FloatNotificationFrameLayout) {
        dragLayout.setDragHelperCallback(object : ViewDragHelper.Callback() {

            // A drag is locked to one axis once it passes the threshold on that axis
            private val swipeModeNone = 0
            private val swipeModeHorizontal = 1
            private val swipeModeVertical = 2
            private val swipeThresholdRatio = 0.2f

            // Chosen once per drag and reset to none on release, so each gesture locks to a single
            // axis.
            internal var swipeMode = swipeModeNone
            // Set when a release passes the threshold and read when settling ends, so dismissal
            // waits for the slide-out to finish.
            internal var dismiss = false

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // Only the small-icon frame can be captured; touches elsewhere do not start a
                // drag.
                return child === imageLayout
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                if (swipeMode == swipeModeNone && abs(left) > swipeThresholdX) {
                    swipeMode = swipeModeHorizontal
                }
                // Before a lock, or once the drag is locked vertical, the frame stays at left 0.
                return if (swipeMode == swipeModeHorizontal) left else 0
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                if (swipeMode == swipeModeNone && top < -swipeThresholdY) {
                    swipeMode = swipeModeVertical
                }
                if (swipeMode == swipeModeVertical) {
                    // Allows only upward movement; downward positions are pinned to 0, and every
                    // position is pinned to 0 while the drag is horizontal or not yet locked.
                    return if (top <= 0) top else 0
                }
                return 0
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
                // When the settle animation stops, a pending dismissal runs and the flag is
                // cleared for the next drag.
                if (state == ViewDragHelper.STATE_IDLE && dismiss) {
                    this@HeadsUpViewBuilder.dismiss()
                    dismiss = false
                }
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                // Without a drag helper nothing can settle, so only the mode is reset.
                val helper = dragLayout.dragHelper ?: run {
                    swipeMode = swipeModeNone
                    return
                }

                val width = releasedChild.width
                val height = releasedChild.height
                val x = releasedChild.x
                val y = releasedChild.y
                var left = 0
                var top = 0

                if (swipeMode == swipeModeHorizontal) {
                    // Example: a width of 1000 gives a threshold of 200; released at x 250, the
                    // frame slides to left 1000 and dismisses, while at x 150 it returns to 0.
                    val threshold = (swipeThresholdRatio * width).toInt()
                    if (x > threshold) {
                        dismiss = true
                        left = width
                    }
                    if (x < -threshold) {
                        dismiss = true
                        left = -width
                    }
                }

                if (swipeMode == swipeModeVertical) {
                    val threshold = (swipeThresholdRatio * height).toInt()
                    if (y > threshold) {
                        dismiss = true
                        top = height
                    }
                    if (y < -threshold) {
                        dismiss = true
                        top = -height
                    }
                }

                // Targets the slide-out position, or 0,0 when below threshold; a true result means
                // motion remains, so a redraw is requested on the next animation frame.
                if (helper.settleCapturedViewAt(left, top)) {
                    dragLayout.postInvalidateOnAnimation()
                }

                if (dismiss) {
                    // Reports the locked axis, 1 for horizontal and 2 for vertical, before
                    // swipeMode is reset below.
                    NotifyCallbackHolder.notifyCountChanged(swipeMode)
                }
                swipeMode = swipeModeNone
            }
        })
    }

    fun createView(): View? {
        // Returns null without data, which makes HeadsUpActivity close shortly after.
        val data = notifyData ?: return null

        val rootView = LayoutInflater.from(AppBridge.getApplication() as Context)
            .inflate(NotifyConfig.visualLayoutFullId, null) as FloatNotificationFrameLayout

        val imageFrame = rootView.findViewById<View>(NotifyConfig.smallIconViewId) as FloatNotificationFrameLayout
        val timeView = rootView.findViewById<View>(NotifyConfig.buttonViewId) as TextView
        val titleView = rootView.findViewById<View>(NotifyConfig.titleViewId) as TextView
        val contentView = rootView.findViewById<View>(NotifyConfig.contentViewId) as TextView
        val timeTextView = rootView.findViewById<View>(NotifyConfig.timeViewId) as TextView
        val imageView = rootView.findViewById<View>(NotifyConfig.imageViewId) as ImageView

        titleView.text = data.mTitle
        contentView.text = data.mContent
        // After the title and content are set above, bindText writes its title text into the
        // button-id view and its content text into the time-id view.
        bindText(data, timeView, timeTextView)
        bindImage(data, imageView)
        bindClickListener(rootView)
        // The drag callback sits on the root, but only the small-icon frame inside it moves.
        setupDrag(rootView, imageFrame)

        return rootView
    }

    /**
     * Runs the owner's hide callback, which HeadsUpActivity sets to finish.
     */
    fun dismiss() {
        hideListener()
    }
}
