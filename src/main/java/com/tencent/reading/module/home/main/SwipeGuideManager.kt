/*
 * Decides when to show a pull-to-refresh guide on the home list and drives it. The gating
 * conditions are persisted boolean flags in AppSharedPrefs, the remote timeline config and the
 * start-from value. scheduleGuide waits a configured delay, re-checks the conditions and takes one
 * of two paths: it posts a TabSwitchEvent if a swipe was recorded earlier, or it overlays a
 * TlSwipeGuideView otherwise. While the overlay animates, each frame's fraction goes through
 * GuideSegmentCalculator and scrolls listView. The overlay is removed when the animation ends, is
 * cancelled or is touched. createScrollListener supplies the swipe flag that selects between the
 * two paths.
 */
package com.tencent.reading.module.home.main

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import android.widget.RelativeLayout
import androidx.viewpager.widget.ViewPager
import com.tencent.reading.config.NewsRemoteConfigHelper
import com.tencent.reading.config2.timeline.TimelineConfigHolder
import com.tencent.reading.module.home.main.Navigate.INavigateManager
import com.tencent.reading.module.home.main.Navigate.event.TabSwitchEvent
import com.tencent.reading.module.home.main.curve.SwipeGuideResourceLoader
import com.tencent.reading.shareprefrence.AppSharedPrefs
import com.tencent.reading.ui.view.PullRefreshListView
import com.tencent.reading.utils.LottieCacheUtils
import com.tencent.reading.utils.MobileUtil
import com.tencent.reading.utils.PropertiesSafeWrapper
import com.tencent.reading.utils.StartFromManager
import com.tencent.renews.network.utils.ReportUtil
import com.tencent.thinker.framework.base.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 负责首页下拉刷新引导管理工作
 * 引导资源见[com.tencent.reading.module.home.main.curve.SwipeGuideResourceLoader]
 */
class SwipeGuideManager {

    /**
     * 维护滚动进度与高度变化关系相关实体
     */
    private val progressCalculator = GuideSegmentCalculator()
    /**
     * Sum of dy values within the current scroll gesture. It is reset to 0 whenever scrolling goes
     * idle.
     */
    private var scrollDistance = 0

    /**
     * Accumulated distance a gesture must reach before it counts as a swipe.
     */
    private val threshold = MobileUtil.dp2px(90)

    /**
     * Held only while a guide is shown, and cleared by dismissGuide.
     */
    private var listView: ListView? = null
    private var guideView: TlSwipeGuideView? = null

    /**
     * 控制是否滚动动作的追踪
     */
    private var scrollTracking = !hasRefreshGuideShown()

    /**
     * 判断是否展示引导
     */
    fun shouldShowGuide(): Boolean {
        // In debuggable builds, evaluates the same four conditions again without acting on them.
        if (MobileUtil.isDebuggable()) {
            checkGuideConditions()
        }
        if (hasRefreshGuideShown()) {
            return false
        }
        if (hasItemClicked()) {
            return false
        }
        if (isExistingUser()) {
            return false
        }
        if (!isIconTabStyle()) {
            return false
        }
        return true
    }

    /**
     * @param root 引导添加承载视图
     * @param listView 目标滑动列表容器，引导动画时随进度滚动
     */
    fun showGuide(root: RelativeLayout, listView: ListView) {
        // A guide still attached and visible is left as is.
        if (guideView != null && guideView!!.visibility == View.VISIBLE) {
            // 引导展示中，不重复展示
            return
        }
        // Nothing is stored or added until the guide resource has been downloaded.
        if (!SwipeGuideResourceLoader.isDownloaded()) {
            return
        }
        this.listView = listView

        val context = root.context
        guideView = TlSwipeGuideView(context)

        // MATCH_PARENT in both directions. The bottom margin below keeps the overlay clear of the
        // navigator.
        val layoutParams = RelativeLayout.LayoutParams(-1, -1)
        // 调整bottomMargin，去除Navigator区域
        val navigateManager = INavigateManager.PROXY.get() as INavigateManager
        val height = navigateManager.navigatorHeight
        val viewPager = root.parent as? ViewPager
        if (viewPager != null) {
            val params = viewPager.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                // For example, a navigator height of 150 px and a ViewPager bottom margin of 50 px
                // give a 100 px margin. Without a ViewPager parent, or without margin params, the
                // margin stays 0.
                layoutParams.bottomMargin = height - params.bottomMargin
            }
        }
        // 动画结束或取消时移除引导
        guideView?.addAnimationListeners(createAnimatorListener(), createProgressListener())
        root.addView(guideView, layoutParams)

