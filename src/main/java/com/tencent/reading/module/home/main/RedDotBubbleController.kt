/*
 * Shows a red-dot prompt for one navigation tab at a time. The prompt can be a bubble dialog with
 * the describe text above the tab, a corner icon loaded from a URL, or both, and each is removed
 * by a timer or by a clear event. onRedDotUpdate is the entry point: it keeps entries for known
 * tabs, and the first entry that tryShowTabRedDot accepts becomes redDotInfo and anchorTab. The
 * bubble and the icon each have a delayed Runnable that runs a shrink animation. Every hide path
 * ends in clearStateIfHidden, which drops redDotInfo and anchorTab only once neither indicator is
 * visible. Bus subscriptions are made on each attach and bound to the bar's lifecycle, and pending
 * timers are cancelled on detach.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.tencent.reading.R
import com.tencent.reading.anim.SimpleAnimatorListener
import com.tencent.reading.constants.EmptyHolder
import com.tencent.reading.framework.reddot.logic.RedDotManager
import com.tencent.reading.framework.reddot.logic.RedDotReporter
import com.tencent.reading.framework.reddot.logic.RedDotUtils
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.job.image.AsyncImageBroderView
import com.tencent.reading.module.home.main.Navigate.NavigationBar
import com.tencent.reading.module.home.main.Navigate.Tab
import com.tencent.reading.module.home.main.Navigate.TabRedDotClearEvent
import com.tencent.reading.utils.StringFormatUtils
import com.tencent.reading.utils.MainThreadUtils
import com.tencent.reading.utils.statusbar.StatusBarHelper
import com.tencent.reading.ui.componment.ImageRequestBuilder
import com.tencent.thinker.framework.base.event.EventBus
import com.tencent.thinker.imagelib.Priority
import com.tencent.thinker.imagelib.ScaleType
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import com.xujiaji.happybubble.BubbleDialog
import com.xujiaji.happybubble.BubbleLayout
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 红点气泡 and 右上角红点图标 显示管理
 * 负责控制 NavigationTab 上红点图标弹出气泡提示和右上角显示红点图标
 */
