/*
 * Slides a channel page's search box, channel bar, content pager and background image up or down
 * as the feed scrolls, and records which channels are left collapsed. A list scroll listener from
 * createScrollListener, pager page scrolls and ChannelEvent posts pick a direction through
 * collapse(), expand() or forceCollapse(). Those methods set currentState plus a start and end
 * offset on the ItemViewManager, and animateCollapse then runs a 400 ms animator whose progress
 * flows through applyProgress to move the views. Remote config is re-read on each call through
 * getCollapseSearchBoxMode, isSearchChannelBarCollapsible and isCollapseOnStartEnabled. The static
 * collapsedStates map and statusBarDarkPending flag are shared by every controller.
 */
package com.tencent.reading.rss.channels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.common.CommonRemoteConfigHolder;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.module.home.main.HomeContentViewPager;
import com.tencent.reading.module.home.main.HomeView;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.rss.channels.DataSupplier.loader.BaseListItemsCache;
import com.tencent.reading.rss.channels.slide.ChannelEvent;
import com.tencent.reading.rss.channels.slide.ItemViewManager;
import com.tencent.reading.rss.channels.slide.ViewSlider;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.search.SearchEvent2;
import com.tencent.reading.search.util.SearchBoxStyle;
import com.tencent.reading.search.HomeSearchBox;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.darkmode.layout.ImmerseLayoutHelper;
import com.tencent.reading.darkmode.utils.PlayerLayoutUtils;
import com.tencent.thinker.bizmodule.viola.ViolaCommonView;
import com.tencent.thinker.framework.base.event.AppEventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchBarCollapseHelper {

    /**
     * One controller per header, tying the header views to a slot-based ItemViewManager. Callers
     * must run collapse(), expand() or forceCollapse() before animateCollapse, because those set
     * the offsets and currentState that the animators and applyProgress read.
     */
    public static class CollapseController {
        // 滚动辅助显隐状态
        public static int searchBoxHeight = SearchBoxStyle.getSearchBoxMarginPx();
        /**
         * Taken from SearchBoxStyle.getSearchBoxHeight. It is only used as the second term of
         * totalCollapseOffset.
         */
        public static int statusBarHeight = SearchBoxStyle.getSearchBoxHeight();
        /**
         * Full header travel when the search box and channel bar collapse together; a translationY
         * of minus this value is what isSearchBarHiddenAlt matches. It is computed once at class
         * load, so initDimens must run to refresh it after searchBoxHeight changes.
         */
        public static int totalCollapseOffset = searchBoxHeight + statusBarHeight;

        HomeSearchBox searchBarView;
        HomeContentViewPager contentPager;
        View channelView;
        ImageView bgImageView;

        private Context context;
        private String channelId;
        /**
         * Both animators are created lazily by ensureAnimators, which animateCollapse calls first;
         * isAnimating treats a null animator as not running.
         */
        private ValueAnimator expandAnimator;
        private ValueAnimator collapseAnimator;
        /**
         * Keeps one ViewSlider per slot, the active slot preset, and the start (width) and end
         * (height) offsets written by collapse, expand and forceCollapse. applyProgress reads them
         * to place the views.
         */
        private ItemViewManager channelTransition;
        private ViewSlider bottomTransitionTarget;
        private HomeView homeView;

        /**
         * Running sum of scroll deltas since the list last went idle. Beyond scrollThreshold, a
         * positive sum leads to expand() and a negative one to collapse().
         */
        public int scrollOffset;
        public final int scrollThreshold = DeviceUtils2.dipToPx(100);
        /**
         * 0 means no move is pending, 1 collapse and 2 expand; animateCollapse and applyProgress
         * both switch on it.
         */
        public int currentState = 0;
        public boolean userScrolled;
        public float headerProgress = 0;
        /**
         * Set true when either animator ends. While it is false, tryExpandSearchBar can snap the
         * header and onScrolled can compute shouldExpanded as true.
         */
        public boolean animationFinished = false;
        /**
         * Set by forceCollapse so that a later state-1 animateCollapse still runs while the bar is
         * translated; that collapse branch clears it again.
         */
        private boolean pendingExpand = false;

        private ScrollVideoHolderView getVideoHolderView() {
            // The context must implement IGlobalVideoPlayMgrHost and return a
            // FeedVideoPlayManager, otherwise these casts throw.
            FeedVideoPlayManager mgr = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) context).getGlobalVideoPlayMgr();
            return mgr != null ? mgr.getScrollVideoHolderView() : null;
        }
        /**
         * Sets the pager's bottom margin relative to the navigator height. A forced update
         * subtracts the travel distance so the pager still reaches the bottom once it slides up.
         * An unforced update restores the plain navigator height.
         */
        private void updatePagerMargin(boolean forceUpdate) {
            if (contentPager!=null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentPager.getLayoutParams();
                if (params!=null) {
                    INavigateManager mgr= INavigateManager.PROXY.get();
                    int navigationBarHeight = mgr.getNavigatorHeight();
                    int newBottomMargin = navigationBarHeight;
                    if (forceUpdate) {
                        if (isSearchChannelBarCollapsible()) {
                            // Example: navigator height 150 and totalCollapseOffset 210 give a
                            // target margin of -60. If the margin already equals that, layout
                            // params are not reset, which avoids a needless relayout.
                            if (params.bottomMargin == navigationBarHeight - totalCollapseOffset) {
                                return;
                            }
                            newBottomMargin = navigationBarHeight - totalCollapseOffset ;
                        } else {
                            if (params.bottomMargin == navigationBarHeight - searchBoxHeight) {
                                return;
                            }
                            newBottomMargin = navigationBarHeight - searchBoxHeight ;
                        }
                    } else {
                        if (params.bottomMargin == newBottomMargin) {
                            return;
                        }
                        // Mode 2 together with collapse-on-start means the config value is 1 and
                        // swipe hiding is not 1. In that case a translated bar keeps its extended
                        // margin instead of being restored.
                        if (getCollapseSearchBoxMode() == 2&&isSearchBarMoving()&&isCollapseOnStartEnabled()) {
                            return;
                        }
                    }
                    params.bottomMargin = newBottomMargin;
                    contentPager.setLayoutParams(params);
                }
            }
        }
        /**
         * Both video helpers treat a missing holder as not visible and not full screen. The
         * callers bail out only when the player is both full screen and visible.
         */
        private boolean isVideoVisible() {
            return (getVideoHolderView() == null ? false : getVideoHolderView().getVisibility() == View.VISIBLE);
        }
        private boolean isVideoFullScreen() {
            return getVideoHolderView() != null ? getVideoHolderView().isFullScreen() : false;
        }

        /**
         * Fields must be assigned before initTransitions, which wraps them in sliders and calls
         * searchBarView.getView(), so a null search box throws here. Each instance subscribes to
         * ChannelEvent once at construction.
         */
        CollapseController(Context context, HomeSearchBox searchBarView, HomeContentViewPager pager,
                View channelView, ImageView bgView, HomeView _homeView, String channelId) {
            this.searchBarView = searchBarView;
            this.contentPager = pager;
            this.channelView = channelView;
            this.context = context;
            this.bgImageView = bgView;
            this.channelId = channelId;
            this.homeView = _homeView;
            initTransitions();
            subscribeChannelEvents();
        }
        /**
         * 创建收起与展开动画
         */
        private void ensureAnimators() {
            // Built only once per controller; the listeners below are attached only when an
            // animator is first created, so they never stack up.
            if (collapseAnimator == null) {
                collapseAnimator = ValueAnimator
                        .ofFloat(1, 0)
                        .setDuration(400);
                collapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Snaps to fully expanded before the first frame. Because progress 1 also
                        // marks the channel as expanded in collapsedStates and resets the status
                        // bar mode, this runs before any update frame.
                        applyProgress(1f);
                        userScrolled = false;
                        AppEventBus.getInstance().post(new SearchEvent2(null));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The end callback re-applies progress 0 so the final layout does not
                        // depend on the last update frame. The bar is then hidden through
                        // setVisible(false).
                        animationFinished = true;
                        applyProgress(0f);
                        if (searchBarView != null) {
                            searchBarView.setVisible(false);
                        }
                    }
                });
                collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // getAnimatedFraction rises from 0 to 1 even though the animator's values
                        // run from 1 to 0. That is why progress is passed as 1 minus it: for
                        // example, a fraction of 0.3 gives progress 0.7.
                        final float headerFraction = animation.getAnimatedFraction();
                        onHeaderFraction(headerFraction);
                        applyProgress(1 - headerFraction);
                    }
                });
            }
            if (expandAnimator == null) {
                expandAnimator = ValueAnimator
                        .ofFloat(0, 1)
                        .setDuration(400);
                expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        applyProgress(0f);
                        userScrolled = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Expansion ends at progress 1, which marks the channel as not collapsed.
                        // The search box then gets showKeyboard and onThemeChanged calls.
                        animationFinished = true;
                        applyProgress(1f);
                        if (searchBarView != null) {
                            searchBarView.showKeyboard();
                        }
                        if (searchBarView != null) {
                            searchBarView.onThemeChanged();
                        }
                    }
                });
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        applyProgress(fraction);
                        onHeaderFraction(fraction);
                    }
                });
            }
        }
        /**
         * header 渐变进度回调，默认空实现
         * @param fraction 动画进度
         */
        public void onHeaderFraction(float fraction) {
        }

        /**
         * Registers the new pager in slot 3 so it slides with the header. Any page-scroll callback
         * then triggers forceCollapse, which acts only when the header is fully hidden.
         */
        public void bindPager(HomeContentViewPager pager) {
            contentPager = pager;
            channelTransition.addSlider(3, new ViewSlider(pager));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(final int state) {}

                @Override
                public void onPageScrolled(final int position, final float positionOffset,
                        final int positionOffsetPixels) {
                    forceCollapse();
                }

                @Override
                public void onPageSelected(final int position) {}
            });
        }

        /**
         * The first flag forces the collapsible pager margin and the second posts a SearchEvent2
         * carrying the channel id after a collapse starts. The scroll listener and forceCollapse
         * pass mode != 2 and mode == 0 for these.
         */
        public void animateCollapse(boolean shouldCallCollapse, boolean shouldExpanded) {
            ensureAnimators();
            // The margin update runs before the early returns, so it takes effect even when no
            // animation starts.
            updatePagerMargin(shouldCallCollapse);
            if (isAnimating()) {
                return;
            }
            if (isVideoFullScreen() && isVideoVisible()) {
                return;
            }
            switch (currentState) {
                case 1:
                    // A bar that already sits at one of the hidden offsets is not collapsed again
                    // unless forceCollapse set pendingExpand.
                    if (isSearchBarMoving()) {
                        if (!pendingExpand) {
                            return;
                        }
                    }
                    collapseAnimator.start();
                    if (shouldExpanded) {
                        AppEventBus.getInstance().post(new SearchEvent2(
                                channelId));
                    }
                    pendingExpand = false;
                    break;
                case 2:
                    // In state 2 an expansion starts only if translationY is not already 0.
                    if (!isSearchBarVisible()) {
                        expandAnimator.start();
                    }
                    break;
                default:
                    break;
            }
        }

        public boolean isAnimating() {
            return (collapseAnimator != null && collapseAnimator.isRunning()) ||
            (expandAnimator != null && expandAnimator.isRunning());
        }

        /**
         * Picks the slot preset and the start and end offsets from the bar's current translationY.
         * Example with collapsing enabled: a bar at -searchBoxHeight moves from -searchBoxHeight
         * to -totalCollapseOffset. If translationY matches none of the cases, only currentState
         * changes and the previous offsets stay.
         */
        public void collapse() {
            currentState = 1;
            if (isSearchChannelBarCollapsible()) {
                if (isSearchBarVisible()) {
                    channelTransition.activeIds = ItemViewManager.Presets.firstFourZero;
                    channelTransition.setSize(0, -totalCollapseOffset);
                    return;
                }
                if (isSearchBarHidden()) {
                    channelTransition.activeIds = ItemViewManager.Presets.first;
                    channelTransition.setSize(-searchBoxHeight, -totalCollapseOffset);
                    return;
                }
                if (isSearchBarHiddenAlt()) {
                    channelTransition.activeIds = ItemViewManager.Presets.none;
                    channelTransition.setSize(-totalCollapseOffset, -totalCollapseOffset);
                    return;
                }
            } else {
                if (isSearchBarVisible()) {
                    channelTransition.activeIds = ItemViewManager.Presets.zeroFour;
                    channelTransition.setSize(0, -searchBoxHeight);
                    return;
                }
                if (isSearchBarHidden()) {
                    channelTransition.activeIds = ItemViewManager.Presets.none;
                    channelTransition.setSize(-searchBoxHeight, -searchBoxHeight);
                    return;
                }
            }
        }

        /**
         * Slot 4 is also kept in bottomTransitionTarget. bindPager registers slot 3 again with a
         * newer pager.
         */
        private void initTransitions() {
            channelTransition = new ItemViewManager();
            bottomTransitionTarget = new ViewSlider(bgImageView);
            // 槽位：0 搜索框，1 频道栏，3 内容区，4 背景图
            channelTransition.addSlider(3, new ViewSlider(contentPager));
            channelTransition.addSlider(0, new ViewSlider(searchBarView.getView()));
            channelTransition.addSlider(4, bottomTransitionTarget);
            channelTransition.addSlider(1, new ViewSlider(channelView));
        }
        private void subscribeChannelEvents() {
            // Any ChannelEvent posted on the app bus runs forceCollapse on this controller, which
            // does nothing unless the header sits at -totalCollapseOffset.
            AppEventBus.getInstance().toObservable(ChannelEvent.class).subscribe(new Consumer<ChannelEvent>() {
                @Override
                public void accept(ChannelEvent channelEvent) throws Exception {
                    forceCollapse();
                }
            });
        }

        /**
         * Moves all active slots for one animation frame. progress 1 means fully expanded and 0
         * means fully collapsed, in both states.
         */
        public void applyProgress(final float progress) {
            // This flag is static and shared by all controllers. It is cleared on every frame and
            // set again only at progress 0 when the bar sits at -totalCollapseOffset.
            statusBarDarkPending = false;
            // Exact comparisons, so only frames that land exactly on 0 or 1 (animator start and
            // end, or tryExpandSearchBar) update collapsedStates and the status bar. Intermediate
            // frames skip both branches.
            if (progress == 0f) {
                // 搜索框收起
                collapsedStates.put(channelId, true);
                if (context instanceof ImmersiveHelper.ImmersiveHost) {
                    if (AppManifest.getInstance().queryService(IAppSkinManagerService.class).headerBgHideWhenCollapse(channelId) || isSearchBarHiddenAlt()){
                        //如果搜索框隐藏头部，则变深色状态栏
                        ((ImmersiveHelper.ImmersiveHost) context).setStatusBarLightMode(true);
                        ImmersiveHelper.applyImmersive((ImmersiveHelper.ImmersiveHost) context);
                    }
                    if (isSearchBarHiddenAlt()) {
                        statusBarDarkPending = true;
                    }
                }
            } else if (progress == 1f) {
                // 搜索框展开
                collapsedStates.put(channelId, false);
                AppManifest.getInstance().queryService(IAppSkinManagerService.class).setStatusBarLightMode(context, INavigateManager.PROXY.get().getCurrentTab());
            }
            // The header position is computed from width and height after this reset and then
            // passed to slideViews. At the end value it lands on height: state 1 with progress 0,
            // or state 2 with progress 1.
            channelTransition.reset();
            switch (currentState) {
                case 1:
                    // headerProgress runs from width (start offset) to height (end offset) in both states: collapse
                    // drives progress from 1 to 0 and expand from 0 to 1, so state 1 uses (1 -
                    // progress) and state 2 uses the mirrored formula. For example, with
                    // width (start offset) 0 and height (end offset) -210, progress 0.25 in state 1 gives 0 + (-210) *
                    // 0.75 = -157.5.
                    headerProgress = channelTransition.width + (channelTransition.height - channelTransition.width) * (1 - progress);
                    break;
                case 2:
                    // In state 2, progress 1 yields height (end offset) and progress 0 yields width (start offset). For
                    // example, with width (start offset) -60 and height (end offset) 0, progress 0.25 gives 0 + (-60) *
                    // 0.75 = -45.
                    headerProgress = channelTransition.height + (channelTransition.width - channelTransition.height) * (1 - progress);
                    break;
                default:
                    headerProgress = 0;
                    break;
            }
            // When the skin service keeps the header background on collapse, the background image
            // is made fully opaque and slot 4 is dropped. This keeps it from sliding with the
            // other views on this frame.
            if (channelTransition.isActive(4) && !AppManifest.getInstance().queryService(IAppSkinManagerService.class).headerBgHideWhenCollapse(channelId)) {
                bgImageView.setAlpha(1f);
                channelTransition.removeActiveId(4);
            }
            channelTransition.slideViews(headerProgress, progress);

            // Player areas are re-fitted on each frame only when the context is the activity class
            // resolved for the SplashActivity name.
            if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(context)) {
                if (!isVideoFullScreen() && isVideoVisible() && getVideoHolderView() != null) {//播放器竖屏模式的大小适配
                    PlayerLayoutUtils.adjustListPlayerArea2(context, getVideoHolderView(), getVideoHolderView().videoMode);
                } else if (isVideoFullScreen() && (getVideoHolderView() != null)) {//播放器全屏模式的大小适配
                    PlayerLayoutUtils.resetFullScreenMargins(getVideoHolderView());
                }
            }
        }

        /**
         * Exact float comparisons against the integer offsets; a bar caught mid-animation at any
         * other translation counts as neither hidden, nor visible, nor moving.
         */
        private boolean isSearchBarHidden() {
            return searchBarView != null && searchBarView.getView().getTranslationY() == -searchBoxHeight;
        }

        private boolean isSearchBarHiddenAlt() {
            return searchBarView != null && searchBarView.getView().getTranslationY() == -totalCollapseOffset;
        }

        public boolean isSearchBarMoving() {
            return isSearchBarHidden() || isSearchBarHiddenAlt();
        }

        /**
         * Mirrors collapse(), but every case ends at offset 0. Example with collapsing enabled: a
         * bar at -totalCollapseOffset moves from -totalCollapseOffset to 0 using the firstFourZero
         * preset.
         */
        public void expand() {
            currentState = 2;
            if (isSearchChannelBarCollapsible()) {
                if (isSearchBarVisible()) {
                    channelTransition.activeIds = ItemViewManager.Presets.none;
                    channelTransition.setSize(0, 0);
                    return;
                }
                if (isSearchBarHidden()) {
                    channelTransition.activeIds = ItemViewManager.Presets.zeroFour;
                    channelTransition.setSize(-searchBoxHeight, 0);
                    return;
                }
                if (isSearchBarHiddenAlt()) {
                    channelTransition.activeIds = ItemViewManager.Presets.firstFourZero;
                    channelTransition.setSize(-totalCollapseOffset, 0);
                    return;
                }
            } else {
                if (isSearchBarVisible()) {
                    channelTransition.activeIds = ItemViewManager.Presets.none;
                    channelTransition.setSize(0, 0);
                    return;
                }
                if (isSearchBarHidden()) {
                    channelTransition.activeIds = ItemViewManager.Presets.zeroFour;
                    channelTransition.setSize(-searchBoxHeight, 0);
                    return;
                }
            }
        }

        /**
         * 停留在顶部的时候返回true，即不做隐藏处理
         */
        public boolean isSearchBarVisible() {
            // True only when translationY is exactly 0; a null search box gives false.
            return searchBarView != null && searchBarView.getView().getTranslationY() == 0;
        }

        /**
         * Despite the name, this sets state 2 and offsets from -totalCollapseOffset to
         * -searchBoxHeight. The following animateCollapse therefore runs the expand animator and
         * leaves only the search box hidden. scrollOffset is reset so earlier scrolling does not
         * carry over.
         */
        public void forceCollapse() {
            int callFinallyMode = getCollapseSearchBoxMode();
            if (isSearchBarHiddenAlt()) {
                scrollOffset = 0;
                currentState = 2;
                channelTransition.activeIds = ItemViewManager.Presets.first;
                channelTransition.setSize(-totalCollapseOffset, -searchBoxHeight);
                pendingExpand = true;
                animateCollapse(callFinallyMode != 2, callFinallyMode == 0);
            }
        }

        /**
         * Outside mode 0, the search box reports its hot words as shown (CollapseSearchHelper's refreshSearchBox).
         */
        public void enableSearchBoxCollapse() {
            if (getCollapseSearchBoxMode() != 0) {
                searchBarView.reportHotWordsShow(true);
            }
        }

        /**
         * Skips while animating or while a visible player is full screen. If no animation has
         * finished yet, it jumps straight to the collapsed end offsets without animating: a forced
         * margin, collapse(), then applyProgress(0). In mode 0 it also posts a SearchEvent2
         * carrying the channel id.
         */
        public void tryExpandSearchBar() {
            if (isAnimating()) {
                return;
            }
            if (isVideoFullScreen() && isVideoVisible()) {
                return;
            }
            int callFinallyMode = getCollapseSearchBoxMode();
            if (!animationFinished) {
                updatePagerMargin(true);
                collapse();
                applyProgress(0);
                if (callFinallyMode == 0) {
                    AppEventBus.getInstance().post(new SearchEvent2(channelId));
                }
            }
        }

        /**
         * Creates the scroll callbacks that decide direction per list event. Every onScrolled that
         * is not skipped ends in animateCollapse.
         */
        public ChannelDataSource createScrollListener() {
            return new ChannelDataSource() {
                @Override
                public void onScrollStateChanged(final ViewGroup view, final int scrollState) {
                    if (isAnimating()) {
                        //判断头部区域动画结束
                        return;
                    }
                    // 0 为列表的空闲状态
                    if (scrollState == 0) {
                        // Scroll state 0 means idle here. It clears the pending direction and the
                        // accumulated offset, so the next gesture is measured from zero.
                        currentState = 0;
                        scrollOffset = 0;
                    }
                }

                @Override
                public void onScroll(final ViewGroup view, final int firstVisibleItem,
                        final int visibleItemCount, final int totalItemCount) {
                }

                @Override
                public void onScrolled(final ViewGroup view, final int dx, final int dy) {
                    if (isAnimating()) {
                        return;
                    }
                    int callFinallyMode = getCollapseSearchBoxMode();
                    // The RecyclerView delta is negated so a positive accumulated offset leads to
                    // expand and a negative one to collapse.
                    int actualDY = dy;
                    if (view instanceof RecyclerView) {
                        actualDY = -dy;
                    }

                    // Only when the config value is 1 and swipe hiding is not 1 can this be true.
                    // It also needs no finished animation and a translated bar, and it lets mode 2
                    // use the offset-based rules below.
                    boolean shouldExpanded = isCollapseOnStartEnabled() && !animationFinished && callFinallyMode == 2 && isSearchBarMoving();
                    // Outside that path, mode 0 collapses whenever the bar is not translated. Mode
                    // 2 expands a translated bar and otherwise clears the state. Mode 1 always
                    // uses the offset rules.
                    if (callFinallyMode != 1 && !shouldExpanded) {
                        boolean moving = isSearchBarMoving();
                        if (callFinallyMode != 2) {
                            if (!moving) {
                                collapse();
                            }
                        } else if (!moving) {
                            currentState = 0;
                        } else {
                            expand();
                        }
                    } else {
                        scrollOffset += actualDY;
                        boolean isPassive = false;
                        int lastItem = 0;
                        int itemCount = 0;
                        if (view instanceof ListView) {
                            ListView listView = (ListView) view;
                            final int headerCount = listView.getHeaderViewsCount();
                            // Header and footer views are removed from both counts, so lastItem
                            // and itemCount refer only to feed items.
                            lastItem = listView.getLastVisiblePosition() - headerCount;
                            itemCount =
                                    listView.getAdapter().getCount() - headerCount - listView.getFooterViewsCount();
                        } else if (view instanceof ExRecyclerView) {
                            ExRecyclerView recyclerView = (ExRecyclerView) view;
                            final int headerCount = recyclerView.getHeaderViewsCount();
                            lastItem = recyclerView.getLastVisiblePosition() - headerCount;
                            itemCount =
                                    recyclerView.getAdapter().getItemCount() - headerCount
                                            - recyclerView.getFooterViewsCount();
                        } else if (view instanceof WebView) {
                            // Content height is scaled to pixels and floored. isPassive skips the
                            // list rules when the page is at its top (expand) or its bottom has
                            // been reached (collapse). Otherwise the page falls through to the
                            // threshold rules with itemCount 0.
                            int offset = (int) Math.floor(((WebView) view).getContentHeight() * ((WebView) view).getScale());
                            isPassive = true;
                            if (view.getScrollY() == 0) {
                                expand();
                            } else {
                                int webViewContentBottom = offset - (view.getScrollY() + view.getHeight());
                                if (webViewContentBottom <= 0) {
                                    collapse();
                                } else {
                                    isPassive = false;
                                }
                            }
                        } else if (view instanceof ViolaCommonView) {
                            // isPassive stays false here, so the threshold rules below run too and
                            // reach the same choice.
                            if (Math.abs(scrollOffset) > scrollThreshold) {
                                if ((scrollOffset) > 0) {
                                    expand();
                                } else {
                                    collapse();
                                }
                            }
                        }

                        if (!isPassive) {
                            // 列表滑到底部时收起
                            if (itemCount > 0
                                    && itemCount - 1 - lastItem <= 0
                                    && itemCount > BaseListItemsCache.firstScreenSize) {
                                collapse();
                            } else if (Math.abs(scrollOffset) <= scrollThreshold) {
                                currentState = 0;
                            } else if ((scrollOffset) <= 0) {
                                collapse();
                            } else {
                                expand();
                            }
                        }
                    }
                    // Runs for every branch, including ones that changed nothing. It still updates
                    // the pager margin and starts an animator only when currentState and the bar
                    // position allow it.
                    animateCollapse(callFinallyMode != 2, callFinallyMode == 0);

                }
            };
        }


    }


    /**
     * Plain factory; the controller subscribes to ChannelEvent and builds its sliders as it is
     * constructed.
     */
    public static CollapseController createCollapseController(Context context,
                                                              HomeSearchBox searchBar,
                                                              HomeContentViewPager pager,
                                                              View channelView,
                                                              ImageView bgImageView,
                                                              HomeView homeView, String initChannel) {
        return new CollapseController(context, searchBar, pager, channelView, bgImageView, homeView, initChannel);
    }

    /**
     * Posts one SearchEvent2 for each channel whose last recorded end state was collapsed. The
     * event type is 2 when the collapse-on-start config is 2, and 1 otherwise.
     */
    public static void notifyCollapseStates() {
        Set<Map.Entry<String, Boolean>> entries = collapsedStates.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            if (entry.getValue()) {
                SearchEvent2 searchEvent2 = new SearchEvent2(entry.getKey());
                searchEvent2.mEventType =
                        CommonRemoteConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                                .getCollapseSearchBoxOnStart() == 2
                                ? 2 : 1;
                AppEventBus.getInstance().post(searchEvent2);
            }
        }
    }

    /**
     * Any non-zero config value means the channel bar collapses along with the search box, which
     * doubles the travel to totalCollapseOffset.
     */
    public static boolean isSearchChannelBarCollapsible() {
        // 是否把搜索框跟频道bar一起缩起来
        int canCollapseSearchChannelBar = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableCollapseSearchChannelBar();
        if (0 == canCollapseSearchChannelBar) {
            return false;
        } else {
            NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnableCollapseSearchChannelBar();
            return true;
        }
    }

    /**
     * Maps config to a mode: a collapse-on-start value of 2 gives 0. Otherwise, a swipe-hide value
     * other than 1 gives 2, and a value of 1 gives 1. Example: collapse-on-start 1 with swipe-hide
     * 0 returns 2.
     */
    public static int getCollapseSearchBoxMode() {
        int mode = CommonRemoteConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                .getCollapseSearchBoxOnStart();
        int result = 1;
        if (mode == 2) {
            result = 0;
        } else if (1 != NewsRemoteConfigHelper.getInstance().getRemoteConfig().getCanSwiptHideSearchBar()) {
            result = 2;
        }
        return result;
    }

    /**
     * Returns true only when the controller's bar translationY is exactly 0, and false for a null
     * controller.
     */
    public static boolean isHelperCollapsed(CollapseController collapseController) {
        if (collapseController == null) {
            return false;
        }
        return collapseController.isSearchBarVisible();
    }

    /**
     * Channels that never reached progress 0 or 1 are absent from the map and report false.
     */
    public static boolean isCollapsed(String channelId) {
        if (collapsedStates.containsKey(channelId)) {
            return collapsedStates.get(channelId);
        }
        return false;
    }

    /**
     * Shared by all controllers and rewritten by applyProgress on every frame.
     */
    public static boolean statusBarDarkPending = false;

    /**
     * statusBarHeight is not re-read here, so only the search box part of the total changes.
     */
    public static void initDimens() {
        CollapseController.searchBoxHeight = SearchBoxStyle.getSearchBoxMarginPx();
        CollapseController.totalCollapseOffset = CollapseController.searchBoxHeight + CollapseController.statusBarHeight;
    }

    /**
     * Config values 1 and 2 enable it; any other value, including 0, disables it.
     */
    public static boolean isCollapseOnStartEnabled() {
        int result = CommonRemoteConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).getCollapseSearchBoxOnStart();
        return result == 1 || result == 2;
    }

    /**
     * Keyed by channel id, this map holds the last end state applyProgress saw (true collapsed,
     * false expanded). isCollapsed and notifyCollapseStates read it.
     */
    public static final HashMap<String, Boolean> collapsedStates = new HashMap<>(2);
}
