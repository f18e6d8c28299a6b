/*
 * A full-screen overlay that plays a Lottie animation teaching the like gesture, and removes
 * itself when that animation ends or when the user touches or taps it. showIn(group) attaches the
 * overlay on top of the given parent and starts playback with the end listener registered. hide()
 * unregisters that listener, sets the view GONE and detaches it, so show and hide can be repeated.
 */
package com.tencent.reading.bixin.video

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R

/**
 * 点赞动态教学
 */
class VideoLikeGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {
    /**
     * Registered only while the overlay is showing; its onAnimationEnd calls hide(), so the
     * overlay goes away once one playback finishes.
     */
    private var animatorListener: Animator.AnimatorListener? = null

    var videoLikeGuideLv: LottieAnimationView? = null

    init {
        initView()
        initListeners()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_video_like_guide, this, true)
        // Match-parent params are kept when showIn calls addView, so the overlay covers the whole
        // parent and catches touches meant for the content below.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        videoLikeGuideLv = findViewById(R.id.video_like_guide_lv)
    }

    private fun initListeners() {
        setOnTouchListener(this)
        setOnClickListener(this)
        animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                hide()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }
        }
    }

    fun setComposition(lottie: LottieComposition) {
        videoLikeGuideLv?.setComposition(lottie)
    }

    override fun onClick(v: View?) {
        hide()
        EventCollector.getInstance().onViewClicked(v)
    }

    /**
     * Returning false leaves the touch unconsumed, so the view's own click handling can still run
     * after hide().
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        hide()

        return false
    }

    fun hide() {
        videoLikeGuideLv?.apply {
            // The listener is removed before detaching so that a later end callback does not call
            // hide() on a view that is no longer shown.
            removeAnimatorListener(animatorListener)
            clearAnimation()
        }
        visibility = View.GONE
        parent?.let {
            if (it is ViewGroup) {
                it.removeView(this)
            }
        }
    }

    fun showIn(group: ViewGroup?) {
        group?.apply {
            // Removing from this same group first lets showIn be called again on that parent,
            // since addView rejects a view that already has a parent.
            removeView(this@VideoLikeGuideView)
            addView(this@VideoLikeGuideView)
            this@VideoLikeGuideView.bringToFront()
            this@VideoLikeGuideView.visibility = View.VISIBLE
            videoLikeGuideLv?.apply {
                // The listener is added again on every show because hide() removes it.
                addAnimatorListener(animatorListener)
                playAnimation()
            }
        }
    }
}