class RedDotBubbleController(
    private val context: Context,
    private val navigationBar: NavigationBar,
) {
    /**
     * bubbleLayout, wordingView and bubbleDialog are created together on the first showBubble.
     * Dismissal nulls bubbleDialog, so the next showBubble inflates a fresh dialog and layout.
     */
    private var bubbleLayout: BubbleLayout? = null
    private var wordingView: TextView? = null
    private var bubbleDialog: BubbleDialog? = null
    /**
     * Each Runnable is created lazily once and then reused, so the same instance can be cancelled
     * before it is posted again.
     */
    private var refreshRunnable: Runnable? = null
    private var hideRunnable: Runnable? = null
    /**
     * The red dot currently shown. isRedDotChanged also uses it as the baseline for comparison.
     */
    private var redDotInfo: KuaiBaoRedDotInfo? = null
    /**
     * The tab that holds the current indicators. isRedDotIconVisible reads its icon view, so while
     * this is null no icon counts as visible.
     */
    private var anchorTab: Tab? = null
    private var redDotMap: Map<String, KuaiBaoRedDotInfo>? = null

    /**
     * bindView ends each subscription when the bar detaches, so a later re-attach subscribes
     * afresh instead of adding to old subscriptions.
     */
    init {
        navigationBar.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View?) {
                EventBus.getInstance()
                    .toObservable(TabRedDotClearEvent::class.java)
                    .compose(RxLifecycleAndroid.bindView(navigationBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { handleNavigateMessage(it) }
                // Any EmptyHolder on the bus dismisses the bubble without animation, and the
                // corner icon stays.
                EventBus.getInstance()
                    .toObservable(EmptyHolder::class.java)
                    .compose(RxLifecycleAndroid.bindView(navigationBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { hideBubbleDialog() }
            }

            // Only the timers are cancelled here; the bubble and the icon are left as they are.
            override fun onViewDetachedFromWindow(v: View?) {
                cancelPendingRunnables()
            }
        })
    }

    /**
     * clearRedDotState and clearStateIfHidden key off this combined flag.
     */
    val isRedDotShowing: Boolean
        get() = isBubbleShowing || isRedDotIconVisible

    val isBubbleShowing: Boolean
        get() = bubbleDialog?.isShowing == true

    val isRedDotIconVisible: Boolean
        get() = anchorTab?.redDotIconTip?.visibility == View.VISIBLE

    /**
     * 如果没处理显示，返回false，外面继续尝试下一个 tab
     */
    private fun tryShowTabRedDot(tabId: String, info: KuaiBaoRedDotInfo): Boolean {
        // A bubble needs a non-blank describe and info that differs from the current redDotInfo,
        // while an icon needs only a non-blank URL. An unknown or selected tab returns false so
        // the caller tries the next entry. Example: same describe and URL as now plus a blank icon
        // URL gives showBubble false and showIcon false, so the method returns false.
        val tab = navigationBar.findTab(tabId)
        if (tab != null) {
            val describe = info.stRedBase?.sDecribe
            val iconUrl = info.stRedBase?.sUrl
            val showBubble = !describe.isNullOrBlank() && isRedDotChanged(info)
            val showIcon = !iconUrl.isNullOrBlank()
            if ((showBubble || showIcon) && !tab.isSelected) {
                // Moving to another tab first hides the old tab's icon and clears its bubble-tips
                // flag, so only one tab carries indicators.
                if (anchorTab != tab) {
                    hideRedDotIcon()
                    anchorTab?.setIsShowingBubbleTips(null, false)
                }
                anchorTab = tab
                if (showBubble) showBubble(describe, info)
                if (showIcon) showRedDotIcon(tab, iconUrl)
                return true
            }
        }
        return false
    }

    /**
     * Info counts as unchanged only when both it and the previous info yield equal, non-empty keys
     * from RedDotUtils.hasDescribeAndUrl. No previous info, or a null or empty key on either side,
     * counts as changed.
     */
    private fun isRedDotChanged(info: KuaiBaoRedDotInfo): Boolean {
        val preInfo = redDotInfo
        if (preInfo != null) {
            val currentDrew: String? = RedDotUtils.hasDescribeAndUrl(info)
            val preDrew: String? = RedDotUtils.hasDescribeAndUrl(preInfo)
            return currentDrew.isNullOrEmpty() || preDrew.isNullOrEmpty() || !TextUtils.equals(currentDrew, preDrew)
        }
        return true
    }

    /**
     * anchorTab is cleared first so that restoreRedDotIcon looks the tab up again from
     * redDotInfo's resource id. The bubble is dismissed without animation and is not re-shown,
     * while the icon comes back without animation.
     */
    fun reset() {
        anchorTab = null
        cancelPendingRunnables()
        hideBubbleDialog()
        restoreRedDotIcon()
    }

    // 在记录的红点所属 tab 上重新显示右上角红点图标（不带动画）
    private fun restoreRedDotIcon() {
        // Does nothing when there is no recorded info, the tab is unknown, or the tab is selected.
        // The bubble is never restored here.
        val info = redDotInfo ?: return
        val tabId = info.stResource?.sResourceId
        val tab = navigationBar.findTab(tabId)
        if (tab != null) {
            if (tab.isSelected) return
            anchorTab = tab
            val url = redDotInfo?.stRedBase?.sUrl
            if (!url.isNullOrBlank()) {
                showRedDotIcon(tab, url, false)
            }
        }
    }

    private fun showBubble(describe: String?, info: KuaiBaoRedDotInfo, useSpringAnim: Boolean = true) {
        if (bubbleDialog == null) {
            val layoutPadding = 8
            bubbleDialog = BubbleDialog(context).ʻ(layoutPadding)
                .ʻ(StatusBarHelper.hasStatusBarInset(context))
            bubbleLayout = LayoutInflater.from(context).inflate(R.layout.a04, null) as BubbleLayout
            wordingView = bubbleLayout?.findViewById(R.id.wording_tv)
            bubbleDialog?.ʻ(bubbleLayout)
        }
        // The text is set on every call, so a reused dialog shows the latest describe.
        wordingView?.text = describe
        bubbleDialog?.let { dialog ->
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            dialog.ʻ(arrayOf(BubbleDialog.Position.TOP))
            dialog.ʻ(anchorTab)
            dialog.ʻ(true, false)
            if (useSpringAnim) {
                bubbleLayout?.let { layout ->
                    val color = if (RedDotUtils.getDescribe(info)) "#FFF5A623" else "#D8000000"
                    layout.setBubbleColor(Color.parseColor(color))
                    // 气泡展示动画
                    layout.animate()
                        .setListener(BubbleShowListener(layout))
                        .scaleX(1.0f).scaleY(1.0f)
                        .setDuration(200)
                        .start()
                }
            }
            // Activity 未结束且未销毁时才显示气泡
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) return
                dialog.show()
                // redDotInfo is stored before scheduling, so scheduleHideBubble reads the new
                // info's show seconds.
                redDotInfo = info
                scheduleHideBubble()
            }
        }
    }

    /**
     * At start it resets the scale to 0.2, so the layout grows to 1.0, pivoting on lookPosition
     * horizontally and on its vertical centre.
     */
    private class BubbleShowListener(private val layout: BubbleLayout) : SimpleAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
            layout.apply {
                scaleX = 0.2f
                scaleY = 0.2f
                pivotX = lookPosition.toFloat()
                pivotY = getHeight() / 2f
            }

        }
    }

    /**
     * The URL loads at high priority. With animation the tip is made visible when the animation
     * starts; otherwise it is shown at once. Either way the refresh timer restarts.
     */
    private fun showRedDotIcon(tab: Tab, iconUrl: String?, useSpringAnim: Boolean = true) {
        tab.redDotIconTip?.apply {
            enableRoundRect(true)
            setDefaultImageScaleType(ScaleType.CENTER_CROP)
            enableFadeIn(false)
            setUrl(ImageRequestBuilder.create(iconUrl, null, null, -1).setPriority(Priority.HIGH).build())
            if (useSpringAnim) {
                // 右上角 icon 展示动画
                animate()
                    .setListener(RedDotIconShowListener(this, this@RedDotBubbleController, iconUrl, useSpringAnim, tab))
                    .scaleX(1.0f).scaleY(1.0f).alpha(1.0f)
                    .setDuration(200)
                    .start()
            } else {
                tab.showRedDotIconTip()
            }
            scheduleRefresh()
        }
    }

    /**
     * Only view and tab are read: the icon starts at 0.2 scale and alpha, and the tab tip is shown
     * at the same time.
     */
    private class RedDotIconShowListener(
        private val view: AsyncImageBroderView,
        private val controller: RedDotBubbleController,
        private val url: String?,
        private val flag: Boolean,
        private val tab: Tab,
    ) : SimpleAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
            view.scaleX = 0.2f
            view.scaleY = 0.2f
            view.alpha = 0.2f
            tab.showRedDotIconTip()
        }
    }

    /**
     * Only acts on a bubble that is already showing, pointing it at the current anchorTab and
     * showing it again.
     */
    fun showBubbleOnAnchor() {
        if (bubbleDialog?.isShowing == true) {
            anchorTab?.let { tab ->
                bubbleDialog?.ʻ(tab)?.show()
            }
        }
    }

    private class BubbleHideListener(private val layout: BubbleLayout, private val controller: RedDotBubbleController) : SimpleAnimatorListener() {
        override fun onAnimationStart(animation: Animator) {
            // Cancelling the timer here keeps an event-driven shrink and the timed shrink from
            // both running.
            controller.cancelPendingCallback(controller.hideRunnable)

            layout.pivotX = layout.lookPosition.toFloat()
            layout.pivotY = layout.getHeight() / 2f
        }

        override fun onAnimationEnd(animation: Animator) {
            // At the end it dismisses the dialog, then clears state only if the icon is also gone.
            MainThreadUtils.runOnUiThread(Runnable {
                controller.dismissBubbleFromAnimation()
                controller.clearStateIfHidden()
            })
        }
    }

    /**
     * Null or empty input clears everything. Example: entries for a selected tab A and for tab B
     * with an icon URL. A is rejected, B is shown, redDotInfo becomes B's info and the loop stops.
     * If no entry is accepted, clearRedDotState runs.
     */
    fun onRedDotUpdate(rawRedDotMap: Map<String, Map<Int, KuaiBaoRedDotInfo>>?) {
        if (rawRedDotMap.isNullOrEmpty()) {
            clearRedDotState()
            return
        }
        // Tabs whose id is null or blank are left out of validTabIds.
        val validTabIds = navigationBar.allTabs
            .map { it?.tabId }
            .filter { !it.isNullOrBlank() }
            .toSet()
        val curTabRedDotMap = RedDotUtils.filterByType(rawRedDotMap, 2, validTabIds)
        // Entries whose stRedBase fails RedDotUtils.isRedDotValid are dropped before any tab is
        // tried.
        redDotMap = curTabRedDotMap.filterValues { RedDotUtils.isRedDotValid(it.stRedBase) }.toMap()
        var hasTabRedDot = false
        redDotMap?.run {
            for ((tabId, info) in this) {
                // tryShowTabRedDot compares against the previous redDotInfo before it shows anything,
                // so redDotInfo must not be replaced before this call.
                if (tryShowTabRedDot(tabId, info)) {
                    anchorTab?.setIsShowingBubbleTips(info, true)
                    redDotInfo = info
                    RedDotManager.updateRedDot(2, 3, tabId, info)
                    hasTabRedDot = true

                    // 只展示第一个可展示的红点
                    break
                }
            }
        }
        if (!hasTabRedDot) clearRedDotState()
    }

    /**
     * Dismisses without the shrink animation and leaves redDotInfo as it is. The hide timer is
     * cancelled first so it cannot fire on a dismissed dialog.
     */
    private fun hideBubbleDialog() {
        if (isBubbleShowing) {
            cancelPendingCallback(hideRunnable)
            dismissBubbleFromAnimation()
        }
    }

    /**
     * When the Activity is finishing or destroyed it returns before the try, so bubbleDialog keeps
     * its reference. Once the try is reached, exceptions from dismiss are swallowed and the
     * reference is always dropped.
     */
    private fun dismissBubbleFromAnimation() {
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) return
        }
        try {
            bubbleDialog?.dismiss()
        } catch (ignore: Exception) {
        } finally {
            bubbleDialog = null
        }
    }

    /**
     * The cached info is cleared for anchorTab's id, passed through StringFormatUtils.nullToEmpty,
     * only when something was visible. clearStateIfHidden runs in every case.
     */
    private fun clearRedDotState() {
        if (isRedDotShowing) {
            hideBubbleDialog()
            hideRedDotIcon()
            RedDotManager.clearCachedInfo(2, 3, StringFormatUtils.nullToEmpty(anchorTab?.tabId), redDotInfo, false)
        }
        clearStateIfHidden()
    }

    /**
     * Does nothing when the icon is not visible; otherwise it cancels the refresh timer before
     * hiding.
     */
    private fun hideRedDotIcon() {
        if (isRedDotIconVisible) {
            cancelPendingCallback(refreshRunnable)
            anchorTab?.hideRedDotIconTip()
        }
    }

    /**
     * Acts only when the message equals the current redDotInfo's resource id. It reports, clears
     * the cache, then shrinks both indicators. Because each shrink ends in clearStateIfHidden,
     * state is reset after the later of the two finishes.
     */
    private fun handleNavigateMessage(m: TabRedDotClearEvent?) {
        val msg = m?.mMsg
        if (!msg.isNullOrBlank() && TextUtils.equals(msg, redDotInfo?.stResource?.sResourceId)) {
            RedDotReporter.report(redDotInfo)
            RedDotManager.clearCachedInfo(2, 3, msg, redDotInfo, true)
            shrinkBubbleLayoutAnimated()
            shrinkRedDotIconAnimated()
        }
    }

    /**
     * Does nothing if the layout was never inflated.
     */
    private fun shrinkBubbleLayoutAnimated() {
        bubbleLayout?.let { layout ->
            layout.animate().setListener(BubbleHideListener(layout, this))
                .scaleX(0.2f)
                .scaleY(0.2f)
                .setDuration(200).start()
        }
    }

    /**
     * At the end it hides the tab tip and then resets state if the bubble is also gone.
     */
    private fun shrinkRedDotIconAnimated() {
        anchorTab?.redDotIconTip?.let { view ->
            view.animate().setListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    cancelPendingCallback(refreshRunnable)
                }

                override fun onAnimationEnd(animation: Animator) {
                    anchorTab?.hideRedDotIconTip()
                    clearStateIfHidden()
                }
            }).scaleX(0.2f)
                .scaleY(0.2f)
                .alpha(0.2f)
                .setDuration(200)
                .start()
        }
    }

    /**
     * Resetting only when both indicators are hidden keeps one finishing animation from wiping
     * state the other still uses.
     */
    private fun clearStateIfHidden() {
        if (!isRedDotShowing) {
            redDotInfo = null
            anchorTab?.setIsShowingBubbleTips(null, false)
            anchorTab = null
        }
    }

    // 气泡展示一段时间后以动画收起
    private fun scheduleHideBubble() {
        if (hideRunnable == null) {
            hideRunnable = Runnable { shrinkBubbleLayoutAnimated() }
        }
        // The seconds from RedDotUtils are converted to milliseconds, e.g. 5 gives 5000.
        // Cancelling before posting leaves at most one pending hide.
        val delayMillis = RedDotUtils.getBubbleShowSeconds(redDotInfo) * 1000
        cancelPendingCallback(hideRunnable)
        MainThreadUtils.runOnUiThreadDelayed(hideRunnable, delayMillis)
    }

    // 右上角红点图标一小时后以动画收起
    private fun scheduleRefresh() {
        if (refreshRunnable == null) {
            refreshRunnable = Runnable { shrinkRedDotIconAnimated() }
        }
        // Cancelling first means repeated showRedDotIcon calls restart the hour rather than queue
        // several shrinks.
        cancelPendingCallback(refreshRunnable)
        MainThreadUtils.runOnUiThreadDelayed(refreshRunnable, 3600000)
    }

    private fun cancelPendingRunnables() {
        cancelPendingCallback(hideRunnable)
        cancelPendingCallback(refreshRunnable)
    }

    /**
     * A null Runnable, one never created, is simply skipped.
     */
    private fun cancelPendingCallback(runnable: Runnable?) {
        runnable?.let {
            MainThreadUtils.cancelRunnable(it)
        }
    }

}
