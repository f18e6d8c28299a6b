/*
 * Shows one tab's red-dot notice on the home navigation bar as a speech bubble above the tab, an
 * icon on the tab, or both, and later takes them away. onRedDotChanged filters incoming notices to
 * the bar's tabs and shows the first one that showTabRedDot accepts. showTabRedDot opens the
 * bubble and icon and schedules their auto-hide: the bubble after the notice's show time, the icon
 * after an hour. anchorTab and redDotInfo hold the shown tab and notice, and clearState wipes them
 * only once neither bubble nor icon is visible. A clear event for the shown tab reports the
 * notice, clears it and animates both away.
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
import com.tencent.reading.framework.reddot.badge.RedDotManager
import com.tencent.reading.framework.reddot.badge.RedDotManager2
import com.tencent.reading.framework.reddot.badge.RedDotReporter
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo
import com.tencent.reading.module.home.main.Navigate.NavigationBar
import com.tencent.reading.module.home.main.Navigate.Tab
import com.tencent.reading.module.home.main.Navigate.TabRedDotClearEvent
import com.tencent.reading.splash.SplashHelper
import com.tencent.reading.ui.componment.ImageRequest
import com.tencent.reading.utils.MainThreadUtils
import com.tencent.reading.utils.StringUtils2
import com.tencent.reading.utils.dimen.ImmersiveHelper
import com.tencent.thinker.framework.base.event.EventBus
import com.tencent.thinker.imagelib.Priority
import com.tencent.thinker.imagelib.ScaleType
import com.trello.rxlifecycle3.android.RxLifecycleAndroid
import com.xujiaji.happybubble.BubbleDialog
import com.xujiaji.happybubble.BubbleLayout
import io.reactivex.android.schedulers.AndroidSchedulers

class HomeTabRedDot(
    private val context: Context,
    val navigationBar: NavigationBar
) {
    /**
     * The tab the bubble points at and whose icon is shown; null when nothing is anchored.
     */
    var anchorTab: Tab? = null
    var redDotInfo: KuaiBaoRedDotInfo? = null
    var redDotInfoMap: Map<String, KuaiBaoRedDotInfo>? = null
    var shrinkIconTask: Runnable? = null
    /**
     * Both runnables are created once and reused, so cancelTask can remove their pending posts.
     */
    var hideBubbleTask: Runnable? = null
    private var bubbleDialog: BubbleDialog? = null
    private var bubbleLayout: BubbleLayout? = null
    private var tipView: TextView? = null

    init {
        // The subscriptions are made on each attach and bound to the bar's view lifecycle, so they
        // end on detach. The detach also cancels the pending hide and shrink posts.
        navigationBar.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                EventBus.getInstance().toObservable(TabRedDotClearEvent::class.java)
                    .compose(RxLifecycleAndroid.bindView<TabRedDotClearEvent>(navigationBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this@HomeTabRedDot::onTabMessage)

                // Any SplashHelper posted on the bus dismisses a showing bubble at once.
                EventBus.getInstance().toObservable(SplashHelper::class.java)
                    .compose(RxLifecycleAndroid.bindView<SplashHelper>(navigationBar))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        stopBubbleAutoHide()
                    }
            }

            override fun onViewDetachedFromWindow(view: View) {
                cancelScheduled()
            }
        })
    }

    private fun showRedDotIcon(
        tab: Tab, iconUrl: String?, animate: Boolean = true
    ) {
        // A tab with no icon view gets no icon and no shrink schedule.
        val asyncImageBroderView = tab.getRedDotIconTip() ?: return
        asyncImageBroderView.setRoundEnabled(true)
        asyncImageBroderView.setDefaultImageScaleType(ScaleType.CENTER_CROP)
        asyncImageBroderView.asCircle(false)
        asyncImageBroderView.setUrl(
            ImageRequest.from(iconUrl, null, null, -1).setPriority(Priority.HIGH).build()
        )
        // The non-animated path sets the icon fully visible at once; the animated path grows it in.
        if (animate) {
            asyncImageBroderView.animate()
                .setListener(
                    IconShowAnimListener(asyncImageBroderView, this, iconUrl, animate, tab)
                )
                .scaleX(1f).scaleY(1f).alpha(1f).setDuration(200).start()
        } else {
            asyncImageBroderView.scaleX = 1f
            asyncImageBroderView.scaleY = 1f
            asyncImageBroderView.alpha = 1f
            tab.showRedDotIcon()
        }
        // Runs on both paths, so an icon restored without animation also shrinks an hour later.
        scheduleIconShrink()
    }

    private fun showBubble(
        content: String?, redDotInfo: KuaiBaoRedDotInfo, animate: Boolean = true
    ) {
        // The dialog and layout are built lazily. dismissBubble nulls the dialog, so the next show
        // builds both again.
        if (bubbleDialog == null) {
            bubbleDialog = BubbleDialog(context).setPadding(8)
                .calBar(ImmersiveHelper.shouldPadStatusBar(context))
            bubbleLayout =
                LayoutInflater.from(context).inflate(R.layout.view_bubble, null) as BubbleLayout?
            tipView = bubbleLayout?.findViewById(R.id.tv_tips)
            bubbleDialog?.setBubbleLayout(bubbleLayout)
        }
        tipView?.text = content
        bubbleDialog?.apply {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setPosition(BubbleDialog.Position.TOP)
            setClickedView(anchorTab)
            setThroughEvent(true, false)
        }

        // The colour is set only on the animated path: orange when the notice has a description
        // only, otherwise translucent black.
        if (animate) {
            bubbleLayout?.apply {
                val isDescribeOnly =
                    RedDotManager.Companion.isDescribeOnly(redDotInfo)
                setBubbleColor(
                    Color.parseColor(
                        if (isDescribeOnly) {
                            "#FFF5A623"
                        } else {
                            "#D8000000"
                        }
                    )
                )

                animate().setListener(BubbleShowAnimListener(this@apply))
                    .scaleX(1f).scaleY(1f).setDuration(200).start()
            }
        }
        // The dialog is shown only over a live Activity. Otherwise no auto-hide is scheduled
        // either.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            bubbleDialog?.show()
            scheduleBubbleHide()
        }
    }

    /**
     * Treats the notice as new unless both it and the current one have non-empty descriptions that
     * are equal. For example, "3 new" against "3 new" gives false, so the same bubble text is not
     * shown twice.
     */
    private fun isRedDotChanged(redDotInfo: KuaiBaoRedDotInfo): Boolean {
        val currentRedDotInfo = this.redDotInfo
        return if (currentRedDotInfo != null) {
            val newDesc = RedDotManager.Companion.getDescribe(redDotInfo)
            val currentDesc = RedDotManager.Companion.getDescribe(currentRedDotInfo)
            if (!newDesc.isNullOrEmpty() && !currentDesc.isNullOrEmpty()) {
                !TextUtils.equals(newDesc, currentDesc)
            } else {
                true
            }
        } else {
            true
        }
    }

    /**
     * Returns true and makes the tab the anchor only when the tab exists, is not selected, and has
     * either a changed non-blank description or a non-blank icon URL. False means nothing was
     * shown.
     */
    private fun showTabRedDot(
        tabId: String, redDotInfo: KuaiBaoRedDotInfo
    ): Boolean {
        val tabMap = navigationBar.findTabById(tabId) ?: return false
        val desc: String? = redDotInfo.stRedBase?.sDecribe
        val icon: String? = redDotInfo.stRedBase?.sUrl
        // This also requires a changed description, so an unchanged text that comes with an icon
        // shows only the icon.
        val isDescNotBlank = !desc.isNullOrBlank() && isRedDotChanged(redDotInfo)
        val isIconNotBlank = !icon.isNullOrBlank()
        return if (!(isDescNotBlank || isIconNotBlank) || tabMap.isSelected) {
            false
        } else {
            anchorTab = tabMap
            this.redDotInfo = redDotInfo
            if (isDescNotBlank) {
                showBubble(desc, redDotInfo)
            }
            if (isIconNotBlank) {
                showRedDotIcon(tabMap, icon)
            }
            true
        }
    }

    /**
     * Used when no notice is to be shown. If one is still visible, it dismisses the bubble, hides
     * the icon and asks RedDotManager2 to clear the anchor tab's dot, passing false where
     * onTabMessage passes true.
     */
    private fun reportRedDotShown() {
        if (isRedDotShowing()) {
            stopBubbleAutoHide()
            hideRedDotIcon()
            RedDotManager2.clearRedDot(
                2,
                3,
                StringUtils2.nullToEmpty(anchorTab?.getTabId()),
                redDotInfo, false
            )
        }
        // Runs even when nothing was showing, which drops a leftover anchor and notice.
        clearState()
    }

    private fun hideRedDotIcon() {
        if (isTabIconVisible()) {
            // Cancels the shrink first, so a later post cannot animate an icon that is already
            // hidden.
            cancelTask(shrinkIconTask)
            anchorTab?.hideRedDotIcon()
        }
    }

    private fun scheduleBubbleHide() {
        if (hideBubbleTask == null) {
            hideBubbleTask = Runnable {
                animateBubbleHide()
            }
        }
        // The delay is the notice's show time in seconds times 1000; for example, 5 s gives 5000
        // ms.
        MainThreadUtils.postDelayed(
            hideBubbleTask,
            (RedDotManager.Companion.getShowTimeSeconds(redDotInfo) * 1000)
        )
    }

    private fun scheduleIconShrink() {
        if (shrinkIconTask == null) {
            shrinkIconTask = Runnable {
                animateIconShrink()
            }
        }
        // The tab icon shrinks away after one hour.
        val exposeTime: Long = 60 * 60 * 1000L
        // 3,600,000 ms fits in an Int, so the conversion keeps the value.
        MainThreadUtils.postDelayed(shrinkIconTask, exposeTime.toInt())
    }

    /**
     * Re-anchors after the bar changes. It drops the anchor, cancels both timers and dismisses any
     * bubble, then re-shows only the icon, without animation, on the tab of the kept notice.
     */
    fun reset() {
        anchorTab = null
        cancelScheduled()
        stopBubbleAutoHide()
        refreshAnchorTab()
    }

    private fun refreshAnchorTab() {
        // Stops when there is no notice, its tab id matches no tab, or that tab is selected; in
        // each case anchorTab stays null.
        val redDotInfo = redDotInfo ?: return
        val tab: Tab = navigationBar.findTabById(redDotInfo.stResource?.sResourceId) ?: return
        if (tab.isSelected) {
            return
        }
        anchorTab = tab
        val icon: String? = this.redDotInfo?.stRedBase?.sUrl
        if (!icon.isNullOrBlank()) {
            showRedDotIcon(tab, icon, animate = false)
        }
    }

    /**
     * Acts only when the event names the tab of the current notice. It reports the notice, clears
     * it with the true flag, and animates both bubble and icon away; their listeners then call
     * clearState.
     */
    fun onTabMessage(event: TabRedDotClearEvent?) {
        val tabId: String? = event?.mMsg
        if (!tabId.isNullOrBlank() && TextUtils.equals(tabId, redDotInfo?.stResource?.sResourceId)) {
            RedDotReporter.report(redDotInfo)
            RedDotManager2.clearRedDot(
                2, 3, tabId, redDotInfo, true
            )
            animateBubbleHide()
            animateIconShrink()
        }
    }

    /**
     * Removes a pending post of the given runnable, and does nothing for null. The parameter
     * shadows the field of the same name, so either task can be passed.
     */
    fun cancelTask(shrinkIconTask: Runnable?) {
        shrinkIconTask?.also {
            MainThreadUtils.removeCallbacks(shrinkIconTask)
        }
    }

    fun onRedDotChanged(redDotInfoMap: Map<String, Map<Int, KuaiBaoRedDotInfo>>?) {
        // A null or empty map means there are no notices, so any visible one is taken down.
        if (redDotInfoMap.isNullOrEmpty()) {
            reportRedDotShown()
            return
        }

        // Null or blank tab ids are dropped, so only the bar's real tab ids reach the filter.
        val allTabIdsSet: Set<String> = navigationBar.getAllTabs().map { it?.getTabId() }
            .mapNotNull { if (!it.isNullOrBlank()) it else null }.toSet()
        // Keeps type-2 notices for the bar's tab ids whose base info is valid. The whole filtered
        // map is stored, though only one entry is shown.
        val effectiveRedDots = RedDotManager.Companion.filterRedDotsByType(
            redDotInfoMap, 2, allTabIdsSet
        ).filter { RedDotManager.Companion.isValidRedDot(it.value?.stRedBase) } as Map<String, KuaiBaoRedDotInfo>
        this.redDotInfoMap = effectiveRedDots

        var anchorTabFound = false
        // The first entry that showTabRedDot accepts wins. The loop breaks there, so later entries
        // are not shown in this call.
        for (entry in effectiveRedDots.entries) {
            if (showTabRedDot(entry.key, entry.value)) {
                anchorTab?.setIsShowingBubbleTips(entry.value, true)
                redDotInfo = entry.value
                RedDotManager2.publishRedDot(2, 3, entry.key, entry.value)
                anchorTabFound = true
                break
            }
        }
        // If no tab took a notice, whatever was showing is removed.
        if (!anchorTabFound) {
            reportRedDotShown()
        }
    }

    fun isRedDotShowing(): Boolean {
        return isBubbleShowing() || isTabIconVisible()
    }

    fun resumeBubble() {
        // Does nothing when the bubble is closed or there is no anchor. Otherwise it re-points the
        // open dialog at the anchor tab and shows it again.
        if (bubbleDialog?.isShowing == true) {
            anchorTab?.also {
                bubbleDialog?.setClickedView(it)?.show()
            }
        }
    }

    fun isBubbleShowing(): Boolean {
        return bubbleDialog?.isShowing == true
    }

    fun stopBubbleAutoHide() {
        if (isBubbleShowing()) {
            cancelTask(hideBubbleTask)
            dismissBubble()
        }
    }

    fun isTabIconVisible(): Boolean {
        return anchorTab?.getRedDotIconTip()?.run {
            visibility == View.VISIBLE
        } == true
    }

    fun dismissBubble() {
        // Dismisses only when the context is not an Activity or is a live one. In that case any
        // exception from dismiss is swallowed and the dialog reference is always dropped. For a
        // finishing or destroyed Activity the dialog is kept.
        if (context is Activity && !context.isFinishing && !context.isDestroyed || context !is Activity) {
            try {
                bubbleDialog?.dismiss()
            } catch (e: Exception) {
            } finally {
                bubbleDialog = null
            }
        }
    }

    fun animateBubbleHide() {
        // Shrinks the bubble to 20% over 200 ms, and BubbleHideAnimListener then dismisses it and
        // clears state. Does nothing if the bubble was never built.
        bubbleLayout?.apply {
            animate().setListener(BubbleHideAnimListener(this, this@HomeTabRedDot))
                .scaleX(0.2f).scaleY(0.2f).setDuration(200).start()
        }
    }

    fun animateIconShrink() {
        // Shrinks and fades the icon to 20% over 200 ms, cancelling the pending shrink as it
        // starts. When it ends, it hides the icon and clears state.
        anchorTab?.getRedDotIconTip()?.apply {
            animate().setListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    cancelTask(shrinkIconTask)
                }

                override fun onAnimationEnd(animation: Animator) {
                    anchorTab?.hideRedDotIcon()
                    clearState()
                }
            }).scaleX(0.2f).scaleY(0.2f).alpha(0.2f).setDuration(200).start()
        }
    }

    fun clearState() {
        // Wipes the anchor and notice only when neither bubble nor icon is visible, so a hide path
        // that ends first leaves the state for the element still showing.
        if (!isRedDotShowing()) {
            redDotInfo = null
            anchorTab?.setIsShowingBubbleTips(null, false)
            anchorTab = null
        }
    }

    fun cancelScheduled() {
        // Cancels both timers without hiding anything that is already visible.
        cancelTask(hideBubbleTask)
        cancelTask(shrinkIconTask)
    }
}
