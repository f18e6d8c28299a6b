/*
 * Builds a floating notification view from VisualNotifyData and wires tap and swipe-to-dismiss
 * behaviour onto it. createView inflates the layout, fills the text fields and optional picture,
 * then attaches a click listener and a ViewDragHelper callback to the root frame layout. A tap
 * calls the hide listener right away, after opening the notification intent. A swipe calls it only
 * once the drag helper reports idle after a release past the edge. The drag callback keeps its own
 * per-gesture state that locks each gesture to either horizontal or upward motion.
 */
package com.tencent.reading.push.notify.floating

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.customview.widget.ViewDragHelper
import com.tencent.reading.push.bridge.PushAppFacade
import com.tencent.reading.push.notify.NotifyListenerHolder
import com.tencent.reading.push.notify.NotifyStyleConfig
import com.tencent.reading.push.notify.VisualNotifyManager
import com.tencent.reading.push.notify.data.VisualNotifyData
import com.tencent.reading.push.report.PushReporter

class FloatNotifyView constructor(
        private val mData: VisualNotifyData?,
        private val mHideListener: () -> Unit) {

    /**
     * Compared with Math.abs(left) in clampViewPositionHorizontal to decide when a drag locks to
     * the horizontal axis.
     */
    private var mHorizontalThreshold = -1

    /**
     * A drag locks to vertical only once top goes below the negative of this value, so only upward
     * motion counts.
     */
    private var mVerticalThreshold = -1

    fun getHorizontalThreshold(): Int {
        return mHorizontalThreshold
    }

    fun getVerticalThreshold(): Int {
        return mVerticalThreshold
    }

    /**
     * Returns null without data; otherwise the casts need the inflated root and every looked-up id
     * to match the expected view types, or they throw.
     */
    fun createView(): View? {
        if (mData != null) {
            val root = LayoutInflater.from(PushAppFacade.getApplication()).inflate(
                    NotifyStyleConfig.floatNotificationLayout, null)
            // The root hosts the drag helper and takes clicks, while the inner notification frame
            // is the only child the helper may capture.
            val frameLayout = root as FloatNotificationFrameLayout
            val notificationRoot = root
                    .findViewById<View>(NotifyStyleConfig.notificationId) as FloatNotificationFrameLayout
            val headTextView = root
                    .findViewById<View>(NotifyStyleConfig.headTextId) as TextView
            val titleTextView = root
                    .findViewById<View>(NotifyStyleConfig.titleId) as TextView
            val contentTextView = root
                    .findViewById<View>(NotifyStyleConfig.contentId) as TextView
            val timeTextView = root.findViewById<View>(NotifyStyleConfig.timeId) as TextView
            val smallImageView = root.findViewById<View>(NotifyStyleConfig.imageId) as ImageView
            titleTextView.text = mData.mTitle
            contentTextView.text = mData.mContent
            bindText(mData, headTextView, timeTextView)
            bindSmallPic(mData, smallImageView)
            setClickAction(root)
            setupDragHelper(frameLayout, notificationRoot)
            return root
        }
        return null
    }

    private fun setClickAction(view: View) {
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Nothing happens on a tap when there is no pending intent, so the view stays
                // shown.
                if (mData?.mPendingIntent != null) {
                    VisualNotifyManager.getInstance().openNotificationIntent(mData, "Float")
                    NotifyListenerHolder.pauseNotify()
                    if (mData.isTbs) {
                        PushReporter.reportClicked(mData.newsId)
                    }
                    notifyHidden()
                }
            }
        })
    }

    private fun setupDragHelper(layout: FloatNotificationFrameLayout, dragTarget: FloatNotificationFrameLayout) {
        layout.setDragHelperCallback(object : ViewDragHelper.Callback() {
            private val STATE_HORIZONTAL = 1

            private val STATE_VERTICAL = 2

            private val EDGE_RATIO = 0.2f

            private var STATE_IDLE = 0

            private var mDragState: Int = 0

            // Set on a release past the edge and cleared only after the hide listener runs, so
            // hiding waits for the settle animation to end.
            private var mDismissRequested: Boolean = false

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                return child === dragTarget
            }

            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                super.onViewReleased(releasedChild, xvel, yvel)
                if (layout.getDragHelper() == null) {
                    mDragState = STATE_IDLE
                    return
                }
                // Example: width 1000 gives edge 200; a release at left 250 settles to 1000 and
                // dismisses, while one at left 150 settles back to 0.
                var edge: Int
                var finalPosX = 0
                var finalPosY = 0
                val w = releasedChild.width
                val h = releasedChild.height
                val left = releasedChild.x
                val top = releasedChild.y
                // Dragged past a fifth of its size: slide the view out and dismiss it
                if (mDragState == STATE_HORIZONTAL) {
                    edge = (w * EDGE_RATIO).toInt()
                    if (left > edge) {
                        finalPosX = w
                        mDismissRequested = true
                    }
                    if (left < -edge) {
                        finalPosX = -w
                        mDismissRequested = true
                    }
                }
                if (mDragState == STATE_VERTICAL) {
                    edge = (h * EDGE_RATIO).toInt()
                    if (top > edge) {
                        finalPosY = h
                        mDismissRequested = true
                    }
                    if (top < -edge) {
                        finalPosY = -h
                        mDismissRequested = true
                    }
                }
                // A true result means the settle animation is still running, so another frame is
                // requested to keep it moving.
                if (layout.getDragHelper().settleCapturedViewAt(finalPosX, finalPosY)) {
                    layout.postInvalidateOnAnimation()
                }
                if (mDismissRequested) {
                    // Passes the locked direction, 1 for horizontal or 2 for vertical, to
                    // cancelNotify.
                    NotifyListenerHolder.cancelNotify(mDragState)
                }
                // Resetting here lets the next gesture choose its axis afresh.
                mDragState = STATE_IDLE
            }

            override fun onViewDragStateChanged(state: Int) {
                super.onViewDragStateChanged(state)
                if (state == ViewDragHelper.STATE_IDLE) {
                    // The hide listener fires only when the view has finished settling off screen.
                    if (mDismissRequested) {
                        notifyHidden()
                        mDismissRequested = false
                    }
                }
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                // Whichever axis passes its threshold first wins; the other axis's clamp then
                // returns 0 for the rest of the gesture.
                if (mDragState == STATE_IDLE && Math.abs(left) > getHorizontalThreshold()) {
                    mDragState = STATE_HORIZONTAL
                }
                return if (mDragState == STATE_HORIZONTAL) left else 0
            }

            override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
                // Downward motion never locks the vertical axis, because top must be negative
                // here.
                if (mDragState == STATE_IDLE && top < -getVerticalThreshold()) {
                    mDragState = STATE_VERTICAL
                }
                if (mDragState != STATE_VERTICAL) {
                    return 0
                }
                // Only upward movement is allowed
                return if (top <= 0) top else 0
            }
        })
    }

    /**
     * The picture is shown only when a bitmap exists; if either argument is null, visibility is
     * left unchanged.
     */
    private fun bindSmallPic(data: VisualNotifyData?, mSmallImageView: ImageView?) {
        if (data != null && mSmallImageView != null) {
            val pic = data.mSmallPic
            if (pic != null) {
                mSmallImageView.visibility = View.VISIBLE
                mSmallImageView.setImageBitmap(pic)
            } else {
                mSmallImageView.visibility = View.GONE
            }
        }
    }

    private fun bindText(data: VisualNotifyData, mHeader: TextView?, mTimeView: TextView?) {
        // With visual mode on, the header reads the default title followed by the time string and
        // the time view is blanked; with it off, the header shows only the title and the time view
        // shows the time.
        var header = "" + NotifyStyleConfig.defaultTitle
        if (NotifyStyleConfig.isVisualEnabled) {
            header += data.mTimeStr
        }
        if (mTimeView != null) {
            mTimeView.text = if (NotifyStyleConfig.isVisualEnabled) "" else data.mTimeStr
        }
        if (mHeader != null) {
            mHeader.text = header
        }
    }

    private fun notifyHidden() {
        mHideListener()
    }
}