        // 展示下拉刷新引导，触摸引导时移除
        guideView?.playGuide(LottieCacheUtils.getCachedComposition(SwipeGuideResourceLoader.getCachedResource()?.jsonfile),
                object : TlSwipeGuideView.SwipeGuideTouchCallBack {
                    override fun onGuideTouched() {
                        dismissGuide()
                    }
                })
    }


    fun postNavigateEvent() {
        EventBus.getInstance().post(TabSwitchEvent())
    }

    fun dismissGuide() {
        // Hides the view, then detaches it from its parent, then drops both references so a later
        // showGuide starts fresh.
        if (guideView != null) {
            guideView?.hide()
            val root = guideView?.parent as? ViewGroup
            root?.removeView(guideView)
            guideView = null
            listView = null
        }
    }


    /**
     * 创建引导动画进度监听，按进度滚动列表
     */
    private fun createProgressListener(): ValueAnimator.AnimatorUpdateListener {
        return object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                // 计算当前偏移量，并滚动至相应位置
                val fraction = animation?.animatedFraction
                if (fraction != null) {
                    // The animated fraction runs from 0 to 1, and the calculator maps it to a
                    // pixel offset. The -1 result for offsets outside every segment leaves the
                    // list where it is.
                    val offset = progressCalculator.getScrollOffset(fraction)
                    if (offset != -1) {
                        listView?.scrollTo(0, offset)
                    }
                }
            }
        }
    }

    /**
     * 引导view动画结束
     */
    private fun createAnimatorListener(): Animator.AnimatorListener {
        return object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                dismissGuide()
            }

            override fun onAnimationCancel(animation: Animator) {
                dismissGuide()
            }

            override fun onAnimationStart(animation: Animator) {

            }
        }
    }

    /**
     * 安排下拉刷新引导时机
     * @param listView 目标滑动列表容器
     * @param root 承载刷新引导依赖viewGroup
     */
    @SuppressLint("CheckResult")
    fun scheduleGuide(root: ViewGroup, listView: ListView) {
        // The conditions are checked here and checked again when the timer fires, because flags
        // such as an item click can change during the wait.
        if (shouldShowGuide()) {
            // load
            SwipeGuideResourceLoader.load()

            // The delay is newUserStayTime plus 2, treated as seconds and converted to
            // milliseconds. A value of 3 waits 5000 ms. Results are delivered on the main thread
            // because the branches touch views.
            val disposable = Observable.timer(
                    (TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).newUserStayTime + 2) * 1000L,
                    TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        if (shouldShowGuide()) {
                            val wrapper: PropertiesSafeWrapper =
                                    PropertiesSafeWrapper()
                            // A recorded swipe selects the tab-switch path, which is taken only if
                            // the kb tab flag is unset. Otherwise the overlay is shown on this
                            // root and list.
                            if (hasSwipeUp()) {
                                if (!hasKbTabClicked()) {
                                    postNavigateEvent()

                                    // 上报秒切kb tab展示
                                    wrapper.put("type", 0)
                                    ReportUtil.reportWithProperties(
                                            "show_tl_swipe_guide",
                                            wrapper
                                    )
                                }
                            } else {
                                // root must be a RelativeLayout here, or the cast throws.
                                showGuide(root as RelativeLayout, listView)

                                // 上报刷新区域展示
                                wrapper.put("type", 1)
                                ReportUtil.reportWithProperties(
                                        "show_tl_swipe_guide",
                                        wrapper
                                )
                            }
                            // Set on both paths, including the case where a swipe was recorded and
                            // the kb tab was already clicked, so nothing was shown. After this,
                            // shouldShowGuide returns false for good.
                            setRefreshGuideShown(true)
                        }
                    })
            // 承载视图离开窗口时取消等待，避免持有已销毁页面；重新进入窗口时再安排
            root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // The subscription reports disposed after a detach, and also after the timer
                    // has already run. In either case this listener removes itself and
                    // reschedules, and the shouldShowGuide check inside scheduleGuide filters out
                    // guides already shown.
                    if (disposable.isDisposed) {
                        v.removeOnAttachStateChangeListener(this)
                        scheduleGuide(root, listView)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    disposable.dispose()
                }
            })
        }
    }

    /**
     * Once set, this flag blocks the guide permanently through shouldShowGuide.
     */
    fun markItemClicked() {
        setItemClicked(true)
    }

    /**
     * 创建列表滑动监听，主要用于判断是否需要展示刷新引导
     */
    fun createScrollListener(): PullRefreshListView.ScrollPositionListener {
        return object : PullRefreshListView.ScrollPositionListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // 停止滑动时重置滑动距离
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    scrollDistance = 0
                }
            }

            override fun onScrolled(
                    view: AbsListView?,
                    dx: Int,
                    dy: Int
            ) {
                if (scrollTracking) {
                    scrollDistance += dy
                    // Only a negative total counts. For example, moves of -40 px and -60 px within
                    // one gesture reach 100 px, and with a threshold of 90 px that records the
                    // swipe and stops tracking.
                    if (scrollDistance < 0) {
                        val distance = Math.abs(scrollDistance)
                        if (distance >= threshold) {
                            setSwipeUp(true)
                            scrollTracking = false
                        }
                    }
                }

            }

            override fun onScroll(
                    view: AbsListView?,
                    firstVisibleItem: Int,
                    visibleItemCount: Int,
                    totalItemCount: Int
            ) {
            }
        }
    }

    /**
     * The flag getters default to false, so a fresh install passes every flag-based check in
     * shouldShowGuide.
     */
    fun hasRefreshGuideShown(): Boolean {
        return AppSharedPrefs.getBooleanOrDefault(KEY_HAS_REFRESH_GUIDE_SHOWN, false)
    }

    fun setRefreshGuideShown(should: Boolean) {
        AppSharedPrefs.setBoolean(KEY_HAS_REFRESH_GUIDE_SHOWN, should)
    }

    fun hasItemClicked(): Boolean {
        return AppSharedPrefs.getBooleanOrDefault(KEY_HAS_ITEM_CLICKED, false)
    }

    fun setItemClicked(clicked: Boolean) {
        AppSharedPrefs.setBoolean(KEY_HAS_ITEM_CLICKED, clicked)
    }

    fun hasSwipeUp(): Boolean {
        return AppSharedPrefs.getBooleanOrDefault(KEY_HAS_SWIPE_UP, false)
    }

    fun setSwipeUp(swiped: Boolean) {
        AppSharedPrefs.setBoolean(KEY_HAS_SWIPE_UP, swiped)
    }

    fun isExistingUser(): Boolean {
        // Negates the config's new-user flag, so any user the config does not mark as new is
        // treated as existing.
        return !TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).isNewUser()
    }

    fun hasKbTabClicked(): Boolean {
        return AppSharedPrefs.getBooleanOrDefault(KEY_HAS_KB_TAB_CLICKED, false)
    }

    fun setKbTabClicked(clicked: Boolean) {
        AppSharedPrefs.setBoolean(KEY_HAS_KB_TAB_CLICKED, clicked)
    }

    fun isIconTabStyle(): Boolean {
        // True only when the display start-from value equals "icon". TextUtils.equals returns
        // false when that value is null.
        return TextUtils.equals(StartFromManager.getDisplayStartFrom(), "icon")
    }

    private fun checkGuideConditions() {
        val hasRefreshGuideShown = hasRefreshGuideShown()
        val hasItemClicked = hasItemClicked()
        val isExistingUser = isExistingUser()
        val isIconTabStyle = isIconTabStyle()
    }

    companion object {

        /**
         * The four keys for the persisted boolean flags behind hasRefreshGuideShown,
         * hasItemClicked, hasSwipeUp and hasKbTabClicked.
         */
        private const val KEY_HAS_REFRESH_GUIDE_SHOWN: String = "key_has_refresh_guide_shown"
        private const val KEY_HAS_ITEM_CLICKED: String = "key_has_item_clicked"
        private const val KEY_HAS_SWIPE_UP: String = "key_has_swipe_up"
        private const val KEY_HAS_KB_TAB_CLICKED: String = "key_has_kb_tab_clicked"

    }
}
