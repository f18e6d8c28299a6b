/*
 * Shows a bubble dialog above a navigation tab and hides it after displayDuration ms with a shrink
 * animation. show() cancels any running animation, dismisses the current bubble, builds a new
 * dialog and layout from BubbleConfig, then posts hideRunnable to the main thread. When the hide
 * animation ends, it dismisses the dialog and clears currentTab. isShowing reads bubbleDialog,
 * which every show replaces. While navigationBar is attached, a SplashHelper event dismisses the
 * bubble, and detaching cancels pending callbacks.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.tencent.reading.R
import com.tencent.reading.anim.SimpleAnimatorListener
import com.tencent.reading.module.home.main.Navigate.NavigationBar
import com.tencent.reading.module.home.main.Navigate.Tab
import com.tencent.reading.module.home.main.skin.BubbleConfig
import com.tencent.reading.splash.SplashHelper
import com.tencent.reading.utils.MainThreadUtils
import com.tencent.reading.utils.dimen.ImmersiveHelper
import com.tencent.thinker.framework.base.event.EventBus
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import com.xujiaji.happybubble.BubbleDialog
import com.xujiaji.happybubble.BubbleLayout
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Tab 上方的气泡弹窗
 * 使用前需保证 [BubbleConfig.offset] 对应的布局或 [BubbleConfig.bubbleLayout] 的类型是 [BubbleLayout]
 */
class TabBubbleController(private val context: Context, val navigationBar: NavigationBar) {

    private var bubbleDialog: BubbleDialog? = null
    private var currentTab: Tab? = null
    /**
     * Created once and reused, so removeCallbacks can find the same instance that was posted.
     */
    var hideRunnable: Runnable? = null
    private var dismissRunnable: Runnable? = null

    private var bubbleLayout: BubbleLayout? = null

    /** 气泡展示时的自动隐藏的时间。单位：ms */
    var displayDuration = 1000

