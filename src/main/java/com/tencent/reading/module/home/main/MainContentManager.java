/*
 * Builds and drives the main activity's home screen. The screen is a container for tab fragments,
 * a bottom navigation bar, and overlays: the music circle, the audio float, a bottom entry
 * container and a global video player. onCreateContent must run first. It restores the saved tab,
 * reads the launch intent into an IntentRouter, schedules timeline preloading, creates the views,
 * builds one FragmentInfo per tab for the FragmentSwitcher, selects the start tab and registers
 * the bus listeners. Later changes mostly arrive as RxBus events bound to the activity's destroy
 * event, and selectTab is the shared path for clicks, new intents, subscription events and tab
 * reloads.
 */
package com.tencent.reading.module.home.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.event.ActivityResumeEvent;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.event2.BaseSubQueue;
import com.tencent.reading.event2.DelayedComparator;
import com.tencent.reading.event2.ValueHolder;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.framework.reddot.badge.RedDotManager2;
import com.tencent.reading.framework.reddot.event.RedDotInfoMap;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kbcontext.audio.IAudioFloatViewController;
import com.tencent.reading.kbcontext.audio.IAudioService;
import com.tencent.reading.kbcontext.feeds.TextSizeAdjustDialogFragmentParamsManager;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.feedback.IFeedbackService;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kbcontext.feeds.facade.video.UpdateVideoStateListener;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.minetab.MineEntryController;
import com.tencent.reading.model.Envelope;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.JumpTabChannelConfig;
import com.tencent.reading.model.pojo.rss.FeedsFeedBack;
import com.tencent.reading.module.home.HomeDelegateHolder;
import com.tencent.reading.module.home.IntentRouter;
import com.tencent.reading.module.home.RefreshChannelExtras;
import com.tencent.reading.module.home.core.FragmentInfo;
import com.tencent.reading.module.home.core.FragmentSwitcher;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.module.home.core.MainFragment;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigationBar;
import com.tencent.reading.module.home.main.Navigate.RefreshNavBarEvent;
import com.tencent.reading.module.home.main.Navigate.RefreshScheduler;
import com.tencent.reading.module.home.main.Navigate.Tab;
import com.tencent.reading.module.home.main.Navigate.TabDisplayInfo;
import com.tencent.reading.module.home.main.Navigate.TabEnterEvent;
import com.tencent.reading.module.home.main.Navigate.TabRedDotController;
import com.tencent.reading.module.home.main.Navigate.TabRedDotClearEvent;
import com.tencent.reading.module.home.main.Navigate.TabReselectEvent;
import com.tencent.reading.module.home.main.Navigate.TabSwitchEvent;
import com.tencent.reading.module.home.main.Navigate.TabRefreshEvent;
import com.tencent.reading.module.home.main.coin.CoinConfig;
import com.tencent.reading.module.home.main.coin.CoinConfigRequest;
import com.tencent.reading.module.home.main.skin.BubbleConfig;
import com.tencent.reading.module.loading.Releasable;
import com.tencent.reading.promotion.redenvelope.RedTask;
import com.tencent.reading.rapidview.model.Notice;
import com.tencent.reading.revelope.facade.EnvelopeEvent;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rmp.event.RmpEvent;
import com.tencent.reading.rss.channels.util.IChannelRefreshHolder;
import com.tencent.reading.rss.event.RssSignalEvent;
import com.tencent.reading.rss.feedback.event.FeedbackDataEvent;
import com.tencent.reading.rss.special3.audio.ZtAudioPlayEvent;
import com.tencent.reading.rss.titlebar.AppSkinManager;
import com.tencent.reading.search.SearchEvent2;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.GuideFlagPrefs;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.subscription.event.SubParamEvent;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.view.GlobalMusicPlayerCircleView;
import com.tencent.reading.ui.view.player.MusicPlayEvent;
import com.tencent.reading.module.upgrade.UpgradeManager;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DateUtil;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.VideoFeatureUtils;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.RxBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.xujiaji.happybubble.BubbleLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Passes itself twice to FragmentSwitcher and once each to IntentRouter and TabRedDotController,
 * and also answers the Releasable, MainExitListener, NavigateHost and HomeTabCallback calls. Its
 * state lives in plain fields that the listeners registered in subscribeAll read and write
 * directly. selectTab and reloadTabs dereference contentController without a null check, so they
 * need onCreateContent to have completed.
 */
public class MainContentManager implements Releasable, MainExitListener, NavigateHost, HomeTabCallback {
    /**
     * This is the host's context cast to LifeCycleBaseFragmentActivity, so a host with any other
     * context type fails here with a ClassCastException. Its lifecycleProvider bounds the bus
     * subscriptions.
     */
    public LifeCycleBaseFragmentActivity activity;

    /**
     * Null until initContent creates it. It holds the FragmentInfo list, the current page id and
     * each tab's active sub page. getCurrentTabId, resolveTabId, saveState and selectTab all read
     * from it.
     */
    public FragmentSwitcher contentController;


    /**
     * Created by initViews and added at index 1 of the root, aligned to the bottom. Tab bubbles,
     * red dots and the feedback view's height are all measured against it.
     */
    public NavigationBar navigationBar;

    // 小红点提示语气泡
    public HomeTabRedDot bottomRedDotHelper;
    // 全局音乐播放器
    public GlobalMusicPlayerCircleView musicPlayerCircleView;
    // 全局视频播放器
    public KBVideoPlayer videoPlayer;

    /**
     * Time stamp of the latest AppLifecycleEvent of type 2. While it is still zero, the resume
     * branch in subscribeAppLifecycle returns early.
     */
    public long pauseTimeStamp;

    /**
     * Hash code of the top activity, captured together with pauseTimeStamp. -1 means nothing has
     * been captured yet. A later event only jumps tabs when the top activity's hash still matches
     * this value.
     */
    public int activityHash = -1;

    /**
     * Supplies the root view, the context, the floating fragment and the main delegate. getContext
     * and initViews depend on it.
     */
    public HomeDelegateHolder homeHost;

    private TabRedDotController navigateHelper;

    // 全局视频控制类提供接口
    private IGlobalVideoPlayMgrHost videoPlayMgrHost;

    /**
     * Created the first time onTabSwitched applies a text size, and registered with
     * FontSizeSetting only then. The null check stops a second observer from being added.
     */
    private SettingsListener textSizeSaver;


    /**
     * Obtained lazily from the audio service by showAudioFloat, with rootView as parent. The
     * video-start listener raises it above the player.
     */
    public IAudioFloatViewController audioFloatView;

    /**
     * Created lazily by refreshMusicPlayer, and only when the NowQa entry is visible. The music
     * events move its bottom margin between 56dp and 118dp, and markFirstLaunchDone puts the coin
     * badge on it.
     */
    public FrameLayout bottomPlayerContainer;

    /**
     * The host's root layout. It stays invisible from initViews until showContent is called.
     */
    private ViewGroup rootView;

    /**
     * Full-size child at index 0. Its id R.id.main_content_fragment is the container id handed to
     * FragmentSwitcher.
     */
    private FrameLayout contentContainer;

    /**
     * Holds the requested start tab (channelId) and channel (channelName), plus forceRefresh,
     * bossBundle and the pending jump. It is filled from saved state and intents. initContent,
     * reloadTabs and handleNewIntent read it, and so does preloadTimelineData on a worker thread.
     */
    private IntentRouter tabIntentState;
    /**
     * Extra flags
     */
    public boolean released;
    /**
     * When true, the video-start listener installed by addVideoPlayer skips raising the overlays
     * above the player.
     */
    public boolean videoStartBlocked;
    /**
     * Set to true only as the last step of onCreateContent.
     */
    public boolean initialized;
    private boolean paused;
    private boolean tabsReady;
    private boolean firstLaunch = true;
    /**
     * Set by markSplashDone and reported through isDisplayed.
     */
    private boolean splashDone;
    /**
     * True from the moment showTextSizeDialog opens the dialog until dismissTextSizeDialog closes
     * it.
     */
    private boolean textSizeDialogShown;


    /**
     * Holds the last channelName from a ChannelChangeEvent whose channelId is "kuaibao".
     * shouldShowGuide allows the feedback view only while this equals "daily_timeline", which is
     * also its starting value.
     */
    public String currentChannel = "daily_timeline";

    /**
     * Only stores references. Views, fragments and subscriptions wait for onCreateContent.
     */
    public MainContentManager(HomeDelegateHolder host) {
        this.homeHost = host;
        this.activity = (LifeCycleBaseFragmentActivity) host.getContext();
        this.tabIntentState = new IntentRouter(this);
    }

    /**
     * Applies a font size across the app. It sets the size in FontSizeSetting (force is passed
     * through), refreshes the setting data from settingInfo, sends a local broadcast and posts an
     * RssSignalEvent carrying clz. A null settingInfo skips every step, setTextSize included.
     */
    private static void applyTextSize(
            int newSize, SettingInfo settingInfo, Class<?> clz, boolean force) {
        if (settingInfo == null) {
            return;
        }
        FontSizeSetting.setTextSize(newSize, force);
        FontSizeSetting.getInstance().updateData(settingInfo);
        // Receivers registered with LocalBroadcastManager for this action are notified only after
        // FontSizeSetting already holds the new size and data.
        LocalBroadcastManager.getInstance(AppGlobals.getApplication())
                .sendBroadcast(new Intent().setAction("com.tencent.reading.textsizechange"));
        RxBus.getInstance().post(new RssSignalEvent(clz));
    }

