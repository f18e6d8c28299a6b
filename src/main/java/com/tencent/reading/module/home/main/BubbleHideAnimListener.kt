/*
 * Runs when the bubble's shrink-out animation starts and ends. At the start it cancels the pending
 * auto-hide and pivots the scale on the bubble's arrow. At the end it dismisses the dialog and
 * clears HomeTabRedDot's state on the UI thread.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import com.tencent.reading.anim.SimpleAnimatorListener
import com.tencent.reading.utils.MainThreadUtils
import com.xujiaji.happybubble.BubbleLayout

class BubbleHideAnimListener(
    private val bubbleLayout: BubbleLayout,
    private val tabRedDot: HomeTabRedDot
) : SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        tabRedDot.cancelTask(tabRedDot.hideBubbleTask)
        bubbleLayout.pivotX = bubbleLayout.lookPosition.toFloat()
        bubbleLayout.pivotY = bubbleLayout.height / 2f
    }

    override fun onAnimationEnd(animation: Animator) {
        MainThreadUtils.runOnUiThread {
            tabRedDot.dismissBubble()
            tabRedDot.clearState()
        }
    }
}
