/*
 * Drives the home tab's paged channel feeds: it builds a view pager under the title bar, fills it
 * through a ChannelPagerAdapter with the channel bar's channels, and keeps the pager, the channel
 * bar, the current channel id and the global video player in step as pages change. Most work is
 * event driven: EventBus subscriptions, data listeners and its own Handlers turn login,
 * subscription, location, feedback and lifecycle signals into refreshes of the current or daily
 * timeline controller. A BehaviorSubject serves as a private lifecycle, so subscriptions bound to
 * its DESTROY event end when onDestroyInternal emits it. The host is expected to call
 * onResumeInternal, onPauseInternal, onStopInternal and onDestroyInternal in activity order. The
 * constructor does all setup and schedules onFirstShow after a delay given by the main service.
 */
package com.tencent.reading.module.home.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.activity.SplashNavigator;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.event2.BaseSubQueue;
import com.tencent.reading.event2.SubQueue;
import com.tencent.reading.event2.SubQueueEvent;
import com.tencent.reading.event2.ValueHolder;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dislike.DislikeLayerHolder;
import com.tencent.reading.dislike.RssDislikeLayerView;
import com.tencent.reading.event.ActivityResumeEvent;
import com.tencent.reading.event.ChannelChangeEvent;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.event.newsdetail.OverSuperStickEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.framework.reddot.badge.RedDotManager2;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.homeheaderstyle.model.HomeHeaderStyleInfo;
import com.tencent.reading.kbcontext.feeds.facade.ChannelBarClickListener;
import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kkcontext.immersive.IImmersiveEventListener;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.kkvideo.report.VideoPageState;
import com.tencent.reading.kkvideo.view.LikeAnimationManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mainfacade.IMineEntryControllerService;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.module.home.core.PageFragment;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.NavigateHost;
import com.tencent.reading.module.home.main.Navigate.TabIndexResolver;
import com.tencent.reading.module.home.main.Navigate.TabRectProvider;
import com.tencent.reading.module.home.main.headerstyle.HomeHeaderStyleEvent;
import com.tencent.reading.module.home.main.headerstyle.HomeHeaderStyleManager;
import com.tencent.reading.module.qb.UpgradeManager;
import com.tencent.reading.module.qb.pojo.QbUgCommData;
import com.tencent.reading.module.rad.report.ReportEvent;
import com.tencent.reading.privacy.PersonalPrivacyController;
import com.tencent.reading.pts.config.PtsBizContext;
import com.tencent.reading.pts.config.PtsConfigHolder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.VideoPlayStateHelper;
import com.tencent.reading.report.server.UseTimeReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelCallback;
import com.tencent.reading.rss.channels.ChannelDataSource;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.SearchBarCollapseHelper;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelEvent;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelFlags;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.ChannelsDataListener;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.CityChannelManager;
import com.tencent.reading.rss.channels.channel.upload.ChannelUploadStarter;
import com.tencent.reading.rss.channels.controller.ChannelListContract;
import com.tencent.reading.rss.channels.custom.ChannelEvent2;
import com.tencent.reading.rss.channels.formatter.ChannelFormatter2;
import com.tencent.reading.rss.channels.receivers.MessageFilterBroadcastReceiver;
import com.tencent.reading.rss.channels.util.ChannelRefreshHelper;
import com.tencent.reading.rss.channels.util.ChannelDataStore;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.rss.event.ListOverSuperStickEvent;
import com.tencent.reading.rss.event.NewsChannelNewLoadEvent;
import com.tencent.reading.rss.event.TitlePositionEvent;
import com.tencent.reading.rss.feedback.event.FeedbackTagEvent;
import com.tencent.reading.rss.channels.holder.ScrapViewPool;
import com.tencent.reading.rss.feedlist.viewbinder.ChannelPreloadHelper;
import com.tencent.reading.rss.location.ChannelLocationState;
import com.tencent.reading.rss.titlebar.ChannelBarBase;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.search.HomeSearchManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.startup.boot.BootCallback;
import com.tencent.reading.startup.boot.BootTask;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.FocusChangeListener;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.event.SimpleSubEvent;
import com.tencent.reading.subscription.event.SubSyncEvent;
import com.tencent.reading.subscription.model.SubscriptionUtils;
import com.tencent.reading.subscription.cache.RssUpdateHelper;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.system.NetStatusObserver;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.view.DefaultGuideView;
import com.tencent.reading.ui.view.NetTipsBar;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.SharedPrefUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizmodule.base.event.BizModuleEvent;
import com.tencent.thinker.bootloader.init.permission.PermissionRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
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
 * Hosts the channel pager of the home tab: channel bar, per-channel content controllers, guides and related events.
 */
public class HomeChannelController implements IImmersiveEventListener, ChannelPagerAdapter.ChannelPagerListener, FocusChangeListener, RssMediaChangeListener, VideoTabListener {

