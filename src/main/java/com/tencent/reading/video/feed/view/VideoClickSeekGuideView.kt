/*
 * Full-size overlay that shows a Lottie guide over a list and blocks every touch beneath it while
 * visible. `showIn` attaches it to a group, brings it to the front and plays the animation with an
 * end listener attached. Either the end of the animation or a tap on `clickView` leads to
 * `hideGuide`, which drops that listener and detaches the overlay. `setUpperHeight` places two
 * spacer views and the animation so they line up with a video at a given top offset.
 * `setLottieComposition` supplies what `showIn` plays.
 */
package com.tencent.reading.video.feed.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R

class VideoClickSeekGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    /**
     * Built once in `initListeners`. It is added in `showIn` and removed in `hideGuide`.
     */
    private var animationListener: Animator.AnimatorListener? = null

    var upperView: View? = null
    var middleView: View? = null
    var clickView: View? = null
    var videoLikeGuideLv: LottieAnimationView? = null

    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.view_video_click_seek_guide, this, true)
        // Match-parent params are kept on the view, so the `addView(this)` in `showIn` makes it
        // fill the whole group.
        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        videoLikeGuideLv = findViewById(R.id.video_like_guide_lv)
        upperView = findViewById(R.id.video_like_guide_upper_dummy_view)
        clickView = findViewById<TextView>(R.id.tv_seek_video_later)
        middleView = findViewById(R.id.video_like_guide_middle_dummy_view)
    }

    /**
     * Must stay below the property declarations. Initializers run in textual order, so the `=
     * null` initializers above would otherwise wipe the views found here.
     */
    init {
        initViews()
        initListeners()
    }

    private fun initListeners() {
        setOnTouchListener(this)
        clickView?.setOnClickListener(this)
        animationListener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // The guide dismisses itself once one full play of the animation finishes.
            override fun onAnimationEnd(animation: Animator) {
                hideGuide()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        }
    }

    /**
     * Hides first, then reports the click to the `VideoReport` `EventCollector`.
     */
    override fun onClick(v: View?) {
        hideGuide()
        EventCollector.getInstance().onViewClicked(v)
    }

    // Consumes every touch so nothing underneath reacts while the guide is shown
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * For example, `targetTop` 300 and `videoHeight` 607 give a spacer from 0 to 300, a middle
     * block from 300 to 907, and the animation starting at 300. The margin is set only when the
     * params are `FrameLayout.LayoutParams`.
     */
    fun setUpperHeight(targetTop: Int, videoHeight: Int) {
        val layoutParams = upperView?.layoutParams
        layoutParams?.height = targetTop
        upperView?.layoutParams = layoutParams

        val middleLayoutParams = middleView?.layoutParams
        middleLayoutParams?.height = videoHeight
        middleView?.layoutParams = middleLayoutParams

        val lottieLayoutParams = videoLikeGuideLv?.layoutParams
        if (lottieLayoutParams is FrameLayout.LayoutParams) {
            lottieLayoutParams.topMargin = targetTop
            videoLikeGuideLv?.layoutParams = lottieLayoutParams
        }
    }

    fun hideGuide() {
        // Removing the listener first stops a later end callback from running `hideGuide` a second
        // time.
        videoLikeGuideLv?.removeAnimatorListener(animationListener)
        videoLikeGuideLv?.clearAnimation()
        visibility = View.GONE
        val parent = parent
        if (parent is ViewGroup) {
            parent.removeView(this)
        }
    }

    fun showIn(group: ViewGroup?) {
        if (group != null) {
            // Removing first lets `showIn` be called again on the same group without `addView`
            // rejecting a view that already has this parent.
            group.removeView(this)
            group.addView(this)
            // Puts the overlay above its siblings so it draws on top and receives the touches it
            // consumes.
            bringToFront()
            visibility = View.VISIBLE
            videoLikeGuideLv?.addAnimatorListener(animationListener)
            videoLikeGuideLv?.playAnimation()
        }
    }

    fun setLottieComposition(lottie: LottieComposition) {
        videoLikeGuideLv?.setComposition(lottie)
    }
}
