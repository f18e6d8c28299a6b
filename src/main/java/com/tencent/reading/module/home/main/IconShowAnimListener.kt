/*
 * Sets up the grow-in of the tab's red-dot icon. On start it drops the icon to 20% scale and alpha
 * and makes the tab show it, so HomeTabRedDot's animator grows and fades it to full size.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import com.tencent.reading.anim.SimpleAnimatorListener
import com.tencent.reading.job.image.AsyncImageBroderView
import com.tencent.reading.module.home.main.Navigate.Tab

class IconShowAnimListener(
  private val iconImageView : AsyncImageBroderView,
  private val tabRedDot     : HomeTabRedDot,
  private val iconUrl       : String?,
  private val animate       : Boolean,
  private val tab           : Tab
): SimpleAnimatorListener() {
    override fun onAnimationStart(animation: Animator) {
        iconImageView.scaleX = 0.2f
        iconImageView.scaleY = 0.2f
        iconImageView.alpha = 0.2f
        tab.showRedDotIcon()
    }
}