  /**
   * Pager position recorded from outside through setSelectedPosition; scheduleRefresh compares it
   * with 0 or 1 to choose between reloading and resetting the daily timeline list.
   */
  public static int sSelectedPosition;
  public static String channelListTag = "channel_list";
  public static String dailyTimelineId = "daily_timeline";
  /**
   * True after onResumeInternal, false after onPauseInternal; volatile so a write in the resume or
   * pause path is seen by readers on any thread. Refreshes requested while it is false are
   * deferred through mPendingRefreshOnResume.
   */
  public static volatile boolean sIsResumed = true;
  /**
   * Server id of the current channel, set by getChannelAt and used for reporting, use-time
   * tracking and header style; getChannelIdForLog turns its initial null into an empty string.
   */
  public static String sCurrentChannelId;
  /**
   * Main-thread handler created in initChannelsAndReceivers and nulled in onDestroyInternal, so
   * posters check it for null first; its message codes are handled in MainMessageHandler.
   */
  public Handler mHandler;
  private ViewPager.OnPageChangeListener mPageChangeListener;
  public RssDislikeLayerView mDislikeLayerView;
  public HomeContentViewPager mContentViewPager;
  public TabRectProvider mNavigateHelper;
  public TabIndexResolver mNavigateTabIndexer;
  private HomeTabListener mHomeTabListener;
  /**
   * Created first in initContent; posts the delayed first-show and privacy tasks and is cleared on
   * destroy.
   */
  public ControllerHandler mOwnerHandler;
  public ChannelPagerAdapter mContentAdapter;
  private PtsBizContext mPtsChannelConfig;
  private ChannelsDataListener mChannelChangeListener;
  /**
   * Last ChannelEvent received; on the next resume launchPendingChannelIntent reopens the home tab
   * on that channel and clears it.
   */
  public ChannelEvent mPendingLocationEvent;
  /**
   * Registered lazily by message 5 so foreground broadcasts reach the handler as message 4;
   * unregistered on destroy.
   */
  public MessageFilterBroadcastReceiver mForegroundReceiver;
  private NetStatusObserver mSystemStateHelper;
  public DefaultGuideView mTopGuideView;
  private NetTipsBar mNetTipsBar;
  private Refreshable2 mActionSheetHelper;
  private ActivityStack mAppConfigHelper;
  /**
   * Work deferred while mIsPendingRefresh is set; onDisplayReady runs it once and drops it.
   */
  public Runnable mPendingRunnable;
  private MessageFilterBroadcastReceiver mCityChangeReceiver;
  public DefaultGuideView mChannelGuideView;
  private Disposable mLoginDisposable;
  private Disposable mBackToHomeDisposable;
  private Runnable mDelayedInitTask;
  private Runnable mDelayedPrivacyTask;
  /**
   * Set by onStopInternal and cleared by onDisplayReady; while set, message 3 stores its channel
   * bar refresh in mPendingRunnable instead of running it.
   */
  public boolean mIsPendingRefresh;
  private Runnable mRefreshRunnable;
  private String mExposureReportTaskId;
  /**
   * Set by setChannelIndex when the channel being shown is not the head of mChannelChangeList;
   * checkChannelsChanged then asks the bar to switch selection instead of restoring the last
   * selected channel, and clears it.
   */
  private boolean mChannelsChangedFlag;
  /**
   * Set by a channel bar tap and consumed with compareAndSet in onChannelSelected, so only the
   * selection that follows the tap is reported with source 3 instead of 2.
   */
  public AtomicBoolean mChannelSwitchedByClick = new AtomicBoolean(false);
  //login uin of the last check, used to detect account changes
  private String mLastLoginUin = "";
  public int mCurrentChannelIndex = 0;
  /**
   * Set by the channel data listener on adds, moves and selection changes; checkChannelsChanged
   * reads and clears it. Volatile so writes from the listener callbacks are visible where it is
   * read.
   */
  public volatile boolean mChannelsDirty = false;
  private boolean mGuideShownFlag = false;
  private boolean mChannelGuideShowFlag = false;
  private boolean mPendingRefreshOnResume = false;
  private int mGuideOffsetPx = 0;
  //channels selected in channel management, newest first
  public List<Channel> mChannelChangeList = Collections.synchronizedList(new LinkedList<Channel>());
  /**
   * Pause time in ms, recorded only when paused on the home tab and 0 otherwise;
   * refreshChannelsIfStale flags no refresh while it is 0.
   */
  private long mLastPauseTime = 0;
  private long mLastResumeTime = 0;
  /**
   * Re-runs the card check on every connection change; added in onFirstShow and removed in
   * onDestroyInternal.
   */
  private NetStatusReceiver.StatusListener mNetStatusListener = new NetStatusReceiver.StatusListener() {
    @Override
    public void onStatusChanged(int newConnType, int oldConnType, int newProxyType, int oldProxyType) {
      KingCardManager.getInstance().checkKingCard();
    }
  };
  /**
   * Host callbacks handed to each channel controller in initialize; they reach back into this
   * controller's pager, channel bar and content container.
   */
  private RssContentView.ChannelHost mRssContentListener = new RssContentView.ChannelHost() {
    @Override
    public PageFragment getPageFragment() {
      return mHomeHost == null ? null : mHomeHost.fragment;
    }

    @Override
    public ScrapViewPool getChannelData() {
      return ChannelPreloadHelper.getChannelManager(mContext);
    }

    @Override
    public String getTabTag() {
      return dailyTimelineId;
    }

    @Override
    public void onTabChanged(String currentTab) {
      // After destroy the owner handler is null and the focus change is skipped; posting defers it
      // to a later pass, and the index is read when the runnable runs.
      if (mOwnerHandler == null) {
        return;
      }

      mOwnerHandler.post(new Runnable() {
        @Override
        public void run() {
          final int index = mCurrentChannelIndex;
          if (shouldShowGuide()) {
            mChannelBar.requestFocusAt(index);
          }
        }
      });
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
      if (mContentViewPager != null) {
        // page is the number of whole pages scrolled and des the leftover pixels. With width 1080
        // and scrollX 1500, page is 1 and des 420; since 420 lies between 20 and 1060, hiding
        // mid-swipe returns without changing scrollability.
        int page = mContentViewPager.getScrollX() / mContentViewPager.getWidth();
        int des = mContentViewPager.getScrollX() - page * mContentViewPager.getWidth();
        //keep the pager locked while it rests between two pages
        if (!visible && des > 20 && des < mContentViewPager.getWidth() - 20) {
          return;
        }
        // Otherwise scrollability follows visibility; the page listener also turns scrolling back
        // on when the pager goes idle.
        mContentViewPager.setScrollable(visible);
      }
    }

    @Override
    public void onChannelChanged(String currentChannel) {
    }

    @Override
    public void onChannelLoaded(String serverId) {
      BootTracer.getInstance().isEnabled();
      // Tells the main service the page list is ready; the callback lets it add views of a given
      // size into the home content container.
      AppManifest.getInstance().queryService(IMainService.class).OnPageListReady(true, new BootCallback() {
        @Override
        public Context getContext() {
          return mContentContainer.getContext();
        }

        @Override
        public void addViewWithSize(View view, int width, int height) {
          mContentContainer.addView(view, new RelativeLayout.LayoutParams(width, height));
        }
      });

      // Daily timeline only: the cached upgrade data is captured now, and the upgrade dialog is
      // shown when a SplashWhenAllEvent is delivered on the sticky stream, until this controller's
      // DESTROY.
      if (ChannelTypeChecks.isDailyTimeline(serverId)) {
        final QbUgCommData qbUgCommData = UpgradeManager.getInstance().getCachedData();
        EventBus.getInstance().toObservableSticky(SplashWhenAllEvent.class)
                .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<SplashWhenAllEvent>() {
                  @Override
                  public void accept(SplashWhenAllEvent splashWhenAllEvent) throws Exception {
                    // The dialog needs a FragmentActivity; any other context skips it.
                    if (mContext instanceof FragmentActivity) {
                      final IMainService iMainService = AppManifest.getInstance().queryService(IMainService.class);
                      iMainService.showQbUpgradeDialog((FragmentActivity) mContext, qbUgCommData);
                    }
                  }
                });
      }
    }
  };
  public int mGuideTopOffset = -1;
  public Disposable mOverSuperStickDisposable = null;
  private Disposable mAppLifecycleDisposable = null;
  private Disposable mHeaderStyleDisposable = null;
  /**
   * Kept by the permission callback below; an interrupted request makes the next onResumeInternal
   * call onRefreshDone once and reset the flag.
   */
  public boolean mIsPermissionRequesting = false;
  public boolean mPermissionInterrupted = false;
  private PermissionRequest.PermissionCallback mPermissionCallback = new PermissionRequest.PermissionCallback() {
    @Override
    public void onPermissionDenied(Context activity, int requestCode) {
      mIsPermissionRequesting = false;
    }

    @Override
    public void onPermissionGrant(Context activity, int requestCode) {
      mIsPermissionRequesting = false;
    }

    @Override
    public void onPermissionRequestInterrupted(int requestCode) {
      mPermissionInterrupted = true;
      mIsPermissionRequesting = false;
    }
  };
  /**
   * Holds the latest lifecycle event: CREATE from the constructor, then PAUSE, RESUME and DESTROY
   * from the internal lifecycle methods.
   */
  public final io.reactivex.subjects.BehaviorSubject<ActivityEvent> mLifecycleSubject = io.reactivex.subjects.BehaviorSubject.create();
  /**
   * Lets RxLifecycle bind streams to this controller's own lifecycle rather than the activity's;
   * bindUntilEvent(DESTROY) streams end when onDestroyInternal emits DESTROY.
   */
  public final LifecycleProvider<ActivityEvent> mLifecycleProvider = new LifecycleProvider<ActivityEvent>() {
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
      return RxLifecycleAndroid.bindActivity(mLifecycleSubject);
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(final ActivityEvent event) {
      return RxLifecycle.bindUntilEvent(mLifecycleSubject, event);
    }

    @Override
    public Observable<ActivityEvent> lifecycle() {
      return mLifecycleSubject;
    }
  };
  private Intent mLaunchIntent;
  public NavigateHost mNavigateHost;
  public Context mContext;
  private MainExitListener mPageCallback;
  public HomePresenter mHomeHost;
  public HomeSearchManager mSearchEntryView;
  private TitleBarController mTitleBarHolder;
  public RelativeLayout mContentContainer;
  public TitleBarMain mTitleBar;
  private View mTitleBarRightView;
  public ChannelBarRss mChannelBar;

  public HomeChannelController() {
  }

  public HomeChannelController(final Intent intent, final NavigateHost navigateHost, final HomePresenter headerHost, final HomeSearchManager searchEntryHelper,
                               final TitleBarController titleBarHolder, final MainExitListener exitListener) {
    mLaunchIntent = intent;
    mNavigateHost = navigateHost;
    // Later code casts this context to IGlobalVideoPlayMgrHost in page callbacks and to
    // LifeCycleBaseFragmentActivity in the over-super-stick path.
    mContext = navigateHost.getContext();
    mPageCallback = exitListener;
    mHomeHost = headerHost;
    mSearchEntryView = searchEntryHelper;
    mTitleBarHolder = titleBarHolder;
    // Emitted before any subscription is made, so the subject already holds CREATE when streams
    // bind to it.
    mLifecycleSubject.onNext(ActivityEvent.CREATE);
    mContentContainer = headerHost.homeView;

    // Title bar and channel bar must be known before initContent, which places the pager below the
    // title bar and reads channels from the bar.
    mTitleBar = mTitleBarHolder.titleBar;
    mTitleBarRightView = mTitleBar.getChannelBarTitleRight();
    mChannelBar = mTitleBar.getChannelBarRss();
    mGuideOffsetPx = mContext.getResources().getDimensionPixelOffset(2131166560);
    // Seeds mLastLoginUin with the current account, so a later login or logout shows up as a
    // change rather than as the first check.
    checkAccountChanged();
    initContent();
    ChannelUploadStarter.start();
    subscribeOverSuperStick();
    subscribeAppLifecycle();
    showWelfareViews();
    subscribeTitleBarEvents();
    subscribeHeaderStyle();
    // Registers for immersive state changes; onImmersiveStateChannged expands the search entry
    // only in state 0.
    AppManifest.getInstance().queryService(IImmersiveService.class).addImmersiveEventListener(this);
    HomeHeaderStyleManager.getInstance().bind(headerHost, titleBarHolder, searchEntryHelper);
  }

  /**
   * Builds the intent handed to a channel, carrying its cached red dot info.
   */
  private Intent buildChannelIntent(final Channel item) {
    // Returns null for a missing channel or empty server id; onControllerCreated passes that null
    // on to initialize.
    if (item == null || TextUtils.isEmpty(item.getServerId())) {
      return null;
    }
    final Intent ret = new Intent();
    // The red dot value RedDotManager2 returns for this channel under type 1 travels as the
    // key_channel_red_dot extra.
    ret.putExtra("key_channel_red_dot", RedDotManager2.INSTANCE.removeCachedInfo(1, item.getServerId()));
    return ret;
  }

  /**
   * Returns the channel at the given position and makes it the current channel.
   */
  private Channel getChannelAt(int pos) {
    final List<Channel> channels = mChannelBar.getChannelList();
    // A null or empty list, or an index outside it, gives null and leaves sCurrentChannelId
    // untouched.
    if (channels == null || channels.size() <= 0 || pos < 0 || pos >= channels.size()) {
      return null;
    }
    final Channel ret = channels.get(pos);
    // Side effect: each successful lookup makes this the current channel and switches the header
    // style to it, which is why selectChannel calls it without using the result.
    sCurrentChannelId = ret.getServerId();
    HomeHeaderStyleManager.getInstance().switchChannel(sCurrentChannelId);
    return ret;
  }

  private ChannelDataSource getChannelsDatasource() {
    // The data source comes from the header presenter's collapse controller and is handed to
    // formatters that implement ChannelCallback.
    return getHeaderHost().createScrollListener();
  }

  /**
   * Each SimpleSubEvent schedules a daily timeline refresh; scheduleRefresh coalesces bursts into
   * one run.
   */
  private Disposable subscribeRefreshEvent() {
    return EventBus.getInstance().toObservable(SimpleSubEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<SimpleSubEvent>() {
              @Override
              public void accept(SimpleSubEvent event) throws Exception {
                scheduleRefresh();
              }
            });
  }

  private Runnable getDelayedInitTask() {
    // Built once so postInitTask and refreshCurrentChannelDelayed post and remove the same
    // instance; removeCallbacks matches by identity.
    if (mDelayedInitTask == null) {
      mDelayedInitTask = new BootTask() {
        @Override
        public void execute() {
          BootTracer.getInstance().isEnabled();
          onFirstShow();
        }
      };
    }

    return mDelayedInitTask;
  }

  public static String getChannelIdForLog() {
    return StringUtils2.nullToEmpty(sCurrentChannelId);
  }

  public static void setSelectedPosition(final int index) {
    sSelectedPosition = index;
  }

  private void handleRssMediaChange(final RssMediaChangeEvent event) {
    if (event == null) {
      return;
    }
    // Three outcomes: an unhandled event from any source but 6 goes through refreshOnMediaChange,
    // which also waits for the current controller to stop refreshing; otherwise the refresh runs
    // now when resumed, or on the next resume via mPendingRefreshOnResume.
    if (event.source != 6 && !event.handled) {
      refreshOnMediaChange();
    } else if (sIsResumed) {
      scheduleRefresh();
    } else {
      mPendingRefreshOnResume = true;
    }
  }

  /**
   * Registers the rss media, focus and channel data listeners.
   */
  private void registerChangeListeners() {
    // Both managers hold this as a listener until onDestroyInternal removes it.
    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).addRssMediaChangeListener(this);
    AppManifest.getInstance().queryService(IFocusTagDataManager.class).addFocusChangeListener(this);
    // The returned disposables are not kept; both streams end with the DESTROY lifecycle event.
    subscribeRefreshEvent();
    subscribeChannelEvents();

    if (mChannelChangeListener == null) {
      mChannelChangeListener = new ChannelsDataListener() {
        @Override
        public void onReset() {
          mChannelBar.registerLayoutListener();
        }

        @Override
        public void onChannelChanged(int order, Channel oldChl, Channel newChl, boolean fromUser) {
          LogUploader.logDebug("ChannelBarRss", "ord:" + order + ", oldchl:" + oldChl + ",newchl:" + newChl);
          // Any change marks the list dirty so the next checkChannelsChanged updates the bar;
          // showGuideAfterDelay(4) closes a type 4 channel guide.
          mChannelsDirty = true;
          showGuideAfterDelay(4);
        }

        @Override
        public void onChannelMoved(Channel item, int fromOrder, int toOrder, boolean fromUser) {
          LogUploader.logDebug("ChannelBarRss", "c:" + item + ",from:" + fromOrder + ", to:" + toOrder);
          // Moving a channel onto its own order does not dirty the list.
          if (fromOrder != toOrder) {
            mChannelsDirty = true;
          }
          showGuideAfterDelay(4);
        }

        @Override
        public void onChannelSelected(boolean isSelected, Channel item, int order, boolean fromUser) {
          LogUploader.logDebug("ChannelBarRss", "sel:" + isSelected + ",chl:" + item + ", ord:" + order);
          mChannelsDirty = true;
          // Only user selections become the new head of mChannelChangeList; deselecting removes
          // the channel wherever it sits.
          if (fromUser && isSelected) {
            mChannelChangeList.add(0, item);
          }
          if (!isSelected) {
            mChannelChangeList.remove(item);
          }
          showGuideAfterDelay(4);
        }

        @Override
        public boolean checkChannel(Channel item, boolean isSelected) {
          LogUploader.logDebug("ChannelBarRss", "onSetDefaultSelected:");
          // Selected: the home fragment is told the change came from channel management; not
          // selected: the init time tracker is notified.
          if (isSelected) {
            mHomeHost.fragment.setIsFromChannelManage();
          } else {
            AppManifest.getInstance().queryService(IAppInitTimeTracker.class).submitWhenChannelChanged(true);
          }
          mChannelsDirty = true;
          mChannelChangeList.add(0, item);
          showGuideAfterDelay(4);

          // Applied on a later main handler pass so checkChannelsChanged sees the state after this
          // callback returns; the method always returns true.
          if (mHandler != null) {
            mHandler.post(new Runnable() {
              @Override
              public void run() {
                checkChannelsChanged();
              }
            });
          }

          return true;
        }
      };
    }

    ChannelsDatasManager.getInstance().addListener(mChannelChangeListener);
  }

  private void initTopGuideView() {
    mTopGuideView = new DefaultGuideView(mContext, 2131559002);
    mTopGuideView.setGuideViewType(6);

    final View contentView = mTopGuideView.getContentView();
    final ImageView icon = (ImageView) contentView.findViewById(R.id.more_channel_guide_icon_id);

    contentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TitleBarMain.openMenuSetting(mContext);
        EventCollector.getInstance().onViewClicked(v);
      }
    });

    mTopGuideView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Any touch clears red dot holder 8 and dismisses the guide. Touches inside the icon's
        // bounds, measured against its getX and getY, are then consumed; with the icon at x 10 and
        // 40 px wide, x from 10 to 50 within its height stops here.
        RedDotManager.getInstance().refreshHolder(8);
        mTopGuideView.dismiss();
        //touches on the icon are consumed, the rest pass through
        if (v.equals(mTopGuideView)) {
          float x = icon.getX();
          float y = icon.getY();
          float right = icon.getWidth() + x;
          float bottom = icon.getHeight() + y;
          if (event.getX() >= x && event.getX() <= right && event.getY() >= y && event.getY() <= bottom) {
            return true;
          }
        }
        return false;
      }
    });

    // Sticky ChannelFlags pick the guide icon and red dot; observeOn the main thread sits before
    // and after the lifecycle compose, so the icon updates run on the main thread.
    EventBus.getInstance().toObservableSticky(ChannelFlags.class)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<ChannelFlags>() {
              @Override
              public void accept(ChannelFlags channelFlags) throws Exception {
                // Unless red dot clean mode is on: flag value 0 while the intelligent hint was
                // never shown marks it shown and uses one icon with 11 dp right padding; an
                // enabled flag uses another icon with no padding; both show dot 8. Every other
                // case only refreshes holder 8.
                if (!RedDotHelper.isRedDotCleanEnabled(false)) {
                  if (channelFlags.value == 0 && !ChannelsDatasManager.isIntelligentShow()) {
                    ChannelsDatasManager.markIntelligentShown();
                    ImageView icon = (ImageView) contentView.findViewById(R.id.more_channel_guide_icon_id);
                    icon.setImageResource(2131232159);
                    icon.setPadding(0, 0, DeviceUtils2.dipToPx(11), 0);
                    RedDotManager.getInstance().showDot(8);
                    return;
                  }

                  if (channelFlags.enabled) {
                    ImageView icon = (ImageView) contentView.findViewById(R.id.more_channel_guide_icon_id);
                    icon.setImageResource(2131232160);
                    icon.setPadding(0, 0, 0, 0);
                    RedDotManager.getInstance().showDot(8);
                    return;
                  }
                }

                RedDotManager.getInstance().refreshHolder(8);
              }
            });
  }

  private void showGuideIfNeeded() {
    // Builds the top guide on first use; it is not shown while the channel guide is up or the
    // navigator is animating.
    if (mTopGuideView == null) {
      initTopGuideView();
    }

    if (mChannelGuideView != null && mChannelGuideView.isShowing()) {
      return;
    }

    if (shouldShowChannelGuide() && !mNavigateHost.isAnimating()) {
      // Vertical offset is status bar height plus search box height, minus 3 dp, plus the header
      // collapse progress truncated to int; the horizontal margin lines up with the more-channel
      // icon.
      int extraMargin = mSearchEntryView != null ? mSearchEntryView.getBoxHeight() : 0;
      mTopGuideView.show(mContentContainer, 53, mTitleBar.getMoreChannelIconRightMargin(),
              ImmersiveHelper.statusBarHeight + extraMargin - DeviceUtils2.dipToPx(3) + (int) getHeaderHost().headerProgress, false, true);
      // Binding to red dot 8 ties the guide to RedDotManager; onDestroyInternal unbinds it.
      RedDotManager.getInstance().bindView(8, mTopGuideView);
    }
  }

  private void initCheckExposure() {
    // The remote period is in seconds, so 60 gives 60000 ms; a missing config or a period of 0 or
    // less falls back to 180000 ms.
    int timeSpan = NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null
            && NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposureReportPeriod() > 0
            ? NewsRemoteConfigHelper.getInstance().getRemoteConfig().getChannelExposureReportPeriod() * 1000 : 180000;
    // The task id is kept so onDestroyInternal can cancel the repeating flush.
    mExposureReportTaskId = TaskScheduler.getInstance().scheduleRepeating(new Runnable() {
      @Override
      public void run() {
        ChannelExposureReporter.getInstance().flushCurrentExposure();
      }
    }, timeSpan, timeSpan);
  }

  /**
   * On resume in the home tab, flags a list refresh when the pause lasted at least the configured interval.
   */
  private void refreshChannelsIfStale() {
    // Only on the home tab; on any other tab the resume time is reset to 0 and the wake flag is
    // left as it was.
    if ("kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
      mLastResumeTime = System.currentTimeMillis();
      int backToHomeRefreshInterval = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getBackToChannelListRefreshInterval();

      // The interval is in seconds and 0 or less means 21600. Example: resuming 25200 s after a
      // home-tab pause gives 25200 >= 21600, so the wake refresh flag is set; after 3600 s it is
      // cleared.
      if (backToHomeRefreshInterval <= 0) {
        backToHomeRefreshInterval = 21600;
      }

      // A pause time of 0 means the last pause was not on the home tab, so no refresh is flagged;
      // the flag is overwritten on each resume.
      boolean needRefresh = mLastPauseTime != 0 && (mLastResumeTime - mLastPauseTime) / 1000 >= backToHomeRefreshInterval;
      ChannelRefreshHelper.getInstance().wakeRefreshFlag = needRefresh;
    } else {
      mLastResumeTime = 0;
    }
  }

  private void subscribeTitleBarEvents() {
    // When the search state resets, the top guide is realigned with the more-channel icon's new
    // right margin.
    EventBus.getInstance().toObservable(TitleBarMain.SearchResetEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<TitleBarMain.SearchResetEvent>() {
              @Override
              public void accept(TitleBarMain.SearchResetEvent event) throws Exception {
                if (mTopGuideView != null) {
                  mTopGuideView.setHorizontalMargin(mTitleBar.getMoreChannelIconRightMargin());
                }
              }
            });
  }

  private void resetGuidePrefs() {
    // Resets all three video guide preferences: show count 0, not active, not back-to-home; used
    // when the guide must not show.
    ConfigPrefs.setKkvideoSubTipsShowCount(0);
    ConfigPrefs.setUserActiveIntKkvideo(false);
    ConfigPrefs.setKkvideoBackToHome(false);
  }

  private void refreshPendingChannels() {
    // Clearing the flag before scheduling keeps a deferred refresh to one run.
    if (mPendingRefreshOnResume) {
      mPendingRefreshOnResume = false;
      scheduleRefresh();
    }
  }

  private void postRefreshView() {
    // Before mHandler exists, or after destroy, nothing is posted; otherwise onRefreshDone runs on
    // a later main-thread pass.
    if (mHandler != null) {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          onRefreshDone();
        }
      });
    }
  }

  /**
   * Refreshes the daily timeline channel after feedback was given.
   */
  private void subscribeFeedbackEvents() {
    EventBus.getInstance().toObservable(FeedbackTagEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<FeedbackTagEvent>() {
              @Override
              public void accept(FeedbackTagEvent event) throws Exception {
                ChannelListContract ccontroller = mContentAdapter.currentController;
                // Acts only when the shown channel's real server id is the daily timeline. With an
                // event, its type and value go out as a JSON object with keys lableType and
                // lableValue, together with the event's extra.
                if (ccontroller.getChannel() != null && "daily_timeline".equals(ccontroller.getChannel().getRealServerId())) {
                  HashMap<String, Object> param = new HashMap<>();
                  if (event != null) {
                    param.put("lableType", event.feedbackType);
                    param.put("lableValue", event.feedbackValue);
                    ccontroller.onItemAction("refresh_from_feedback_popup", JSON.toJSONString(param), event.feedbackExtra);
                  } else {
                    ccontroller.refreshWithReason("refresh_from_feedback_view");
                  }
                }
              }
            });
  }

  public void applyOrientationFullScreen() {
    // Only in portrait: leaves full screen, which shows the title bar again; landscape keeps the
    // current state.
    if (mContext.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT) {
      setIfFullScreen(false);
    }
  }

  private void refreshOnMediaChange() {
    // Refreshes now only when resumed and the current controller is not refreshing; otherwise
    // refreshPendingChannels runs it on the next resume or page set.
    if (sIsResumed && !SubscriptionUtils.isRefreshing(getCurrentController())) {
      scheduleRefresh();
    } else {
      mPendingRefreshOnResume = true;
    }
  }

  private Disposable subscribeChannelEvents() {
    return EventBus.getInstance().toObservable(SubSyncEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<SubSyncEvent>() {
              @Override
              public void accept(SubSyncEvent event) throws Exception {
                // After a subscription sync, jumps to the follow channel; selectChannel ignores an
                // index outside the bar, such as -1.
                int selectId = ChannelsDatasManager.getInstance().getFollowChannelIndex();
                selectChannel(selectId);
              }
            });
  }

  private Runnable getPrivacyInitTask() {
    // Posted by scheduleInitRunnable; starts the video guide flow, the auto-dismiss watch and
    // privacy handling for the current channel.
    if (mDelayedPrivacyTask == null) {
      mDelayedPrivacyTask = new BootTask() {
        @Override
        public void execute() {
          BootTracer.getInstance().isEnabled();
          initFirstLaunchFlow();
          observeGuideDismiss();
          PersonalPrivacyController.Companion.getInstance().onEnter(mContext, sCurrentChannelId);
        }
      };
    }
    return mDelayedPrivacyTask;
  }

  private void setTitleBarVisible(boolean show) {
    if (null != mTitleBar) {
      // Showing the bar also stops channel bar scrolling and, when shouldShowGuide allows,
      // refocuses the current channel.
      if (show) {
        mTitleBar.setVisibility(View.VISIBLE);
        if (mChannelBar != null) {
          mChannelBar.stopScroll();
          if (shouldShowGuide()) {
            mChannelBar.requestFocusCurrent();
          }
        }
      } else {
        mTitleBar.setVisibility(View.GONE);
      }
    }
  }

  public static boolean isResumed() {
    return sIsResumed;
  }

  private void subscribeOverSuperStick() {
    // Only title position events for the current channel pass; getCurrentChannelServerId returns
    // an empty string when no channel is current.
    mOverSuperStickDisposable = EventBus.getInstance().toObservable(TitlePositionEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .filter(new Predicate<TitlePositionEvent>() {
              @Override
              public boolean test(TitlePositionEvent event) throws Exception {
                return getCurrentChannelServerId().equals(event.text);
              }
            }).subscribe(new Consumer<TitlePositionEvent>() {
              @Override
              public void accept(TitlePositionEvent event) throws Exception {
                //handle only the first matching event
                if (mOverSuperStickDisposable != null && !mOverSuperStickDisposable.isDisposed()) {
                  mOverSuperStickDisposable.dispose();
                }

                // A sticky OverSuperStickEvent already pending is consumed here; when resumed on a
                // timeline channel, a list event typed by the reported position is posted (see
                // createOverSuperStickEventAt).
                int index = event.position;
                OverSuperStickEvent stickEvent = EventBus.getInstance().getSticky(OverSuperStickEvent.class);
                if (stickEvent != null) {
                  EventBus.getInstance().removeSticky(stickEvent);
                  if (sIsResumed) {
                    ChannelListContract contentView = getCurrentController();
                    if (contentView != null && ChannelTypeChecks.isTimeLine(contentView.getChannel())) {
                      EventBus.getInstance().post(createOverSuperStickEventAt(contentView, index));
                    }
                  }
                }

                // Later sticky events go through a new stream bound to the activity's own
                // lifecycle provider; each is removed and, on a timeline channel, turned into a
                // list event typed by createOverSuperStickEvent.
                EventBus.getInstance().toObservableSticky(OverSuperStickEvent.class)
                        .compose(((LifeCycleBaseFragmentActivity) mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<OverSuperStickEvent>() {
                          @Override
                          public void accept(OverSuperStickEvent stickEvent) throws Exception {
                            EventBus.getInstance().removeSticky(stickEvent);
                            ChannelListContract contentView = getCurrentController();
                            if (contentView != null && ChannelTypeChecks.isTimeLine(contentView.getChannel())) {
                              EventBus.getInstance().post(createOverSuperStickEvent(contentView));
                            }
                          }
                        });
              }
            });
  }

  private boolean shouldShowChannelGuide() {
    // Hours since the last video tip, rounded down. When shouldShowGuide is false, the top guide
    // shows only within 24 hours of that tip: 5 hours later it shows, 30 hours later it does not.
    int hours = (int) ((System.currentTimeMillis() - ConfigPrefs.getKkvideoSubTipsTimestamp()) / 3600000L);
    if (!shouldShowGuide()) {
      return hours < 24;
    }
    return true;
  }

  private void subscribeAppLifecycle() {
    mAppLifecycleDisposable = EventBus.getInstance().toObservable(AppLifecycleEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<AppLifecycleEvent>() {
              @Override
              public void accept(AppLifecycleEvent e) throws Exception {
                // App lifecycle event type 2 makes the header presenter reload channel data.
                if (e.mEventType == 2) {
                  mHomeHost.refreshChannelData();
                }
              }
            });
  }

  /**
   * Counts how often the video channel guide was shown; at most once a day and three times in total.
   */
  private boolean shouldShowWelfareGuide() {
    int count = ConfigPrefs.getKkvideoSubTipsShowCount();
    // A count of exactly 3 ends the sequence by marking the user active.
    if (count == 3) {
      ConfigPrefs.setUserActiveIntKkvideo(true);
      return false;
    }

    // Counts 1 and 2 advance only after a full day: count 1 with the last tip 30 hours ago becomes
    // 2 and returns true; 20 hours ago returns false. Counts above 3 also return false here.
    if (count > 0) {
      long currentTs = System.currentTimeMillis();
      int days = (int) ((currentTs - ConfigPrefs.getKkvideoSubTipsTimestamp()) / 86400000L);
      if (count < 3 && days >= 1) {
        ConfigPrefs.setKkvideoSubTipsShowCount(count + 1);
        ConfigPrefs.setKkvideoSubTipsTimestamp(currentTs);
        return true;
      }
      return false;
    }

    // Count 0 or below is the first show: the count goes up by one and the time is stamped.
    ConfigPrefs.setKkvideoSubTipsShowCount(count + 1);
    ConfigPrefs.setKkvideoSubTipsTimestamp(System.currentTimeMillis());
    return true;
  }

  private void showWelfareViews() {
    // Asks the welfare service to show its float and viola views for the default scene.
    AppManifest.getInstance().queryService(IWelfareService.class).maybeShowWelfareFloatView(mHomeHost.fragment.getActivity(), SceneInfo.createDefault());
    AppManifest.getInstance().queryService(IWelfareService.class).maybeShowWelfareViolaView(mHomeHost.fragment.getActivity(), SceneInfo.createDefault());
  }

  /**
   * Refreshes the current channel when the login state has changed.
   */
  private void refreshCurrentChannel(int resource) {
    final ChannelListContract controller = mContentAdapter.currentController;
    // Without a current page nothing is refreshed and the stored uin is not updated either.
    if (controller == null) {
      return;
    }

    boolean changed = checkAccountChanged();
    // A changed account reloads the bar's shadow drawables and schedules the daily timeline
    // refresh; for resource 1 or a live channel the formatter also gets onStateChanged with reason
    // refresh_auto.
    if (changed) {
      mChannelBar.loadShadowDrawables();
      scheduleRefresh();
      if (controller.getFormatter() != null && (1 == resource || ChannelTypeChecks.isLiveInterface(controller.getChannel()))) {
        controller.getFormatter().onStateChanged(false, "refresh_auto", true);
      }
    }

    if (DeviceUtils2.isDebuggable() && ChannelTypeChecks.isTimeLine(controller.getChannel())) {
      LogUploader.logDebug("频道请求记录", "快报频道用户登录态是否变化：" + changed);
    }
  }

  /**
   * Compares the uin stored at the last call with the current one, where a logged-out user counts
   * as an empty string. Two calls while logged out return false; the first call after logging in
   * returns true.
   */
  private boolean checkAccountChanged() {
    String tempUin = mLastLoginUin;
    if (DeviceUtils2.isDebuggable()) {
      LogUploader.logVerbose("RecordAccountInfo", "lastLoginUin= " + tempUin);
    }

    if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
      mLastLoginUin = LoginPopManager.getLoginUin();
      if (DeviceUtils2.isDebuggable()) {
        LogUploader.logVerbose("RecordAccountInfo", "newUin= " + mLastLoginUin);
      }
    } else {
      mLastLoginUin = "";
      if (DeviceUtils2.isDebuggable()) {
        LogUploader.logVerbose("RecordAccountInfo", "not login");
      }
    }
    return !tempUin.equals(mLastLoginUin);
  }

  /**
   * Adds the channel view pager below the title bar and attaches its adapter.
   */
  private void initContentPager() {
    // The pager fills the container below the title bar, leaves room for the bottom navigator, and
    // is inserted right after the title bar in child order.
    mContentViewPager = new HomeContentViewPager(mContext);
    mContentViewPager.setId(R.id.home_feedsview_pager);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.BELOW, mTitleBar.getId());
    params.bottomMargin = INavigateManager.PROXY.get().getNavigatorHeight();
    mContentContainer.addView(mContentViewPager, mContentContainer.indexOfChild(mTitleBar) + 1, params);
    mContentAdapter = new ChannelPagerAdapter(mContext);
    // The PTS context is null unless PTS is enabled, so initPtsConfig must run before this.
    mContentAdapter.ptsHelper = mPtsChannelConfig;
    mContentViewPager.setAdapter(mContentAdapter);

    // The header collapse controller binds to the pager before channel data is reloaded.
    getHeaderHost().bindPager(mContentViewPager);
    mHomeHost.refreshChannelData();
  }

  private void initContent() {
    BootTracer.getInstance().isEnabled();
    mAppConfigHelper = ActivityStack.getInstance();
    // Order matters: the owner handler must exist before initChannelsAndReceivers and postInitTask
    // use it, the PTS context before the adapter is built, and the pager before the page listener
    // is attached and channels are set.
    mOwnerHandler = new ControllerHandler(this);
    initPtsConfig();
    initDislikeView();
    initContentPager();
    initChannelsAndReceivers();
    // Channels come from the channel bar when it exists, else from the data manager's selected
    // list.
    mContentAdapter.setChannels(getSelectedChannels(), this);
    postInitTask();
    BootTracer.getInstance().isEnabled();
    mSearchEntryView.show();
    // The search box shows only when the mine entry is displayed at position 0.
    mSearchEntryView.setSearchBoxVisible(AppManifest.getInstance().queryService(IMineEntryControllerService.class).getDisplayedPosition() == 0);
  }

  private void initPageListener() {
    mPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
        // Idle re-enables paging, undoing any lock set by onVisibilityChanged.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          mContentViewPager.setScrollable(true);
        }
        mChannelBar.onPageScrollStateChanged(state, mCurrentChannelIndex);
        // The video player follows pager state only while the home tab is current.
        KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) mContext).getGlobalVideoPlayMgr();
        if (globalVideoPlayMgr != null && globalVideoPlayMgr.getGlobalVideoPlayer() != null && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
          globalVideoPlayMgr.getGlobalVideoPlayer().onPageScrollStateChanged(state);
        }
      }

      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2) {
        mChannelBar.onPageScrolled(arg0, arg1, arg2);
        KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) mContext).getGlobalVideoPlayMgr();
        if (globalVideoPlayMgr != null && globalVideoPlayMgr.getGlobalVideoPlayer() != null && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
          globalVideoPlayMgr.getGlobalVideoPlayer().onPageScrolled(arg0, arg1, arg2);
        }
        LikeAnimationManager.LikeFrameHelper.updateAnimationPositions(mContext);
      }

      @Override
      public void onPageSelected(int showPage) {
        // A swipe posts the new index, updates selection through onChannelSelected, reports the
        // switch and requests operation info for the new channel.
        EventBus.getInstance().post(new IndexEvent(showPage));
        onChannelSelected(showPage);
        PropertiesSafeWrapper pBossParam = new PropertiesSafeWrapper();
        pBossParam.put("index", showPage);
        BossReporter.trackEventWithProperties(mContext, "boss_scroll_switch_channel", pBossParam);
        AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(SceneInfo.createDefault(), "operate", "channel", getCurrentChannelServerId());
      }
    };
    mContentViewPager.setOnPageChangeListener(mPageChangeListener);
    mContentViewPager.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A change of the pager's left, top or right edge dismisses the dislike layer; a
        // bottom-only change does not.
        if (mDislikeLayerView != null && (left != oldLeft || top != oldTop || right != oldRight)) {
          mDislikeLayerView.dismiss();
        }
      }
    });
  }

  private void initPtsConfig() {
    if (PtsConfigHolder.INSTANCE.isPtsEnabled()) {
      mPtsChannelConfig = new PtsBizContext("daily_timeline");
    }
  }

  private void subscribeChannelBarEvents() {
    EventBus.getInstance().toObservable(ChannelEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<ChannelEvent>() {
              @Override
              public void accept(ChannelEvent event) throws Exception {
                // A ChannelEvent refreshes the bar and is kept for launchPendingChannelIntent on
                // the next resume.
                mChannelBar.refreshChannels();
                mPendingLocationEvent = event;
              }
            });
  }

  private void subscribeMiscEvents() {
    EventBus.getInstance().toObservableSticky(NewsChannelNewLoadEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<NewsChannelNewLoadEvent>() {
              @Override
              public void accept(NewsChannelNewLoadEvent event) throws Exception {
                // Sticky new-load events become message 3; mHandler is created just before this
                // subscription in initChannelsAndReceivers.
                final Message showNewMsgMsg = mHandler.obtainMessage(3);
                mHandler.sendMessage(showNewMsgMsg);
              }
            });

    EventBus.getInstance().toObservable(ReportEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<ReportEvent>() {
              @Override
              public void accept(ReportEvent event) throws Exception {
                // Report events close a type 5 channel guide.
                showGuideAfterDelay(5);
              }
            });

    EventBus.getInstance().toObservable(BizModuleEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<BizModuleEvent>() {
              @Override
              public void accept(BizModuleEvent event) throws Exception {
                // BizModule events resume the current channel's formatter.
                if (getCurrentController() != null && getCurrentController().getFormatter() != null) {
                  getCurrentController().getFormatter().onChannelResume();
                }
              }
            });

    EventBus.getInstance().toObservable(ChannelEvent2.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<ChannelEvent2>() {
              @Override
              public void accept(ChannelEvent2 event) throws Exception {
                // ChannelEvent2 refreshes the controller keyed kb_news_location.
                refreshCityChannel();
              }
            });
  }

  /**
   * Reopens the home tab on the channel of a pending channel event, falling back to the daily timeline.
   */
  private void launchPendingChannelIntent() {
    // Needs both a context and a pending event.
    if (mContext == null || mPendingLocationEvent == null) {
      return;
    }

    final String chlid = mPendingLocationEvent.value;
    boolean find = ChannelsDatasManager.getInstance().containsSelectedId(chlid);
    Uri uri = null;
    // Falls back to the daily timeline when the id is empty or no longer among the selected
    // channels, for example one removed in channel management.
    if (TextUtils.isEmpty(chlid) || !find) {
      uri = Uri.parse(String.format("qnreading://tab_reading?chlid=%s", "daily_timeline"));
    } else {
      uri = Uri.parse(String.format("qnreading://tab_reading?chlid=%s", chlid));
    }

    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // FLAG_ACTIVITY_CLEAR_TOP with the splash component reopens the entry on that channel; the
    // event is cleared so it is used once.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    KBIntentAgent.setComponentClass(intent, "SplashActivity");
    mContext.startActivity(intent);
    mPendingLocationEvent = null;
  }

  private void subscribeAccountEvents() {
    Consumer<AccountValueEvent> consumer = new Consumer<AccountValueEvent>() {
      @Override
      public void accept(AccountValueEvent event) throws Exception {
        // Type 1 runs the login refresh and type 3 the logged-out path; other types are ignored.
        // Delivered on the main thread, and also disposed in disposeSubscriptions.
        int eventType = event.mEventType;
        if (eventType == 1) {
          onLoginRefresh(event.requestId);
        } else if (eventType == 3) {
          onLoginStateRefresh(event.requestId);
        }
      }
    };
    mLoginDisposable = EventBus.getInstance().toObservable(AccountValueEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(consumer);
  }

  private void subscribeHeaderStyle() {
    // Sticky header style events register the style under the current channel id, an empty string
    // when none is set, then apply it.
    mHeaderStyleDisposable = EventBus.getInstance().toObservableSticky(HomeHeaderStyleEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<HomeHeaderStyleEvent>() {
              @Override
              public void accept(HomeHeaderStyleEvent event) throws Exception {
                HomeHeaderStyleInfo info = event.info;
                if (info != null) {
                  HomeHeaderStyleManager.getInstance().addHeaderStyle(getChannelIdForLog(), info);
                  HomeHeaderStyleManager.getInstance().switchChannel(getChannelIdForLog());
                }
              }
            });
  }

  private void initDislikeView() {
    // The dislike holder lives in the navigate host's container and is passed to each controller.
    mActionSheetHelper = new DislikeLayerHolder(mNavigateHost.getContainer());
  }

  private void initAccountSubscription() {
    subscribeAccountEvents();
  }

  private void postInitTask() {
    if (null != mOwnerHandler) {
      // The first-show task waits for the delay the main service reports.
      mOwnerHandler.postDelayed(getDelayedInitTask(), AppManifest.getInstance().queryService(IMainService.class).getFirstDelayInMillis());
    }
  }

  @Override
  public int getChannelBarHeight() {
    // 0 before the title bar exists.
    return mTitleBar != null ? mTitleBar.getHeight() : 0;
  }

  @Override
  public int getTopHeaderHeight() {
    // Search box view height plus the header collapse progress truncated to int.
    return mHomeHost.searchBox.getView().getHeight() + (int) getHeaderHost().headerProgress;
  }

  @Override
  public void onFocusChange(FocusChangeEvent event) {
    // Focus changes from source 10 do not trigger a refresh.
    if (event.source == 10) {
      return;
    }
    refreshOnMediaChange();
  }

  @Override
  public void onImmersiveStateChannged(int state) {
    if (mSearchEntryView != null) {
      mSearchEntryView.setExpanded(state == 0);
    }
  }

  @Override
  public void onRssMediaChange(RssMediaChangeEvent event) {
    // Media changes from sources 14 and 33 are ignored.
    if (event.source == 14) {
      return;
    }

    if (event.source == 33) {
      return;
    }
    handleRssMediaChange(event);
  }

  @Override
  public void setIfFullScreen(boolean isFullScreen) {
    // Full screen hides the title bar; the splash content manager's tab bar flag receives the same
    // boolean.
    setTitleBarVisible(!isFullScreen);
    SplashNavigator.getSplashContentManager(mContext).setTabBarEnabled(isFullScreen);
  }

  public int getHeaderOffset() {
    return (int) getHeaderHost().headerProgress;
  }

  public int getChannelIndex(String id) {
    // -1 until mNavigateTabIndexer is set, which makes showVideoChannelGuide reset its prefs.
    return mNavigateTabIndexer != null ? mNavigateTabIndexer.getTabIndex(id) : -1;
  }

  /**
   * @return the content view of the current channel, or null if there is none
   */
  public RssContentView getCurrentContentView() {
    ChannelListContract controller = getCurrentController();
    // Web view channels yield null here even when a controller exists.
    if (controller != null && !ChannelTypeChecks.isWebView(controller.getChannel())) {
      return controller.getContentView();
    }
    return null;
  }

  public ChannelListContract getCurrentController() {
    return mContentAdapter != null ? mContentAdapter.currentController : null;
  }

  public SearchBarCollapseHelper.CollapseController getHeaderHost() {
    return mHomeHost.getChannelPresenter();
  }

  public ListOverSuperStickEvent createOverSuperStickEvent(ChannelListContract controller) {
    // Data for scene_all yields type 3; otherwise type 1.
    if (controller.hasChannelData("scene_all")) {
      return new ListOverSuperStickEvent(3);
    }
    return new ListOverSuperStickEvent(1);
  }

  public ListOverSuperStickEvent createOverSuperStickEventAt(ChannelListContract controller, int index) {
    // Position 0 or data for scene_all gives type 3; any other position gives type 2.
    if (index == 0) {
      return new ListOverSuperStickEvent(3);
    }
    if (controller.hasChannelData("scene_all")) {
      return new ListOverSuperStickEvent(3);
    }
    return new ListOverSuperStickEvent(2);
  }

  public List<Channel> getSelectedChannels() {
    // Prefers the channel bar's list; before the bar exists, falls back to the data manager's
    // selection.
    return mChannelBar != null ? mChannelBar.getChannelList() : ChannelsDatasManager.getInstance().getSelectChannels();
  }

  public void scheduleInitRunnable() {
    if (null == mOwnerHandler) {
      return;
    }
    // Zero delay still defers the privacy task to a later pass of the owner handler's looper,
    // after the caller returns.
    mOwnerHandler.postDelayed(getPrivacyInitTask(), 0L);
  }

  public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    // Request 106: with RESULT_OK (-1) and need_refresh_list true, the current channel reloads
    // with loading shown and reason refresh_auto.
    if (requestCode == 106) {
      if (resultCode != -1)
        return;
      boolean isNeedRefresh = false;
      if (data != null) {
        isNeedRefresh = data.getBooleanExtra("need_refresh_list", false);
      }
      if (isNeedRefresh) {
        ChannelListContract controller = mContentAdapter.currentController;
        if (controller == null) {
          return;
        }
        controller.refreshData(true, 0, null, "refresh_auto");
      }
    } else if (requestCode == 107) {
      if (resultCode != -1)
        return;
      boolean isRefresh = false;
      if (data != null) {
        isRefresh = data.getBooleanExtra("RssMediaActivity_isRefresh", false);
      }

      if (isRefresh) {
        ChannelListContract controller = mContentAdapter.currentController;
        if (controller == null) {
          return;
        }

        controller.refreshData(true, 0, null, "refresh_auto");
      }
    } else if (requestCode == 198) {
      if (resultCode != -1) {
        return;
      }
      int airportType = 0;
      if (data != null) {
        airportType = data.getIntExtra("channels_city_from", 0);
      }

      Channel newChannel = null;
      if (data != null) {
        newChannel = (Channel) data.getSerializableExtra("channels_city_channged");
      }

      if (newChannel != null) {
        if (airportType == 1) {
          Channel oldChannel = (Channel) data.getSerializableExtra("channels_city_old");
          // swapLocalChannel's position is clamped to the last index: with 6 selected channels an
          // index of 8 becomes 5.
          int index = ChannelsDatasManager.getInstance().swapLocalChannel(oldChannel, newChannel);
          int size = ChannelsDatasManager.getInstance().getSelectChannels().size();
          if (index >= size) {
            index = size - 1;
          }

          // The bar is updated before the current controller reloads with refresh_init, and the
          // stored location state is cleared afterwards.
          mChannelBar.setLastSelectedChannel(newChannel);
          mChannelBar.refreshChannels();
          ChannelListContract currentCtrl = mContentAdapter.currentController;
          mCurrentChannelIndex = index;
          currentCtrl.onNewsVisible();
          currentCtrl.onSwitchTab();
          currentCtrl.refreshData(true, 0, "", "refresh_init");
          ChannelLocationState.getInstance().clear();
        } else if (airportType == 2) {
          // Type 2 reinitialises the current controller with the launch intent and no state, then
          // starts the formatter's load.
          CityChannelManager.getInstance().selectChannel(sCurrentChannelId, newChannel.getServerId());
          ChannelListContract currentCtrl = mContentAdapter.currentController;
          currentCtrl.onNewsVisible();
          currentCtrl.onSwitchTab();
          currentCtrl.initialize(mLaunchIntent, null, mActionSheetHelper, mRssContentListener, this, false, mHomeTabListener);
          ChannelFormatter2 formatter = currentCtrl.getFormatter();
          if (formatter != null) {
            formatter.onLoadStart();
          }
        }
      }
    } else if (requestCode == 199 || requestCode == 203) {
      if (resultCode != -1) {
        return;
      }

      if (data == null || !data.getBooleanExtra("live_waiting_reserved", false)) {
        return;
      }

      if (mContentAdapter.currentController != null) {
        mContentAdapter.currentController.refreshWithReason("refresh_auto");
      }
    }
  }

  @Override
  public void onItemDestroyed(final int viewIndex, final Object data) {
  }

  @Override
  public void onChannelShown(Channel channel) {
  }

  @Override
  public void onControllerCreated(ChannelListContract controller, Channel channel, ChannelState<? extends RssContentView> state) {
    BootTracer.getInstance().isEnabled();
    // Each new controller gets the channel's red dot intent, the dislike holder and this
    // controller as host; its view is tagged with its Channel.
    controller.initialize(buildChannelIntent(channel), state, mActionSheetHelper, mRssContentListener, this, true, mHomeTabListener);
    final RssContentView view = controller.getContentView();
    if (view != null) {
      view.setTag(channel);
      view.refreshChannel();
    }

    // Non-media channels skip the initial refresh_init load.
    if (!ChannelTypeChecks.isNonMediaChannel(controller.getChannel())) {
      controller.refreshData(true, 0, "", "refresh_init");
    }
    BootTracer.getInstance().isEnabled();
  }

  public void refreshChannelView(final ChannelListContract controller, final boolean withLoading, final String reason) {
    if (controller != null) {
      LogUploader.logDebug("channel_list", "HomeContentMgr refreshCurrentView " + getChannelIdForLog());
      // Passes 0 and null for the other two arguments; a null controller is ignored.
      controller.refreshData(withLoading, 0, null, reason);
    }
  }

  @Override
  public void onPrimaryItemSet(final Object object, final int index) {
    mCurrentChannelIndex = index;
    ChannelListContract controller = mContentAdapter.currentController;

    // Use time for the old channel must end before getChannelAt overwrites sCurrentChannelId;
    // exposure is flushed at the same point.
    UseTimeReporter.getInstance().endChannel(sCurrentChannelId);
    ChannelExposureReporter.getInstance().flushCurrentExposure();

    final Channel channel = getChannelAt(index);
    // An invalid index stops here after the index is stored and the old channel ended, so no new
    // channel is started.
    if (channel == null) {
      return;
    }
    VideoPageState.setSourceTagAndResetPage(sCurrentChannelId);
    ReportState.referrerPage = sCurrentChannelId;

    KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) mContext).getGlobalVideoPlayMgr();
    if (globalVideoPlayMgr != null && globalVideoPlayMgr.getGlobalVideoPlayer() != null && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
      globalVideoPlayMgr.getGlobalVideoPlayer().setCurrentShowChannel(index);
      globalVideoPlayMgr.getGlobalVideoPlayer().validateVideoPlayerPosition();
    }
    if (mHomeHost != null && mHomeHost.fragment != null) {
      mHomeHost.fragment.setDTPageParams();
    }

    UseTimeReporter.getInstance().startChannel(sCurrentChannelId);
    Intent intent = buildChannelIntent(channel);
    // Posted sticky with the home tab id and the new channel id.
    EventBus.getInstance().postSticky(new ChannelChangeEvent("kuaibao", sCurrentChannelId));
    if (controller != null && controller.getFormatter() != null) {
      // A controller still pull refreshing triggers any deferred refresh before the formatter gets
      // the new intent and is activated.
      if (SubscriptionUtils.isPullRefreshing(controller)) {
        refreshPendingChannels();
      }
      controller.getFormatter().onNewIntent(intent);
      controller.getFormatter().onActivate();
    }

    LogUploader.logDebug("channel_list", "HomeContentMgr onpageSelected " + getChannelIdForLog());

    // Message 6 refreshes this controller 10 ms later with a reason chosen in MainMessageHandler;
    // onChannelSelected removes pending 6 messages, so switching away quickly drops it.
    if (mHandler != null) {
      Message msg = mHandler.obtainMessage(6, mContentAdapter.currentController);
      mHandler.sendMessageDelayed(msg, 10);
    }

    final ChannelListContract cont = getCurrentController();
    // Formatters implementing ChannelCallback get the header's scroll data source.
    if (null != cont && cont.getFormatter() instanceof ChannelCallback) {
      ((ChannelCallback) cont.getFormatter()).setDataSource(getChannelsDatasource());
    }
  }

  public void refreshCurrentChannelLog(String key) {
    ChannelListContract controller = mContentAdapter.currentController;
    BootTracer.getInstance().isEnabled();
    if (controller != null) {
      controller.refreshWithReason(key);
    }
  }

  protected void onPauseInternal(boolean fromAlert) {
    // Reports video state, emits PAUSE, and records the pause time only on the home tab for
    // refreshChannelsIfStale.
    VideoPlayStateHelper.dispatchVideoEvent(false, fromAlert, mContext, sCurrentChannelId);
    mLifecycleSubject.onNext(ActivityEvent.PAUSE);
    sIsResumed = false;
    mLastPauseTime = "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab()) ? System.currentTimeMillis() : 0;
    if (mDislikeLayerView != null) {
      mDislikeLayerView.hide();
    }

    if (mTitleBar != null) {
      mTitleBar.onResume();
    }

    if (mSearchEntryView != null) {
      mSearchEntryView.onStop();
    }

    // The channel guide is dismissed and dropped on pause rather than kept.
    if (mChannelGuideView != null) {
      mChannelGuideView.dismiss();
      mChannelGuideView = null;
    }

    ChannelListContract controller = getCurrentController();
    if (controller != null) {
      controller.onPause();
    }
  }

  public boolean isGuideViewShowing() {
    // True only for a showing type 2 guide; a tapped type 2 guide is retyped to -2 and stops
    // counting.
    return mChannelGuideView != null && mChannelGuideView.getGuideViewType() == 2 && mChannelGuideView.isShowing();
  }

  public void requestMineEntryPosition() {
    // The first holder schedules a type 3 guide at the profile tab 500 ms later, replacing any
    // pending message 7; the second holder does nothing.
    AppManifest.getInstance().queryService(IMineEntryControllerService.class).dealMineEntryPositionVoid(new ValueHolder<Void>() {
      @Override
      public Void getValue() {
        if (mHandler == null) {
          return null;
        }
        mHandler.removeMessages(7);
        Message msg = mHandler.obtainMessage(7, getChannelIndex("profile"), 3);
        mHandler.sendMessageDelayed(msg, 500);
        return null;
      }
    }, new ValueHolder<Void>() {
      @Override
      public Void getValue() {
        return null;
      }
    });
  }

  public int findChannelPosition(String targetChannelId) {
    final List<Channel> list = ChannelsDatasManager.getInstance().getSelectChannels();
    int ret = -1;
    // No break: the last matching position wins, and -1 means absent.
    for (int i = 0; i < list.size(); i++) {
      if (TextUtils.equals(list.get(i).getServerId(), targetChannelId)) {
        ret = i;
      }
    }

    return ret;
  }

  public ChannelListContract findCityController() {
    // Returns the controller whose key is the daily timeline, or null when none has been created.
    final HashMap<String, ChannelListContract> controllerMap = mContentAdapter.controllers;
    for (String key : controllerMap.keySet()) {
      if (ChannelTypeChecks.isDailyTimeline(key)) {
        return controllerMap.get(key);
      }
    }
    return null;
  }

  public String getCurrentChannelServerId() {
    // Empty string when the bar is missing or the index is out of range.
    if (mChannelBar != null && mCurrentChannelIndex >= 0 && mCurrentChannelIndex < mChannelBar.getChannelList().size()) {
      return mChannelBar.getChannelList().get(mCurrentChannelIndex).getServerId();
    }
    return "";
  }

  protected void initChannelsAndReceivers() {
    // mOwnerHandler must already exist for NetStatusObserver, and mHandler is created before the
    // receiver and the subscriptions that post to it.
    initAccountSubscription();
    initPageListener();
    mSystemStateHelper = new NetStatusObserver(mOwnerHandler);
    mHandler = new MainMessageHandler();
    mCityChangeReceiver = new MessageFilterBroadcastReceiver(mHandler);
    // City change broadcasts arrive as message 1 and the background broadcast as message 5, which
    // registers the foreground receiver.
    mCityChangeReceiver.registerAction("com.tencent.reading.house.action.CITY_CHANGE", 1);
    mCityChangeReceiver.registerAction("com.tencent.reading.enter.background", 5);
    mContext.registerReceiver(mCityChangeReceiver, mCityChangeReceiver.intentFilter);
    subscribeMiscEvents();
    subscribeChannelBarEvents();
    subscribeFeedbackEvents();

    if (mChannelBar != null) {
      mChannelBar.setOnChannelBarClickListener(new ChannelBarClickListener() {
        @Override
        public void onClickSelected() {
          // Tapping the already selected channel reports and refreshes it with reason
          // channel_click.
          if (mContentAdapter.currentController != null) {
            ListReporter.reportListRefresh("0", mContentAdapter.currentController.getChannel());
            mContentAdapter.currentController.refreshWithReason("channel_click");
          }
        }

        @Override
        public void onSelected(int index) {
          // The click flag is set before onChannelSelected reads it; the pager moves without
          // animation.
          mChannelSwitchedByClick.set(true);
          onChannelSelected(index);
          mContentViewPager.setCurrentItem(index, false);
          PropertiesSafeWrapper pBossParam = new PropertiesSafeWrapper();
          pBossParam.put("index", index);
          BossReporter.trackEventWithProperties(mContext, "boss_click_switch_channel", pBossParam);
        }
      });

      mChannelBar.setOnChannelBarRefreshListener(new ChannelBarBase.ChannelBarRefreshListener() {
        @Override
        public void onChannelRefreshed(int index) {
          // After the bar rebuilds, the adapter takes the new list, the pager jumps to index, and
          // on the home tab the video manager gets a copy of the list.
          mContentAdapter.onPageReady();
          final List<Channel> channels = getSelectedChannels();
          mContentAdapter.setChannels(channels, HomeChannelController.this);
          mContentViewPager.setCurrentItem(index, false);
          KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) mContext).getGlobalVideoPlayMgr();
          if (globalVideoPlayMgr != null && "kuaibao".equals(mNavigateHost.getCurrentTabId())) {
            globalVideoPlayMgr.onChannelChanged(new ArrayList<Channel>(getSelectedChannels()), index);
          }
          // While a channel guide is up and shouldShowGuide is false, focus moves to
          // kb_video_news, clamped to the last selected channel.
          if (!shouldShowGuide() && mChannelGuideView != null && mChannelGuideView.isShowing()) {
            int position = findChannelPosition("kb_video_news");
            final int size = ChannelsDatasManager.getInstance().getSelectChannels().size();
            if (position >= size) {
              position = size - 1;
            }
            mChannelBar.requestFocusAt(position);
          }

          showGuideAfterDelay(4);
        }
      });
    }

    EventBus.getInstance().toObservable(BaseSubQueue.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<BaseSubQueue>() {
              @Override
              public void accept(BaseSubQueue event) throws Exception {
                // BaseSubQueue toggles search box visibility, SubQueue its enabled state, and
                // SubQueueEvent closes the top guide.
                mSearchEntryView.setSearchBoxVisible(event.ready);
              }
            });

    EventBus.getInstance().toObservable(SubQueue.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<SubQueue>() {
              @Override
              public void accept(SubQueue event) throws Exception {
                mSearchEntryView.setEnabled(event.ready);
              }
            });

    EventBus.getInstance().toObservable(SubQueueEvent.class)
            .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new Consumer<SubQueueEvent>() {
              @Override
              public void accept(SubQueueEvent event) throws Exception {
                if (mTopGuideView != null && mTopGuideView.isShowing()) {
                  mTopGuideView.dismiss();
                }
              }
            });
  }

  public void selectChannel(int index) {
    BootTracer.getInstance().isEnabled();
    // Out-of-range indexes are ignored; getChannelAt runs for its side effect of updating the
    // current id and header style.
    if (mChannelBar != null && index >= 0 && index < mChannelBar.getChannelList().size()) {
      mCurrentChannelIndex = index;
      if (mContentViewPager != null) {
        mContentViewPager.setCurrentItem(index, false);
      }

      mChannelBar.setActive(index);
      mChannelBar.requestFocusCurrent();
      getChannelAt(index);
      BootTracer.getInstance().isEnabled();
    }
  }

  /**
   * Marks the channel list as changed unless the given channel is the one last selected in channel management.
   */
  public void setChannelIndex(String channelId) {
    // An empty id or an empty change list always sets the flag.
    if (!TextUtils.isEmpty(channelId) && !ListUtils.isEmpty(mChannelChangeList)) {
      Channel selChannel = mChannelChangeList.get(0);
      if (selChannel != null && channelId.equals(selChannel.getServerId())) {
        return;
      }
    }
    mChannelsChangedFlag = true;
  }

  public boolean shouldShowGuide() {
    // False only inside the video guide window, where the count is 1 to 3, the user is not active
    // and back-to-home is set, or while a type 2 guide is showing. Count 2, not active and
    // back-to-home set gives false.
    int showCount = ConfigPrefs.getKkvideoSubTipsShowCount();
    boolean isActive = ConfigPrefs.isUserActiveIntKkvideo();
    boolean backToHome = ConfigPrefs.isKkvideoBackToHome();
    boolean guideViewShowing = mChannelGuideView != null && mChannelGuideView.getGuideViewType() == 2;
    return (showCount <= 0 || showCount > 3 || isActive || !backToHome) && !guideViewShowing;
  }

  public void onDisplayReady() {
    // The stop flag is cleared before the deferred bar refresh runs so it is not deferred again;
    // then the current controller starts.
    mIsPendingRefresh = false;
    if (mPendingRunnable != null) {
      mPendingRunnable.run();
      mPendingRunnable = null;
    }
    ChannelListContract controller = getCurrentController();
    if (controller != null) {
      controller.onStart();
    }
  }

  public void refreshCurrentChannelDelayed() {
    BootTracer.getInstance().isEnabled();
    if (null != mOwnerHandler) {
      // Removing before posting keeps at most one pending copy of the first-show task.
      mOwnerHandler.removeCallbacks(getDelayedInitTask());
      mOwnerHandler.postDelayed(getDelayedInitTask(), 0L);
    }
  }

  /**
   * Dismisses the channel guide after a short delay if it is of the given type.
   */
  public void showGuideAfterDelay(final int type) {
    // No guide view means nothing to close; after 50 ms the guide's showing state and type are
    // checked again.
    if (mChannelGuideView == null) {
      return;
    }
    mChannelGuideView.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (mChannelGuideView != null && mChannelGuideView.isShowing() && type == mChannelGuideView.getGuideViewType()) {
          mChannelGuideView.dismiss();
        }
      }
    }, 50);
  }

  public void dismissChannelGuide() {
    if (mChannelGuideView != null) {
      mChannelGuideView.dismiss();
      mChannelGuideView = null;
    }
  }

  public void onFirstShow() {
    BootTracer.getInstance().isEnabled();
    // Deferred setup: periodic exposure flush, network listener, update check, title bar start, a
    // posted onRefreshDone and the change listeners.
    initCheckExposure();
    NetStatusReceiver.getInstance().addListener(mNetStatusListener);
    RssUpdateHelper.checkAndNotifyUpdate();
    mTitleBar.onStart();
    postRefreshView();
    registerChangeListeners();
    BootTracer.getInstance().isEnabled();
  }

  public void onChannelSelected(int index) {
    // Same index returns early. The old page is reported with updateAndBoss(false, 2) before the
    // index changes, the new one with 3 after a bar tap, else 2.
    if (mCurrentChannelIndex == index) {
      return;
    }
    mHomeHost.fragment.updateAndBoss(false, 2);
    mCurrentChannelIndex = index;
    mHomeHost.fragment.updateAndBoss(true, mChannelSwitchedByClick.compareAndSet(true, false) ? 3 : 2);

    if (mHandler != null) {
      mHandler.removeMessages(6);
    }
    KBGlobalVideoPlayMgr globalVideoPlayMgr = ((IGlobalVideoPlayMgrHost) mContext).getGlobalVideoPlayMgr();
    if (globalVideoPlayMgr != null && globalVideoPlayMgr.getGlobalVideoPlayer() != null && "kuaibao".equals(INavigateManager.PROXY.get().getCurrentTab())) {
      globalVideoPlayMgr.getGlobalVideoPlayer().onPageSelected(index);
    }
    if (mContentAdapter != null) {
      mContentAdapter.notifyPageChanged(index);
    }
  }

  public boolean isCurrentControllerLoaded() {
    ChannelListContract controller = getCurrentController();
    // True only when the current formatter reports loading more.
    return controller != null && controller.getFormatter() != null && controller.getFormatter().isLoadingMore();
  }

  protected void onStopInternal() {
    ChannelListContract controller = getCurrentController();
    if (controller != null && controller.getFormatter() != null) {
      // Pauses the formatter and defers channel bar refreshes until onDisplayReady.
      controller.getFormatter().onChannelPause();
    }
    mIsPendingRefresh = true;
  }

  public void onLoginRefresh(int resource) {
    // Stops the title bar, refreshes on an account change and shows the search entry.
    if (mTitleBar != null) {
      mTitleBar.onStop();
    }

    refreshCurrentChannel(resource);
    mSearchEntryView.show();
  }

  protected void onResumeInternal() {
    VideoPlayStateHelper.dispatchVideoStop(false, mContext, sCurrentChannelId);
    EventBus.getInstance().post(new ActivityResumeEvent());
    // RESUME and sIsResumed are set before the stale check and pending refreshes so
    // refreshOnMediaChange sees the resumed state; channel management changes apply before the
    // controller resumes.
    mLifecycleSubject.onNext(ActivityEvent.RESUME);
    sIsResumed = true;
    refreshChannelsIfStale();
    checkChannelsChanged();
    refreshPendingChannels();
    if (mPermissionInterrupted) {
      mPermissionInterrupted = false;
      onRefreshDone();
    }
    ChannelListContract controller = getCurrentController();
    if (controller != null) {
      controller.onResume();
    }
    ConfigPrefs.setRssCheckTime(System.currentTimeMillis());
    if (mTitleBar != null) {
      mTitleBar.refreshChannelBar();
    }
    if (mSearchEntryView != null) {
      mSearchEntryView.onStart();
      mSearchEntryView.show();
    }
    if (mChannelBar != null) {
      mChannelBar.stopScroll();
      if (shouldShowGuide()) {
        mChannelBar.requestFocusCurrent();
      }
    }

    // Guide checks run after the bar is refocused; the first-launch flow may queue message 7 for
    // the video guide.
    showGuideIfNeeded();
    applyOrientationFullScreen();
    initFirstLaunchFlow();
    observeGuideDismiss();

    final ChannelListContract currentCtrl = mContentAdapter.currentController;
    if (currentCtrl != null && currentCtrl.getFormatter() != null) {
      currentCtrl.getFormatter().onActivate();
    }

    if (!mHomeHost.fragment.isDarkVideoShow()) {
      VideoPageState.setSourceTagAndResetPage(sCurrentChannelId);
    }

    ReportState.referrerPage = sCurrentChannelId;
    // A pending channel event reopens the home tab last, after the current state is restored.
    launchPendingChannelIntent();
    AppManifest.getInstance().queryService(IImmersiveService.class).showImmersiveModeIfNeed(mContext, 1);
  }

  public void onLoginStateRefresh(int resource) {
    // Only for a logged-out state; refreshes when resource is 3 or no login uin remains.
    if (UserInfoManager.getInstance().getUserInfo().isAvailable()) {
      return;
    }

    if (mTitleBar != null) {
      mTitleBar.onStop();
    }

    if (resource == 3 || TextUtils.isEmpty(LoginPopManager.getLoginUin())) {
      refreshCurrentChannel(resource);
    }

    mSearchEntryView.show();
  }

  public void initFirstLaunchFlow() {
    // With back-to-home already recorded the guide is tried at once; otherwise the first
    // BackToHomeEvent records it and tries then. An earlier waiting stream is disposed so repeated
    // resumes do not stack them.
    if (ConfigPrefs.isKkvideoBackToHome()) {
      showVideoChannelGuide();
    } else {
      if (mBackToHomeDisposable != null && !mBackToHomeDisposable.isDisposed()) {
        mBackToHomeDisposable.dispose();
      }
      mBackToHomeDisposable = EventBus.getInstance().toObservable(BackToHomeEvent.class)
              .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
              .take(1L)
              .subscribe(new Consumer<BackToHomeEvent>() {
                @Override
                public void accept(BackToHomeEvent event) throws Exception {
                  ConfigPrefs.setKkvideoBackToHome(true);
                  showVideoChannelGuide();
                }
              });
    }
  }

  public void observeGuideDismiss() {
    // While back-to-home is not recorded, the next GuideAutoDismissEvent schedules
    // autoDismissGuide; each call adds one take(1) subscription.
    if (!ConfigPrefs.isKkvideoBackToHome()) {
      EventBus.getInstance().toObservable(GuideAutoDismissEvent.class)
              .compose(mLifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
              .take(1L)
              .subscribe(new Consumer<GuideAutoDismissEvent>() {
                @Override
                public void accept(GuideAutoDismissEvent event) throws Exception {
                  autoDismissGuide();
                }
              });
    }
  }

  public void autoDismissGuide() {
    // Checks again after 3500 ms, so a guide closed or retyped in the meantime is left alone.
    if (mHandler != null && isGuideViewShowing()) {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          if (isGuideViewShowing()) {
            mChannelGuideView.dismiss();
          }
        }
      }, 3500L);
    }
  }

  /**
   * Shows the guide pointing at the video channel when its display limits allow it.
   */
  public void showVideoChannelGuide() {
    // Red dot clean mode or a missing video tab resets the guide prefs and stops. Otherwise, while
    // the user is not active and the counter allows, a type 2 guide at the video tab is queued 20
    // ms later, replacing any pending one, and the navigate host is told.
    if (RedDotHelper.isRedDotCleanEnabled(false)) {
      resetGuidePrefs();
      return;
    }
    if (!ConfigPrefs.isUserActiveIntKkvideo() && mHandler != null) {
      int index = getChannelIndex("video");
      if (-1 == index) {
        resetGuidePrefs();
        return;
      }
      if (shouldShowWelfareGuide()) {
        if (mHandler == null) {
          return;
        }
        mHandler.removeMessages(7);
        Message msg = mHandler.obtainMessage(7, index, 2);
        mHandler.sendMessageDelayed(msg, 20L);
        mNavigateHost.onGuideShown();
      }
    }
  }

  protected void disposeSubscriptions() {
    // Disposes the three kept subscriptions; the others end with the DESTROY lifecycle event.
    if (mLoginDisposable != null && !mLoginDisposable.isDisposed()) {
      mLoginDisposable.dispose();
    }

    if (mAppLifecycleDisposable != null && !mAppLifecycleDisposable.isDisposed()) {
      mAppLifecycleDisposable.dispose();
    }

    if (mHeaderStyleDisposable != null && !mHeaderStyleDisposable.isDisposed()) {
      mHeaderStyleDisposable.dispose();
    }
  }

  protected void onDestroyInternal() {
    // DESTROY goes out first so lifecycle-bound streams end before the objects they touch are torn
    // down.
    mLifecycleSubject.onNext(ActivityEvent.DESTROY);

    if (mChannelChangeListener != null) {
      ChannelsDatasManager.getInstance().removeListener(mChannelChangeListener);
      mChannelChangeListener = null;
    }

    if (mHandler != null) {
      // Pending messages are dropped and the handler nulled, so callbacks that check mHandler do
      // nothing afterwards.
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }

    if (mNetStatusListener != null) {
      NetStatusReceiver.getInstance().removeListener(mNetStatusListener);
    }
    disposeSubscriptions();

    HomeHeaderStyleManager.getInstance().dispose();

    TaskScheduler.getInstance().cancel(mExposureReportTaskId);

    // An unregister failure is swallowed so teardown continues.
    try {
      if (null != mSystemStateHelper) {
        mSystemStateHelper.unregister();
        mSystemStateHelper = null;
      }
    } catch (Exception e) {
    }

    if (mContentAdapter != null) {
      ChannelListContract controller = mContentAdapter.currentController;
      if (controller != null) {
        controller.onDestroy();
      }
    }

    if (mContentViewPager != null) {
      mContentViewPager.recycleSubViews();
    }

    if (mContentAdapter != null) {
      mContentAdapter.pauseAllControllers();
    }

    if (mTitleBar != null) {
      mTitleBar.onPause();
    }
    if (mOwnerHandler != null) {
      mOwnerHandler.removeCallbacksAndMessages(null);
      mOwnerHandler.removeCallbacks(null);
      mOwnerHandler = null;
    }

    // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
    // registered; the catch keeps teardown going.
    if (mCityChangeReceiver != null) {
      try {
        mContext.unregisterReceiver(mCityChangeReceiver);
        mCityChangeReceiver = null;
      } catch (Exception e) {
      }
    }

    if (mForegroundReceiver != null) {
      try {
        mContext.unregisterReceiver(mForegroundReceiver);
        mForegroundReceiver = null;
      } catch (Exception e) {
      }
    }

    if (mHandler != null) {
      mHandler.removeCallbacks(null);
      mHandler.removeCallbacksAndMessages(null);
    }

    RedDotManager.getInstance().unbindViews(8);

    if (mTopGuideView != null) {
      mTopGuideView.dismiss();
      mTopGuideView = null;
    }

    // Removes this from both managers, then calls SharedPrefUtils.clear and clears the preloaded
    // channels for this context.
    AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).removeRssMediaChangeListener(this);
    AppManifest.getInstance().queryService(IFocusTagDataManager.class).removeFocusChangeListener(this);
    SharedPrefUtils.clear();
    ChannelPreloadHelper.clearChannels(mContext);
  }

  /**
   * Re-applies the appearance of the current channel, the pager pages and the page margin.
   */
  public void refreshViews() {
    if (mContentAdapter != null && mContentAdapter.currentController != null) {
      mContentAdapter.currentController.applyTheme();
    }

    if (mContentViewPager != null) {
      int count = mContentViewPager.getChildCount();
      // Every RssContentView child of the pager refreshes its channel, not only the current page.
      for (int i = 0; i < count; i++) {
        View child = mContentViewPager.getChildAt(i);
        if (child instanceof RssContentView) {
          ((RssContentView) child).refreshChannel();
        }
      }
    }

    if (mNetTipsBar != null) {
      mNetTipsBar.attach(mContext);
    }

    if (mContentViewPager != null) {
      mContentViewPager.setPageMarginDrawable(mContext.getResources().getDrawable(2131232276));
    }
  }

  /**
   * Applies channel changes made in channel management to the channel bar.
   */
  public void checkChannelsChanged() {
    LogUploader.logDebug("ChannelBarRss", "checkChannelsChanged:  " + mChannelsDirty + " " + mChannelChangeList);
    // Nothing dirty: the switch flag is cleared and the bar is left alone.
    if (!mChannelsDirty) {
      mChannelsChangedFlag = false;
      return;
    }
    mChannelsDirty = false;

    boolean selSwitched = false;
    if (!ListUtils.isEmpty(mChannelChangeList)) {
      // Without the switch flag, the newest selection becomes the bar's last selected channel;
      // with it, the bar is told the selection switched. The list is emptied either way.
      if (!mChannelsChangedFlag) {
        Channel selChannel = mChannelChangeList.get(0);
        mChannelBar.setLastSelectedChannel(selChannel);
      } else {
        selSwitched = true;
      }
      mChannelChangeList.clear();
    }
    // Runs even when the change list is empty, passing false.
    mChannelBar.updateChannelListIfChanged(selSwitched);
    mChannelsChangedFlag = false;
  }

  public void refreshForLocationChange() {
    ChannelListContract currentCtrl = mContentAdapter.currentController;
    if (currentCtrl != null) {
      // The current controller is told it is visible and switched to, then reloads with
      // refresh_init.
      currentCtrl.onNewsVisible();
      currentCtrl.onSwitchTab();
      currentCtrl.refreshWithReason("refresh_init");
    }
  }

  public void refreshCityChannel() {
    if (mContentAdapter == null) {
      return;
    }
    ChannelListContract contentView = mContentAdapter.controllers.get("kb_news_location");
    if (contentView != null) {
      contentView.refreshWithReason("refresh_city_channel");
    }
  }

  public void onRefreshDone() {
    BootTracer.getInstance().isEnabled();
  }

  /**
   * Refreshes the kuaibao channel on the main thread, or resets its list when it is not at the selected position.
   */
  public void scheduleRefresh() {
    // One runnable is reused, and removing before posting collapses several calls within one
    // main-thread pass into a single run.
    if (mRefreshRunnable == null) {
      mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
          ChannelListContract controller = findCityController();
          if (controller == null) {
            return;
          }

          // The expected position is 1, or 0 when the empty subscription channel is shown. At that
          // position the daily timeline reloads; elsewhere its list is reset and the adapter
          // notified.
          int index = !SubscriptionUtils.shouldShowEmptySubChannel() ? 1 : 0;
          if (sSelectedPosition == index) {
            controller.refreshData(true, 0, null, "refresh_auto");
          } else {
            controller.resetList();
            mContentAdapter.notifyDataSetChanged();
          }
        }
      };
    }
    MainThreadHandler.getInstance().removeCallbacks(mRefreshRunnable);
    MainThreadHandler.getInstance().post(mRefreshRunnable);
  }

  public void refreshCurrentController() {
    if (getCurrentController() != null) {
      getCurrentController().onRefreshTab();
    }
  }

  /**
   * Message codes: 1 city change, 3 new load, 4 foreground, 5 background, 6 delayed channel
   * refresh, 7 guide display; the current controller is read before dispatch.
   */
  private class MainMessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ChannelListContract controller = mContentAdapter.currentController;
      switch (msg.what) {
        case 1: {
          // On a located city change the bar refreshes, and a location channel on screen gets
          // refreshForLocationChange plus a second refresh_init.
          BossReporter.trackEvent(AppGlobals.getApplication(), "boss_channel_list_local_location_success");
          mChannelBar.refresh();
          if (controller != null && ChannelTypeChecks.isLocation(controller.getChannel())) {
            refreshForLocationChange();
            controller.refreshWithReason("refresh_init");
          }
          break;
        }
        case 3: {
          if (mIsPendingRefresh) {
            mPendingRunnable = new Runnable() {
              @Override
              public void run() {
                mChannelBar.refresh();
              }
            };
          } else {
            mChannelBar.refresh();
          }
          break;
        }
        case 4: {
          if (ChannelDataStore.hasLocationAfterReqChannels()) {
            onRefreshDone();
          }
          ChannelReporter.postChannelReportEvent(HomeChannelController.class, 8);
          break;
        }
        case 5: {
          // Registered once; later background broadcasts find it already set.
          if (mForegroundReceiver == null) {
            mForegroundReceiver = new MessageFilterBroadcastReceiver(this);
            mForegroundReceiver.registerAction("com.tencent.reading.enter.forground", 4);
            mContext.registerReceiver(mForegroundReceiver, mForegroundReceiver.intentFilter);
          }
          break;
        }
        case 6: {
          Object obj = msg.obj;
          if (obj instanceof ChannelListContract) {
            String reason;
            // Reason priority: a pending force refresh wins and is cleared, then a cold start
            // flag, else the return-from-other-channel reason; the reload shows no loading view.
            if (ChannelRefreshHelper.getInstance().forceRefreshMode) {
              ChannelRefreshHelper.getInstance().disableForceRefresh();
              reason = "force_refresh_mode";
            } else if (ChannelRefreshHelper.getInstance().coldStarted) {
              ChannelRefreshHelper.getInstance().clearColdStartFlag();
              reason = "cold_start";
            } else {
              reason = "return_feeds_from_other_channel_tab";
            }
            refreshChannelView((ChannelListContract) obj, false, reason);
          }
          break;
        }
        case 7: {
          //shows a guide anchored at a tab (arg2 2 or 3) or at a channel of the channel bar
          int index = msg.arg1;
          int guideType = msg.arg2;
          Rect rect;
          if (guideType == 2) {
            rect = mNavigateHelper.getTabRect(index);
            if (rect == null) {
              return;
            }
          } else if (guideType == 3) {
            rect = mNavigateHelper.getTabRect(index);
            if (rect == null) {
              return;
            }
            int shift = DeviceUtils2.dipToPx(40);
            rect.left -= shift;
            rect.right -= shift;
          } else {
            // Any other type anchors under a channel of the bar: offsetting by its own height plus
            // 2 dp moves it just below, so top 100 and bottom 160 with 2 dp as 2 px become 162 and
            // 222.
            rect = mChannelBar.getChannelRect(index);
            if (rect == null) {
              return;
            }
            if (mGuideTopOffset == -1) {
              mGuideTopOffset = mContext.getResources().getDimensionPixelOffset(2131165323);
            }
            int gap = DeviceUtils2.dipToPx(2);
            rect.offset(0, rect.bottom - rect.top + gap);
          }
          // The old guide, red dot 8 bindings and the top guide are cleared first so the new guide
          // does not overlap them.
          if (mChannelGuideView != null) {
            mChannelGuideView.dismiss();
          }
          RedDotManager.getInstance().unbindViews(8);
          if (mTopGuideView != null) {
            mTopGuideView.dismiss();
          }
          // Type 0 and types 2 and 3 use different layouts; the type is stored for
          // isGuideViewShowing and showGuideAfterDelay.
          if (guideType == 0) {
            mChannelGuideView = new DefaultGuideView(mContext, 2131558692);
            mChannelGuideView.setGuideViewType(guideType);
          } else if (guideType == 2 || guideType == 3) {
            mChannelGuideView = new DefaultGuideView(mContext, guideType == 2 ? 2131558693 : 2131558694);
            mChannelGuideView.setGuideViewType(guideType);
          }
          mChannelGuideView.showAtAnchor(mContentContainer, rect, false);
          mChannelGuideView.setContentViewTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
              // A touch that is not a rapid click closes the guide, retyping a type 2 guide to -2
              // first so isGuideViewShowing and shouldShowGuide stop counting it; touches are
              // always consumed.
              if (mChannelGuideView != null && !DeviceUtils2.isRapidClick()) {
                if (mChannelGuideView.getGuideViewType() == 2) {
                  mChannelGuideView.setGuideViewType(-2);
                }
                mChannelGuideView.dismiss();
              }
              return true;
            }
          });
          break;
        }
        default:
          break;
      }
    }
  }

  /**
   * Marker event; the first one after observeGuideDismiss schedules autoDismissGuide.
   */
  public static class GuideAutoDismissEvent extends BaseEvent {
  }

  /**
   * Marker event; its first delivery records back-to-home and tries the video guide.
   */
  public static class BackToHomeEvent extends BaseEvent {
  }

  /**
   * Handler used for posting runnables; messages fall through to the default handling.
   */
  protected static class ControllerHandler extends Handler {
    private HomeChannelController controller;

    public ControllerHandler(HomeChannelController controller) {
      this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    }
  }

  /**
   * Interface with no methods, passed to controllers in initialize.
   */
  public interface HomeTabListener {
  }
}
