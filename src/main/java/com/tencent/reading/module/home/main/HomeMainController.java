/*
 * Runs the home feed screen. It builds a ViewPager of channel pages below the title bar and keeps
 * the channel bar, the pager and a static current-channel id in step. Host lifecycle calls are
 * passed on to the active ChannelController. A local lifecycle subject gets CREATE in the
 * constructor and PAUSE, RESUME and DESTROY from the onHost methods, and each EventBus
 * subscription ends on a DESTROY event. Setup starts in the constructor, then a delayed task
 * posted on homeHandler registers network, subscription and channel-edit listeners and asks for
 * location permission. Channel edits set channelsDirty and are applied on the next resume;
 * subscription changes either refresh the timeline controller at once or set needRefreshOnResume.
 */
package com.tencent.reading.module.home.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tencent.ISubscribeService;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.activity.FullScreenHelper;
import com.tencent.reading.boss.PageState;
import com.tencent.reading.config.ChannelRedDotConfig;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.dislike.DislikeLayerHolder;
import com.tencent.reading.dislike.RssDislikeLayerView;
import com.tencent.reading.event.ActivityResumeEvent;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.event.newsdetail.OverSuperStickEvent;
import com.tencent.reading.framework.reddot.manager.RedDotManager;
import com.tencent.reading.guide.dialog.facade.IWelfareFloatViewProxyService;
import com.tencent.reading.guide.dialog.welfare.model.WelfareDialogType;
import com.tencent.reading.homeheaderstyle.model.HeaderStyle;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kkcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kkcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kkcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkcontext.immersive.IImmersiveEventListener;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.R;
import com.tencent.reading.mainfacade.IMineEntryControllerService;
import com.tencent.reading.module.home.core.MainPageListener;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.module.home.main.Navigate.ContentLayoutProvider;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabIndexResolver;
import com.tencent.reading.module.home.main.headerstyle.HeaderStyleEvent;
import com.tencent.reading.module.home.main.headerstyle.HomeHeaderStyleManager;
import com.tencent.reading.module.rad.report.DefaultReportTask;
import com.tencent.reading.privacy.IPersonalPrivacyControllerProxy;
import com.tencent.reading.pts.setup.PtsTemplateLoader;
import com.tencent.reading.pts.setup.PtsVafContext;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.ChannelStayReporter;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssReporter;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.ScrollListener;
import com.tencent.reading.rss.channels.ScrollListenerRegistrar;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelChangeListener;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelKeyValue;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.channel.ToggleState;
import com.tencent.reading.rss.channels.channel.upload.ChannelUploadStarter;
import com.tencent.reading.rss.channels.CollapseController;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.formatter.RssChannelController;
import com.tencent.reading.rss.channels.receivers.MessageFilterBroadcastReceiver;
import com.tencent.reading.rss.channels.util.ChannelDataStore;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.rss.channels.viewpool.ViewRecycler;
import com.tencent.reading.rss.event.IndexEvent;
import com.tencent.reading.rss.event.IndexedStringEvent;
import com.tencent.reading.rss.event.PositionEvent;
import com.tencent.reading.rss.event.TypedEvent;
import com.tencent.reading.rss.feedback.data.FeedbackRequest;
import com.tencent.reading.rss.feedlist.viewbinder.ChannelBinderRegistry;
import com.tencent.reading.rss.location.ChannelLocationHolder;
import com.tencent.reading.rss.location.ILocationHolder;
import com.tencent.reading.rss.location.LocationSwitchHelper;
import com.tencent.reading.rss.titlebar.ChannelBarBase;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.startup.boot.SingleRunTask;
import com.tencent.reading.startup.boot.ViewHost;
import com.tencent.reading.subscription.action.SubscriptionRefreshEvent;
import com.tencent.reading.subscription.action.SubscriptionShowEvent;
import com.tencent.reading.subscription.activity.RssAddActivity;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.FocusEvent;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.model.SubscriptionHelper;
import com.tencent.reading.support.ReadFlagHolder;
import com.tencent.reading.support.ReadingTaskHolder;
import com.tencent.reading.support.ShowFlagHolder;
import com.tencent.reading.support.ValueProvider;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.system.SystemFlags;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.thread.TaskScheduler;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.ui.view.ManuStickFakeContainer;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PrefUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.screen.ScreenParams;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.utils.boot.BootStartup;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.videotab.callback.VideoLayoutHost;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizmodule.base.event.ModuleEntry;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionRequest;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.storage.AccountPrefs;
import com.tencent.thinker.framework.base.event.BaseEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.lifecycle.AppLifecycleEvent;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements the pager, focus, media-change, immersive and video-layout callbacks itself, so the
 * channel adapter, the data managers and the immersive service call straight back into this
 * instance. It joins the immersive service in the constructor and the media and focus managers in
 * registerChannelListeners. It leaves the media and focus managers in onHostDestroy.
 */
