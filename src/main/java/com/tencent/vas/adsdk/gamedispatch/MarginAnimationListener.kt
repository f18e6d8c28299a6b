/*
 * Writes each animated integer into a view's left or right margin, then reassigns the layout
 * params so the view moves on the next layout. GameDownloadView attaches it to its margin
 * animators.
 */
package com.tencent.vas.adsdk.gamedispatch

import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout

internal class MarginAnimationListener(private val view: View, private val isLeft: Boolean) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val layoutParams = view.layoutParams as FrameLayout.LayoutParams
        val margin = animation.getAnimatedValue() as? Int
        if (margin != null) {
            if (isLeft) {
                layoutParams.leftMargin = margin
            } else {
                layoutParams.rightMargin = margin
            }
        }
        // Runs even when the value is not an Int, in which case the params are reapplied
        // unchanged.
        view.layoutParams = layoutParams
    }
}