    init {
        // Each attach makes a new subscription, and bindView ends it when the bar detaches, so
        // repeated attaches don't stack subscribers.
        navigationBar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // 收到 SplashHelper 事件时关闭气泡，订阅随 navigationBar 解绑而结束
                EventBus.getInstance().toObservable(SplashHelper::class.java).compose(RxLifecycleAndroid.bindView(navigationBar)).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    dismissBubble()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                onDetached()
            }
        })
    }

    private fun showBubble(delay: Boolean, config: BubbleConfig?) {
        // With no config, padding falls back to 16.
        bubbleDialog = BubbleDialog(context).setPadding(config?.padding ?: 16).calBar(ImmersiveHelper.shouldPadStatusBar(context))
        // The layout source is chosen in order: offset as a layout id, then the supplied
        // bubbleLayout, then the default layout. A supplied layout gets its scale reset to 1
        // because an earlier hide left it at 0.2. Inflating a layout that isn't a BubbleLayout
        // throws at the cast.
        bubbleLayout = if (config != null && config.offset != View.NO_ID) {
            LayoutInflater.from(context).inflate(config.offset, null) as BubbleLayout
        } else if (config != null && config.bubbleLayout is BubbleLayout) {
            (config.bubbleLayout as BubbleLayout).apply {
                scaleX = 1.0f
                scaleY = 1.0f
            }
        } else {
            LayoutInflater.from(context).inflate(R.layout.news_bubble_default, null) as BubbleLayout
        }
        // The duration stays in effect for later shows that pass no config.
        if (config != null) displayDuration = config.duration
        bubbleDialog?.setBubbleLayout(bubbleLayout)
        bubbleDialog?.apply {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setPosition(BubbleDialog.Position.TOP)
            setClickedView(currentTab)
            setThroughEvent(true, false)

            // With delay set, the layout grows from 0.2 to 1 over 200 ms through ShowAnimListener.
            // show() passes false, so the bubble appears at full scale.
            if (delay) this@TabBubbleController.bubbleLayout?.apply {
                animate().setListener(ShowAnimListener(this)).scaleX(1.0f).scaleY(1.0f).setDuration(200).start()
            }
            val hostContext = this@TabBubbleController.context
            // The dialog is shown and the hide scheduled only for an Activity that is neither
            // finishing nor destroyed. Otherwise bubbleDialog stays set but isn't showing.
            if (hostContext is Activity && !hostContext.isFinishing && !hostContext.isDestroyed) {
                show()
                scheduleHide()
            }
        }
    }

    private fun showIfNeeded() {
        // resetTab clears currentTab here because the bubble is no longer showing, and show() sets
        // the tab again right after.
        if (isShowing()) {
            dismissBubble()
            resetTab()
        }
    }

    private fun scheduleHide() {
        if (hideRunnable == null) {
            hideRunnable = Runnable {
                animateHide()
            }
        }
        // Each call posts the runnable once more, and dismissBubble and onDetached remove it by
        // the same reference.
        MainThreadUtils.postDelayed(hideRunnable!!, displayDuration)
    }

    fun dismissBubble() {
        if (isShowing()) {
            cancelCallbacks(hideRunnable)
            dismiss()
        }
    }

    fun show(tab: Tab, config: BubbleConfig?) {
        // The listener is cleared before cancel, so a cancelled hide animation's end callback
        // can't dismiss the bubble about to be built.
        bubbleLayout?.animate()?.setListener(null)?.cancel()
        showIfNeeded()
        // Drops a dialog that was created but never shown, which dismissBubble leaves untouched.
        bubbleDialog = null
        currentTab = tab
        showBubble(false, config)
    }

    fun cancelCallbacks(o: Runnable?) {
        if (o != null) {
            MainThreadUtils.removeCallbacks(o)
        }
    }

    fun isShowing(): Boolean {
        return bubbleDialog != null && bubbleDialog!!.isShowing
    }

    fun dismiss() {
        // Skips dismissing for a finishing or destroyed Activity, which leaves bubbleDialog set.
        if ((context is Activity && !context.isFinishing && !context.isDestroyed) || context !is Activity) {
            try {
                // Any exception from dismiss is swallowed, and finally still clears the reference.
                bubbleDialog?.dismiss()
            } catch (e: Exception) {
            } finally {
                bubbleDialog = null
            }
        }
    }

    fun animateHide() {
        bubbleLayout?.apply {
            // Shrinks to 0.2 over 200 ms, pivoting on the arrow's lookPosition. When it ends,
            // HideAnimListener dismisses the bubble.
            animate().setListener(HideAnimListener(this, this@TabBubbleController)).scaleX(0.2f).scaleY(0.2f).setDuration(200).start()
        }
    }

    class HideAnimListener internal constructor(private val layout: BubbleLayout, private val outer: TabBubbleController) : SimpleAnimatorListener() {

        override fun onAnimationStart(animation: Animator) {
            // Removes the pending hide, so a hide started early isn't triggered a second time by
            // the timer.
            outer.cancelCallbacks(outer.hideRunnable)
            layout.pivotX = layout.lookPosition.toFloat()
            layout.pivotY = layout.height / 2f
        }

        override fun onAnimationEnd(animation: Animator) {
            // Posted to the UI thread so dismissal and the tab reset happen there.
            MainThreadUtils.runOnUiThread(Runnable {
                outer.dismiss()
                outer.resetTab()
            })
        }
    }

    class ShowAnimListener internal constructor(private val layout: BubbleLayout) : SimpleAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
            layout.scaleX = 0.2f
            layout.scaleY = 0.2f
            layout.pivotX = layout.lookPosition.toFloat()
            layout.pivotY = layout.height / 2f
        }
    }

    fun onDetached() {
        cancelCallbacks(hideRunnable)
        cancelCallbacks(dismissRunnable)
    }

    fun resetTab() {
        // Keeps the tab while a bubble is still showing.
        if (!isShowing()) {
            currentTab = null
        }
    }
}