public class HomeMainController implements IImmersiveEventListener,
        ChannelPagerAdapter.ChannelPagerListener,
        FocusChangeListener,
        RssMediaChangeListener,
        VideoLayoutHost {
    /**
     * Shared by every instance because it is static. Only setPageIndex writes it.
     * scheduleChannelRefresh compares it with a target of 1, or 0 when the empty subscription
     * channel should show. On a match the timeline is refreshed; otherwise its list is only reset.
     */
    private static int sPageIndex;
    /**
     * Public and mutable. Nothing in this class reads it, but other code can change it.
     */
    public static String channelListTag = "channel_list";
    /**
     * Returned by contentViewCallback.getChannelId, so every page's content view reports this id
     * rather than its own channel's id.
     */
    public static String dailyTimelineTag = "daily_timeline";
    /**
     * Static, so the last instance to select a channel decides what every reader sees.
     * updateCurrentChannel writes it. getCurrentServerId turns null into an empty string, but the
     * reporters in onPrimaryPageSelected, onHostPause and onHostResume read the raw field and may
     * get null before any channel is chosen.
     */
    private static String currentServerId;
    /**
     * Starts true and is flipped by onHostPause and onHostResume. Being volatile, a write on one
     * thread is seen by reads on other threads. onFocusDataChanged, handleRssMediaChange and the
     * over-stick handler read it to choose between acting now and deferring to the next resume.
     */
    private static volatile boolean sResumed = true;
    /**
     * Backs MessageHandler and is created in initReceiversAndBus. onHostDestroy sets it to null,
     * and every user null-checks it first so late callbacks become no-ops.
     */
    private Handler handler;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private RssDislikeLayerView dislikeLayerView;
    public HomeContentViewPager contentViewPager;
    private ContentLayoutProvider navigateCallback;
    /**
     * Set from outside through setTabIndexResolver. While it is null, findNavigateIndex returns
     * -1, and the video and skin guides then reset their counters or anchor to nothing.
     */
    private TabIndexResolver navigateProvider;
    private GuideViewCallback guideCallback;
    private HomeHandler homeHandler;
    private ChannelPagerAdapter channelAdapter;
    private PtsVafContext ptsController;
    private ChannelChangeListener channelChangeListener;
    /**
     * Holds the latest ChannelKeyValue from the bus. An older one is overwritten, and
     * openChannelDeepLink consumes it on the next resume.
     */
    private ChannelKeyValue pendingChannelEvent;
    private MessageFilterBroadcastReceiver cityChangeReceiver;
    private NetTipsReceiver systemMonitor;
    /**
     * Created lazily by showNewChannelGuide. Several event handlers and message 7 dismiss it.
     */
    private DefaultGuideView newChannelGuide;
    private Refreshable2 dislikeHelper;
    private Disposable accountDisposable;
    private Runnable delayedInitTask;
    private RelativeLayout stickContainer;
    private MessageFilterBroadcastReceiver enterForegroundReceiver;
    /**
     * Holds whichever anchored popup message 7 last showed. Despite the name it can be the city,
     * video (type 2) or skin (type 3) guide. onHostPause, dismissGuide and its own touch listener
     * clear or dismiss it.
     */
    private DefaultGuideView changeCityGuide;
    private Runnable postDelayedInitTask;
    private RelativeLayout stickFakeBackContainer;
    private Runnable channelRefreshRunnable;
    private Runnable pendingRunnable;
    private String channelExposureTimer;
    /**
     * Set by onChannelTagChangedExt when the newest entry in recentChannels is not the channel
     * just tagged. checkChannelsChanged reads it once and always resets it. When it is true, the
     * channel bar is told a change happened but is not told to restore a remembered channel.
     */
    private boolean channelSwitchPending;
    /**
     * True between onHostStop and onHostStart. While true, MessageHandler code 3 stores its
     * channel bar refresh in pendingRunnable instead of running it.
     */
    private boolean paused;
    private ActivityStack perfTracker = null;
    private NetTipsBar netTipsBar = null;
    private boolean unusedFlag = false;
    /**
     * Set by a channel bar click just before onPageSelectedInternal runs. The compareAndSet there
     * reads and clears it in one step, so only the selection made by that click is reported with
     * code 3. Swipes are reported with 2.
     */
    private AtomicBoolean userSwitchedChannel = new AtomicBoolean(false);
    /**
     * Starts empty, the same value checkAccountChanged stores when logged out. A logged-out first
     * check in the constructor therefore reports no change, and a logged-in one reports a change
     * that the constructor ignores.
     */
    private String lastLoginUin = "";
    private int currentChannelIndex = 0;
    /**
     * Written from channel-edit callbacks and cleared in checkChannelsChanged. Volatile so those
     * writes are seen wherever checkChannelsChanged runs. Also exposed through isChannelsDirty.
     */
    private volatile boolean channelsDirty = false;
    private boolean unusedFlag2 = false;
    private boolean isStarted = false;
    /**
     * Set when a subscription or focus change arrives while paused or while the list is loading.
     * refreshIfPending clears it and schedules the refresh, both on resume and when a subscription
     * channel becomes primary.
     */
    private boolean needRefreshOnResume = false;
    private int topMarginPx = 0;
    /**
     * Head-first list of channels most recently added to the selection. checkChannelsChanged hands
     * the head to the channel bar as the last selected channel and then empties the list. It is
     * wrapped as synchronized because channel-edit callbacks add and remove entries.
     */
    private List<Channel> recentChannels = Collections.synchronizedList(new LinkedList<Channel>());
    /**
     * A value of 0 means the last pause did not happen on this tab, so checkBackToChannelRefresh
     * never treats that absence as a long one.
     */
    private long lastPauseTime = 0L;
    private long lastResumeTime = 0L;
    /**
     * Registered in runDelayedInit, not in the constructor, so network changes are only tracked
     * after delayed init runs. It is unregistered in onHostDestroy.
     */
    private NetStatusReceiver.StatusListener netStatusListener = new NetStatusReceiver.StatusListener() {
        @Override
        public void onStatusChanged(int networkType, int isAvailable, int oldNetworkType, int oldIsAvailable) {
            SystemFlags.getInstance().onNetworkChanged();
        }
    };
    /**
     * Passed to every ChannelController in onControllerCreated and again when a city channel is
     * re-initialised. One instance serves all pages, so its methods act on the controller-wide
     * state rather than on any single page.
     */
    private RssContentView.RssContentCallback contentViewCallback = new RssContentView.RssContentCallback() {
        @Override
        public void onDataReady(String channelId) {
            // homeHandler is null after onHostDestroy, so a data callback that arrives late is
            // dropped.
            if (HomeMainController.this.homeHandler == null) {
                return;
            }
            // Posted rather than run inline, so the scroll happens as a later message on the
            // handler's looper. It reads currentChannelIndex when it runs, not when it was posted,
            // so a page change in between is respected.
            HomeMainController.this.homeHandler.post(new Runnable() {
                @Override
                public void run() {
                    int index = HomeMainController.this.currentChannelIndex;
                    // Keeps the channel bar where it is while a video guide is pending or visible.
                    if (HomeMainController.this.isVideoGuideIdle()) {
                        HomeMainController.this.channelBar.scrollToIndex(index);
                    }
                }
            });
        }

        @Override
        public void onPageListReady(String channelId) {
            BootStartup.getInstance().mark();
            // Hands the main service a ViewHost. Whatever view the service lays out is added to
            // rootContainer at exactly the width and height it reports, using rootContainer's
            // context.
            AppManifest.getInstance().queryService(IMainService.class).OnPageListReady(true, new ViewHost() {
                @Override
                public void onViewLaidOut(View view, int width, int height) {
                    HomeMainController.this.rootContainer.addView(view, new RelativeLayout.LayoutParams(width, height));
                }

                @Override
                public Context getContext() {
                    return HomeMainController.this.rootContainer.getContext();
                }
            });
        }

        @Override
        public PageFragment getPageFragment() {
            // Returns null before the host is set, so controllers must handle a missing fragment.
            if (HomeMainController.this.getHomeMainHost() == null) {
                return null;
            }
            return HomeMainController.this.getHomeMainHost().getHomeFragment();
        }

        @Override
        public void setLoading(boolean b) {
            if (HomeMainController.this.contentViewPager != null) {
                // Finds how far the pager rests from the nearest page edge to its left. For width
                // 1080 and scrollX 2200, numPage is 2 and resX is 40.
                int numPage = HomeMainController.this.contentViewPager.getScrollX() / HomeMainController.this.contentViewPager.getWidth();
                int resX = HomeMainController.this.contentViewPager.getScrollX() - numPage * HomeMainController.this.contentViewPager.getWidth();
                // An unlock (b true) is always applied. A lock (b false) is skipped while the
                // pager sits more than 20 px inside a page. With resX 40 and width 1080 the lock
                // is skipped; with scrollX 2160, resX is 0 and the pager is locked.
                if (!b && resX > 20 && resX < HomeMainController.this.contentViewPager.getWidth() - 20) {
                    return;
                }
                HomeMainController.this.contentViewPager.setScrollable(b);
            }
        }

        @Override
        public ViewRecycler getChannelSource() {
            // The binder set is keyed by the host context and is released for that context in
            // onHostDestroy.
            return ChannelBinderRegistry.getBinderSet(HomeMainController.this.hostContext);
        }

        @Override
        public String getChannelId() {
            return HomeMainController.dailyTimelineTag;
        }

        @Override
        public void setSubtitle(String title) {
        }
    };
    /**
     * -1 means not loaded yet. Message 7 fills it once from a dimension resource the first time a
     * channel-anchored guide is shown.
     */
    private int pendingChannelIndex = -1;
    private Disposable channelRemoveDisposable = null;
    private Disposable appLifecycleDisposable = null;
    private Disposable headerStyleDisposable = null;
    /**
     * True from requestLocationPermission until one of the permission callbacks runs.
     * checkLocationPermission will not ask again while it is set.
     */
    private boolean locationPermissionPending = false;
    /**
     * Set when the system interrupts the request. onHostResume clears it and runs
     * checkLocationPermission once more.
     */
    private boolean permissionInterrupted = false;
    /**
     * A grant immediately retries requestLocation. Denied and interrupted outcomes only clear the
     * pending flag, and an interruption also marks a retry for the next resume.
     */
    private PermissionRequest.ResultListener permissionCallback = new PermissionRequest.ResultListener() {
        @Override
        public void onPermissionGrant(Context context, int requestCode) {
            HomeMainController.this.locationPermissionPending = false;
            HomeMainController.this.requestLocation();
        }

        @Override
        public void onPermissionDenied(Context context, int requestCode) {
            HomeMainController.this.locationPermissionPending = false;
        }

        @Override
        public void onPermissionRequestInterrupted(int requestCode) {
            HomeMainController.this.permissionInterrupted = true;
            HomeMainController.this.locationPermissionPending = false;
        }
    };
    /**
     * Local source of ActivityEvents. The constructor emits CREATE and onHostPause, onHostResume
     * and onHostDestroy emit the rest; START and STOP are never emitted here. Subscriptions bound
     * with bindUntilEvent(DESTROY) end when onHostDestroy emits DESTROY.
     */
    private final io.reactivex.subjects.a_2<ActivityEvent> lifecycleSubject = io.reactivex.subjects.a_2.ʻ();
    /**
     * Public, so other code can tie its own subscriptions to this controller's events.
     * bindToLifecycle uses RxLifecycleAndroid.bindActivity, which pairs the most recent event from
     * the subject with its closing event.
     */
    public final LifecycleProvider<ActivityEvent> lifecycleProvider = new LifecycleProvider<ActivityEvent>() {
        @Override
        public Observable<ActivityEvent> lifecycle() {
            return HomeMainController.this.lifecycleSubject;
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
            return RxLifecycle.bindUntilEvent(HomeMainController.this.lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            return RxLifecycleAndroid.bindActivity(HomeMainController.this.lifecycleSubject);
        }
    };
    private Intent launchIntent;
    private HomeHostDelegate hostDelegate;
    private Context hostContext;
    private MainPageListener subPageNavigator;
    private HomeHostView homeMainHost;
    private HeaderExtraBar headerBarHelper;
    private ChannelBarController titleBarProvider;
    private RelativeLayout rootContainer;
    private TitleBarMain titleBar;
    private View titleRightView;
    private ChannelBarRss channelBar;

    public HomeMainController() {
    }

    /**
     * Call order matters. The views are fetched from the host before initViews, because
     * initViewPager needs titleBar's id and rootContainer. checkAccountChanged runs first to
     * record the login baseline. initViews creates homeHandler before anything posts to it. The
     * header style manager is bound last, after every subscription exists.
     */
    public HomeMainController(Intent intent, HomeHostDelegate home, HomeHostView homeHostView, HeaderExtraBar headerExtraBar,
            ChannelBarController controller, MainPageListener listener) {
        this.launchIntent = intent;
        this.hostDelegate = home;
        this.hostContext = home.getContext();
        this.subPageNavigator = listener;
        this.homeMainHost = homeHostView;
        this.headerBarHelper = headerExtraBar;
        this.titleBarProvider = controller;
        // Emitted before any subscription binds, so lifecycle transformers built later already see
        // CREATE as the current state.
        this.lifecycleSubject.onNext(ActivityEvent.CREATE);
        this.rootContainer = this.homeMainHost.getHomeView();
        this.titleBar = this.titleBarProvider.getTitleBar();
        this.titleRightView = this.titleBar.getChannelBarTitleRight();
        this.channelBar = this.titleBar.getChannelBarRss();
        this.topMarginPx = this.hostContext.getResources().getDimensionPixelOffset(R.dimen.new_channel_guide_padding_top);
        // The result is ignored; the call only records the current account so the first login
        // event is compared against it.
        this.checkAccountChanged();
        this.initViews();
        // Started once per controller construction.
        ChannelUploadStarter.start();
        this.subscribeOverStickEvents();
        this.subscribeAppLifecycle();
        this.showWelfareViews();
        this.subscribeTitleBarEvents();
        this.subscribeHeaderStyle();
        AppManifest.getInstance().queryService(IImmersiveService.class).addImmersiveEventListener(this);
        HomeHeaderStyleManager.getInstance().bind(this.homeMainHost, this.titleBarProvider, this.headerBarHelper);
    }

    /**
     * Only event type 2 acts, refreshing the host's channel bar; every other AppLifecycleEvent
     * type is ignored.
     */
    private void subscribeAppLifecycle() {
        this.appLifecycleDisposable = EventBus.getInstance()
                .toObservable(AppLifecycleEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<AppLifecycleEvent>() {
                    @Override
                    public void accept(AppLifecycleEvent event) throws Exception {
                        switch (event.mEventType) {
                            case 2: {
                                HomeMainController.this.homeMainHost.refreshChannelBar();
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * A one-shot trigger. It waits for the first IndexedStringEvent whose name equals the current
     * channel's server id. It then handles any OverSuperStickEvent already held as sticky and
     * switches to a lasting sticky subscription for later ones.
     */
    private void subscribeOverStickEvents() {
        this.channelRemoveDisposable = EventBus.getInstance()
                .toObservable(IndexedStringEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .filter(new Predicate<IndexedStringEvent>() {
                    @Override
                    public boolean test(IndexedStringEvent event) throws Exception {
                        // The id is read at test time, so the match follows whatever channel is
                        // current when each event arrives.
                        return HomeMainController.this.getCurrentChannelServerId().equals(event.name);
                    }
                })
                .subscribe(new Consumer<IndexedStringEvent>() {
                    @Override
                    public void accept(IndexedStringEvent event) throws Exception {
                        // Disposing from inside its own consumer makes the outer subscription fire
                        // at most once; the inner sticky subscription takes over from here.
                        if (HomeMainController.this.channelRemoveDisposable != null && !HomeMainController.this.channelRemoveDisposable.isDisposed()) {
                            HomeMainController.this.channelRemoveDisposable.dispose();
                        }
                        // The event's code becomes the flags for the two-argument
                        // createPositionEvent, where 0 always yields PositionEvent(3).
                        int flags = event.code;
                        OverSuperStickEvent overtopEvent = EventBus.getInstance().getSticky(OverSuperStickEvent.class);
                        if (overtopEvent != null) {
                            // Removed before use, so the same sticky event is not replayed to the
                            // inner subscription below.
                            EventBus.getInstance().removeSticky(overtopEvent);
                            // While paused, the sticky event is still consumed but no
                            // PositionEvent is posted.
                            if (HomeMainController.sResumed) {
                                ChannelController channelController = HomeMainController.this.getCurrentController();
                                if (channelController != null && ChannelTypeChecks.isTimeLine(channelController.getChannel())) {
                                    EventBus.getInstance().post(HomeMainController.this.createPositionEvent(channelController, flags));
                                }
                            }
                        }
                        // Requires the host context to be a LifeCycleBaseFragmentActivity; the
                        // cast throws otherwise. This subscription ends with the activity's
                        // DESTROY, not with this controller's subject.
                        EventBus.getInstance().toObservableSticky(OverSuperStickEvent.class)
                                .compose(((LifeCycleBaseFragmentActivity) HomeMainController.this.hostContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new Consumer<OverSuperStickEvent>() {
                                    @Override
                                    public void accept(OverSuperStickEvent event) throws Exception {
                                        // Each delivery removes the sticky copy, so one event
                                        // produces one PositionEvent at most.
                                        EventBus.getInstance().removeSticky(event);
                                        ChannelController channelController = HomeMainController.this.getCurrentController();
                                        if (channelController != null && ChannelTypeChecks.isTimeLine(channelController.getChannel())) {
                                            EventBus.getInstance().post(HomeMainController.this.createPositionEvent(channelController));
                                        }
                                    }
                                });
                    }
                });
    }

    private void subscribeHeaderStyle() {
        // Sticky, so the latest HeaderStyleEvent posted before subscribing is delivered right
        // away. The style is stored under the channel that is current at delivery time and applied
        // immediately. A null style is ignored.
        this.headerStyleDisposable = EventBus.getInstance().toObservableSticky(HeaderStyleEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<HeaderStyleEvent>() {
            @Override
            public void accept(HeaderStyleEvent event) throws Exception {
                HeaderStyle style = event.style;
                if (style != null) {
                    HomeHeaderStyleManager.getInstance().putStyle(HomeMainController.getCurrentServerId(), style);
                    HomeHeaderStyleManager.getInstance().onChannelChanged(HomeMainController.getCurrentServerId());
                }
            }
        });
    }

    private void showWelfareViews() {
        // Both calls need homeMainHost's home fragment and its activity, so this must run after
        // the host view is set. Both the float view and the viola view are requested with the same
        // dialog type.
        AppManifest.getInstance().queryService(IWelfareFloatViewProxyService.class).maybeShowWelfareFloatView(getHomeMainHost().getHomeFragment().getActivity(), WelfareDialogType.ofType0());
        AppManifest.getInstance().queryService(IWelfareFloatViewProxyService.class).maybeShowWelfareViolaView(getHomeMainHost().getHomeFragment().getActivity(), WelfareDialogType.ofType0());
    }

    /**
     * Used for later over-stick events. It returns 3 when the controller reports the "scene_all"
     * item loaded, otherwise 1.
     */
    private PositionEvent createPositionEvent(ChannelController channelController) {
        if (channelController.isItemLoaded("scene_all")) {
            return new PositionEvent(3);
        }
        return new PositionEvent(1);
    }

    /**
     * Used for the first over-stick event. Flags 0 gives 3; otherwise "scene_all" loaded gives 3,
     * and anything else gives 2. For flags 5 with nothing loaded the result is PositionEvent(2).
     */
    private PositionEvent createPositionEvent(ChannelController channelController, int flags) {
        if (flags == 0) {
            return new PositionEvent(3);
        }
        if (channelController.isItemLoaded("scene_all")) {
            return new PositionEvent(3);
        }
        return new PositionEvent(2);
    }

    public static void setPageIndex(int i) {
        sPageIndex = i;
    }

    /**
     * Never returns null: an unset id comes back as an empty string.
     */
    public static String getCurrentServerId() {
        return StringFormatUtils.nullToEmpty(currentServerId);
    }

    /**
     * Posts the cached post-delayed task with no delay. Reusing the same Runnable lets the handler
     * match it if it is ever removed. Does nothing once homeHandler is gone.
     */
    public void postDelayedInit() {
        HomeHandler homeHandler = this.homeHandler;
        if (homeHandler == null) {
            return;
        }
        homeHandler.postDelayed(this.getPostDelayedInitTask(), 0L);
    }

    public int getCurrentChannelIndex() {
        return this.currentChannelIndex;
    }

    /**
     * An index outside the channel bar's list, or a missing bar, is ignored without error.
     */
    public void setCurrentChannel(int index) {
        BootStartup.getInstance().mark();
        if (this.channelBar != null && index >= 0 && index < this.channelBar.getChannelList().size()) {
            // Stored before setCurrentItem, so the pager's onPageSelected reaches
            // onPageSelectedInternal with an equal index and returns early. Programmatic jumps
            // therefore skip the fragment reporting and controller switch done for user swipes.
            this.currentChannelIndex = index;
            if (this.contentViewPager != null) {
                this.contentViewPager.setCurrentItem(index, false);
            }
            this.channelBar.setActive(index);
            this.channelBar.scrollToCurrent();
            this.updateCurrentChannel(index);
            BootStartup.getInstance().mark();
        }
    }

    /**
     * Returns the channel at index and publishes its id as the current one. For an empty list or
     * an index out of range it returns null and leaves currentServerId unchanged.
     */
    private Channel updateCurrentChannel(int index) {
        List<Channel> channels = this.channelBar.getChannelList();
        if (channels != null && channels.size() > 0 && index >= 0 && index < channels.size()) {
            Channel channel = channels.get(index);
            currentServerId = channel.getServerId();
            HomeHeaderStyleManager.getInstance().onChannelChanged(currentServerId);
            return channel;
        }
        return null;
    }

    /**
     * Returns an empty string when there is no bar or the stored index is out of range.
     */
    public String getCurrentChannelServerId() {
        if (this.channelBar != null && this.currentChannelIndex >= 0 && this.currentChannelIndex < this.channelBar.getChannelList().size()) {
            return this.channelBar.getChannelList().get(this.currentChannelIndex).getServerId();
        }
        return "";
    }

    private ChannelController getCurrentController() {
        if (this.channelAdapter != null) {
            return this.channelAdapter.getCurrentController();
        }
        return null;
    }

    /**
     * Order matters. homeHandler comes first since later steps post to it. ptsController must
     * exist before initViewPager hands it to the adapter. initChannelCallbacks creates
     * dislikeHelper and guideCallback, which onControllerCreated passes to each controller once
     * setChannels builds them. initReceiversAndBus needs the pager for its page listener.
     */
    private void initViews() {
        BootStartup.getInstance().mark();
        this.perfTracker = ActivityStack.getInstance();
        this.homeHandler = new HomeHandler(this);
        this.initPtsController();
        this.initChannelCallbacks();
        this.initViewPager();
        this.initReceiversAndBus();
        this.channelAdapter.setChannels(this.getChannelList(), this);
        this.scheduleDelayedInit();
        BootStartup.getInstance().mark();
        this.headerBarHelper.activateSearchBox();
        // The search box is enabled only when the mine entry reports display position 0.
        this.headerBarHelper.setSearchBoxEnabled(AppManifest.getInstance().queryService(IMineEntryControllerService.class).getDisplayedPosition() == 0);
    }

    private void initViewPager() {
        this.contentViewPager = new HomeContentViewPager(this.hostContext);
        this.contentViewPager.setId(R.id.home_viewpager);
        // Width and height -1 mean match-parent in Android layout params.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 is RelativeLayout's BELOW rule, so the pager starts under the title bar. Its
        // bottom margin leaves room for the navigator's height.
        params.addRule(3, this.titleBar.getId());
        params.bottomMargin = INavigateManager.PROXY.get().getNavigatorHeight();
        // Inserted directly after the title bar in child order instead of appended, so views added
        // later to rootContainer stay after it.
        this.rootContainer.addView(this.contentViewPager, this.rootContainer.indexOfChild(this.titleBar) + 1, params);
        this.channelAdapter = new ChannelPagerAdapter(this.hostContext);
        this.channelAdapter.setPtsCallback(this.ptsController);
        this.contentViewPager.setAdapter(this.channelAdapter);
        this.getHeaderDelegate().bindPager(this.contentViewPager);
        this.homeMainHost.refreshChannelBar();
    }

    /**
     * When PTS templates are disabled, ptsController stays null and the adapter receives null from
     * setPtsCallback.
     */
    private void initPtsController() {
        if (PtsTemplateLoader.INSTANCE.isPtsEnabled()) {
            this.ptsController = new PtsVafContext("daily_timeline");
        }
    }

    private void initPageListener() {
        // Swipe handling. Selection fires the tab index event and the internal switch, records a
        // scroll-switch event with the new index, then asks the RMP service for channel-level info
        // using the now-current server id.
        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                EventBus.getInstance().post(new TabIndexInfo(position));
                HomeMainController.this.onPageSelectedInternal(position);
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                properties.put("index", position);
                BossReporter.trackCustomEventWithProps(HomeMainController.this.hostContext, "boss_scroll_switch_channel", properties);
                AppManifest.getInstance().queryService(IRmpService.class)
                        .doRequestRmpInfo(WelfareDialogType.ofType0(), "operate", "channel", HomeMainController.this.getCurrentChannelServerId());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The channel bar follows every scroll frame. The global video player follows only
                // while a player exists and the navigator's current tab matches the literal this
                // class compares against elsewhere.
                HomeMainController.this.channelBar.onPageScrolled(position, positionOffset, positionOffsetPixels);
                KBGlobalVideoPlayMgr gvpm = ((IGlobalVideoPlayMgrHost) HomeMainController.this.hostContext).getGlobalVideoPlayMgr();
                if (gvpm != null && gvpm.getGlobalVideoPlayer() != null
                        && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
                    gvpm.getGlobalVideoPlayer().onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
                // Runs on every scroll frame so playing like animations follow the moving pages.
                LikeAnimationManager.LikeAnimationHelper.repositionPlayingAnimations(HomeMainController.this.hostContext);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager's idle state. Reaching it always unlocks scrolling, undoing
                // any lock setLoading applied during the gesture.
                if (state == 0) {
                    HomeMainController.this.contentViewPager.setScrollable(true);
                }
                // Passes the stored index, which onPageSelectedInternal may already have moved to
                // the new page.
                HomeMainController.this.channelBar.onPageScrollStateChanged(state, HomeMainController.this.currentChannelIndex);
                KBGlobalVideoPlayMgr gvpm = ((IGlobalVideoPlayMgrHost) HomeMainController.this.hostContext).getGlobalVideoPlayMgr();
                if (gvpm != null && gvpm.getGlobalVideoPlayer() != null
                        && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
                    gvpm.getGlobalVideoPlayer().onPageScrollStateChanged(state);
                }
            }
        };
        this.contentViewPager.setOnPageChangeListener(this.pageChangeListener);
        this.contentViewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A change in left, top or right dismisses the dislike layer; a change only at the
                // bottom does not.
                if (HomeMainController.this.dislikeLayerView != null && (left != oldLeft || top != oldTop || right != oldRight)) {
                    HomeMainController.this.dislikeLayerView.dismiss();
                }
            }
        });
    }

    /**
     * Protected, so a subclass can extend it. handler must exist before cityChangeReceiver, which
     * delivers into it, and before subscribeGuideEvents, whose consumer sends to it. The
     * city-change action maps to message 1 and the background action to message 5. The receiver is
     * unregistered in onHostDestroy.
     */
    protected void initReceiversAndBus() {
        this.initAccountObserver();
        this.initPageListener();
        this.systemMonitor = new NetTipsReceiver(this.homeHandler);
        this.handler = new MessageHandler();
        this.cityChangeReceiver = new MessageFilterBroadcastReceiver(this.handler);
        this.cityChangeReceiver.registerAction("com.tencent.reading.house.action.CITY_CHANGE", 1);
        this.cityChangeReceiver.registerAction("com.tencent.reading.enter.background", 5);
        this.hostContext.registerReceiver(this.cityChangeReceiver, this.cityChangeReceiver.getIntentFilter());
        this.subscribeGuideEvents();
        this.subscribeChannelEvents();
        this.subscribeFeedbackView();
        if (this.channelBar != null) {
            this.channelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
                @Override
                public void onSelected(int index) {
                    // Set before onPageSelectedInternal so that call reports this switch as a
                    // click (3). The setCurrentItem that follows reaches onPageSelectedInternal
                    // with an equal index and does nothing more.
                    HomeMainController.this.userSwitchedChannel.set(true);
                    HomeMainController.this.onPageSelectedInternal(index);
                    HomeMainController.this.contentViewPager.setCurrentItem(index, false);
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("index", index);
                    BossReporter.trackCustomEventWithProps(HomeMainController.this.hostContext, "boss_click_switch_channel", properties);
                }

                @Override
                public void onClickSelected() {
                    // Re-selecting the active tab logs a list refresh for its channel and
                    // refreshes it with reason "channel_click". Without a current controller it
                    // does nothing.
                    if (HomeMainController.this.channelAdapter.getCurrentController() != null) {
                        RssReporter.reportListRefresh("0", HomeMainController.this.channelAdapter.getCurrentController().getChannel());
                        HomeMainController.this.channelAdapter.getCurrentController().refreshByReason("channel_click");
                    }
                }
            });
            // After the bar reloads its channels, the adapter is rebuilt from the new list and the
            // pager jumps to index without animation. The global video manager gets a copy of the
            // list only when the host page name matches the literal.
            this.channelBar.setOnChannelBarRefreshListener(new ChannelBarBase.OnChannelRefreshListener() {
                @Override
                public void onChannelRefreshed(int index) {
                    HomeMainController.this.channelAdapter.resetPlaceholderState();
                    List<Channel> list = HomeMainController.this.getChannelList();
                    HomeMainController.this.channelAdapter.setChannels(list, HomeMainController.this);
                    HomeMainController.this.contentViewPager.setCurrentItem(index, false);
                    KBGlobalVideoPlayMgr gvpm = ((IGlobalVideoPlayMgrHost) HomeMainController.this.hostContext).getGlobalVideoPlayMgr();
                    if (gvpm != null && "kuaibao".equals(HomeMainController.this.hostDelegate.getPageName())) {
                        gvpm.onChannelChanged(new ArrayList<Channel>(HomeMainController.this.getChannelList()), index);
                    }
                    // While a video guide is pending and the change-city popup is up, the bar is
                    // scrolled to the "kb_video_news" channel, clamped to the last selected index.
                    if (!HomeMainController.this.isVideoGuideIdle() && HomeMainController.this.changeCityGuide != null
                            && HomeMainController.this.changeCityGuide.isShowing()) {
                        int tempI = HomeMainController.this.findSelectedChannelIndex("kb_video_news");
                        int size = ChannelsDatasManager.getInstance().getSelectChannels().size();
                        if (tempI >= size) {
                            tempI = size - 1;
                        }
                        HomeMainController.this.channelBar.scrollToIndex(tempI);
                    }
                    // Any location-switch guide (type 4) still showing is closed 50 ms later.
                    HomeMainController.this.dismissGuideIfType(4);
                }
            });
        }
        EventBus.getInstance().toObservable(ReadFlagHolder.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ReadFlagHolder>() {
            @Override
            public void accept(ReadFlagHolder event) throws Exception {
                // Follows search-box enable and visibility requests from the bus for the
                // controller's life.
                HomeMainController.this.headerBarHelper.setSearchBoxEnabled(event.enabled);
            }
        });
        EventBus.getInstance().toObservable(ShowFlagHolder.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ShowFlagHolder>() {
            @Override
            public void accept(ShowFlagHolder event) throws Exception {
                HomeMainController.this.headerBarHelper.setSearchBoxVisible(event.visible);
            }
        });
        EventBus.getInstance().toObservable(ReadingTaskHolder.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<ReadingTaskHolder>() {
                    @Override
                    public void accept(ReadingTaskHolder event) throws Exception {
                        // A reading-task event closes the new-channel guide if it is showing.
                        if (HomeMainController.this.newChannelGuide != null && HomeMainController.this.newChannelGuide.isShowing()) {
                            HomeMainController.this.newChannelGuide.dismiss();
                        }
                    }
                });
    }

    /**
     * Checks the field again after 50 ms, so only the guide that is up at run time, and only if
     * its type still matches, is dismissed. Nothing is posted when no guide exists at call time.
     */
    private void dismissGuideIfType(final int guideType) {
        DefaultGuideView guideView = this.changeCityGuide;
        if (guideView == null) {
            return;
        }
        guideView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (HomeMainController.this.changeCityGuide != null && HomeMainController.this.changeCityGuide.isShowing() && guideType == HomeMainController.this.changeCityGuide.getGuideViewType()) {
                    HomeMainController.this.changeCityGuide.dismiss();
                }
            }
        }, 50L);
    }

    private void subscribeGuideEvents() {
        // Sticky, so a TypedEvent posted before setup still triggers one channel bar refresh
        // through message 3. That refresh waits for onHostStart while stopped.
        EventBus.getInstance().toObservableSticky(TypedEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<TypedEvent>() {
            @Override
            public void accept(TypedEvent event) throws Exception {
                Message msg = HomeMainController.this.handler.obtainMessage(3);
                HomeMainController.this.handler.sendMessage(msg);
            }
        });
        EventBus.getInstance().toObservable(DefaultReportTask.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<DefaultReportTask>() {
            @Override
            public void accept(DefaultReportTask event) throws Exception {
                // A report task closes a type-5 guide after the usual 50 ms check.
                HomeMainController.this.dismissGuideIfType(5);
            }
        });
        EventBus.getInstance().toObservable(ModuleEntry.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ModuleEntry>() {
            @Override
            public void accept(ModuleEntry event) throws Exception {
                // Module entry is forwarded only when the current controller has a formatter.
                if (HomeMainController.this.getCurrentController() != null && HomeMainController.this.getCurrentController().getFormatter() != null) {
                    HomeMainController.this.getCurrentController().getFormatter().onModuleEntry();
                }
            }
        });
    }

    /**
     * Selecting the page already current does nothing.
     */
    private void onPageSelectedInternal(int index) {
        if (this.currentChannelIndex == index) {
            return;
        }
        // Reports the outgoing page as inactive (code 2), moves the index, then reports the new
        // page as active with 3 for a channel bar click and 2 otherwise.
        this.homeMainHost.getHomeFragment().updateAndBoss(false, 2);
        this.currentChannelIndex = index;
        this.homeMainHost.getHomeFragment().updateAndBoss(true, this.userSwitchedChannel.compareAndSet(true, false) ? 3 : 2);
        if (this.handler != null) {
            // Drops any delayed refresh (message 6) still queued for the page being left.
            this.handler.removeMessages(6);
        }
        KBGlobalVideoPlayMgr gvpm = ((IGlobalVideoPlayMgrHost) this.hostContext).getGlobalVideoPlayMgr();
        if (gvpm != null && gvpm.getGlobalVideoPlayer() != null
                && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            gvpm.getGlobalVideoPlayer().onPageSelected(index);
        }
        if (this.channelAdapter != null) {
            // The adapter switches controllers only after the index and reporting are updated.
            this.channelAdapter.onChannelChanged(index);
        }
    }

    private void subscribeChannelEvents() {
        EventBus.getInstance().toObservable(ChannelKeyValue.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<ChannelKeyValue>() {
            @Override
            public void accept(ChannelKeyValue event) throws Exception {
                // The bar reloads first. The event is only stored, and openChannelDeepLink acts on
                // it at the next resume.
                HomeMainController.this.channelBar.updateChannelList();
                HomeMainController.this.pendingChannelEvent = event;
            }
        });
    }

    /**
     * Relaunches the reading tab on the channel named by the stored event, going through the
     * component set by KBIntentAgent. An empty value or a channel not in the user's selection
     * falls back to "daily_timeline"; for example a value "abc" that is not selected yields
     * chlid=daily_timeline. The event is cleared so it fires once.
     */
    private void openChannelDeepLink() {
        if (this.hostContext != null && this.pendingChannelEvent != null) {
            String channelServerId = this.pendingChannelEvent.getValue();
            boolean isChannelSelected = ChannelsDatasManager.getInstance().isServerIdSelected(channelServerId);
            Uri uri = Uri.parse(String.format("qnreading://tab_reading?chlid=%s",
                    TextUtils.isEmpty(channelServerId) || !isChannelSelected ? "daily_timeline" : channelServerId));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setFlags(67108864);
            KBIntentAgent.setComponentClass(intent, "SplashActivity");
            this.hostContext.startActivity(intent);
            this.pendingChannelEvent = null;
        }
    }

    private void initAccountObserver() {
        this.subscribeAccountChange();
    }

    /**
     * Event type 1 goes to the login path and type 3 to the logout path; both receive the event's
     * position as their type. Others are ignored. Delivery is moved to the main thread because the
     * handlers touch views.
     */
    private void subscribeAccountChange() {
        Consumer<UserInfoEvent> userInfoConsumer = new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent event) throws Exception {
                switch (event.mEventType) {
                    case 1:
                        HomeMainController.this.onLoginStateChanged(event.position);
                        return;
                    case 3:
                        HomeMainController.this.onLogoutState(event.position);
                        return;
                    default:
                        return;
                }
            }
        };
        this.accountDisposable = EventBus.getInstance().toObservable(UserInfoEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(userInfoConsumer);
    }

    @Override
    public void onControllerCreated(ChannelController controller, Channel channel, ChannelDataHolder<? extends RssContentView> channelDataHolder) {
        BootStartup.getInstance().mark();
        controller.initialize(this.buildChannelIntent(channel), channelDataHolder, this.dislikeHelper, this.contentViewCallback, this, true, this.guideCallback);
        RssContentView content = controller.getContentView();
        if (content != null) {
            content.setTag(channel);
            content.refreshTheme();
        }
        // An initial "refresh_init" load is started here only when
        // ChannelTypeChecks.isNotMediaOrLive returns false for the channel.
        if (!ChannelTypeChecks.isNotMediaOrLive(controller.getChannel())) {
            controller.refresh(true, 0, "", "refresh_init");
        }
        BootStartup.getInstance().mark();
    }

    /**
     * Returns null for a null channel or an empty server id. Otherwise the intent carries whatever
     * popRedDotInfo returns for that id, which may be null.
     */
    private Intent buildChannelIntent(Channel channel) {
        if (channel != null && !TextUtils.isEmpty(channel.getServerId())) {
            Intent intent = new Intent();
            intent.putExtra("key_channel_red_dot", RedDotManager.INSTANCE.popRedDotInfo(1, channel.getServerId()));
            return intent;
        }
        return null;
    }

    @Override
    public void onPrimaryPageSelected(Object obj, int pos) {
        this.currentChannelIndex = pos;
        ChannelController controller = this.channelAdapter.getCurrentController();
        UseTimeReporter.getInstance().endChannel(HomeMainController.currentServerId);
        ChannelExposureReporter.getInstance().flushArticleCellExposure();
        Channel channel = this.updateCurrentChannel(pos);
        // For an index outside the bar's list, the old channel's timer is already closed but no
        // new one starts, and the id stays unchanged.
        if (channel == null) {
            return;
        }
        PageTracker.setChannelAndResetPage(HomeMainController.currentServerId);
        PageState.pageTitle = HomeMainController.currentServerId;
        KBGlobalVideoPlayMgr gvpm = ((IGlobalVideoPlayMgrHost) this.hostContext).getGlobalVideoPlayMgr();
        if (gvpm != null && gvpm.getGlobalVideoPlayer() != null
                && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            gvpm.getGlobalVideoPlayer().setCurrentShowChannel(pos);
            gvpm.getGlobalVideoPlayer().validateVideoPlayerPosition();
        }
        UseTimeReporter.getInstance().startChannel(HomeMainController.currentServerId);
        Intent intent = this.buildChannelIntent(channel);
        // Sticky, so late subscribers still learn the current channel.
        EventBus.getInstance().postSticky(new ChannelChangeEvent("kuaibao", HomeMainController.currentServerId));
        if (controller != null && controller.getFormatter() != null) {
            if (SubscriptionHelper.isSubscriptionChannel(controller)) {
                // Entering a subscription channel first runs any refresh deferred while it was off
                // screen.
                this.refreshIfPending();
            }
            controller.getFormatter().handleIntent(intent);
            controller.getFormatter().onRefresh();
        }
        if (this.handler != null) {
            Message msg = this.handler.obtainMessage(6, this.channelAdapter.getCurrentController());
            // The refresh is delayed 10 ms and carries this controller. If the user moves to
            // another page first, onPageSelectedInternal removes message 6 so no refresh runs for
            // the page left behind.
            this.handler.sendMessageDelayed(msg, 10L);
        }
        ChannelController current = this.getCurrentController();
        // The collapsing header's scroll listener is attached only when the formatter implements
        // ScrollListenerRegistrar.
        if (current != null && current.getFormatter() instanceof ScrollListenerRegistrar) {
            ((ScrollListenerRegistrar) current.getFormatter()).setScrollListener(this.getChannelHeaderHelper());
        }
    }

    private void initChannelCallbacks() {
        // The dislike holder is built over the host container and is shared by every controller.
        this.dislikeHelper = new DislikeLayerHolder(this.hostDelegate.getContainer());
        this.guideCallback = new GuideViewCallback() {
            @Override
            public void onShow(View view) {
                // The stick containers are created lazily on the first show or hide. Showing
                // replaces whatever view was in the container and raises it above its siblings.
                HomeMainController.this.ensureStickContainers();
                if (HomeMainController.this.stickContainer != null && HomeMainController.this.stickFakeBackContainer != null) {
                    // Clearing disappearing children drops views still animating out, so the new
                    // view is never drawn next to a fading old one.
                    HomeMainController.this.stickContainer.clearDisappearingChildren();
                    HomeMainController.this.stickContainer.removeAllViews();
                    HomeMainController.this.stickContainer.setVisibility(View.VISIBLE);
                    HomeMainController.this.stickContainer.bringToFront();
                    HomeMainController.this.stickContainer.addView(view);
                    HomeMainController.this.stickFakeBackContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHide() {
                HomeMainController.this.ensureStickContainers();
                if (HomeMainController.this.stickContainer != null && HomeMainController.this.stickFakeBackContainer != null) {
                    HomeMainController.this.stickContainer.removeAllViews();
                    HomeMainController.this.stickContainer.clearDisappearingChildren();
                    HomeMainController.this.stickContainer.setVisibility(View.GONE);
                    HomeMainController.this.stickFakeBackContainer.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Caches one task instance so refreshInitTask's removeCallbacks finds the exact Runnable
     * posted by scheduleDelayedInit.
     */
    private Runnable getDelayedInitTask() {
        if (this.delayedInitTask == null) {
            this.delayedInitTask = new SingleRunTask() {
                @Override
                public void doWork() {
                    BootStartup.getInstance().mark();
                    HomeMainController.this.runDelayedInit();
                }
            };
        }
        return this.delayedInitTask;
    }

    /**
     * Hooks the video guide events and tells the privacy controller which channel is current once
     * all startup tasks are done.
     */
    private Runnable getPostDelayedInitTask() {
        if (this.postDelayedInitTask == null) {
            this.postDelayedInitTask = new SingleRunTask() {
                @Override
                public void doWork() {
                    BootStartup.getInstance().mark();
                    HomeMainController.this.checkFirstLaunchGuide();
                    HomeMainController.this.checkGuideOnFirstRun();
                    IPersonalPrivacyControllerProxy.PROXY.get().onWhenAllTask(HomeMainController.this.hostContext, HomeMainController.currentServerId);
                }
            };
        }
        return this.postDelayedInitTask;
    }

    private void scheduleDelayedInit() {
        if (this.homeHandler != null) {
            // The first delay comes from IMainService.getFirstDelayInMillis, so startup work after
            // the first frame can be tuned outside this class.
            this.homeHandler.postDelayed(this.getDelayedInitTask(), AppManifest.getInstance().queryService(IMainService.class).getFirstDelayInMillis());
        }
    }

    /**
     * Removes the pending delayed post and reposts it with no delay, so delayed init runs on the
     * next handler turn instead of waiting for the configured delay.
     */
    public void refreshInitTask() {
        BootStartup.getInstance().mark();
        if (this.homeHandler != null) {
            this.homeHandler.removeCallbacks(this.getDelayedInitTask());
            this.homeHandler.postDelayed(this.getDelayedInitTask(), 0L);
        }
    }

    /**
     * Sequence after the first delay: exposure timer, network listener, subscription update check,
     * title bar refresh, a posted location check, then the data-manager listeners.
     */
    private void runDelayedInit() {
        BootStartup.getInstance().mark();
        this.startExposureReport();
        NetStatusReceiver.getInstance().register(this.netStatusListener);
        AppManifest.getInstance().queryService(ISubscribeService.class).checkIfHasUpdate();
        this.titleBar.refreshChannelBar();
        this.requestPermissionsLater();
        this.registerChannelListeners();
        BootStartup.getInstance().mark();
    }

    /**
     * Adds this instance to the media and focus managers and subscribes to subscription events.
     * The returned disposables end through their DESTROY binding. The channel change listener is
     * created once and unregistered in onHostDestroy.
     */
    private void registerChannelListeners() {
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);
        this.subscribeSubscriptionChange();
        this.subscribeChannelCountEvent();
        if (this.channelChangeListener == null) {
            this.channelChangeListener = new ChannelChangeListener() {
                @Override
                public void onSelectChanged(boolean selected, Channel channel, int oldPos, boolean b3) {
                    UploadLogManager.debug("ChannelBarRss", "sel:" + selected + ",chl:" + channel + ", ord:" + oldPos);
                    HomeMainController.this.channelsDirty = true;
                    if (b3 && selected) {
                        HomeMainController.this.recentChannels.add(0, channel);
                    }
                    if (!selected) {
                        HomeMainController.this.recentChannels.remove(channel);
                    }
                    HomeMainController.this.dismissGuideIfType(4);
                }

                @Override
                public void onChannelMoved(Channel channel, int oldPos, int newPos, boolean b) {
                    UploadLogManager.debug("ChannelBarRss", "c:" + channel + ",from:" + oldPos + ", to:" + newPos);
                    // A move to the same position does not mark the list dirty.
                    if (oldPos != newPos) {
                        HomeMainController.this.channelsDirty = true;
                    }
                    HomeMainController.this.dismissGuideIfType(4);
                }

                @Override
                public void onChannelChanged(int index, Channel channel1, Channel channel2, boolean b) {
                    UploadLogManager.debug("ChannelBarRss", "ord:" + index + ", oldchl:" + channel1 + ",newchl:" + channel2);
                    HomeMainController.this.channelsDirty = true;
                    HomeMainController.this.dismissGuideIfType(4);
                }

                // When isMovingActive is true the home fragment is marked as coming from channel
                // management; otherwise the init-time tracker submits. Either way the channel goes
                // to the head of recentChannels.
                @Override
                public boolean onChannelFilter(Channel channel, boolean isMovingActive) {
                    UploadLogManager.debug("ChannelBarRss", "onSetDefaultSelected:");
                    if (isMovingActive) {
                        HomeMainController.this.homeMainHost.getHomeFragment().setIsFromChannelManage();
                    } else {
                        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).submitWhenChannelChanged(true);
                    }
                    HomeMainController.this.channelsDirty = true;
                    HomeMainController.this.recentChannels.add(0, channel);
                    HomeMainController.this.dismissGuideIfType(4);
                    // Posted rather than run inline, so the edit is applied on the next handler
                    // turn instead of waiting for resume, and only after this callback has
                    // returned true.
                    if (HomeMainController.this.handler != null) {
                        HomeMainController.this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                HomeMainController.this.checkChannelsChanged();
                            }
                        });
                    }
                    return true;
                }
            };
        }
        ChannelsDatasManager.getInstance().registerListener(this.channelChangeListener);
    }

    /**
     * Each container is created once. stickContainer fills the area below the title bar (rule 3,
     * BELOW) and stickFakeBackContainer fills rootContainer.
     */
    private void ensureStickContainers() {
        if (this.stickContainer == null) {
            this.stickContainer = new ManuStickFakeContainer(this.hostContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            params.addRule(3, this.titleBar.getId());
            this.rootContainer.addView(this.stickContainer, params);
        }
        if (this.stickFakeBackContainer == null) {
            this.stickFakeBackContainer = new ManuStickFakeContainer(this.hostContext);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            this.rootContainer.addView(this.stickFakeBackContainer, params);
        }
    }

    /**
     * Built once, on the first showNewChannelGuide. Its guide type is 6. Clicking the content
     * opens the channel menu.
     */
    private void initNewChannelGuide() {
        this.newChannelGuide = new DefaultGuideView(this.hostContext, R.layout.new_channel_guide);
        this.newChannelGuide.setGuideViewType(6);
        final View contentView = this.newChannelGuide.getContentView();
        final ImageView imageView = (ImageView) contentView.findViewById(R.id.new_channel_imageview);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TitleBarMain.openChannelMenu(HomeMainController.this.hostContext);
            }
        });
        this.newChannelGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the guide refreshes red dot 8 and closes the guide.
                ChannelRedDotConfig.getInstance().refresh(8);
                HomeMainController.this.newChannelGuide.dismiss();
                if (v.equals(HomeMainController.this.newChannelGuide)) {
                    float x = imageView.getX();
                    float y = imageView.getY();
                    float right = imageView.getWidth() + x;
                    float bottom = imageView.getHeight() + y;
                    // The touch is consumed only inside the image's bounds. For an image at x 100,
                    // y 20 sized 60x40, a touch at (130, 50) returns true and (10, 10) returns
                    // false.
                    if (event.getX() >= x && event.getX() <= right && event.getY() >= y && event.getY() <= bottom) {
                        return true;
                    }
                }
                return false;
            }
        });
        // Sticky, so the current toggle state arrives on subscribe and again on each change. The
        // skip policy turns every state into a red-dot refresh.
        EventBus.getInstance().toObservableSticky(ToggleState.class)
                .observeOn(AndroidSchedulers.mainThread()).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ToggleState>() {
                    @Override
                    public void accept(ToggleState event) throws Exception {
                        if (!HomeGuidePolicy.shouldSkipGuide(false)) {
                            // Position 0 switches to the intelligent image with an 11 dp right
                            // padding only the first time, because setIntelligentShow makes the
                            // check false afterwards.
                            if (event.position == 0 && !ChannelsDatasManager.isIntelligentShow()) {
                                ChannelsDatasManager.setIntelligentShow();
                                ImageView imageView = (ImageView) contentView.findViewById(R.id.new_channel_imageview);
                                imageView.setImageResource(R.drawable.toast_channel_intelligent);
                                imageView.setPadding(0, 0, MobileUtil.dp2px(11), 0);
                                ChannelRedDotConfig.getInstance().clearRedDot(8);
                            } else if (event.enabled) {
                                ImageView imageView = (ImageView) contentView.findViewById(R.id.new_channel_imageview);
                                imageView.setImageResource(R.drawable.toast_pindao);
                                imageView.setPadding(0, 0, 0, 0);
                                ChannelRedDotConfig.getInstance().clearRedDot(8);
                            } else {
                                ChannelRedDotConfig.getInstance().refresh(8);
                            }
                        } else {
                            ChannelRedDotConfig.getInstance().refresh(8);
                        }
                    }
                });
    }

    /**
     * Not shown while the change-city popup is up, on first launch, or when isWithinRecentDay
     * returns false.
     */
    private void showNewChannelGuide() {
        if (this.newChannelGuide == null) {
            this.initNewChannelGuide();
        }
        if (this.changeCityGuide != null && this.changeCityGuide.isShowing()) {
            return;
        }
        if (this.isWithinRecentDay() && !this.hostDelegate.isFirstLaunch()) {
            int extraTop = this.headerBarHelper != null ? this.headerBarHelper.getStatusBarHeight() : 0;
            // The vertical offset is the status bar height plus the header helper's status bar
            // height, minus 3 dp, plus the collapsing header's current offset (truncated).
            this.newChannelGuide.showAtGravity(this.rootContainer, 53, this.titleBar.getMoreChannelIconRightMargin(),
                    ScreenParams.statusBarHeight + extraTop - MobileUtil.dp2px(3) + (int) this.getHeaderDelegate().headerOffset, false, true);
            ChannelRedDotConfig.getInstance().bindRedDotView(8, this.newChannelGuide);
        }
    }

    private void startExposureReport() {
        // The config gives a period in seconds; a missing config or a period of 0 or less falls
        // back to 180000 ms. A period of 60 gives 60000 ms, passed as both arguments of the
        // schedule call.
        int timeOut = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig() != null
                && AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getChannelExposureReportPeriod() > 0
                ? AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getChannelExposureReportPeriod() * 1000
                : 180000;
        // The returned timer id is kept so onHostDestroy can cancel it.
        this.channelExposureTimer = TaskScheduler.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                ChannelExposureReporter.getInstance().flushArticleCellExposure();
            }
        }, timeOut, timeOut);
    }

    /**
     * Protected, called by the host. Emits PAUSE, clears sResumed, and pauses the title bar,
     * search box and current controller. The change-city popup is dismissed and forgotten, so the
     * next resume can show guides again.
     */
    protected void onHostPause(boolean b) {
        ChannelStayReporter.onPause(false, b, this.hostContext, currentServerId);
        this.lifecycleSubject.onNext(ActivityEvent.PAUSE);
        sResumed = false;
        // The pause time is only stamped when leaving from the matching tab; from any other tab it
        // is reset to 0 so checkBackToChannelRefresh ignores it.
        if ("kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            this.lastPauseTime = System.currentTimeMillis();
        } else {
            this.lastPauseTime = 0L;
        }
        if (this.dislikeLayerView != null) {
            this.dislikeLayerView.hideCurrent();
        }
        if (this.titleBar != null) {
            this.titleBar.onPause();
        }
        if (this.headerBarHelper != null) {
            this.headerBarHelper.releaseSearchBox();
        }
        if (this.changeCityGuide != null) {
            this.changeCityGuide.dismiss();
            this.changeCityGuide = null;
        }
        ChannelController controller = this.getCurrentController();
        if (controller != null) {
            controller.onPause();
        }
    }

    /**
     * Lets the current formatter stop and marks the controller paused, so channel bar refreshes
     * from message 3 wait for onHostStart.
     */
    protected void onHostStop() {
        ChannelController controller = this.getCurrentController();
        if (controller != null && controller.getFormatter() != null) {
            controller.getFormatter().onStop();
        }
        this.paused = true;
    }

    /**
     * Protected, called by the host. RESUME is emitted before the deferred work. Then come the
     * long-absence check, pending channel edits, pending subscription refresh and one retry of an
     * interrupted permission request, before the controller itself resumes.
     */
    protected void onHostResume() {
        ChannelStayReporter.onResume(false, this.hostContext, currentServerId);
        EventBus.getInstance().post(new ActivityResumeEvent());
        this.lifecycleSubject.onNext(ActivityEvent.RESUME);
        sResumed = true;
        this.checkBackToChannelRefresh();
        this.checkChannelsChanged();
        this.refreshIfPending();
        if (this.permissionInterrupted) {
            this.permissionInterrupted = false;
            this.checkLocationPermission();
        }
        ChannelController controller = this.getCurrentController();
        if (controller != null) {
            controller.onResume();
        }
        AppSharedPrefs.setRssCheckTime(System.currentTimeMillis());
        if (this.titleBar != null) {
            this.titleBar.onResume();
        }
        if (this.headerBarHelper != null) {
            this.headerBarHelper.resumeSearchBox();
            this.headerBarHelper.activateSearchBox();
        }
        if (this.channelBar != null) {
            this.channelBar.resumeChannelBar();
            if (this.isVideoGuideIdle()) {
                this.channelBar.scrollToCurrent();
            }
        }
        // Guides are considered after the views resume, so their anchors use the restored bar.
        this.showNewChannelGuide();
        this.adjustOrientation();
        this.checkFirstLaunchGuide();
        this.checkGuideOnFirstRun();
        ChannelController currentController = this.channelAdapter.getCurrentController();
        if (currentController != null && currentController.getFormatter() != null) {
            currentController.getFormatter().onRefresh();
        }
        if (!this.homeMainHost.getHomeFragment().isDarkVideoShow()) {
            PageTracker.setChannelAndResetPage(HomeMainController.currentServerId);
        }
        PageState.pageTitle = HomeMainController.currentServerId;
        // The stored channel deep link is opened last, after the page is fully resumed.
        this.openChannelDeepLink();
        AppManifest.getInstance().queryService(IImmersiveService.class)
                .showImmersiveModeIfNeed(this.hostContext, 1);
    }

    /**
     * True only for a showing guide of type 2. A guide marked -2 by its touch handler no longer
     * counts.
     */
    public boolean isChangeCityGuideShowing() {
        return this.changeCityGuide != null && this.changeCityGuide.getGuideViewType() == 2 && this.changeCityGuide.isShowing();
    }

    /**
     * Sets ChannelRefreshHelper.appResumed when the app comes back to the matching tab after at
     * least the configured interval in seconds, or 21600 when the config gives 0 or less. Pausing
     * at 10:00:00 and resuming at 16:00:00 is 21600 s, so the flag is set.
     */
    private void checkBackToChannelRefresh() {
        if ("kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
            this.lastResumeTime = System.currentTimeMillis();
            int refreshInterval = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getBackToChannelListRefreshInterval();
            if (refreshInterval <= 0) {
                refreshInterval = 21600;
            }
            // A pause stamped as 0, from another tab, never counts as a long absence.
            if (this.lastPauseTime != 0L && (this.lastResumeTime - this.lastPauseTime) / 1000L >= refreshInterval) {
                ChannelRefreshHelper.getInstance().appResumed = true;
            } else {
                ChannelRefreshHelper.getInstance().appResumed = false;
            }
        } else {
            this.lastResumeTime = 0L;
        }
    }

    /**
     * Always true while the video guide is idle. Otherwise true only when fewer than 24 whole
     * hours have passed since the sub-tips timestamp; at 25 hours it returns false.
     */
    private boolean isWithinRecentDay() {
        int hours = (int) ((System.currentTimeMillis() - AppSharedPrefs.getKkvideoSubTipsTimestamp()) / 3600000L);
        if (!this.isVideoGuideIdle()) {
            return hours < 24;
        }
        return true;
    }

    /**
     * If the back-to-home flag is already stored, the video guide is tried right away. Otherwise
     * the first VideoGuideEvent stores the flag and then tries it.
     */
    public void checkFirstLaunchGuide() {
        if (AppSharedPrefs.isKkvideoBackToHome()) {
            this.showVideoGuide();
        } else {
            EventBus.getInstance().toObservable(VideoGuideEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .take(1L).subscribe(new Consumer<VideoGuideEvent>() {
                @Override
                public void accept(VideoGuideEvent event) throws Exception {
                    AppSharedPrefs.setKkvideoBackToHome(true);
                    HomeMainController.this.showVideoGuide();
                }
            });
        }
    }

    /**
     * Before the back-to-home flag exists, the first GuideDismissEvent closes a showing video
     * guide 3.5 s later.
     */
    private void checkGuideOnFirstRun() {
        if (!AppSharedPrefs.isKkvideoBackToHome()) {
            EventBus.getInstance().toObservable(GuideDismissEvent.class).compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                    .take(1L).subscribe(new Consumer<GuideDismissEvent>() {
                @Override
                public void accept(GuideDismissEvent event) throws Exception {
                    HomeMainController.this.dismissVideoGuideDelayed();
                }
            });
        }
    }

    private void subscribeTitleBarEvents() {
        EventBus.getInstance().toObservable(TitleBarMain.MoreIconMarginEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TitleBarMain.MoreIconMarginEvent>() {
                    @Override
                    public void accept(TitleBarMain.MoreIconMarginEvent event) throws Exception {
                        if (HomeMainController.this.newChannelGuide != null) {
                            // Keeps the new-channel guide aligned when the title bar's
                            // more-channels icon margin changes.
                            HomeMainController.this.newChannelGuide.updateRightMargin(HomeMainController.this.titleBar.getMoreChannelIconRightMargin());
                        }
                    }
                });
    }

    /**
     * Acts only when a video guide is up now, and checks again after 3500 ms so a guide closed
     * meanwhile is left alone.
     */
    private void dismissVideoGuideDelayed() {
        if (this.handler != null && this.isChangeCityGuideShowing()) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (HomeMainController.this.isChangeCityGuideShowing()) {
                        HomeMainController.this.changeCityGuide.dismiss();
                    }
                }
            }, 3500L);
        }
    }

    // True when no video-tab guide is pending or on screen.
    private boolean isVideoGuideIdle() {
        int showCount = AppSharedPrefs.getKkvideoSubTipsShowCount();
        boolean isActive = AppSharedPrefs.isUserActiveIntKkvideo();
        boolean isBackToHome = AppSharedPrefs.isKkvideoBackToHome();
        boolean isShowingVideoGuide = this.changeCityGuide != null && this.changeCityGuide.getGuideViewType() == 2;
        // With showCount 2, not active and back-to-home stored, the first group is false, so the
        // guide is not idle. With showCount 4 it is idle unless a type-2 guide exists.
        return (showCount <= 0 || showCount > 3 || isActive || !isBackToHome) && !isShowingVideoGuide;
    }

    /**
     * Clears all three stored guide counters, letting the count-based guide cycle start again.
     */
    private void resetGuideCounters() {
        AppSharedPrefs.setKkvideoSubTipsShowCount(0);
        AppSharedPrefs.setUserActiveIntKkvideo(false);
        AppSharedPrefs.setKkvideoBackToHome(false);
    }

    /**
     * The skip policy, or a missing "video" navigation tab (index -1), resets the counters instead
     * of showing anything.
     */
    private void showVideoGuide() {
        if (HomeGuidePolicy.shouldSkipGuide(false)) {
            this.resetGuideCounters();
            return;
        }
        if (!AppSharedPrefs.isUserActiveIntKkvideo() && this.handler != null) {
            int index = this.findNavigateIndex("video");
            if (-1 == index) {
                this.resetGuideCounters();
                return;
            }
            // shouldShowGuideByCount updates stored counters as a side effect, so it runs at most
            // once per attempt.
            if (this.shouldShowGuideByCount()) {
                if (this.handler == null) {
                    return;
                }
                this.handler.removeMessages(7);
                // arg1 carries the navigation index and arg2 the guide type 2. Any earlier pending
                // message 7 was removed, so only the latest popup request runs, 20 ms later.
                Message msg = this.handler.obtainMessage(7, index, 2);
                this.handler.sendMessageDelayed(msg, 20L);
                this.hostDelegate.onHostReady();
            }
        }
    }

    private int findNavigateIndex(String tabType) {
        return this.navigateProvider != null ? this.navigateProvider.getTabIndex(tabType) : -1;
    }

    /**
     * The loop does not stop at the first match, so with duplicate ids the last index wins.
     * Returns -1 when no selected channel has that id.
     */
    private int findSelectedChannelIndex(String channelId) {
        List<Channel> selectedChannels = ChannelsDatasManager.getInstance().getSelectChannels();
        int index = -1;
        for (int i = 0; i < selectedChannels.size(); i++) {
            if (TextUtils.equals(selectedChannels.get(i).getServerId(), channelId)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * The guide shows at most three times, at least a day apart. A count of 0 becomes 1 with a
     * fresh timestamp. For 1 or 2, it needs one whole day since the timestamp: a count of 1
     * stamped 30 h ago becomes 2 and returns true. At exactly 3 the user is marked active and it
     * returns false.
     */
    private boolean shouldShowGuideByCount() {
        int showCount = AppSharedPrefs.getKkvideoSubTipsShowCount();
        if (showCount == 3) {
            AppSharedPrefs.setUserActiveIntKkvideo(true);
            return false;
        }
        if (showCount > 0) {
            long currentTime = System.currentTimeMillis();
            int days = (int) ((currentTime - AppSharedPrefs.getKkvideoSubTipsTimestamp()) / 86400000L);
            if (showCount < 3 && days >= 1) {
                AppSharedPrefs.setKkvideoSubTipsShowCount(showCount + 1);
                AppSharedPrefs.setKkvideoSubTipsTimestamp(currentTime);
                return true;
            }
            return false;
        }
        AppSharedPrefs.setKkvideoSubTipsShowCount(showCount + 1);
        AppSharedPrefs.setKkvideoSubTipsTimestamp(System.currentTimeMillis());
        return true;
    }

    /**
     * Only these three disposables are stored. Every other subscription ends through its DESTROY
     * binding instead.
     */
    protected void disposeSubscriptions() {
        if (this.accountDisposable != null && !this.accountDisposable.isDisposed()) {
            this.accountDisposable.dispose();
        }
        if (this.appLifecycleDisposable != null && !this.appLifecycleDisposable.isDisposed()) {
            this.appLifecycleDisposable.dispose();
        }
        if (this.headerStyleDisposable != null && !this.headerStyleDisposable.isDisposed()) {
            this.headerStyleDisposable.dispose();
        }
    }

    /**
     * DESTROY is emitted first, so every bound subscription stops before the handlers and
     * receivers it uses are torn down. Exceptions from unregistering are swallowed so the rest of
     * teardown still runs. The current controller is destroyed before the pager is released and
     * the remaining controllers are paused.
     */
    protected void onHostDestroy() {
        this.lifecycleSubject.onNext(ActivityEvent.DESTROY);
        if (this.channelChangeListener != null) {
            ChannelsDatasManager.getInstance().unregisterListener(this.channelChangeListener);
            this.channelChangeListener = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.netStatusListener != null) {
            NetStatusReceiver.getInstance().unregister(this.netStatusListener);
        }
        this.disposeSubscriptions();
        HomeHeaderStyleManager.getInstance().release();
        TaskScheduler.getInstance().cancel(this.channelExposureTimer);
        try {
            if (this.systemMonitor != null) {
                this.systemMonitor.unregister();
                this.systemMonitor = null;
            }
        } catch (Exception ex) {
        }
        if (this.channelAdapter != null) {
            ChannelController controller = this.channelAdapter.getCurrentController();
            if (controller != null) {
                controller.onDestroy();
            }
        }
        if (this.contentViewPager != null) {
            this.contentViewPager.release();
        }
        if (this.channelAdapter != null) {
            this.channelAdapter.pauseAllControllers();
        }
        if (this.titleBar != null) {
            this.titleBar.onDestroy();
        }
        if (this.homeHandler != null) {
            this.homeHandler.removeCallbacksAndMessages(null);
            this.homeHandler.removeCallbacks(null);
            this.homeHandler = null;
        }
        if (this.cityChangeReceiver != null) {
            try {
                this.hostContext.unregisterReceiver(this.cityChangeReceiver);
                this.cityChangeReceiver = null;
            } catch (Exception ex2) {
            }
        }
        if (this.enterForegroundReceiver != null) {
            try {
                this.hostContext.unregisterReceiver(this.enterForegroundReceiver);
                this.enterForegroundReceiver = null;
            } catch (Exception ex3) {
            }
        }
        if (this.handler != null) {
            this.handler.removeCallbacks(null);
            this.handler.removeCallbacksAndMessages(null);
        }
        ChannelRedDotConfig.getInstance().unbind(8);
        if (this.newChannelGuide != null) {
            this.newChannelGuide.dismiss();
            this.newChannelGuide = null;
        }
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
        AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);
        // Prefs cache and binders for this context are released last, after every controller has
        // stopped.
        PrefUtils.clear();
        ChannelBinderRegistry.releaseBinders(this.hostContext);
    }

    /**
     * The current controller reapplies its theme, and every RssContentView child of the pager
     * refreshes, including neighbouring pages kept alive by the pager. The pager's margin drawable
     * is reloaded from resources.
     */
    public void applyTheme() {
        if (this.channelAdapter != null) {
            ChannelController controller = this.channelAdapter.getCurrentController();
            if (controller != null) {
                controller.applyTheme();
            }
        }
        if (this.contentViewPager != null) {
            int count = this.contentViewPager.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = this.contentViewPager.getChildAt(i);
                if (view instanceof RssContentView) {
                    ((RssContentView) view).refreshTheme();
                }
            }
        }
        if (this.netTipsBar != null) {
            this.netTipsBar.attachContext(this.hostContext);
        }
        if (this.contentViewPager != null) {
            this.contentViewPager.setPageMarginDrawable(this.hostContext.getResources().getDrawable(R.drawable.viewpager_margin_color));
        }
    }

    /**
     * Prefers the channel bar's list, which setCurrentChannel and the adapter index into. It falls
     * back to the data manager's selected channels only when there is no bar.
     */
    public List<Channel> getChannelList() {
        if (this.channelBar != null) {
            return this.channelBar.getChannelList();
        }
        return ChannelsDatasManager.getInstance().getSelectChannels();
    }

    /**
     * Refreshes only the current page with the caller's reason; without a current controller the
     * call is ignored.
     */
    public void onFeedsRefresh(String reason) {
        ChannelController tempController = this.channelAdapter.getCurrentController();
        BootStartup.getInstance().mark();
        if (tempController != null) {
            tempController.refreshByReason(reason);
        }
    }

    /**
     * Null-safe wrapper used by message 6. The refresh always starts from position 0 with a null
     * third argument.
     */
    private void refreshChannel(ChannelController channelController, boolean refresh, String reason) {
        if (channelController != null) {
            channelController.refresh(refresh, 0, null, reason);
        }
    }

    /**
     * Applies channel edits collected since the last call. With nothing dirty it only resets
     * channelSwitchPending.
     */
    private void checkChannelsChanged() {
        UploadLogManager.debug("ChannelBarRss", "checkChannelsChanged:  " + this.channelsDirty + " " + this.recentChannels);
        if (!this.channelsDirty) {
            this.channelSwitchPending = false;
            return;
        }
        this.channelsDirty = false;
        boolean activeChannelRemoved;
        // If channels were added and no switch is pending, the bar restores the newest one and is
        // told false. If a switch is pending it is told true and nothing is restored. The recent
        // list is emptied in both cases.
        if (!CollectionUtils.isEmpty(this.recentChannels)) {
            if (!this.channelSwitchPending) {
                this.channelBar.setLastSelectedChannel(this.recentChannels.get(0));
                activeChannelRemoved = false;
            } else {
                activeChannelRemoved = true;
            }
            this.recentChannels.clear();
        } else {
            activeChannelRemoved = false;
        }
        this.channelBar.updateChannelListIfChanged(activeChannelRemoved);
        this.channelSwitchPending = false;
    }

    /**
     * Consumes the flag before scheduling, so one deferred change produces one refresh.
     */
    private void refreshIfPending() {
        if (this.needRefreshOnResume) {
            this.needRefreshOnResume = false;
            this.scheduleChannelRefresh();
        }
    }

    /**
     * Without a current controller it returns before checkAccountChanged, so the stored account
     * stays as it was.
     */
    private void onRefreshAccount(int type) {
        ChannelController controller = this.channelAdapter.getCurrentController();
        if (controller == null) {
            return;
        }
        boolean accountChanged = this.checkAccountChanged();
        if (accountChanged) {
            this.channelBar.loadDefaultShadows();
            this.scheduleChannelRefresh();
            // The formatter is told about the new state only on a type-1 event or on a live
            // channel.
            if (controller.getFormatter() != null && (1 == type || ChannelTypeChecks.isLive(controller.getChannel()))) {
                controller.getFormatter().onStateChanged(false, "refresh_auto", true);
            }
        }
        if (MobileUtil.isDebuggable() && ChannelTypeChecks.isTimeLine(controller.getChannel())) {
            UploadLogManager.debug("频道请求记录", "快报频道用户登录态是否变化：" + accountChanged);
        }
    }

    /**
     * Stores the current account as the new baseline and reports whether it differs from the
     * previous one. Going from "" to a logged-in name returns true; staying logged out returns
     * false.
     */
    private boolean checkAccountChanged() {
        String uin = this.lastLoginUin;
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.verbose("RecordAccountInfo", "lastLoginUin= " + uin);
        }
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            this.lastLoginUin = AccountPrefs.getLegacyAccountName();
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.verbose("RecordAccountInfo", "newUin= " + this.lastLoginUin);
            }
        } else {
            this.lastLoginUin = "";
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.verbose("RecordAccountInfo", "not login");
            }
        }
        return !uin.equals(this.lastLoginUin);
    }

    /**
     * Opens the subscription add screen at the given start index. Its result comes back to
     * onActivityResult under request code 106.
     */
    private void startRssAddActivity(int index) {
        Intent intent = new Intent();
        intent.addFlags(67108864);
        intent.putExtra("param_start_index", index);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", "1");
        intent.putExtras(bundle);
        intent.setClass(this.hostContext, RssAddActivity.class);
        if (this.subPageNavigator != null) {
            this.subPageNavigator.onSubPageStartActivityForResult(intent, 106);
        }
    }

    /**
     * resultCode -1 is Activity.RESULT_OK. Code 101 opens the add screen and 109 is ignored. 106
     * and 107 refresh the current page when their boolean extra asks for it. 198 applies a city
     * choice, and 199 and 203 refresh after a live reservation.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            if (resultCode == -1) {
                this.startRssAddActivity(0);
            }
        } else if (requestCode != 109) {
            if (requestCode == 106) {
                if (resultCode == -1 && data != null && data.getBooleanExtra("need_refresh_list", false)) {
                    ChannelController controller = this.channelAdapter.getCurrentController();
                    if (controller != null) {
                        controller.refresh(true, 0, null, "refresh_auto");
                    }
                }
            } else if (requestCode == 107) {
                if (resultCode == -1 && data != null && data.getBooleanExtra("RssMediaActivity_isRefresh", false)) {
                    ChannelController controller = this.channelAdapter.getCurrentController();
                    if (controller != null) {
                        controller.refresh(true, 0, null, "refresh_auto");
                    }
                }
            } else if (requestCode == 198) {
                if (resultCode == -1) {
                    int from;
                    // A missing data intent counts as source 0, which matches neither city branch
                    // below.
                    if (data == null) {
                        from = 0;
                    } else {
                        from = data.getIntExtra("channels_city_from", 0);
                    }
                    Channel newChannel = null;
                    if (data != null) {
                        newChannel = (Channel) data.getSerializableExtra("channels_city_channged");
                    }
                    if (newChannel != null) {
                        // Source 1 swaps the old city channel for the new one in the local
                        // selection and reloads the current page from scratch. Source 2 records
                        // the city choice under the current channel and re-initialises the
                        // controller.
                        if (from == 1) {
                            Channel oldChannel = (Channel) data.getSerializableExtra("channels_city_old");
                            int position = ChannelsDatasManager.getInstance().swapLocalChannels(oldChannel, newChannel);
                            int size = ChannelsDatasManager.getInstance().getSelectChannels().size();
                            // The returned position is clamped to the last index; with 10 selected
                            // channels, 12 becomes 9.
                            if (position >= size) {
                                position = size - 1;
                            }
                            this.channelBar.setLastSelectedChannel(newChannel);
                            this.channelBar.updateChannelList();
                            ChannelController controller = this.channelAdapter.getCurrentController();
                            this.currentChannelIndex = position;
                            controller.clearData();
                            controller.onAttach();
                            controller.refresh(true, 0, "", "refresh_init");
                            ChannelLocationHolder.getInstance().clearChannelLocation();
                        } else if (from == 2) {
                            CityChannelManager.getInstance().selectChannel(HomeMainController.currentServerId, newChannel.getServerId());
                            ChannelController controller = this.channelAdapter.getCurrentController();
                            controller.clearData();
                            controller.onAttach();
                            // Re-initialised with the screen's launch intent and no data holder,
                            // and with false where onControllerCreated passes true.
                            controller.initialize(this.launchIntent, null, this.dislikeHelper, this.contentViewCallback, this, false, this.guideCallback);
                            RssChannelController channelController = controller.getFormatter();
                            if (channelController != null) {
                                channelController.onLeaveChannel();
                            }
                        }
                    }
                }
            } else if (requestCode == 199 || requestCode == 203) {
                // Cancelled results and results without the reservation extra leave the list
                // alone.
                if (resultCode != -1) {
                    return;
                }
                if (data == null || !data.getBooleanExtra("live_waiting_reserved", false)) {
                    return;
                }
                if (this.channelAdapter.getCurrentController() != null) {
                    this.channelAdapter.getCurrentController().refreshByReason("refresh_auto");
                }
            }
        }
    }

    /**
     * Empties the current page, reattaches it and reloads it with reason "refresh_init".
     */
    private void refreshChannelBarInitial() {
        ChannelController ctrl = this.channelAdapter.getCurrentController();
        if (ctrl != null) {
            ctrl.clearData();
            ctrl.onAttach();
            ctrl.refreshByReason("refresh_init");
        }
    }

    /**
     * Returns 0 without a title bar, and also before the title bar has been laid out, since
     * View.getHeight is 0 until then.
     */
    @Override
    public int getChannelBarHeight() {
        if (this.titleBar != null) {
            return this.titleBar.getHeight();
        }
        return 0;
    }

    /**
     * Showing the bar also resumes the channel bar and scrolls it to the current tab, unless a
     * video guide is pending.
     */
    private void setTitleBarVisible(boolean visible) {
        if (this.titleBar != null) {
            if (visible) {
                this.titleBar.setVisibility(View.VISIBLE);
                if (this.channelBar != null) {
                    this.channelBar.resumeChannelBar();
                    if (this.isVideoGuideIdle()) {
                        this.channelBar.scrollToCurrent();
                    }
                }
            } else {
                this.titleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Posted so the permission check runs after delayed init has finished registering its
     * listeners.
     */
    private void requestPermissionsLater() {
        if (this.handler != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    HomeMainController.this.checkLocationPermission();
                }
            });
        }
    }

    /**
     * Location is requested whether or not permission is held. Permission is asked for only when
     * it is missing, no request is open, and the host is an Activity for which no rationale should
     * be shown.
     */
    private void checkLocationPermission() {
        BootStartup.getInstance().mark();
        boolean hasLocationPerms = PermissionUtils.hasPermissions(this.hostContext, PermissionConstants.CHANNEL_PUBLISH_LOCATION.getPermissions());
        this.requestLocation();
        if (hasLocationPerms) {
            this.locationPermissionPending = false;
        } else if (!this.locationPermissionPending && this.hasNoPermission(PermissionConstants.CHANNEL_PUBLISH_LOCATION.getPermissions())) {
            this.requestLocationPermission();
        }
        UploadLogManager.debug("LocationMap", "requestLocateAndStoragePermission: " + hasLocationPerms + " " + this.locationPermissionPending);
    }

    private void requestLocationPermission() {
        // Marked before the request so another check while the dialog is up does not ask twice;
        // the permission callbacks clear it.
        this.locationPermissionPending = true;
        this.setPermissionHandler();
        PermissionUtils.requestPermission(this.hostContext, PermissionConstants.CHANNEL_PUBLISH_LOCATION, this.permissionCallback, false);
    }

    /**
     * Installed only when the host is a BaseActivity. The handler forwards one result to
     * PermissionUtils and then removes itself. It claims interruption only for this permission's
     * request code.
     */
    private void setPermissionHandler() {
        if (this.hostContext instanceof BaseActivity) {
            ((BaseActivity) this.hostContext).setSelfPermissionHandler(new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                    PermissionUtils.onRequestPermissionsResult((Activity) HomeMainController.this.hostContext, requestCode, permissions, grantResults, false);
                    ((BaseActivity) HomeMainController.this.hostContext).clearSelfPermissionHandler();
                }

                @Override
                public boolean shouldInterrupt(int requestCode) {
                    return PermissionConstants.CHANNEL_PUBLISH_LOCATION.getCode() == requestCode;
                }
            });
        }
    }

    /**
     * False when the host is not an Activity. Otherwise true exactly when the platform says no
     * rationale should be shown for these permissions.
     */
    private boolean hasNoPermission(String... perms) {
        return this.hostContext instanceof Activity
                && !PermissionUtils.shouldShowRationale((Activity) this.hostContext, perms);
    }

    /**
     * The callback expects the previous city at cities[0] and the new one at cities[1]. Fewer than
     * two results record a failed locate.
     */
    private void requestLocation() {
        ILocationHolder.PROXY.get().requestLocation(new HttpCallback<City>() {
            @Override
            public void onResult(City... cities) {
                if (cities != null && cities.length >= 2) {
                    AppSharedPrefs.setPermissionGuideLastLocaleSuccess(true);
                    City oldCity = cities[0];
                    City newCity = cities[1];
                    UploadLogManager.info("LocationMap", "oldCity:" + (oldCity == null ? "null" : "[" + oldCity.getCityname() + "," + oldCity.getAdCode() + "]") + ",newCity:" + (newCity != null ? "[" + newCity.getCityname() + "," + newCity.getAdCode() + "]" : "null"));
                    // After the location switch completes, the bar reloads its channels and a
                    // showing type-4 guide closes.
                    LocationSwitchHelper.switchLocation(HomeMainController.this.hostContext, oldCity, newCity, new Runnable() {
                        @Override
                        public void run() {
                            HomeMainController.this.channelBar.updateChannelList();
                            if (HomeMainController.this.changeCityGuide != null && HomeMainController.this.changeCityGuide.isShowing() && 4 == HomeMainController.this.changeCityGuide.getGuideViewType()) {
                                HomeMainController.this.changeCityGuide.dismiss();
                            }
                        }
                    });
                    // Each successful locate adds one subscription that waits for a single
                    // IndexEvent.
                    HomeMainController.this.subscribeCityChange();
                    return;
                }
                AppSharedPrefs.setPermissionGuideLastLocaleSuccess(false);
            }
        });
        BootStartup.getInstance().mark();
    }

    private void subscribeCityChange() {
        EventBus.getInstance().toObservable(IndexEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .take(1L).subscribe(new Consumer<IndexEvent>() {
            @Override
            public void accept(IndexEvent event) throws Exception {
                ToastManager.getInstance().showSuccessNow(HomeMainController.this.hostContext.getString(R.string.cy_city_dialog_change_suc));
                // Clamped to the last selected index, so with 6 channels an index of 8 becomes 5.
                int index = event.index;
                int size = ChannelsDatasManager.getInstance().getSelectChannels().size();
                if (index >= size) {
                    index = size - 1;
                }
                HomeMainController.this.channelBar.updateChannelList();
                HomeMainController.this.channelBar.setActive(index);
                HomeMainController.this.channelBar.loadDefaultShadows();
                HomeMainController.this.channelBar.scrollToIndex(index);
                if (HomeMainController.this.handler != null) {
                    // Guide type 0 anchors the change-city popup under that channel after 20 ms.
                    Message message = HomeMainController.this.handler.obtainMessage(7, index, 0);
                    HomeMainController.this.handler.sendMessageDelayed(message, 20L);
                }
            }
        });
    }

    private void subscribeFeedbackView() {
        EventBus.getInstance().toObservable(FeedbackRequest.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<FeedbackRequest>() {
                    @Override
                    public void accept(FeedbackRequest event) throws Exception {
                        ChannelController controller = HomeMainController.this.channelAdapter.getCurrentController();
                        // Feedback is handled only while the current page's real server id is
                        // "daily_timeline". The label id and name are sent as a JSON object with
                        // the event's item type.
                        if (controller.getChannel() != null && "daily_timeline".equals(controller.getChannel().getRealServerId())) {
                            HashMap extra = new HashMap<>();
                            if (event != null) {
                                extra.put("lableType", event.itemId);
                                extra.put("lableValue", event.itemName);
                                controller.onReport("refresh_from_feedback_popup", JSON.toJSONString(extra), event.itemType);
                            } else {
                                controller.refreshByReason("refresh_from_feedback_view");
                            }
                        }
                    }
                });
    }

    private void adjustOrientation() {
        // Orientation 1 is Configuration.ORIENTATION_PORTRAIT, so resuming in portrait always
        // leaves full screen and shows the title bar.
        if (this.hostContext.getResources().getConfiguration().orientation == 1) {
            this.setIfFullScreen(false);
        }
    }

    @Override
    public void setIfFullScreen(boolean full) {
        this.setTitleBarVisible(!full);
        FullScreenHelper.from(this.hostContext).setFullScreen(full);
    }

    @Override
    public int getTopHeaderHeight() {
        // The header offset is truncated toward zero before it is added to the search box height.
        return this.homeMainHost.getSearchBox().getHeight() + (int) this.getHeaderDelegate().headerOffset;
    }

    @Override
    public void onRssMediaChange(FocusChangeEvent event) {
        // Changes from sources 14 and 33 are ignored; all others go to handleRssMediaChange.
        if (event.getSource() == 14) {
            return;
        }
        if (event.getSource() == 33) {
            return;
        }
        this.handleRssMediaChange(event);
    }

    @Override
    public void onFocusChange(FocusChangeEvent event) {
        // Focus changes from source 10 are ignored.
        if (event.getSource() == 10) {
            return;
        }
        this.onFocusDataChanged();
    }

    private Disposable subscribeSubscriptionChange() {
        return EventBus.getInstance().toObservable(SubscriptionShowEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SubscriptionShowEvent>() {
                    @Override
                    public void accept(SubscriptionShowEvent event) throws Exception {
                        HomeMainController.this.scheduleChannelRefresh();
                    }
                });
    }

    private Disposable subscribeChannelCountEvent() {
        return EventBus.getInstance().toObservable(SubscriptionRefreshEvent.class)
                .compose(this.lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SubscriptionRefreshEvent>() {
                    @Override
                    public void accept(SubscriptionRefreshEvent event) throws Exception {
                        // A refresh event jumps to the data manager's default channel;
                        // setCurrentChannel ignores an index outside the bar's list.
                        int index = ChannelsDatasManager.getInstance().getDefaultChannelIndex();
                        HomeMainController.this.setCurrentChannel(index);
                    }
                });
    }

    /**
     * While resumed and idle it refreshes now. While the list is loading, or while paused, it sets
     * a flag for refreshIfPending.
     */
    private void onFocusDataChanged() {
        if (sResumed) {
            if (SubscriptionHelper.isListLoading(this.getCurrentController())) {
                this.needRefreshOnResume = true;
            } else {
                this.scheduleChannelRefresh();
            }
        } else {
            this.needRefreshOnResume = true;
        }
    }

    private void handleRssMediaChange(FocusChangeEvent event) {
        if (event == null) {
            return;
        }
        // Source 6 or a dirty event bypasses the loading check: it refreshes at once while resumed
        // and otherwise defers. Every other change follows onFocusDataChanged.
        if (event.getSource() != 6 && !event.dirty) {
            this.onFocusDataChanged();
        } else if (sResumed) {
            this.scheduleChannelRefresh();
        } else {
            this.needRefreshOnResume = true;
        }
    }

    /**
     * Uses one cached Runnable, cancelled and re-posted each time. A burst of changes collapses
     * into one pending run as long as the earlier one has not started.
     */
    private void scheduleChannelRefresh() {
        if (this.channelRefreshRunnable == null) {
            this.channelRefreshRunnable = new Runnable() {
                @Override
                public void run() {
                    ChannelController controller = HomeMainController.this.getTimelineController();
                    if (controller == null) {
                        return;
                    }
                    // The target is page 1, or page 0 when the empty subscription channel should
                    // show. Only when sPageIndex matches is the timeline reloaded; otherwise its
                    // list is reset and the adapter notified so it reloads when shown.
                    int targetPageIndex = !SubscriptionHelper.shouldShowEmptySubChannel() ? 1 : 0;
                    if (HomeMainController.sPageIndex == targetPageIndex) {
                        controller.refresh(true, 0, null, "refresh_auto");
                    } else {
                        controller.resetList();
                        HomeMainController.this.channelAdapter.notifyDataSetChanged();
                    }
                }
            };
        }
        TaskExecutor.getInstance().cancelTask(this.channelRefreshRunnable);
        TaskExecutor.getInstance().postTask(this.channelRefreshRunnable);
    }

    /**
     * Returns the first controller whose key passes isTimeLineId. HashMap order is unspecified, so
     * with several matching keys the pick is arbitrary. Returns null when none match.
     */
    private ChannelController getTimelineController() {
        HashMap<String, ChannelController> controllers = this.channelAdapter.getControllerMap();
        for (String key : controllers.keySet()) {
            if (ChannelTypeChecks.isTimeLineId(key)) {
                return controllers.get(key);
            }
        }
        return null;
    }

    /**
     * Title bar account views update before the account comparison and any refresh, and the search
     * box is reactivated after.
     */
    private void onLoginStateChanged(int type) {
        if (this.titleBar != null) {
            this.titleBar.onAccountChanged();
        }
        this.onRefreshAccount(type);
        this.headerBarHelper.activateSearchBox();
    }

    /**
     * Does nothing while a user is still logged in. Type 3 always re-checks the account; other
     * types only when no legacy account name remains.
     */
    private void onLogoutState(int type) {
        if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
            return;
        }
        if (this.titleBar != null) {
            this.titleBar.onAccountChanged();
        }
        if (type == 3) {
            this.onRefreshAccount(type);
        } else if (TextUtils.isEmpty(AccountPrefs.getLegacyAccountName())) {
            this.onRefreshAccount(type);
        }
        this.headerBarHelper.activateSearchBox();
    }

    public void onSwitchOut() {
        if (this.getCurrentController() != null) {
            this.getCurrentController().onSwitchOut();
        }
    }

    public void setTabIndexResolver(TabIndexResolver resolver) {
        this.navigateProvider = resolver;
    }

    public void setContentLayoutProvider(ContentLayoutProvider provider) {
        this.navigateCallback = provider;
    }

    public HomeHostView getHomeMainHost() {
        return this.homeMainHost;
    }

    public TitleBarMain getTitleBar() {
        return this.titleBar;
    }

    /**
     * The first provider replaces any pending message 7 with a skin guide (type 3) anchored to the
     * "profile" tab, shown after 500 ms. The second provider does nothing.
     */
    public void showSkinGuide() {
        AppManifest.getInstance().queryService(IMineEntryControllerService.class)
                .dealMineEntryPositionVoid(new ValueProvider<Void>() {
                    @Override
                    public Void get() {
                        if (HomeMainController.this.handler == null) {
                            return null;
                        }
                        HomeMainController.this.handler.removeMessages(7);
                        Message message = HomeMainController.this.handler.obtainMessage(7, HomeMainController.this.findNavigateIndex("profile"), 3);
                        HomeMainController.this.handler.sendMessageDelayed(message, 500L);
                        return null;
                    }
                }, new ValueProvider<Void>() {
                    @Override
                    public Void get() {
                        return null;
                    }
                });
    }

    /**
     * Dismisses and forgets the current anchored popup, so later checks treat no guide as showing.
     */
    public void dismissGuide() {
        if (this.changeCityGuide != null) {
            this.changeCityGuide.dismiss();
            this.changeCityGuide = null;
        }
    }

    /**
     * If the newest recently added channel already has this id, nothing changes. Otherwise,
     * including for an empty id or an empty list, the next checkChannelsChanged will not restore a
     * remembered channel.
     */
    public void onChannelTagChangedExt(String newChannelId) {
        if (!TextUtils.isEmpty(newChannelId) && !CollectionUtils.isEmpty(this.recentChannels)) {
            Channel channel = this.recentChannels.get(0);
            if (channel != null && newChannelId.equals(channel.getServerId())) {
                return;
            }
        }
        this.channelSwitchPending = true;
    }

    public void onHostStart() {
        this.paused = false;
        // A channel bar refresh deferred by message 3 while stopped runs once here, then is
        // dropped.
        if (this.pendingRunnable != null) {
            this.pendingRunnable.run();
            this.pendingRunnable = null;
        }
        ChannelController controller = this.getCurrentController();
        if (controller != null) {
            controller.onStart();
        }
    }

    public static boolean isSResumed() {
        return sResumed;
    }

    /**
     * False when there is no current controller or formatter; otherwise reports whether the
     * formatter has no more items.
     */
    public boolean isCurrentListEnded() {
        ChannelController controller = this.getCurrentController();
        return controller != null && controller.getFormatter() != null && controller.getFormatter().hasNoMore();
    }

    public boolean isChannelsDirty() {
        return this.channelsDirty;
    }

    private ScrollListener getChannelHeaderHelper() {
        return this.getHeaderDelegate().createScrollListener();
    }

    public int getHeaderHeightPx() {
        return (int) this.getHeaderDelegate().headerOffset;
    }

    /**
     * Fetched from the host on each call, never cached, so it reflects the host's current collapse
     * controller.
     */
    public CollapseController getHeaderDelegate() {
        return this.homeMainHost.getCollapseController();
    }

    @Override
    public void onImmersiveStateChannged(int state) {
        if (this.headerBarHelper != null) {
            // The immersive button shows only for state 0.
            this.headerBarHelper.setImmersiveBtnShow(state == 0);
        }
    }

    @Override
    public void onPageDestroyed(int position, Object obj) {
    }

    @Override
    public void onChannelSelected(Channel channel) {
    }

    /**
     * Bound to the looper of the thread that runs initReceiversAndBus. Codes 1 and 5 come from
     * cityChangeReceiver, 4 from the foreground receiver, 3 from TypedEvent, 6 from page selection
     * and 7 from guide requests.
     */
    private class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Read once per message and may be null; only some cases check it.
            ChannelController controller = HomeMainController.this.channelAdapter.getCurrentController();
            switch (msg.what) {
                // After a city change the bar reloads. If the current page is a city channel it is
                // emptied and reloaded.
                case 1: {
                    BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_channel_list_local_location_success");
                    HomeMainController.this.channelBar.refresh();
                    if (controller != null && ChannelTypeChecks.isCityChannel(controller.getChannel())) {
                        HomeMainController.this.refreshChannelBarInitial();
                        controller.refreshByReason("refresh_init");
                    }
                    break;
                }
                // While stopped, the refresh is kept in pendingRunnable; a later message 3
                // replaces it, so only one deferred refresh runs at onHostStart.
                case 3: {
                    if (HomeMainController.this.paused) {
                        HomeMainController.this.pendingRunnable = new Runnable() {
                            @Override
                            public void run() {
                                HomeMainController.this.channelBar.refresh();
                            }
                        };
                    } else {
                        HomeMainController.this.channelBar.refresh();
                    }
                    break;
                }
                case 4: {
                    // On returning to the foreground, the location check runs only when the data
                    // store reports a location after the channel request.
                    if (ChannelDataStore.hasLocationAfterReqChannels()) {
                        HomeMainController.this.checkLocationPermission();
                    }
                    ChannelReporter.postUploadEvent(HomeMainController.class, 8);
                    break;
                }
                case 5: {
                    // The foreground receiver is registered once, on the first background
                    // broadcast, and delivers into this same handler as code 4.
                    if (HomeMainController.this.enterForegroundReceiver == null) {
                        HomeMainController.this.enterForegroundReceiver = new MessageFilterBroadcastReceiver(this);
                        HomeMainController.this.enterForegroundReceiver.registerAction("com.tencent.reading.enter.forground", 4);
                        HomeMainController.this.hostContext.registerReceiver(HomeMainController.this.enterForegroundReceiver, HomeMainController.this.enterForegroundReceiver.getIntentFilter());
                    }
                    break;
                }
                case 6: {
                    Object obj = msg.obj;
                    if (obj instanceof ChannelController) {
                        String refreshReason;
                        // Force refresh beats cold start, which beats the default reason. Each
                        // flag is cleared when used, so it applies to one refresh only.
                        if (ChannelRefreshHelper.getInstance().isForceRefresh()) {
                            ChannelRefreshHelper.getInstance().clearForceRefresh();
                            refreshReason = "force_refresh_mode";
                        } else if (ChannelRefreshHelper.getInstance().isColdStart()) {
                            ChannelRefreshHelper.getInstance().clearColdStart();
                            refreshReason = "cold_start";
                        } else {
                            refreshReason = "return_feeds_from_other_channel_tab";
                        }
                        HomeMainController.this.refreshChannel((ChannelController) obj, false, refreshReason);
                    }
                    break;
                }
                case 7: {
                    // arg1 is the anchor index and arg2 the guide type. Type 2 anchors to a
                    // navigation item, type 3 to a navigation item moved 40 dp left, and any other
                    // type to a channel tab. A null rect aborts before any existing guide is
                    // touched.
                    int index = msg.arg1;
                    int guideType = msg.arg2;
                    Rect rect;
                    if (guideType == 2) {
                        rect = HomeMainController.this.navigateCallback.getItemRect(index);
                        if (rect == null) {
                            return;
                        }
                    } else if (guideType == 3) {
                        rect = HomeMainController.this.navigateCallback.getItemRect(index);
                        if (rect == null) {
                            return;
                        }
                        int offset = MobileUtil.dp2px(40);
                        rect.left -= offset;
                        rect.right -= offset;
                    } else {
                        rect = HomeMainController.this.channelBar.getChannelRect(index);
                        if (rect == null) {
                            return;
                        }
                        if (HomeMainController.this.pendingChannelIndex == -1) {
                            HomeMainController.this.pendingChannelIndex = HomeMainController.this.hostContext.getResources().getDimensionPixelOffset(R.dimen.change_city_tips_padding_top);
                        }
                        int arrowHeight = MobileUtil.dp2px(2);
                        // A channel-tab rect is moved down by its own height plus 2 dp. A tab
                        // spanning 100 to 160 with 2 dp as 2 px shifts by 62 to span 162 to 222.
                        int shift = rect.bottom - rect.top + arrowHeight;
                        rect.top += shift;
                        rect.bottom += shift;
                    }
                    // The old popup and the new-channel guide are closed and red dot 8 is unbound
                    // before the new popup appears.
                    if (HomeMainController.this.changeCityGuide != null) {
                        HomeMainController.this.changeCityGuide.dismiss();
                    }
                    ChannelRedDotConfig.getInstance().unbind(8);
                    if (HomeMainController.this.newChannelGuide != null) {
                        HomeMainController.this.newChannelGuide.dismiss();
                    }
                    if (guideType == 0) {
                        HomeMainController.this.changeCityGuide = new DefaultGuideView(HomeMainController.this.hostContext, R.layout.guide_change_location_city);
                        HomeMainController.this.changeCityGuide.setGuideViewType(guideType);
                    } else if (guideType == 2 || guideType == 3) {
                        HomeMainController.this.changeCityGuide = new DefaultGuideView(HomeMainController.this.hostContext,
                                guideType == 2 ? R.layout.guide_kkvideo_channel : R.layout.guide_skin_on_tab);
                        HomeMainController.this.changeCityGuide.setGuideViewType(guideType);
                    }
                    HomeMainController.this.changeCityGuide.showAtAnchor(HomeMainController.this.rootContainer, rect, false);
                    HomeMainController.this.changeCityGuide.setContentViewTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Touches within MobileUtil's rapid-repeat window are swallowed
                            // without dismissing. A video guide is retyped to -2 first, so
                            // isChangeCityGuideShowing and isVideoGuideIdle stop treating it as
                            // showing.
                            if (HomeMainController.this.changeCityGuide != null && !MobileUtil.isRapidRepeat()) {
                                if (HomeMainController.this.changeCityGuide.getGuideViewType() == 2) {
                                    HomeMainController.this.changeCityGuide.setGuideViewType(-2);
                                }
                                HomeMainController.this.changeCityGuide.dismiss();
                            }
                            return true;
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * The first one posted before the back-to-home flag exists closes a showing video guide after
     * 3.5 s.
     */
    public static class GuideDismissEvent extends BaseEvent {
    }

    /**
     * The first one stores the back-to-home flag and tries to show the video guide.
     */
    public static class VideoGuideEvent extends BaseEvent {
    }

    /**
     * Handles no messages itself. It runs the delayed init tasks and contentViewCallback posts,
     * and is handed to NetTipsReceiver. It holds a reference to the controller for as long as the
     * handler lives.
     */
    protected static class HomeHandler extends Handler {
        private HomeMainController home;

        public HomeHandler(HomeMainController home) {
            this.home = home;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

}
