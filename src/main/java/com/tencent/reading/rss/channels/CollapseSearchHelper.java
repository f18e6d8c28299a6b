/*
 * Coordinates the home screen header's collapse and expand, sliding the search box, channel bar,
 * search icon and content pager together as the user scrolls feeds, swipes channels or receives
 * channel events. The static helper reads remote config to pick one of three collapse modes and
 * keeps a per-channel record of whether the header last settled collapsed or expanded. Each
 * CollapseController turns scroll deltas into a requested state (1 collapse, 2 expand, 0 idle),
 * loads start and end offsets into an ItemSelectionManager, and runs a 400 ms animator that pushes
 * each fraction through applyCollapseFraction. That method also records the channel's state, sets
 * the status bar mode and refits any list video player.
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
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.common.RemoteConfigHelper;
import com.tencent.reading.darkmode.utils.PlayerLayoutUtils;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.module.home.main.HomeContentViewPager;
import com.tencent.reading.module.home.main.HomeView;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.SearchBox;
import com.tencent.reading.rss.channels.DataSupplier.cache.BaseChannelCache;
import com.tencent.reading.rss.channels.selection.ChannelItemHolder;
import com.tencent.reading.rss.channels.selection.ItemSelectionManager;
import com.tencent.reading.rss.channels.selection.ItemTranslator;
import com.tencent.reading.rss.titlebar.IAppSkinManagerService;
import com.tencent.reading.search.SearchQueryParams;
import com.tencent.reading.search.util.TrackHotHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.ui.recyclerview.ExRecyclerView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.FeedVideoPlayManager;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.viola.ViolaCommonView;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CollapseSearchHelper {
    /**
     * Cleared on every applyCollapseFraction call and set to true only when a fraction of exactly
     * 0 lands with the search box at its full-collapse offset and the context is a StatusBarHost.
     */
    public static boolean forceStatusBarLight;
    /**
     * Keyed by channel id; an entry is written only when a fraction of exactly 0 (true) or 1
     * (false) is applied, so intermediate animation frames never change it.
     */
    private static final HashMap<String, Boolean> collapseStateMap = new HashMap<>(2);

    /**
     * Posts one SearchQueryParams per channel currently recorded as collapsed; channels recorded
     * as expanded or never recorded post nothing.
     */
    public static void dispatchCollapseSearchEvents() {
        for (Map.Entry<String, Boolean> entry : collapseStateMap.entrySet()) {
            if (entry.getValue().booleanValue()) {
                SearchQueryParams params = new SearchQueryParams(entry.getKey());
                // Event type 2 when the collapse-on-start config value is 2, otherwise 1.
                params.mEventType = RemoteConfigHelper.from(((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig()).getCollapseSearchBoxOnStart() != 2 ? 1 : 2;
                EventBus.getInstance().post(params);
            }
        }
    }

    /**
     * Recomputes the offsets shared by every controller from the current search box height;
     * channelBarHeight keeps the value read when CollapseController was initialised.
     */
    public static void initCollapseOffsets() {
        CollapseController.searchBoxHeight = TrackHotHelper.getSearchBoxHeight();
        CollapseController.totalCollapseHeight = CollapseController.searchBoxHeight + CollapseController.channelBarHeight;
    }

    public static CollapseController createController(Context context, SearchBox searchBox, HomeContentViewPager contentViewPager, View channelBar, ImageView searchIcon, HomeView homeView, String channelId) {
        return new CollapseController(context, searchBox, contentViewPager, channelBar, searchIcon, homeView, channelId);
    }

    /**
     * A null controller counts as not expanded; otherwise the search box translationY must be
     * exactly 0.
     */
    public static boolean isControllerExpanded(CollapseController controller) {
        if (controller == null) {
            return false;
        }
        return controller.isSearchBoxExpanded();
    }

    /**
     * Unknown channels report false, so a channel counts as collapsed only after its own
     * controller has settled at fraction 0.
     */
    public static boolean isCollapsedFor(String channelId) {
        if (collapseStateMap.containsKey(channelId)) {
            return collapseStateMap.get(channelId).booleanValue();
        }
        return false;
    }

    // 0: collapse on start, 1: swipe may hide the search bar, 2: otherwise
    public static int getSearchCollapseMode() {
        int mode = 1;
        // The start config is checked first, so a value of 2 yields mode 0 whatever the swipe flag
        // says; mode 1 needs the swipe flag to be exactly 1.
        if (RemoteConfigHelper.from(((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig()).getCollapseSearchBoxOnStart() == 2) {
            mode = 0;
        } else if (((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig().getCanSwiptHideSearchBar() != 1) {
            mode = 2;
        }
        return mode;
    }

    public static boolean isCollapseChannelBarEnabled() {
        // Only a config value of 0 disables channel bar collapsing; any other value returns true.
        if (((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig().getEnableCollapseSearchChannelBar() == 0) {
            return false;
        }
        if (((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig().getEnableCollapseSearchChannelBar() == 1) {
        }
        return true;
    }

    public static boolean isSearchBoxCollapsibleOnStart() {
        int startMode = RemoteConfigHelper.from(((INewsRemoteConfigHelper) AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class)).getConfig()).getCollapseSearchBoxOnStart();
        // Values 1 and 2 both count as collapsible on start; 0 or any other value does not.
        return startMode == 1 || startMode == 2;
    }

    /**
     * One controller per channel header. Its animators, requested state and accumulated scroll
     * distance belong to that instance, while the three heights are static and shared by all
     * controllers.
     */
    public static class CollapseController {
        /**
         * Full collapse moves the header up by totalCollapseHeight, for example 50 + 40 = 90 px
         * when the search box is 50 and the title bar 40; the half-collapsed position hides only
         * searchBoxHeight.
         */
        private static int channelBarHeight = TrackHotHelper.getTitlebarHeight();
        private static int searchBoxHeight = TrackHotHelper.getSearchBoxHeight();
        private static int totalCollapseHeight = searchBoxHeight + channelBarHeight;
        private boolean animationPending;
        View channelBar;
        HomeContentViewPager contentPager;
        private Context context;
        private ValueAnimator collapseAnimator;
        /**
         * 0 idle, 1 collapse requested, 2 expand requested; updateCollapseState acts only on 1 or
         * 2.
         */
        private int collapseState;
        private ItemSelectionManager collapseSwitcher;
        private String channelId;
        private ValueAnimator expandAnimator;
        public float headerOffset;
        private HomeView homeView;
        ImageView searchIcon;
        private ItemTranslator searchIconHolder;
        SearchBox searchBox;
        /**
         * Accumulated signed scroll since the last idle scroll state or page change; positive
         * beyond the threshold expands, negative collapses.
         */
        private int scrolledDistance;
        /**
         * Scrolls must accumulate more than 100 dp in one direction, about 300 px at density 3,
         * before distance alone triggers a change.
         */
        private final int scrollThreshold = MobileUtil.dp2px(100);
        /**
         * Set when either animator ends; while false, mode 2 can keep a start-collapsed header
         * hidden during scrolls and collapse() is allowed to snap.
         */
        private boolean collapseFinished = false;
        /**
         * Lets updateCollapseState start the collapse animator even though the box already sits at
         * a scrolled-away offset; set by onPageChanged and cleared once a collapse starts.
         */
        private boolean pendingCollapse = false;

        /**
         * initSwitchers must run before subscribeToEvents, because an early event reaches
         * onPageChanged, which uses collapseSwitcher.
         */
        CollapseController(Context context, SearchBox searchBox, HomeContentViewPager contentViewPager, View channelBar, ImageView searchIcon, HomeView homeView, String channelId) {
            this.collapseState = 0;
            this.headerOffset = 0.0f;
            this.searchBox = searchBox;
            this.contentPager = contentViewPager;
            this.channelBar = channelBar;
            this.context = context;
            this.searchIcon = searchIcon;
            this.channelId = channelId;
            this.homeView = homeView;
            initSwitchers();
            subscribeToEvents();
        }

        /**
         * Registers the new pager under key 3 so its translation follows the header, and makes
         * every page scroll step call onPageChanged.
         */
        public void bindPager(HomeContentViewPager pager) {
            this.contentPager = pager;
            this.collapseSwitcher.addItem(3, new ItemTranslator(pager));
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                    // Fires repeatedly while the user swipes; onPageChanged acts only when the
                    // search box is at its full-collapse offset.
                    CollapseController.this.onPageChanged();
                }

                @Override
                public void onPageSelected(int arg0) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }

        /**
         * Runs after every scroll step. The margin is applied first, even when an animation is
         * running or a fullscreen video blocks the animation, so the pager height always matches
         * the requested state.
         */
        public void updateCollapseState(boolean applyMargin, boolean stopPlayer) {
            ensureAnimators();
            applyBottomMargin(applyMargin);
            // Starting an animator while one runs would restart it from its first frame, so
            // requests during animation are dropped.
            if (isAnimatorRunning()) {
                return;
            }
            // Neither animation starts while a visible list video is fullscreen.
            if (isVideoFullScreen() && isVideoHolderVisible()) {
                return;
            }
            switch (this.collapseState) {
                case 1:
                    // Collapse only from the expanded position, or when onPageChanged armed
                    // pendingCollapse after partly revealing the header.
                    if (!isSearchBoxScrolledAway() || this.pendingCollapse) {
                        this.collapseAnimator.start();
                        if (stopPlayer) {
                            // Posts a SearchQueryParams for this channel only when the caller
                            // asks; scroll callers pass true only in mode 0.
                            EventBus.getInstance().post(new SearchQueryParams(this.channelId));
                        }
                        // Cleared only after the animator has started, so a request dropped by the
                        // guards above keeps the flag for the next attempt.
                        this.pendingCollapse = false;
                        return;
                    }
                    return;
                case 2:
                    // Skipped when translationY is already exactly 0, since there is nothing to
                    // reveal.
                    if (!isSearchBoxExpanded()) {
                        this.expandAnimator.start();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }

        /**
         * Jumps straight to the collapsed end state without animating, using the same start and
         * end offsets collapseHeader computes.
         */
        public void collapse() {
            if (isAnimatorRunning()) {
                return;
            }
            if (isVideoFullScreen() && isVideoHolderVisible()) {
                return;
            }
            int mode = CollapseSearchHelper.getSearchCollapseMode();
            // Only before any animator has finished; once the user has seen a collapse or expand
            // play, this call does nothing.
            if (!this.collapseFinished) {
                applyBottomMargin(true);
                collapseHeader();
                // Applying fraction 0 lays out the final offset at once and records the channel as
                // collapsed.
                applyCollapseFraction(0.0f);
                if (mode == 0) {
                    EventBus.getInstance().post(new SearchQueryParams(this.channelId));
                }
            }
        }

        /**
         * Animators are built lazily on the first updateCollapseState call, so isAnimatorRunning
         * treats null animators as idle.
         */
        private void ensureAnimators() {
            if (this.collapseAnimator == null) {
                // The 1-to-0 values are never read; the update listener uses getAnimatedFraction,
                // which rises from 0 to 1, and applies 1 - fraction, so the layout moves from
                // fully expanded (1) to collapsed (0).
                this.collapseAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(400L);
                this.collapseAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Both animators set this on end, so after the first played animation
                        // collapse() and the mode 2 start-collapsed behaviour stop applying.
                        CollapseController.this.collapseFinished = true;
                        CollapseController.this.applyCollapseFraction(0.0f);
                        if (CollapseController.this.searchBox != null) {
                            CollapseController.this.searchBox.setGifPlaying(false);
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Lays out the start position before the first frame so the header does
                        // not jump when the presets changed since the last layout.
                        CollapseController.this.applyCollapseFraction(1.0f);
                        CollapseController.this.animationPending = false;
                        // Posts a SearchQueryParams with no channel at every collapse start, in
                        // addition to the channel-specific post in updateCollapseState.
                        EventBus.getInstance().post(new SearchQueryParams(null));
                    }
                });
                this.collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        // The callback receives the raw fraction; the layout receives 1 -
                        // fraction, e.g. 0.25 into the animation applies 0.75.
                        CollapseController.this.onOffsetChanged(fraction);
                        CollapseController.this.applyCollapseFraction(1.0f - fraction);
                    }
                });
            }
            if (this.expandAnimator == null) {
                // Here the animated fraction is applied unchanged, so the layout runs from 0
                // (collapsed) to 1 (expanded).
                this.expandAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(400L);
                this.expandAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        CollapseController.this.collapseFinished = true;
                        // Applies exactly 1 so the channel is recorded as expanded and the status
                        // bar mode is restored.
                        CollapseController.this.applyCollapseFraction(1.0f);
                        if (CollapseController.this.searchBox != null) {
                            CollapseController.this.searchBox.reportSearchExit();
                        }
                        if (CollapseController.this.searchBox != null) {
                            CollapseController.this.searchBox.playGif();
                        }
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Sets the collapsed start position before the first frame.
                        CollapseController.this.applyCollapseFraction(0.0f);
                        CollapseController.this.animationPending = false;
                    }
                });
                this.expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = animation.getAnimatedFraction();
                        CollapseController.this.applyCollapseFraction(fraction);
                        CollapseController.this.onOffsetChanged(fraction);
                    }
                });
            }
        }

        /**
         * The keys 0 search box, 1 channel bar, 3 content pager and 4 search icon are the ids the
         * presets and removeSelected(4) refer to; the icon translator is kept so its item can be
         * referenced later.
         */
        private void initSwitchers() {
            this.collapseSwitcher = new ItemSelectionManager();
            this.searchIconHolder = new ItemTranslator(this.searchIcon);
            this.collapseSwitcher.addItem(3, new ItemTranslator(this.contentPager));
            this.collapseSwitcher.addItem(0, new ItemTranslator(this.searchBox));
            this.collapseSwitcher.addItem(4, this.searchIconHolder);
            this.collapseSwitcher.addItem(1, new ItemTranslator(this.channelBar));
        }

        private void onOffsetChanged(float fraction) {
        }

        // fraction 0 means fully collapsed, 1 means fully expanded
        private void applyCollapseFraction(float fraction) {
            // Reset first so only the branch below can leave the flag set for this frame.
            CollapseSearchHelper.forceStatusBarLight = false;
            float headerOffset = 0.0f;
            // Exact float equality works because the animator listeners and collapse() pass
            // literal 0 and 1; mid-animation fractions skip both branches.
            if (fraction == 0.0f) {
                CollapseSearchHelper.collapseStateMap.put(this.channelId, true);
                if (this.context instanceof StatusBarHelper.StatusBarHost) {
                    // Light status bar mode is forced when the skin hides the header background on
                    // collapse for this channel or the box is already at the full-collapse offset.
                    if (((IAppSkinManagerService) AppManifest.getInstance().queryService(IAppSkinManagerService.class)).headerBgHideWhenCollapse(this.channelId) || isSearchBoxFullyCollapsed()) {
                        ((StatusBarHelper.StatusBarHost) this.context).setStatusBarLightMode(true);
                        StatusBarHelper.updateStatusBarMode((StatusBarHelper.StatusBarHost) this.context);
                    }
                    if (isSearchBoxFullyCollapsed()) {
                        CollapseSearchHelper.forceStatusBarLight = true;
                    }
                }
            } else if (fraction == 1.0f) {
                // On full expansion the skin service picks the status bar mode for the current
                // navigation tab.
                CollapseSearchHelper.collapseStateMap.put(this.channelId, false);
                ((IAppSkinManagerService) AppManifest.getInstance().queryService(IAppSkinManagerService.class)).setStatusBarLightMode(this.context, INavigateManager.PROXY.get().getCurrentTab());
            }
            // Items are reset before the new offset is computed and the selection changed below,
            // so each frame starts from the last preset.
            this.collapseSwitcher.resetItems();
            switch (this.collapseState) {
                case 1:
                    // Interpolates from getWidth() at fraction 1 to getHeight() at fraction 0;
                    // with width 0 and height -90, fraction 0.5 gives 0 + (-90 - 0) × 0.5 = -45.
                    headerOffset = this.collapseSwitcher.getWidth() + ((this.collapseSwitcher.getHeight() - this.collapseSwitcher.getWidth()) * (1.0f - fraction));
                    break;
                case 2:
                    // Mirror of case 1: getWidth() at fraction 0 and getHeight() at fraction 1, so
                    // the offset still travels from the first value toward the second as the
                    // expand animation plays.
                    headerOffset = this.collapseSwitcher.getHeight() + ((this.collapseSwitcher.getWidth() - this.collapseSwitcher.getHeight()) * (1.0f - fraction));
                    break;
            }
            this.headerOffset = headerOffset;
            // Unless the skin hides the header background, the search icon is kept opaque and
            // dropped from the moving selection so it stays in place.
            if (this.collapseSwitcher.containsSelected(4) && !((IAppSkinManagerService) AppManifest.getInstance().queryService(IAppSkinManagerService.class)).headerBgHideWhenCollapse(this.channelId)) {
                this.searchIcon.setAlpha(1.0f);
                this.collapseSwitcher.removeSelected(4);
            }
            this.collapseSwitcher.updateLayout(headerOffset, fraction);
            // Only when the context is the activity returned for SplashActivity is the list video
            // player refitted: an inline visible player is resized to the new header, a fullscreen
            // one has its margins reset.
            if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(this.context)) {
                if (!isVideoFullScreen() && isVideoHolderVisible() && getVideoHolder() != null) {
                    PlayerLayoutUtils.adjustListPlayerArea2(this.context, getVideoHolder(), getVideoHolder().videoMode);
                } else if (isVideoFullScreen() && getVideoHolder() != null) {
                    PlayerLayoutUtils.resetFullScreenMargins(getVideoHolder());
                }
            }
        }

        private boolean isVideoHolderVisible() {
            // Visibility 0 is View.VISIBLE.
            return getVideoHolder() != null && getVideoHolder().getVisibility() == 0;
        }

        private boolean isVideoFullScreen() {
            if (getVideoHolder() != null) {
                return getVideoHolder().isFullScreen();
            }
            return false;
        }

        private ScrollVideoHolderView getVideoHolder() {
            // Requires the context to implement IGlobalVideoPlayMgrHost, or the cast throws
            // ClassCastException; a null play manager yields no holder.
            FeedVideoPlayManager videoPlayManager = (FeedVideoPlayManager) ((IGlobalVideoPlayMgrHost) this.context).getGlobalVideoPlayMgr();
            if (videoPlayManager != null) {
                return videoPlayManager.getScrollVideoHolderView();
            }
            return null;
        }

        private boolean isAnimatorRunning() {
            // Checks both animators, so a collapse and an expand can never overlap through this
            // class.
            return (this.collapseAnimator != null && this.collapseAnimator.isRunning()) || (this.expandAnimator != null && this.expandAnimator.isRunning());
        }

        private boolean isSearchBoxScrolledAway() {
            return isSearchBoxHalfCollapsed() || isSearchBoxFullyCollapsed();
        }

        private boolean isSearchBoxExpanded() {
            // Exact comparisons identify three resting positions: 0 expanded, -searchBoxHeight
            // half collapsed, -totalCollapseHeight fully collapsed; positions between them match
            // none of the three checks.
            return this.searchBox != null && this.searchBox.getTranslationY() == 0.0f;
        }

        private boolean isSearchBoxHalfCollapsed() {
            return this.searchBox != null && this.searchBox.getTranslationY() == ((float) (-searchBoxHeight));
        }

        private boolean isSearchBoxFullyCollapsed() {
            return this.searchBox != null && this.searchBox.getTranslationY() == ((float) (-totalCollapseHeight));
        }

        /**
         * Marks a collapse request and loads the preset plus start and end offsets for the current
         * resting position; a position matching none of the three checks leaves the switcher
         * unchanged but still sets state 1.
         */
        private void collapseHeader() {
            this.collapseState = 1;
            // With channel bar collapsing on, the target is always -totalCollapseHeight; otherwise
            // only the search box hides and the target is -searchBoxHeight.
            if (CollapseSearchHelper.isCollapseChannelBarEnabled()) {
                if (isSearchBoxExpanded()) {
                    this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ONE_FOUR_ZERO);
                    this.collapseSwitcher.setSize(0, -totalCollapseHeight);
                    return;
                } else if (isSearchBoxHalfCollapsed()) {
                    this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ONE);
                    this.collapseSwitcher.setSize(-searchBoxHeight, -totalCollapseHeight);
                    return;
                } else {
                    // Already fully collapsed: empty selection and equal offsets, so an animation
                    // would move nothing.
                    if (isSearchBoxFullyCollapsed()) {
                        this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.EMPTY);
                        this.collapseSwitcher.setSize(-totalCollapseHeight, -totalCollapseHeight);
                        return;
                    }
                    return;
                }
            }
            // With channel bar collapsing off, a box already at the half-collapsed offset gets an
            // empty preset, and a fully collapsed one is left unchanged.
            if (isSearchBoxExpanded()) {
                this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ZERO_FOUR);
                this.collapseSwitcher.setSize(0, -searchBoxHeight);
            } else if (isSearchBoxHalfCollapsed()) {
                this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.EMPTY);
                this.collapseSwitcher.setSize(-searchBoxHeight, -searchBoxHeight);
            }
        }

        /**
         * Counterpart of collapseHeader: every branch targets offset 0, starting from whichever
         * resting position the box is at.
         */
        private void expandHeader() {
            this.collapseState = 2;
            if (CollapseSearchHelper.isCollapseChannelBarEnabled()) {
                if (isSearchBoxExpanded()) {
                    this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.EMPTY);
                    this.collapseSwitcher.setSize(0, 0);
                    return;
                } else if (isSearchBoxHalfCollapsed()) {
                    this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ZERO_FOUR);
                    this.collapseSwitcher.setSize(-searchBoxHeight, 0);
                    return;
                } else {
                    if (isSearchBoxFullyCollapsed()) {
                        this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ONE_FOUR_ZERO);
                        this.collapseSwitcher.setSize(-totalCollapseHeight, 0);
                        return;
                    }
                    return;
                }
            }
            if (isSearchBoxExpanded()) {
                this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.EMPTY);
                this.collapseSwitcher.setSize(0, 0);
            } else if (isSearchBoxHalfCollapsed()) {
                this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ZERO_FOUR);
                this.collapseSwitcher.setSize(-searchBoxHeight, 0);
            }
        }

        /**
         * Keeps the pager filling the space the header gives up: collapsed, the bottom margin
         * shrinks by the collapsed height, and layout params are reset only when the value
         * changes, avoiding a relayout per scroll event.
         */
        private void applyBottomMargin(boolean collapsed) {
            if (this.contentPager != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.contentPager.getLayoutParams();
                if (params != null) {
                    int navHeight = INavigateManager.PROXY.get().getNavigatorHeight();
                    if (collapsed) {
                        if (CollapseSearchHelper.isCollapseChannelBarEnabled()) {
                            // For example, a 56 px navigator and a 90 px full collapse give a
                            // margin of -34.
                            if (params.bottomMargin != navHeight - totalCollapseHeight) {
                                params.bottomMargin = navHeight - totalCollapseHeight;
                                this.contentPager.setLayoutParams(params);
                                return;
                            }
                            return;
                        }
                        if (params.bottomMargin != navHeight - searchBoxHeight) {
                            params.bottomMargin = navHeight - searchBoxHeight;
                            this.contentPager.setLayoutParams(params);
                            return;
                        }
                        return;
                    }
                    if (params.bottomMargin != navHeight) {
                        // In mode 2, a header that starts collapsed and is still scrolled away
                        // keeps its reduced margin instead of snapping back to navHeight.
                        if (CollapseSearchHelper.getSearchCollapseMode() == 2 && isSearchBoxScrolledAway() && CollapseSearchHelper.isSearchBoxCollapsibleOnStart()) {
                            return;
                        }
                        params.bottomMargin = navHeight;
                        this.contentPager.setLayoutParams(params);
                    }
                }
            }
        }

        /**
         * The returned listener drives this controller from the feed's scroll events.
         */
        public ScrollListener createScrollListener() {
            return new ScrollListener() {
                @Override
                public void onScrollStateChanged(ViewGroup view, int scrollState) {
                    if (CollapseController.this.isAnimatorRunning()) {
                        return;
                    }
                    // Idle scroll state clears the pending request and the accumulated distance,
                    // so distance only counts within one continuous scroll.
                    if (scrollState == 0 || scrollState == 0) {
                        CollapseController.this.collapseState = 0;
                        CollapseController.this.scrolledDistance = 0;
                    }
                }

                @Override
                public void onScrolled(ViewGroup view, int dx, int dy) {
                    if (CollapseController.this.isAnimatorRunning()) {
                        return;
                    }
                    // Mode is re-read from remote config on every scroll step.
                    int mode = CollapseSearchHelper.getSearchCollapseMode();
                    if (view instanceof RecyclerView) {
                        // RecyclerView deltas are negated so their sign matches the rule below:
                        // positive accumulated distance expands, negative collapses.
                        dy = -dy;
                    }
                    boolean autoShowSearchBar = false;
                    // A header that starts collapsed in mode 2 is handled like mode 1 until some
                    // animation finishes, so it follows scroll distance instead of expanding right
                    // away.
                    boolean keepCollapsedOnStart = CollapseSearchHelper.isSearchBoxCollapsibleOnStart() && !CollapseController.this.collapseFinished && mode == 2 && CollapseController.this.isSearchBoxScrolledAway();
                    // Mode 2 expands a scrolled-away header and otherwise stays idle; mode 0
                    // requests a collapse whenever the box is at its expanded position; distance
                    // tracking applies only in mode 1 or the case above.
                    if (mode != 1 && !keepCollapsedOnStart) {
                        if (mode == 2) {
                            if (CollapseController.this.isSearchBoxScrolledAway()) {
                                CollapseController.this.expandHeader();
                            } else {
                                CollapseController.this.collapseState = 0;
                            }
                        } else if (!CollapseController.this.isSearchBoxScrolledAway()) {
                            CollapseController.this.collapseHeader();
                        }
                    } else {
                        CollapseController.this.scrolledDistance += dy;
                        boolean handled = false;
                        int lastVisibleItem = 0;
                        int totalItem = 0;
                        if (view instanceof ListView) {
                            ListView listView = (ListView) view;
                            listView.getFirstVisiblePosition();
                            listView.getHeaderViewsCount();
                            // Header and footer rows are excluded. For example, adapter count 23
                            // with 2 headers and 1 footer gives totalItem 20, and last visible
                            // position 21 gives 19, so (20 - 1) - 19 = 0 counts as the last item
                            // being visible.
                            lastVisibleItem = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
                            totalItem = (listView.getAdapter().getCount() - listView.getHeaderViewsCount()) - listView.getFooterViewsCount();
                        } else if (view instanceof ExRecyclerView) {
                            ExRecyclerView recyclerView = (ExRecyclerView) view;
                            recyclerView.getFirstVisiblePosition();
                            recyclerView.getHeaderViewsCount();
                            lastVisibleItem = recyclerView.getLastVisiblePosition() - recyclerView.getHeaderViewsCount();
                            totalItem = (recyclerView.getAdapter().getItemCount() - recyclerView.getHeaderViewsCount()) - recyclerView.getFooterViewsCount();
                        } else if (view instanceof WebView) {
                            WebView webView = (WebView) view;
                            // Content height is scaled to pixels so it can be compared with
                            // scrollY plus the view height.
                            int contentHeight = (int) Math.floor(webView.getContentHeight() * webView.getScale());
                            // At the top the header expands, at or past the bottom it collapses;
                            // anything between falls through to the distance check below.
                            if (view.getScrollY() == 0) {
                                CollapseController.this.expandHeader();
                                handled = true;
                            } else if (contentHeight - (view.getScrollY() + view.getHeight()) <= 0) {
                                CollapseController.this.collapseHeader();
                                handled = true;
                            }
                        } else {
                            if (view instanceof ViolaCommonView) {
                                // This sets the state, but handled stays false, so the generic
                                // check below runs too; with no item counts it repeats the same
                                // distance test.
                                if (Math.abs(CollapseController.this.scrolledDistance) > CollapseController.this.scrollThreshold) {
                                    if (CollapseController.this.scrolledDistance > 0) {
                                        CollapseController.this.expandHeader();
                                    } else {
                                        CollapseController.this.collapseHeader();
                                    }
                                }
                            }
                        }
                        if (!handled) {
                            // the last item is visible on a list longer than the first screen
                            if (totalItem > 0 && (totalItem - 1) - lastVisibleItem <= 0 && totalItem > BaseChannelCache.firstScreenItemCount) {
                                CollapseController.this.collapseHeader();
                            } else if (Math.abs(CollapseController.this.scrolledDistance) > CollapseController.this.scrollThreshold) {
                                if (CollapseController.this.scrolledDistance > 0) {
                                    CollapseController.this.expandHeader();
                                } else {
                                    CollapseController.this.collapseHeader();
                                }
                            } else {
                                CollapseController.this.collapseState = 0;
                            }
                        }
                    }
                    // Margin changes are applied on every step except in mode 2, and the
                    // SearchQueryParams post on collapse only in mode 0.
                    boolean applyMargin = mode != 2;
                    if (mode == 0) {
                        autoShowSearchBar = true;
                    }
                    CollapseController.this.updateCollapseState(applyMargin, autoShowSearchBar);
                }

                @Override
                public void onScroll(ViewGroup view, int arg1, int arg2, int arg3) {
                }
            };
        }

        /**
         * Hot words are reported in every mode except 0.
         */
        public void refreshSearchBox() {
            if (CollapseSearchHelper.getSearchCollapseMode() != 0) {
                this.searchBox.reportHotWords(true);
            }
        }

        /**
         * When the box is fully collapsed during a page swipe or channel event, the header is
         * partly revealed from -totalCollapseHeight to -searchBoxHeight, and pendingCollapse lets
         * the next collapse request run from that scrolled-away offset.
         */
        private void onPageChanged() {
            int mode = CollapseSearchHelper.getSearchCollapseMode();
            if (isSearchBoxFullyCollapsed()) {
                this.scrolledDistance = 0;
                this.collapseState = 2;
                this.collapseSwitcher.applyPreset(ItemSelectionManager.StatePresets.ONE);
                this.collapseSwitcher.setSize(-totalCollapseHeight, -searchBoxHeight);
                this.pendingCollapse = true;
                // The same margin and event rules as a scroll step are used, so a channel switch
                // behaves like scrolling in the current mode.
                updateCollapseState(mode != 2, mode == 0);
            }
        }

        /**
         * Each ChannelItemHolder posted on the EventBus runs onPageChanged for this controller,
         * whichever channel it came from.
         */
        private void subscribeToEvents() {
            EventBus.getInstance().toObservable(ChannelItemHolder.class).subscribe(new Consumer<ChannelItemHolder>() {
                @Override
                public void accept(ChannelItemHolder event) throws Exception {
                    handleEvent(event);
                }

                public void handleEvent(ChannelItemHolder event) throws Exception {
                    CollapseController.this.onPageChanged();
                }
            });
        }
    }
}