    /**
     * Delegates to IntentRouter, whose fields initContent reads later. The boolean it returns is
     * ignored here, while handleNewIntent depends on it.
     */
    private void handleIntent(Intent intent) {
        tabIntentState.handleIntent(intent, activity);
    }

    /**
     * Keeps only the first host; later calls are ignored. Nothing is stored at all while the
     * global video feature is disabled.
     */
    private void setVideoPlayMgrHost(IGlobalVideoPlayMgrHost host) {
        if (!VideoFeatureUtils.isGlobalVideoEnabled()) {
            return;
        }
        if (videoPlayMgrHost != null) {
            return;
        }
        this.videoPlayMgrHost = host;
    }

    /**
     * Only the "kuaibao", "video" and "follow" tabs touch video state. For them, the fragment's
     * channel list goes to the global video manager and its active sub page index goes to the
     * player. Other tabs and a null fragment leave both unchanged.
     */
    private void syncChannelDataToVideo(MainFragment fragment, String tab) {
        if (fragment == null) {
            return;
        }
        if (TextUtils.equals(tab, "kuaibao")
                || TextUtils.equals(tab, "video")
                || TextUtils.equals(tab, "follow")) {

            List channelModels = fragment.getChannelList();
            int currentShowIndex = fragment.getActiveSubPageIndex();
            if (videoPlayMgrHost != null && videoPlayMgrHost.getGlobalVideoPlayMgr() != null) {
                videoPlayMgrHost.getGlobalVideoPlayMgr().setChannelListData(channelModels);
            }
            if (videoPlayer != null) {
                videoPlayer.setCurrentShowChannel(currentShowIndex);
            }
        }
    }

    /**
     * Moves the cached red-dot info for the tab out of RedDotManager2 and into the tab's bundle
     * under "key_tab_red_dot". Because the cache entry is removed, it reaches a bundle once. When
     * the tab has no bundle, removeCachedInfo is not called and the cache keeps the entry.
     */
    private void updateTabRedDot(String tab) {
        Bundle bundle = contentController.getBundle(tab);
        if (bundle != null) {
            Serializable info =
                    RedDotManager2.INSTANCE.removeCachedInfo(2, tab);
            bundle.putSerializable("key_tab_red_dot", info);
        }
    }

    /**
     * Runs the side effects of a real tab change, in this order: use-time reporting, player
     * repositioning and video sync, the RefreshScheduler notice, a refresh of the bottom entry
     * container, and hiding any open feedback view with close type 2. It is called only from
     * selectTab, and only when the old and new ids differ.
     */
    private void switchTab(String currentTab, String newTab, String currentChannelId) {
        reportTabChange(currentTab, newTab);
        onTabChanged(newTab);

        RefreshScheduler.getInstance().onTabChanged(currentTab, newTab);

        refreshMusicPlayer();

        if (AppManifest.getInstance().queryService(IFeedbackService.class).isShowing()) {
            AppManifest.getInstance().queryService(IFeedbackService.class).setCloseType(2);
            AppManifest.getInstance().queryService(IFeedbackService.class).hide();
        }
    }

    /**
     * Installs the bar's click handler and redraws the bar with tabInfo, marking currentTab as
     * selected. Both initContent and reloadTabs call it, so it runs again whenever the tab list is
     * rebuilt.
     */
    private void setupNavigationBar(List<TabDisplayInfo> tabInfo, String currentTab) {
        navigationBar.setBarOnClickListener(new NavigationBar.OnBarClickListener() {
            @Override
            public void onTabClick(TabDisplayInfo tabInfo, boolean reselect) {
                // Clicks without a tab id are ignored completely, including the requests further
                // down.
                if (tabInfo == null || TextUtils.isEmpty(tabInfo.id)) {
                    return;
                }
                String tab = tabInfo.id;
                // Clicking the tab that is already selected refreshes its fragment instead of
                // switching to it.
                if (reselect) {
                    contentController.refreshFragment(tab);
                } else {
                    // The report bundle exists only during this selectTab call: it is set just
                    // before and reset to null just after. Later selections of the same tab from
                    // other paths therefore carry no bottom-bar element or area.
                    Bundle bossBundle = new Bundle();
                    bossBundle.putParcelable("boss_ref_element",
                            ElementInfoFactory.tabElement(
                                    NavigateManager.getCurrentTabType(), ""));
                    bossBundle.putString("boss_ref_area",
                            "bottom");
                    contentController.setBundle(tab, bossBundle);
                    selectTab(tab, contentController.getActiveSubPageId(tab), true, false);
                    contentController.setBundle(tab, null);
                }

                // Every valid click, reselect or not, asks IRmpService for the "operate" scene
                // with the tab id. Heart tabs also request the "read"/"short_video" info and
                // update the immersive mode.
                AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(
                        SceneInfo.createDefault(), "operate", "tab", tab);

                if (NavigateManager.isHeartTab(tab)) {
                    AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(
                            SceneInfo.createDefault(), "read", "short_video", tab);

                    AppManifest.getInstance().queryService(IImmersiveService.class)
                            .updateImmersiveMode(1, 2);
                }
            }
        });

        navigationBar.refresh(tabInfo, currentTab);
    }

    /**
     * Three conditions must all hold. The feedback view must not have been shown today for uin,
     * the current tab type must be "kuaibao", and currentChannel must be "daily_timeline".
     * showFeedback passes the feedback's label type as uin.
     */
    private boolean shouldShowGuide(String uin) {
        if (isFeedbackSuppressed(uin)) {
            return false;
        }
        if (!"kuaibao".equals(NavigateManager.getCurrentTabType())) {
            return false;
        }
        return "daily_timeline".equals(currentChannel);
    }

