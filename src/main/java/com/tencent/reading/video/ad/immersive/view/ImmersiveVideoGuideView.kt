/*
 * A dimming overlay that plays a Lottie guide animation and hides itself when the animation ends
 * or is cancelled, or when the user taps or touches it. startAnimation shows the view only once
 * the animation view has a composition. It then attaches the shared listener, whose end and cancel
 * callbacks call hideGuide. hideGuide is the single exit path: it hides the view and detaches that
 * listener. Any touch also notifies the optional GuideCallback and hides the overlay.
 */
package com.tencent.reading.video.ad.immersive.view

import android.animation.Animator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.reading.R
import com.tencent.reading.lottie.KbLottieAnimationView

/**
 * 引导动画浮层，点击或触摸后隐藏
 */
class ImmersiveVideoGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, View.OnTouchListener {

    /**
     * Notified before the overlay hides, from onClick and from the ACTION_DOWN of a touch.
     */
    var videoGuideCallBack: GuideCallback? = null
    private var animationView: KbLottieAnimationView? = null
    private var animatorListener: Animator.AnimatorListener? = null

    init {
        initView()
        initListeners()
    }

    private fun initView() {
        inflate(context, R.layout.immersive_video_guide_view, this)
        animationView = findViewById(R.id.guide_lottie)
        setBackgroundColor(Color.parseColor("#99000000"))
    }

    private fun initListeners() {
        setOnTouchListener(this)
        setOnClickListener(this)

        // Built once and kept in a field so hideGuide can remove the same instance that
        // startAnimation added.
        animatorListener = object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                hideGuide()
            }

            override fun onAnimationCancel(animation: Animator) {
                hideGuide()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        }
    }

    override fun onClick(v: View?) {
        videoGuideCallBack?.onGuideClick()
        hideGuide()
        EventCollector.getInstance().onViewClicked(v)
    }

    /**
     * hideGuide runs on every event of the gesture, not only the first, so the overlay is gone
     * from the first touch event onward.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            videoGuideCallBack?.onGuideClick()
        }
        hideGuide()
        // The gesture is consumed here and reported once on its first event, so the click
        // listener does not report the same tap again.
        return true
    }

    /**
     * 开始展示引导灯动画
     */
    fun startAnimation() {
        // Without a loaded composition, the view stays in its current visibility and nothing
        // plays. Nothing here retries, so startAnimation must be called again once the composition
        // is available.
        if (animationView?.composition == null) {
            animationView?.reloadIfNetworkAvailable()
            return
        }
        // Moves the overlay to the top of its parent's z-order so it covers its siblings while
        // visible.
        bringToFront()
        visibility = View.VISIBLE
        // Attached on each start so that the end or cancel of this playback hides the overlay.
        animationView?.addAnimatorListener(animatorListener)
        animationView?.playAnimation()
    }

    /**
     * 隐藏引导灯效果
     */
    fun hideGuide() {
        visibility = View.GONE
        animationView?.removeAnimatorListener(animatorListener)
        animationView?.clearAnimation()
    }

    interface GuideCallback {
        /**
         * 点击状态回调
         */
        fun onGuideClick()
    }
}
