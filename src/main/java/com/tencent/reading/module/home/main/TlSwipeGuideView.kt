/*
 * Shows a swipe-guide overlay that plays a Lottie animation and reports touches to a callback
 * without consuming them. Construction inflates the layout and installs the touch listener.
 * playGuide then loads the composition, starts playback and stores the callback. hide removes the
 * view from layout and drops animator listeners. Child lookups go through a lazily built
 * id-to-view cache.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.tencent.reading.feeds.R

/**
 * Description: 滑动引导view
 */
class TlSwipeGuideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    private var lottieView: LottieAnimationView? = null
    /**
     * Created on the first findViewCached call. Only found views are stored, so a missing id is
     * searched again on every call.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * 引导被触摸时的回调
     */
    var mSwipeGuideTouchCallBack: SwipeGuideTouchCallBack? = null

    init {
        initView()
        initTouchListener()
    }

    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.tl_swipe_guide, this, true)
        lottieView  = findViewCached(R.id.tl_swipe_guide_iv) as LottieAnimationView?
    }

    private fun initTouchListener() {
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // Stays null until playGuide gets a non-null composition, so touches before that
                // reach no callback.
                mSwipeGuideTouchCallBack?.onGuideTouched()
                //不消费事件，交给下层处理
                return false
            }
        })
    }

    /**
     * 添加Animation监听器
     */
    fun addAnimationListeners(animatorListener: Animator.AnimatorListener,
                              listener: ValueAnimator.AnimatorUpdateListener?){
        lottieView?.addAnimatorListener(animatorListener)
        lottieView?.addAnimatorUpdateListener(listener)
    }

    /**
     * 显示并播放引导动画
     */
    fun playGuide(composition: LottieComposition?, callBack: SwipeGuideTouchCallBack?) {
        // A null composition makes the call a no-op: the view keeps its visibility and the
        // previous callback.
        composition?.run {
            // Moves this view to the end of its parent's child list, so it is drawn above its
            // siblings.
            bringToFront()
            visibility = View.VISIBLE
            lottieView?.let {
                it.setComposition(this)
                it.playAnimation()
            }
            mSwipeGuideTouchCallBack = callBack
        }
    }

    fun hide() {
        visibility = View.GONE
        lottieView?.clearAnimation()
        // Listeners from addAnimationListeners are dropped here, so callers must add them again
        // before the next playGuide.
        lottieView?.removeAllAnimatorListeners()
        lottieView?.removeAllUpdateListeners()
    }

    interface SwipeGuideTouchCallBack{
        fun onGuideTouched()
    }

    /**
     * Example: the first call for tl_swipe_guide_iv runs findViewById and stores the result, and
     * later calls return the stored view.
     */
    fun findViewCached(resId: Int): View? {
        (viewCache ?: HashMap<Int, View>().apply { viewCache = this }).let { viewGroup ->
            return viewGroup[resId] ?: findViewById<View>(resId)?.apply { viewGroup[resId] = this }
        }
    }
}