    /**
     * Wires the red-dot and bubble listeners plus two navigation bar callbacks. It needs
     * navigationBar and bottomRedDotHelper from initViews, which is why onCreateContent calls
     * subscribeAll after initViews.
     */
    private void subscribeEvents() {
        // Each sticky red-dot map is held back twice before it reaches the tab bar. First it waits
        // for a SplashWhenAllEvent. Then, if the floating fragment is visible, it waits until that
        // fragment's view is destroyed. Because flatMap is used, each map waits on its own inner
        // stream rather than queueing behind earlier ones.
        RxBus.getInstance().toObservableSticky(RedDotInfoMap.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Function<RedDotInfoMap, Observable<RedDotInfoMap>>() {
                    @Override
                    public Observable<RedDotInfoMap> apply(final RedDotInfoMap info) throws Exception {
                        // take(1) ends the inner stream after the first SplashWhenAllEvent it
                        // receives, and map swaps that event back for the captured red-dot map.
                        return RxBus.getInstance().toObservableSticky(SplashWhenAllEvent.class).take(1L)
                                .map(new Function<SplashWhenAllEvent, RedDotInfoMap>() {
                                    @Override
                                    public RedDotInfoMap apply(SplashWhenAllEvent splashWhenAllEvent) throws Exception {
                                        return info;
                                    }
                                });
                    }
                }).flatMap(new Function<RedDotInfoMap, Observable<RedDotInfoMap>>() {
            @Override
            public Observable<RedDotInfoMap> apply(final RedDotInfoMap info) throws Exception {

                // Visibility is checked once, when the map arrives. If the floating fragment is
                // hidden at that moment, the map passes straight through.
                BaseFragment floatFragment = getFloatBaseFragment();
                if (floatFragment != null && floatFragment.isVisible()) {
                    // Wait until the floating fragment's view is destroyed
                    return floatFragment.lifecycleProvider.lifecycle().filter(new Predicate<FragmentEvent>() {
                        @Override
                        public boolean test(FragmentEvent fragmentEvent) throws Exception {
                            return fragmentEvent == FragmentEvent.DESTROY_VIEW;
                        }
                    }).take(1L).map(new Function<FragmentEvent, RedDotInfoMap>() {
                        @Override
                        public RedDotInfoMap apply(FragmentEvent fragmentEvent) throws Exception {
                            return info;
                        }
                    });
                }
                return Observable.just(info);
            }
        })
                .observeOn(
                        AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<RedDotInfoMap>() {
                            @Override
                            public void accept(RedDotInfoMap info) throws Exception {
                                updateRedDots(info.getRedDotMap());
                            }
                        });

        // Each DelayedComparator makes the red-dot helper resume its bubble. refreshNavBar and the
        // layout listener below post this type only while the bubble is showing.
        RxBus.getInstance().toObservableSticky(DelayedComparator.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DelayedComparator>() {
                            @Override
                            public void accept(DelayedComparator comparator) throws Exception {
                                if (bottomRedDotHelper != null) {
                                    bottomRedDotHelper.resumeBubble();
                                }
                            }
                        });


        // RefreshNavBarEvent type 1 resets the red-dot helper. Type 0 is handled separately in
        // subscribeTabChange, so one event type drives two listeners.
        RxBus.getInstance().toObservable(RefreshNavBarEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<RefreshNavBarEvent>() {
                    @Override
                    public boolean test(RefreshNavBarEvent refreshNavBarEvent) throws Exception {
                        return refreshNavBarEvent.mEventType == 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<RefreshNavBarEvent>() {
                            @Override
                            public void accept(RefreshNavBarEvent refreshNavBarEvent) throws Exception {
                                if (bottomRedDotHelper != null) {
                                    bottomRedDotHelper.reset();
                                }
                            }
                        });


        RxBus.getInstance().toObservable(BaseSubQueue.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<BaseSubQueue>() {
                    @Override
                    public void accept(BaseSubQueue queue) throws Exception {
                    }
                });
        RxBus.getInstance().toObservable(DelayedComparator.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<DelayedComparator>() {
                            @Override
                            public void accept(DelayedComparator delayedComparator) throws Exception {
                            }
                        });
        // Every layout pass of the bar posts a DelayedComparator while the bubble is showing. The
        // DelayedComparator subscription above turns that into resumeBubble.
        navigationBar
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                if (bottomRedDotHelper != null && bottomRedDotHelper.isBubbleShowing()) {
                                    RxBus.getInstance().post(new DelayedComparator());
                                }
                            }
                        });
        // The bar's draw callback reports to IAppInitTimeTracker. The post-draw callback does
        // nothing.
        navigationBar.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onNavigationBarShow();
            }

            @Override
            public void onPostDispatchDraw() {

            }
        });
    }

    /**
     * Returns at once when the "has_custom_text_size_dialog_shown" flag is set. Otherwise only the
     * "kuaibao" and "video" tabs qualify. On opening, it reports the popup and installs
     * onTextSizeDialogAction as the dialog's action callback. textSizeDialogShown is set so a
     * later resume can close the dialog through dismissTextSizeDialog.
     */
    private void showTextSizeDialog() {

        final boolean isDialogShown = ConfigPrefs.getConfigBooleanOrDefault("has_custom_text_size_dialog_shown", false);
        if (isDialogShown) {
            return;
        }

        final String currentTab = NavigateManager.getCurrentTabType();
        if (TextUtils.equals(currentTab, "kuaibao")
                || TextUtils.equals(currentTab, "video")) {
            PopupFontReporter.reportPopupFont();
            final Bundle params = TextSizeAdjustDialogFragmentParamsManager.INSTANCE.createParams(true, 1);
            AppManifest.getInstance().queryService(IFeedsService.class).showTextSizeChangeDialog(this.getContext(), params,
                    () -> onTextSizeDialogAction());
            textSizeDialogShown = true;
        }
    }

    /**
     * Shows the text-size guide bubble on the "profile" tab, using the f38 dimension as its
     * offset. It bails out while the player is full screen, in video dark mode, or when the bar
     * has no profile tab. The "is_show_text_guide" flag is written only after those checks pass,
     * right before the bubble shows.
     */
    private void showProfileTextGuide() {
        Tab tab = navigationBar.findTabById("profile");
        BubbleConfig config = new BubbleConfig();
        config.offset = R.dimen.f38;

        if ((videoPlayer != null && videoPlayer.isFullScreen())
                || isVideoDarkMode()) {
            return;
        }
        if (tab == null) {
            return;
        }
        GuideFlagPrefs.setHasShowGuide("is_show_text_guide", true);
        new TabBubbleController(getContext(), navigationBar).show(tab, config);
    }

    /**
     * Type 0 shows the music circle. Any other type puts the bottom container's margin back to
     * 56dp, the value showMusicPlayer raises to 118dp.
     */
    private void subscribeMusicPlayEvent() {
        RxBus.getInstance().toObservable(MusicPlayEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MusicPlayEvent>() {
                    @Override
                    public void accept(MusicPlayEvent musicPlayEvent) throws Exception {
                        if (musicPlayEvent.mEventType == 0) {
                            showMusicPlayer();
                        } else {
                            if (bottomPlayerContainer != null) {
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomPlayerContainer.getLayoutParams();
                                params.bottomMargin = DeviceUtils2.dipToPx(56);
                                bottomPlayerContainer.setLayoutParams(params);
                            }
                        }
                    }
                });
    }

    /**
     * A tab jump in two phases. A type-2 event records the time stamp and the top activity's hash.
     * Any other type runs the checks below and, when all of them pass, restarts the main activity
     * with a deep link to the tab and channel from remote config.
     */
    private void subscribeAppLifecycle() {
        RxBus.getInstance().toObservable(AppLifecycleEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AppLifecycleEvent>() {
                    @Override
                    public void accept(final AppLifecycleEvent appLifecycleEvent) throws Exception {
                        int event = appLifecycleEvent.mEventType;
                        if (event == 2) {
                            pauseTimeStamp = appLifecycleEvent.mTimeStamp;
                            Activity mainActivity = ActivityStack.getInstance().getTopActivity();
                            if (mainActivity != null) {
                                activityHash = mainActivity.hashCode();
                            }
                        } else {
                            Activity mainActivity = ActivityStack.getInstance().getTopActivity();
                            String currentTab = NavigateManager.getCurrentTabType();
                            // Stops unless a pause was recorded and the same activity is still on
                            // top. A different top activity cancels the jump.
                            if (pauseTimeStamp == 0 || activityHash == -1) {
                                return;
                            }
                            if (mainActivity == null) {
                                return;
                            }

                            if (activityHash != mainActivity.hashCode()) {
                                return;
                            }
                            // Chooses a scene name. A splash activity outside dark mode gives
                            // "channel_list", any other non-detail activity outside dark mode
                            // gives "sub_page", and dark mode or a detail activity gives "detail".
                            // sceneOf, given the current tab, then yields the key looked up in the
                            // remote jump config.
                            boolean shouldUseDarkMode = DarkModeHelper.shouldUseDarkMode((Context) mainActivity);

                            String scene = JumpTabChannelConfig.sceneOf(
                                    AppManifest.getInstance().queryService(IMainService.class).isSplashActivity(mainActivity) && !shouldUseDarkMode ?
                                            "channel_list" :
                                            !shouldUseDarkMode && !AppManifest.getInstance().queryService(IFeedsService.class).isDetailActivity(mainActivity) ?
                                                    "sub_page" : "detail"
                                    , currentTab);
                            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();

                            // A missing remote config, a missing jump map or a missing key for
                            // this scene all end the check with no jump.
                            if (remoteConfig == null || remoteConfig.getJumpTabChannelConfig() == null
                                    || !remoteConfig.getJumpTabChannelConfig().containsKey(scene)) {
                                return;
                            }
                            JumpTabChannelConfig config = remoteConfig.getJumpTabChannelConfig().get(scene);
                            if (config == null) {
                                return;
                            }
                            // No jump when StartFromTracker reports that the app was started from
                            // "push".
                            if ("push".equals(StartFromTracker.getStartFromName())) {
                                return;
                            }

                            // Example: paused at 10 000 ms and resumed at 130 500 ms gives 120 500
                            // ms, which integer division turns into 120 seconds. With over_time
                            // 120 the jump goes ahead, because 120 < 120 is false. With over_time
                            // 121 it returns here.
                            long duration = appLifecycleEvent.mTimeStamp - pauseTimeStamp;
                            duration = duration / 1000;

                            if (duration < config.over_time) {
                                return;
                            }

                            String tab = config.dst_tab;
                            String channel = config.dst_channel;
                            if (TextUtils.isEmpty(tab)) {
                                return;   //至少有 tab 字段
                            }

                            // Maps the tab to a host without regard to case, checking in order. An
                            // H5 tab is tested before "heart", and any tab that matches nothing,
                            // such as an unknown id, becomes "tab_profile". Example: "Video" gives
                            // "tab_video".
                            String host = tab.equalsIgnoreCase("kuaibao") ? "tab_reading" :
                                    tab.equalsIgnoreCase("video") ? "tab_video" :
                                            tab.equalsIgnoreCase("follow") ? "tab_follow" :
                                                    tab.equalsIgnoreCase("yuedu") ? "tab_yuedu" :
                                                            NavigateManager.isH5Tab(tab.toLowerCase()) ? "tab_h5" :
                                                                    tab.equalsIgnoreCase("heart") ? "tab_heart" :
                                                                            "tab_profile";

                            // isFind is computed only for "kuaibao" and "video" tabs with a
                            // non-empty channel, and takes the result of the feeds channel
                            // service's check. When it is true, or the channel is empty, the jump
                            // uses the tab's active sub page from resolveTabId instead.
                            boolean isFind = false;
                            if (!TextUtils.isEmpty(channel)) {
                                if (tab.equalsIgnoreCase("kuaibao")) {
                                    isFind = AppManifest.getInstance().queryService(IFeedsChannelService.class).isChannelNotInSelectChannels(channel);
                                } else if (tab.equalsIgnoreCase("video")) {
                                    isFind = AppManifest.getInstance().queryService(IFeedsChannelService.class).isChannelNotVideoChannels(channel);
                                }
                            }
                            // Fall back to the tab's active channel when none is configured or it is unavailable
                            if (TextUtils.isEmpty(channel) || isFind) {
                                channel = resolveTabId(tab);
                            }
                            // The URI puts the host before the query and passes the channel as
                            // chlid with mode=-1. FLAG_ACTIVITY_CLEAR_TOP together with the
                            // explicit main activity class clears any activities above an existing
                            // main activity in the task.
                            Uri uri = Uri.parse(String.format("qnreading://%s?mode=-1&chlid=%s", host, channel));
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            intent.putExtra("splash_activity_intent_from_article_block", true);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setClass(activity, AppManifest.getInstance().queryService(IMainService.class).getMainActivityClass());
                            activity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * Type 0 shows the audio float, type 1 hides it through the audio service, and other types are
     * ignored.
     */
    private void subscribeAudioPlayEvent() {
        RxBus.getInstance().toObservable(ZtAudioPlayEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ZtAudioPlayEvent>() {
                    @Override
                    public void accept(ZtAudioPlayEvent musicPlayEvent) throws Exception {
                        if (musicPlayEvent.mEventType == 0) {
                            showAudioFloat();
                        } else if (musicPlayEvent.mEventType == 1) {
                            AppManifest.getInstance().queryService(IAudioService.class).goneFloatControllerView(audioFloatView);
                        }
                    }
                });
    }

    /**
     * Runs when the text size dialog reports its action: it reports the show, then tries the
     * profile text guide.
     */
    private void onTextSizeDialogAction() {
        PopupFontReporter.reportPopupFontShow();
        showProfileTextGuide();
    }

    /**
     * Only a non-empty saved tab is applied. It sets needsDefault and hands the tab and channel to
     * the router, which initContent reads later. A null state or an empty tab leaves the router
     * untouched.
     */
    private void restoreState(Bundle state) {
        if (state == null) {
            return;
        }
        String tab = state.getString("key_current_tab");
        String channel = state.getString("key_current_channel");
        if (!TextUtils.isEmpty(tab)) {
            tabIntentState.needsDefault = true;
            tabIntentState.setChannel(tab, channel);
        }
    }

    /**
     * If the global player's view is attached, playback stops and the new fragment's top and
     * bottom margins are applied. The layout params are set again even when the fragment is null.
     * Afterwards the video channel data follow the new tab.
     */
    private void onTabChanged(String tab) {
        // The cast assumes that every fragment FragmentSwitcher returns is a MainFragment or null;
        // the same holds wherever getCurrentFragment is cast below.
        MainFragment fragment = (MainFragment) getCurrentFragment();
        if (videoPlayer != null && videoPlayer.getHolderView().getParent() != null) {
            videoPlayer.stopPlayVideo();
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) videoPlayer.getHolderView().getLayoutParams();
            if (fragment != null) {
                layoutParams.setMargins(0, fragment.getTopMargin(), 0, fragment.getBottomMargin());
            }
            videoPlayer.getHolderView().setLayoutParams(layoutParams);
        }
        syncChannelDataToVideo(fragment, tab);
    }

    /**
     * The old tab is ended, with its index looked up in NavigateManager, before the new tab is
     * started in UseTimeReporter.
     */
    private void reportTabChange(String previousTab, String newTab) {
        UseTimeReporter.getInstance().endTab(previousTab, NavigateManager.getInstance().findTabIndex(previousTab));
        UseTimeReporter.getInstance().startTab(newTab);
    }

    /**
     * In a debuggable build with the debug helper's time limit turned off, nothing is ever
     * suppressed. Otherwise the result is whether the last show time stored for uin falls on
     * today. Example: shown at 09:00 and asked again at 18:00 the same day gives true; the next
     * day gives false.
     */
    private boolean isFeedbackSuppressed(String uin) {
        if (DeviceUtils2.isDebuggable()
                && !DebugHelperService.PROXY.get().isFeedbackTimeLimit()) {
            return false;
        }
        long lastTime = ConfigPrefs.getRssFeedbackViewLong(uin);
        boolean isToday = DateUtil.isToday(lastTime);
        return isToday;
    }

    /**
     * Only tasks whose goldCount and cashCount both exceed 1e-05 show the envelope on the profile
     * tab. The small threshold rejects zero and near-zero float values. Every other task is
     * dropped, and none of them hides the envelope.
     */
    private void subscribeRedEnvelope() {
        RxBus.getInstance().toObservable(RedTask.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<RedTask>() {
                    @Override
                    public boolean test(RedTask task) throws Exception {
                        return task != null && task.goldCount > 1e-05F && task.cashCount > 1e-05F;
                    }
                }).subscribe(new Consumer<RedTask>() {
            @Override
            public void accept(RedTask task) throws Exception {
                updateProfileEnvelope(true);
            }
        });
    }

    /**
     * Compares the event type with the event's own eventNoReward and eventHasReward fields. Any
     * other type is ignored.
     */
    private void subscribeRevelope() {
        RxBus.getInstance().toObservable(EnvelopeEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        new Consumer<EnvelopeEvent>() {
                            @Override
                            public void accept(EnvelopeEvent envelopeEvent) throws Exception {
                                if (envelopeEvent.mEventType == envelopeEvent.eventNoReward) {
                                    updateProfileEnvelope(false);
                                } else if (envelopeEvent.mEventType == envelopeEvent.eventHasReward) {
                                    updateProfileEnvelope(true);
                                }
                            }
                        });
    }

    private void reservedHook() {
    }

    /**
     * Every account event first refreshes the profile tab through MineEntryController. After that,
     * type 1 fetches reward info from the network, type 3 clears the profile envelope, and other
     * types do nothing more.
     */
    private void subscribeAccountEvents() {
        RxBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        new Consumer<AccountValueEvent>() {
                            @Override
                            public void accept(AccountValueEvent event) throws Exception {
                                MineEntryController.getInstance().chooseByPosition(
                                        new ValueHolder<Void>() {
                                            @Override
                                            public Void getValue() {
                                                navigationBar.refreshTabInfo("profile");
                                                return null;
                                            }
                                        }
                                        , null);
                                switch (event.mEventType) {
                                    case 1:
                                        AppManifest.getInstance().queryService(IEnvelopeManagerService.class).fetchRewardInfoFromNet();
                                        break;
                                    case 3:
                                        updateProfileEnvelope(false);
                                        break;
                                }
                            }
                        }
                );
    }

    /**
     * Registers the tab structure listeners. TabEnterEvent and TabReselectEvent come through the
     * sticky observables; the other three types use the plain ones.
     */
    private void subscribeTabChange() {
        LogUploader.d("NavigateManager", "subscribeTabChange: ");
        RxBus.getInstance().toObservable(RefreshNavBarEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<RefreshNavBarEvent>() {
                            @Override
                            public void accept(RefreshNavBarEvent event) throws Exception {
                                if (event.mEventType == 0) {
                                    refreshNavBar();
                                }
                            }
                        });
        LogUploader.d("D_TAB", "subscribeTabChange: ");
        RxBus.getInstance().toObservableSticky(TabEnterEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TabEnterEvent>() {
                            @Override
                            public void accept(TabEnterEvent event) throws Exception {
                                // Rebuilds the fragment list and the bar first, then posts a
                                // sticky TabRefreshEvent.
                                reloadTabs();
                                RxBus.getInstance().postSticky(new TabRefreshEvent());

                            }
                        });
        RxBus.getInstance().toObservable(TabRedDotClearEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TabRedDotClearEvent>() {
                            @Override
                            public void accept(TabRedDotClearEvent event) throws Exception {
                                // Passes mMsg to AppSkinManager as the status bar light mode for
                                // this activity.
                                AppSkinManager.getInstance().setStatusBarLightMode(activity, event.mMsg);
                            }
                        });
        RxBus.getInstance().toObservable(Notice.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<Notice>() {
                            @Override
                            public void accept(Notice notice) throws Exception {
                                // Only a notice whose getEnabled() is 1 reports a scene change,
                                // from the current tab type to the default one, to
                                // IWelfareService.
                                if (1 == notice.getEnabled()) {
                                    AppManifest.getInstance().queryService(IWelfareService.class).reportSceneChange(NavigateManager.getCurrentTabType(), NavigateManager.getDefaultTabType());
                                }
                            }
                        });
        RxBus.getInstance().toObservableSticky(TabReselectEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TabReselectEvent>() {
                            @Override
                            public void accept(TabReselectEvent event) throws Exception {
                                // After the bar is updated from the current tab items, the sticky
                                // TabReselectEvent is removed so later sticky subscribers do not
                                // handle it again.
                                navigationBar.updateTabInfos(NavigateManager.getInstance().getTabItems());
                                RxBus.getInstance().removeStickyOfType(TabReselectEvent.class);
                            }
                        });


    }

    /**
     * Only events whose channelId is "kuaibao" pass, and their channelName becomes currentChannel.
     * RefreshScheduler is told using the current tab type, and an open feedback view is hidden
     * with close type 3.
     */
    private void subscribeChannelChange() {
        RxBus.getInstance().toObservable(ChannelChangeEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<ChannelChangeEvent>() {
                    @Override
                    public boolean test(ChannelChangeEvent channelChangeEvent) throws Exception {
                        return "kuaibao".equals(channelChangeEvent.channelId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ChannelChangeEvent>() {
                            @Override
                            public void accept(ChannelChangeEvent event) throws Exception {
                                RefreshScheduler.getInstance()
                                        .onChannelSwitched(NavigateManager.getCurrentTabType());

                                currentChannel = event.channelName;
                                if (AppManifest.getInstance().queryService(IFeedbackService.class).isShowing()) {
                                    AppManifest.getInstance().queryService(IFeedbackService.class).setCloseType(3);
                                    AppManifest.getInstance().queryService(IFeedbackService.class).hide();
                                }
                            }
                        });
    }

    /**
     * Forwards every TabSwitchEvent to RefreshScheduler.refreshTab, together with the bar, the tab
     * id, the selection state and the user flag.
     */
    private void subscribeTabReset() {
        RxBus.getInstance().toObservable(TabSwitchEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<TabSwitchEvent>() {
                            @Override
                            public void accept(TabSwitchEvent event) throws Exception {
                                RefreshScheduler.getInstance()
                                        .refreshTab(navigationBar, event.tabId, event.selected, event.fromUser);
                            }
                        });
    }

    private void subscribeSearchEvent() {
        RxBus.getInstance().toObservable(SearchEvent2.class)
                .filter(new Predicate<SearchEvent2>() {
                    @Override
                    public boolean test(SearchEvent2 searchEvent) throws Exception {
                        return (searchEvent.keyword == null);
                    }
                })
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SearchEvent2>() {
                    @Override
                    public void accept(SearchEvent2 searchEvent) throws Exception {
                    }
                });

    }

    /**
     * On every activity resume it does four things. It updates the NowQa entry and reports
     * exposure, and schedules markFirstLaunchDone 1.5 seconds later on the main thread. It checks
     * for upgrades when the host has a main delegate, and closes the text size dialog if the size
     * has been adjusted meanwhile.
     */
    private void subscribeActivityResume() {
        RxBus.getInstance().toObservable(ActivityResumeEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ActivityResumeEvent>() {
                            @Override
                            public void accept(ActivityResumeEvent event) throws Exception {
                                refreshTimelineConfig();
                                Observable.timer(1500L, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(
                                                new Consumer<Long>() {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        markFirstLaunchDone();
                                                    }
                                                });

                                if (homeHost != null && homeHost.getMainDelegate() != null) {
                                    UpgradeManager.getInstance().checkUpgrade(false, getContext());
                                }
                                dismissTextSizeDialog();
                            }
                        });
    }

    /**
     * The root stays invisible until showContent. The content container goes in at index 0,
     * filling the root, and the bar at index 1 at the bottom, so FrameLayout draws the bar over
     * the fragments. The red-dot helper comes last because it needs the bar.
     */
    private void initViews() {
        this.rootView = homeHost.getRoot();
        rootView.setBackgroundColor(Color.WHITE);
        rootView.setTag("splash_root_layout");
        rootView.setVisibility(View.INVISIBLE);

        contentContainer = new FrameLayout(getContext());
        contentContainer.setId(R.id.main_content_fragment);
        final FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootView.addView(contentContainer, 0, params);

        navigationBar = new NavigationBar(getContext());
        FrameLayout.LayoutParams navParam =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        navParam.gravity = Gravity.BOTTOM;
        rootView.addView(navigationBar, 1, navParam);

        bottomRedDotHelper = new HomeTabRedDot(activity, navigationBar);

    }

    /**
     * event.code, turned into a string, must equal the current page id. event.tag names the
     * channel whose sub page is refreshed.
     */
    private void subscribeRmpEvent() {
        RxBus.getInstance().toObservable(RmpEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<RmpEvent>() {
                            @Override
                            public void accept(RmpEvent event) throws Exception {
                                // String.valueOf never returns null, so updateChannelData's equals
                                // call always has a receiver.
                                updateChannelData(event.tag, String.valueOf(event.code));
                            }
                        });
    }

    /**
     * Creates the music circle once, as a square the size of a tab bar item. It sits at the bottom
     * right with f31 and f23 margins and stays hidden until showMusicPlayer.
     */
    private void ensureMusicPlayerView() {
        if (musicPlayerCircleView == null) {
            musicPlayerCircleView = new GlobalMusicPlayerCircleView(getContext());

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.app_tab_bar_item_height),
                            AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.app_tab_bar_item_height));
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.f31);
            params.rightMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.f23);
            musicPlayerCircleView.setVisibility(View.GONE);

            rootView.addView(musicPlayerCircleView, params);
        }
    }

    /**
     * Builds the fragment list from NavigateManager's tab items and selects the start tab. It must
     * run after initViews, which supplies the container id and the bar, and after restoreState and
     * handleIntent have filled the router.
     */
    private void initContent() {
        contentController =
                new FragmentSwitcher(
                        activity, contentContainer.getId(), activity.getSupportFragmentManager(), this, this);
        contentController.navigateManager = NavigateManager.getInstance();
        contentController.navigationBar = navigationBar;

        List<TabDisplayInfo> tabInfo = NavigateManager.getInstance().getTabItems();
        String startTab = tabIntentState.channelId;
        String startChannel = tabIntentState.channelName;
        boolean forceRefresh = tabIntentState.forceRefresh;

        List<FragmentInfo> fragments = new ArrayList<>(4);
        boolean contained = false;

        // Each tab gets a FragmentInfo. "kuaibao" always carries forceRefresh and a channel:
        // "daily_timeline", unless it is the start tab with a non-empty start channel. Other tabs
        // get extras by kind (viola/H5 or channel tab), and a channel only when they are the start
        // tab; otherwise it is null.
        for (TabDisplayInfo tab : tabInfo) {
            String channel = "daily_timeline";
            String tabId = tab.id;
            // This local currentChannel shadows the field of the same name; the field is not
            // changed in initContent.
            String currentChannel = null;
            if (startTab != null && startTab.equals(tab.id)) {
                currentChannel = startChannel;
                contained = true;
            }

            Intent extra = new Intent();
            if ("kuaibao".equals(tab.id)) {
                RefreshChannelExtras.putRefreshChannel(extra, forceRefresh);
                if (!TextUtils.isEmpty(currentChannel)) {
                    channel = currentChannel;
                }
            } else {
                if (NavigateManager.isViolaTab(tab.id)) {
                    NavigateManager.putH5Extras(tab, extra);
                } else if (NavigateManager.isChannelTab(tab.id)) {
                    NavigateManager.putChannelExtras(tab, extra);
                }
                channel = currentChannel;
            }
            fragments.add(new FragmentInfo(tabId, channel, extra));
        }

        contentController.fragmentInfos = fragments;

        // Example: a router start of tab "video" with channel "x", where "video" is in the tab
        // list, gives that tab the channel "x" and selects it. A null start tab, or one missing
        // from the list, falls back to "kuaibao" with "daily_timeline".
        if (!contained) {
            startChannel = "daily_timeline";
            startTab = "kuaibao";
        }
        setupNavigationBar(tabInfo, startTab);

        // Runs only after fragmentInfos is assigned and the bar is drawn, since selectTab looks up
        // bundles and fragments through contentController and marks the tab in navigationBar.
        selectTab(startTab, startChannel, false, true);
        refreshNavBar();
    }

    /**
     * SubParamEvent.first is the tab and second the channel. An empty channel keeps that tab's
     * current active sub page.
     */
    private void subscribeSubscriptionEvent() {
        RxBus.getInstance().toObservable(SubParamEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SubParamEvent>() {
                    @Override
                    public void accept(SubParamEvent param) throws Exception {
                        String currentChannelId = param.second;
                        currentChannelId = TextUtils.isEmpty(param.second) ? contentController.getActiveSubPageId(param.first) : currentChannelId;
                        selectTab(param.first, currentChannelId, false, false);
                    }
                });
    }

    /**
     * Runs preloadTimelineData on a pooled thread named "preloadTimelineData" with priority 6. The
     * router must already be filled, because preloadTimelineData reads its start tab and channel.
     */
    private void schedulePreload() {
        ThreadPoolHelper.executeWithPriority(
                new Runnable() {
                    @Override
                    public void run() {
                        LogUploader.d("controller", "开始主Tl数据预加载！");
                        preloadTimelineData();
                    }
                },
                "preloadTimelineData",
                6);
    }

    /**
     * Needs navigationBar, so it runs after initViews.
     */
    private void initNavigateHelper() {
        navigateHelper =
                new TabRedDotController(
                        this, activity, navigationBar);
    }

    /**
     * Every listener registered here is bound to ActivityEvent.DESTROY and so ends with the
     * activity.
     */
    private void subscribeAll() {
        subscribeAccountEvents();
        subscribeMusicPlayEvent();   // 音乐悬浮球播放相关事件监听

        reservedHook();

        subscribeTabReset();
        subscribeSubscriptionEvent();

        subscribeRedEnvelope();
        subscribeRevelope();

        subscribeEvents();
        subscribeFeedback();
        subscribeAudioPlayEvent();   // 音频悬浮球播放相关事件监听
        subscribeTabChange();
        subscribeConfigUpdate();
        subscribeChannelChange();
        subscribeAppLifecycle();
        subscribeActivityResume();
        subscribeSearchEvent();
        subscribeRmpEvent();
    }

    private void subscribeFeedback() {
        RxBus.getInstance().toObservable(FeedbackDataEvent.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<FeedbackDataEvent>() {
                            @Override
                            public void accept(FeedbackDataEvent event) throws Exception {
                                // Position 1 only hides an open feedback view with close type 4
                                // and stops. Every other position goes on to showFeedback.
                                if (event.position == 1) { // 负反馈关闭事件
                                    if (AppManifest.getInstance().queryService(IFeedbackService.class).isShowing()) {
                                        AppManifest.getInstance().queryService(IFeedbackService.class).setCloseType(4);
                                        AppManifest.getInstance().queryService(IFeedbackService.class).hide();
                                    }
                                    return;
                                }

                                final FeedsFeedBack feedsFeedback = event.feedBack;
                                showFeedback(feedsFeedback, event);
                            }
                        });
    }

    /**
     * Keeps the bar above overlays and the player that are added to the same root after it.
     */
    private void bringNavBarToFront() {
        if (navigationBar != null) {
            navigationBar.bringToFront();
        }
    }

    /**
     * Created once as a wrap-content frame at the bottom right with the f31 bottom margin, hidden
     * until the NowQa entry updates it.
     */
    private void ensureBottomPlayerView() {
        if (bottomPlayerContainer == null) {
            bottomPlayerContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.f31);
            bottomPlayerContainer.setVisibility(View.GONE);
            rootView.addView(bottomPlayerContainer, params);
        }
    }

    /**
     * On each remote config update: refresh the bottom entry, send nav bar tips with code 1992,
     * hand the new remote config to NavigateManager, and notify IFeedsService.
     */
    private void subscribeConfigUpdate() {
        RxBus.getInstance().toObservable(ConfigBase.class)
                .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<ConfigBase>() {
                            @Override
                            public void accept(ConfigBase event) throws Exception {
                                refreshMusicPlayer();
                                NavigateManager.getInstance().sendNavBarTips(1992);
                                NavigateManager.getInstance().updateRemoteConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig());
                                AppManifest.getInstance().queryService(IFeedsService.class).onRemoteConfigUpdate();
                            }
                        });
    }


    @Override
    public void onMainExit(boolean reversable, boolean setBackground) {

    }

    /**
     * Marks the manager released, so updateChannelData and reloadTabs stop acting, and destroys
     * the global video manager when one exists. Bus subscriptions end separately with the
     * activity.
     */
    @Override
    public void release() {
        this.released = true;
        if (videoPlayMgrHost != null && videoPlayMgrHost.getGlobalVideoPlayMgr() != null) {
            videoPlayMgrHost.getGlobalVideoPlayMgr().onDestroy();
        }
    }

    @Override
    public Context getContext() {
        return homeHost.getContext();
    }

    @Override
    public ViewGroup getContainer() {
        return rootView;
    }

    /**
     * Returns the fragment for the current page id, or null before initContent.
     */
    public Fragment getCurrentFragment() {
        if (contentController != null) {
            return contentController.getFragment(contentController.currentPageId);
        }
        return null;
    }

    /**
     * Requires videoPlayMgrHost to have been set by onCreateContent.
     */
    public KBGlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return videoPlayMgrHost.getGlobalVideoPlayMgr();
    }

    /**
     * Removes and returns the first FragmentInfo whose pageId equals id, or returns null. Entries
     * with a null pageId never match. The list is locked while it is searched. reloadTabs calls
     * this on its own copy, so whatever stays in the copy afterwards is the set of infos no tab
     * claimed.
     */
    public FragmentInfo removeChannelItem(String id, List<FragmentInfo> fragments) {
        synchronized (fragments) {
            FragmentInfo result = null;
            for (int i = 0; i < fragments.size(); ++i) {
                String pageId = fragments.get(i).pageId;
                if (pageId != null && pageId.equals(id)) {
                    result = fragments.get(i);
                    fragments.remove(i);
                    break;
                }
            }

            return result;
        }
    }

    /**
     * Returns the host's floating fragment only when it is a BaseFragment; otherwise, or without a
     * host, it returns null.
     */
    public BaseFragment getFloatBaseFragment() {
        Fragment fragment = homeHost != null ? homeHost.getFloatFragment() : null;
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    @Override
    public String getCurrentTabId() {
        // Returns "" before initContent, instead of null.
        return contentController != null ? contentController.currentPageId : "";
    }

    @Override
    public String resolveTabId(String type) {
        // Returns "" before initContent. Otherwise it returns the active sub page id for the given
        // tab type.
        return contentController != null ? contentController.getActiveSubPageId(type) : "";
    }

    /**
     * Preloads the timeline only when remote config enables it and the router's start tab and
     * channel are "kuaibao" and "daily_timeline". The cold start flag is set before the preload
     * call. It is reached from schedulePreload on a pooled thread.
     */
    public void preloadTimelineData() {
        boolean enablePreload = NewsRemoteConfigHelper.getInstance().getRemoteConfig().enableTimelineDataPreloadWhenStart();
        if (!enablePreload) {
            LogUploader.d("controller", "不开启 timeline 数据预加载");
            return;
        }
        if ("kuaibao".equals(tabIntentState.channelId) &&
                "daily_timeline".equals(tabIntentState.channelName)) {
            LogUploader.d("controller", "开启 timeline 数据预加载, 且符合条件");
            IChannelRefreshHolder.PROXY.get().setColdStartFlogForTLPreload(true);
            AppManifest.getInstance().queryService(IFeedsService.class).preloadTimeline(getContext());
        } else {
            LogUploader.d("controller", "开启 timeline 数据预加载，不符合条件 "
                    + "startTab " + tabIntentState.channelId + " startChannel " + tabIntentState.channelName);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (contentController != null) {
            contentController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabSwitched(Context context, int defaultTextSize, boolean isBaoZang) {
        // A tab's default text size is applied only when SettingPrefs reports no user adjustment,
        // the device is not isPlus, and defaultTextSize is non-negative and differs from the
        // current default. isBaoZang becomes force. Example: with a current default of 2, a tab
        // default of 0 applies the size without the dialog, since 0 < 1. A tab default of 3
        // applies it and opens the dialog.
        if (!SettingPrefs.isTextSizeAdjusted() && !DeviceIdentities.isPlus() && defaultTextSize >= 0) {
            SettingInfo settingInfo = FontSizeSetting.getInstance().getSettingInfo();
            if (settingInfo.getDefaultTextSize() != defaultTextSize) {
                if (textSizeSaver == null) {
                    // The observer saves whatever settings FontSizeSetting reports, so the size
                    // applied below is persisted.
                    textSizeSaver = new SettingsListener() {
                        @Override
                        public void updateSetting(SettingInfo cacheSettings) {
                            SettingPrefs.saveSettings(cacheSettings);
                        }
                    };
                    FontSizeSetting.getInstance().addObserver(textSizeSaver);
                }
                applyTextSize(defaultTextSize, settingInfo, getClass(), isBaoZang);
                if (defaultTextSize >= 1) {
                    showTextSizeDialog();
                }
            }
        }
    }

    /**
     * Startup order. Saved state is restored before the intent is read, and preloading is
     * scheduled after both so the router is complete. The video host comes before the views, and
     * initViews before initContent. The red-dot helper and the subscriptions need the bar, and
     * initialized is set last.
     */
    public void onCreateContent(
            Intent intent, Bundle savedInstanceState, IGlobalVideoPlayMgrHost host) {
        restoreState(savedInstanceState);
        handleIntent(intent);
        schedulePreload();

        setVideoPlayMgrHost(host);

        initViews();
        initContent();
        initNavigateHelper();
        subscribeAll();
        this.initialized = true;
    }

    /**
     * Saves the current tab under keys restoreState reads, using "kuaibao" when the id is empty,
     * along with its active sub page and the display density. Before content exists it writes
     * nothing.
     */
    public void saveState(Bundle outState) {
        if (contentController == null) {
            return;
        }
        String currentTab = contentController.currentPageId;
        currentTab = TextUtils.isEmpty(currentTab) ? "kuaibao" : currentTab;
        outState.putString("key_current_tab", currentTab);
        outState.putString(
                "key_current_channel", contentController.getActiveSubPageId(currentTab));
        outState.putFloat("KEY_FOR_DENSITY", getContext().getResources().getDisplayMetrics().density);
    }

    /**
     * Wires a newly created global player. It feeds the channel data and current index from the
     * current fragment and installs a start listener. Then it attaches the player to the root
     * through DarkModeHelper, stores it, and raises the bar above it. With no current fragment,
     * the channel data and listener are skipped, but the player is still attached and stored.
     */
    public void addVideoPlayer(KBVideoPlayer player) {
        MainFragment fragment = (MainFragment) getCurrentFragment();
        LogUploader.d(
                "MainContentManagerNavigateManager", " onAddPlayer current fragment:" + fragment);
        if (fragment != null) {
            List channelModels = fragment.getChannelList();
            int currentShowIndex = fragment.getActiveSubPageIndex();
            LogUploader.d(
                    "MainContentManagerNavigateManager",
                    " onAddPlayer data: topMargin:"
                            + fragment.getTopMargin()
                            + " BottomMargin:"
                            + fragment.getBottomMargin()
                            + " channel list:"
                            + (channelModels == null ? "" : channelModels.size()));
            if (videoPlayMgrHost != null && videoPlayMgrHost.getGlobalVideoPlayMgr() != null) {
                videoPlayMgrHost.getGlobalVideoPlayMgr().setChannelListData(channelModels);
            }
            player.setCurrentShowChannel(currentShowIndex);

            player.setRefreshListener(
                    new UpdateVideoStateListener() {
                        @Override
                        public void videoStart() {
                            // At each start, except in dark mode, in full screen or while
                            // videoStartBlocked is set, raises the bottom container, music circle
                            // and audio float above the player. It reads the videoPlayer field at
                            // the moment the video starts; that field is assigned further down.
                            if (DarkModeHelper.shouldUseDarkMode((Context) activity)
                                    || videoPlayer.isFullScreen()
                                    || videoStartBlocked) {
                                return;
                            }
                            if (bottomPlayerContainer != null) {
                                bottomPlayerContainer.bringToFront();
                            }

                            if (musicPlayerCircleView != null) {
                                musicPlayerCircleView.bringToFront();
                            }

                            if (audioFloatView != null) {
                                audioFloatView.getFloatView().bringToFront();
                            }
                        }
                    });
        }
        DarkModeHelper.attachPlayerToGroup(rootView, player, fragment);
        this.videoPlayer = player;
        bringNavBarToFront();
    }

    /**
     * Acts as a toggle: when the feedback target view is already showing, it is hidden with close
     * type 5 and nothing else happens. Otherwise the view is created in rootView on first use, and
     * in portrait (orientation 1) setTabBarEnabled(false) moves the player back within the
     * fragment margins. Position 2 only reports data with the bar height. Other positions set the
     * feedback and show it when shouldShowGuide allows.
     */
    public void showFeedback(FeedsFeedBack feedsFeedback, FeedbackDataEvent event) {
        if (AppManifest.getInstance().queryService(IFeedbackService.class).isTargetViewShowing()) {
            AppManifest.getInstance().queryService(IFeedbackService.class).setCloseType(5);
            AppManifest.getInstance().queryService(IFeedbackService.class).hide();
            return;
        }

        // getMeasuredHeight is 0 until the bar has been measured.
        int height = navigationBar.getMeasuredHeight();
        if (AppManifest.getInstance().queryService(IFeedbackService.class).getRcmFeedbackView() == null) {
            AppManifest.getInstance().queryService(IFeedbackService.class).initView(rootView);
            if (activity.getResources().getConfiguration().orientation == 1) {
                setTabBarEnabled(false);
            }
        }

        if (event.position == 2) {
            AppManifest.getInstance().queryService(IFeedbackService.class).justReportFeedbackData(height, event.message);
        } else {
            AppManifest.getInstance().queryService(IFeedbackService.class).setFeedsFeedback(feedsFeedback);
            // 判断是否满足负反馈弹出条件（含时间限制）
            if (feedsFeedback != null && shouldShowGuide(feedsFeedback.labelType + "")) {
                AppManifest.getInstance().queryService(IFeedbackService.class).show(height);
                // 记录上次显示时间
                ConfigPrefs.setRssFeedbackViewLong(feedsFeedback.labelType + "", System.currentTimeMillis());
            }
        }
    }

    /**
     * Shows content, parsed as HTML, in a bubble over the "profile" tab for duration. Empty
     * content or a negative duration does nothing, while 0 is accepted. The bubble is built before
     * the full-screen, dark-mode and missing-tab checks, and any of those returns without showing
     * it.
     */
    public void showTabBubble(String content, int duration) {
        if (TextUtils.isEmpty(content) || duration < 0) {
            return;
        }
        Tab tab = navigationBar.findTabById("profile");
        BubbleConfig config = new BubbleConfig();
        config.bubbleLayout = new BubbleLayout(getContext());
        ViewGroup.LayoutParams params =
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        config.bubbleLayout.setLayoutParams(params);
        config.bubbleLayout.setBubbleColor(Color.parseColor("#FFF5A623"));
        config.bubbleLayout.setLookLength(AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.mine_bubble_top_margin));
        config.bubbleLayout.setLookRadius(0);
        config.bubbleLayout.setShadowRadius(0);
        config.bubbleLayout.setBubbleRadius(DeviceUtils2.dipToPx(4));
        config.duration = duration;

        TextView bubbleText = new TextView(getContext());
        bubbleText.setGravity(Gravity.LEFT);
        bubbleText.setEllipsize(TextUtils.TruncateAt.END);
        // The text wraps at 196dp and is cut with an ellipsis after two lines.
        bubbleText.setMaxWidth(DeviceUtils2.dipToPx(196));
        bubbleText.setMaxLines(2);
        FrameLayout.LayoutParams textParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;
        bubbleText.setText(Html.fromHtml(content));
        bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.qa_guide_text_size));
        config.bubbleLayout.addView(bubbleText, textParams);

        if ((videoPlayer != null && videoPlayer.isFullScreen())
                || isVideoDarkMode()) {
            return;
        }
        if (tab == null) {
            return;
        }
        new TabBubbleController(getContext(), navigationBar).show(tab, config);
    }

    /**
     * Refreshes the channelId sub page of the current tab, but only when startTab equals the
     * current page id. It is ignored after release and before content exists. startTab must not be
     * null.
     */
    public void updateChannelData(String channelId, String startTab) {
        if (released) {
            return;
        }
        if (contentController != null) {
            String tab = contentController.currentPageId;
            if (!startTab.equals(tab)) {
                return;
            }
            contentController.refreshSubPage(tab, channelId);
        }
    }

    /**
     * The shared selection path. The old id is read before setSubPageId changes state.
     * IChannelRefreshHolder is told only on a real change. The red dot moves into the tab's bundle
     * before the sub page is set, and the bar is marked. Then either switchTab runs or, for the
     * same tab, only the video data is synced.
     */
    public void selectTab(String tabId, String channelId, boolean forceRefresh, boolean forceFront) {
        String oldTabId = this.contentController.currentPageId;

        // Tab ids that the bar cannot find are reported as "".
        ReportState.setCurrentTab(navigationBar.findTabIdOrEmpty(tabId));
        if (!TextUtils.equals(oldTabId, tabId)) {
            IChannelRefreshHolder.PROXY.get().tabChange();
        }
        updateTabRedDot(tabId);

        contentController.setSubPageId(tabId, channelId);
        navigationBar.setSelectedTab(tabId, forceRefresh);

        if (!TextUtils.equals(oldTabId, tabId)) {
            switchTab(oldTabId, tabId, channelId);
        } else {
            syncChannelDataToVideo((MainFragment) getCurrentFragment(), tabId);
        }
    }

    /**
     * True only when the global manager exists and reports dark mode. updateRedDots, showTabBubble
     * and showProfileTextGuide stay silent in that state.
     */
    private boolean isVideoDarkMode() {
        return videoPlayMgrHost != null && videoPlayMgrHost.getGlobalVideoPlayMgr() != null
                && videoPlayMgrHost.getGlobalVideoPlayMgr().ismIsDarkMode();
    }

    /**
     * Red-dot maps arriving in full screen or video dark mode are dropped, not queued, so the next
     * map has to bring the state again.
     */
    public void updateRedDots(Map<String, Map<Integer, KuaiBaoRedDotInfo>> redDotMap) {
        if ((videoPlayer != null && videoPlayer.isFullScreen())
                || isVideoDarkMode()) {
            return;
        }
        if (bottomRedDotHelper != null) {
            bottomRedDotHelper.onRedDotChanged(redDotMap);
        }
    }

    /**
     * MineEntryController.chooseByPosition picks between two holders. The first sets the profile
     * tab's icon from the remote config image when one is configured, then clears it when
     * isShowEnvelope is false. So false always ends with an empty icon, and true without an image
     * keeps the current one. The second posts the mine tab change.
     */
    public void updateProfileEnvelope(final boolean isShowEnvelope) {
        MineEntryController.getInstance().chooseByPosition(
                new ValueHolder<Void>() {
                    @Override
                    public Void getValue() {
                        Tab tab = navigationBar.findTabById("profile");
                        if (tab == null) {
                            return null;
                        }
                        Envelope envelope = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getEnvelope();
                        if (envelope != null && envelope.mytab != null
                                && !StringUtils2.isEmpty(envelope.mytab.img)) {
                            tab.setEnvelopeIcon(envelope.mytab.img);
                        }
                        if (!isShowEnvelope) {
                            tab.setEnvelopeIcon("");
                        }
                        return null;
                    }
                }
                , new ValueHolder<Void>() {
                    @Override
                    public Void getValue() {
                        MineEntryController.getInstance().postMineTabChange(isShowEnvelope);
                        return null;
                    }
                }
        );
    }


    /**
     * Closes the dialog only when this manager opened it and SettingPrefs reports an adjusted
     * size. It returns whether it closed the dialog.
     */
    public boolean dismissTextSizeDialog() {
        if (textSizeDialogShown && SettingPrefs.isTextSizeAdjusted()) {
            AppManifest.getInstance().queryService(IFeedsService.class).dissTextSizeChangeDialog(this.getContext());
            textSizeDialogShown = false;
            return true;
        }
        return false;
    }

    /**
     * Returns false before content exists or when the router does not handle the intent. Otherwise
     * it selects the requested tab and returns true. A tab missing from the current list falls
     * back to "kuaibao" with "daily_timeline".
     */
    public boolean handleNewIntent(Intent intent) {
        if (contentController == null) {
            return false;
        }
        if (tabIntentState != null && tabIntentState.handleIntent(intent, activity)) {
            List<TabDisplayInfo> tabInfo = NavigateManager.getInstance().getTabItems();
            String defaultTab = tabIntentState.channelId;
            String defaultChannelId = tabIntentState.channelName;

            boolean contains = false;
            for (TabDisplayInfo info : tabInfo) {
                if (defaultTab != null && defaultTab.equals(info.id)) {
                    contains = true;
                    break;
                }
            }
            if (!contains) {
                defaultTab = "kuaibao";
                defaultChannelId = "daily_timeline";
            }

            // When the router has a pending jump, refreshing of pendingChannel in the target tab
            // is blocked before the selection.
            if (tabIntentState.consumeJumpPending()) {
                contentController.blockChannelRefresh(defaultTab, tabIntentState.pendingChannel);
            }

            // The router's bossBundle receives the intent extras, and Bundle.putAll overwrites
            // equal keys, so the intent wins. As in the click handler, the bundle is attached only
            // to a tab from the list and cleared right after selectTab.
            Bundle tabData = tabIntentState.bossBundle;
            if (tabData == null) {
                tabData = intent.getExtras();
            } else {
                tabData.putAll(intent.getExtras());
            }

            if (contains) {
                contentController.setBundle(defaultTab, tabData);
            }

            selectTab(defaultTab, defaultChannelId, false, false);

            if (contains) {
                contentController.setBundle(defaultTab, null);
            }

            return true;
        }
        return false;
    }

    /**
     * Runs 1.5 seconds after each resume. The coin request is bound to ActivityEvent.PAUSE, so a
     * pause drops its result. The badge is updated only on success, with an existing bottom
     * container and a positive totalTaskCoins.
     */
    public void markFirstLaunchDone() {
        NowQaEntryManager.getInstance().enabled = contentController != null &&
                "kuaibao".equals(contentController.currentPageId);
        if (TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig())
                .getNowQaConifg().isTl_Linghongbao()
                && NowQaEntryManager.getInstance().isEntryVisible()
                && !DarkModeHelper.shouldUseDarkMode(getContext())) {
            new CoinConfigRequest().request().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.lifecycleProvider.bindUntilEvent(ActivityEvent.PAUSE))
                    .subscribe(new BaseObserver<CoinConfig>() {
                        @Override
                        public void onNext(CoinConfig config) {
                            if (config.isSuccess() && bottomPlayerContainer != null
                                    && config.totalTaskCoins > 0) {
                                NowQaEntryManager.getInstance()
                                        .updateBadgeCount(
                                                bottomPlayerContainer, config.totalTaskCoins);
                            }
                        }
                    });
        }
    }

    @Override
    public void setTabBarEnabled(boolean enabled) {
        // Acts only when a current fragment exists and the player's view is attached. Enabled
        // moves the player to the front with zero margins. Disabled applies the fragment margins
        // and raises the bar, except in dark mode, where the margins are left as they are.
        MainFragment fragment = (MainFragment) getCurrentFragment();
        if (fragment != null && videoPlayer != null && videoPlayer.getHolderView().getParent() != null) {
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) videoPlayer.getHolderView().getLayoutParams();
            if (enabled) {
                videoPlayer.getHolderView().bringToFront();
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                if (!DarkModeHelper.shouldUseDarkMode((Context) activity)) {
                    layoutParams.setMargins(0, fragment.getTopMargin(), 0, fragment.getBottomMargin());
                    bringNavBarToFront();
                }
            }
            videoPlayer.getHolderView().setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean isTabBarEnabled() {
        return paused;
    }

    public void refreshTimelineConfig() {
        // The entry is enabled only while the current page is "kuaibao". Exposure is reported only
        // when it is visible outside dark mode.
        NowQaEntryManager.getInstance().enabled = contentController != null &&
                "kuaibao".equals(contentController.currentPageId);
        if (NowQaEntryManager.getInstance().isEntryVisible()
                && !DarkModeHelper.shouldUseDarkMode(getContext())) {
            NowQaEntryManager.getInstance().reportExposure();
        }
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    public void showContent() {
        // Reveals the root, which has been invisible since initViews.
        if (rootView.getVisibility() != View.VISIBLE) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isDisplayed() {
        return splashDone;
    }

    /**
     * A guide pointing at a bottom tab is about to show: the tab bar's red-dot bubble gives way
     * to it.
     */
    @Override
    public void onGuideShown() {
        if (bottomRedDotHelper != null) {
            bottomRedDotHelper.stopBubbleAutoHide();
        }
    }

    public void refreshNavBar() {
        // Posts a DelayedComparator only while the bubble is showing; otherwise nothing happens.
        if (bottomRedDotHelper != null && bottomRedDotHelper.isBubbleShowing()) {
            RxBus.getInstance().post(new DelayedComparator());
        }
    }

    public boolean onBackPressed() {
        // Back presses go to the current fragment. Without one, the result is false.
        final MainFragment fragment = (MainFragment) getCurrentFragment();
        if (fragment != null) {
            return fragment.onBackPressed();
        }
        return false;
    }

    /**
     * Rebuilds fragments after the tab list changes while keeping existing ones. Example: old tabs
     * kuaibao, video, profile and new tabs kuaibao, heart, profile reuse the kuaibao and profile
     * infos and create heart's. video stays in the copy and is detached. The current tab is then
     * selected again with its channel.
     */
    public void reloadTabs() {
        if (released) {
            return;
        }
        List<TabDisplayInfo> tabInfo = NavigateManager.getInstance().getTabItems();
        String currentTabId = contentController.currentPageId;
        String currentChannel = contentController.getActiveSubPageId(contentController.currentPageId);
        boolean forceRefresh = tabIntentState.forceRefresh;
        // Works on a copy, so removeChannelItem never changes contentController.fragmentInfos
        // while it is being replaced.
        List<FragmentInfo> old = new ArrayList<>();
        old.addAll(contentController.fragmentInfos);

        List<FragmentInfo> newOne = new ArrayList<>(4);

        String newSelected = null;
        for (TabDisplayInfo tab : tabInfo) {
            String tabId = tab.id;
            String channel = null;
            FragmentInfo info = removeChannelItem(tabId, old);
            // Only the current tab keeps its channel, and only a newly created FragmentInfo uses
            // it; reused infos keep their own.
            channel = currentTabId != null && currentTabId.equals(tab.id) ? currentChannel : null;

            if (tab.selected && TextUtils.isEmpty(newSelected)) {
                newSelected = tab.id;
            }
            if (info == null) {
                Intent extra = new Intent();
                if ("kuaibao".equals(tab.id)) {
                    RefreshChannelExtras.putRefreshChannel(extra, forceRefresh);
                } else if (NavigateManager.isViolaTab(tab.id)) {
                    NavigateManager.putH5Extras(tab, extra);
                } else if (NavigateManager.isChannelTab(tab.id)) {
                    NavigateManager.putChannelExtras(tab, extra);
                }
                info = new FragmentInfo(tabId, channel, extra);
            }

            newOne.add(info);
        }

        // Detaches the unclaimed infos before the new list is assigned.
        contentController.detachFragments(old);
        contentController.fragmentInfos = newOne;
        setupNavigationBar(tabInfo, currentTabId);
        selectTab(currentTabId, currentChannel, false, true);
        refreshNavBar();
    }

    public void markTabsReady() {
        tabsReady = true;
    }

    public void markPaused() {
        paused = true;
    }

    public void markSplashDone() {
        splashDone = true;
    }

    public void pauseVideo() {
        if (videoPlayer == null) {
            return;
        }
        // The pause is passed to the player only while DeviceUtils2 reports the activity as
        // available.
        if (DeviceUtils2.isActivityAvailable(activity)) {
            videoPlayer.onVideoPause();
        }
    }

    @Override
    public void refreshTabs() {
    }

    public void resetContent() {
        // Forwards a low-memory reset to the fragment switcher once content exists.
        if (contentController != null) {
            contentController.onLowMemory();
        }
    }

    /**
     * The entry is enabled only on the "kuaibao" page. The container is created only when the
     * entry is visible, but once it exists, every call updates it.
     */
    public void refreshMusicPlayer() {
        NowQaEntryManager.getInstance().enabled =
                contentController != null && "kuaibao".equals(contentController.currentPageId);
        if (bottomPlayerContainer == null) {
            if (!NowQaEntryManager.getInstance().isEntryVisible()) {
                return;
            }
            ensureBottomPlayerView();
        }
        NowQaEntryManager.getInstance().updateQaEntry(bottomPlayerContainer);
    }

    public void showMusicPlayer() {
        // Acts only when IFeedsService allows continued play. It then creates or refreshes the
        // music circle, shows it, hides the welfare pendant, and lifts the bottom container to
        // 118dp.
        if (AppManifest.getInstance().queryService(IFeedsService.class).canContinuePlay()) {
            ensureMusicPlayerView();
            musicPlayerCircleView.refreshState();
            musicPlayerCircleView.setVisibility(View.VISIBLE);
            // 隐藏福利任务悬浮投
            AppManifest.getInstance().queryService(IWelfareService.class).hideNewPendantView();
            if (bottomPlayerContainer != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bottomPlayerContainer.getLayoutParams();
                params.bottomMargin = DeviceUtils2.dipToPx(118);
                bottomPlayerContainer.setLayoutParams(params);
            }
        }
    }

    public void showAudioFloat() {
        // When the audio service allows it, the float view is fetched once with rootView as parent
        // and shown. Otherwise the current float view, which may not exist yet, is passed to
        // goneFloatControllerView.
        if (AppManifest.getInstance().queryService(IAudioService.class).checkShowFloatControllerView()) {
            if (audioFloatView == null) {
                audioFloatView = AppManifest.getInstance().queryService(IAudioService.class).getAudioFloatView(rootView);
            }
            AppManifest.getInstance().queryService(IAudioService.class).showFloatControllerView(audioFloatView);
        } else {
            AppManifest.getInstance().queryService(IAudioService.class).goneFloatControllerView(audioFloatView);
        }
    }
}
