/*
 * Starts the bubble's grow-in at 20% scale, pivoted across at the arrow position and down at
 * mid-height, so the layout grows out of its arrow.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import com.tencent.reading.anim.SimpleAnimatorListener
import com.xujiaji.happybubble.BubbleLayout

class BubbleShowAnimListener(private val bubbleLayout: BubbleLayout) : SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        bubbleLayout.scaleX = 0.2f
        bubbleLayout.scaleY = 0.2f
        bubbleLayout.pivotX = bubbleLayout.lookPosition.toFloat()
        bubbleLayout.pivotY = bubbleLayout.height / 2f
    }
}
