/*
 * Hosts both the launch splash and the main content in one activity. onCreate builds a
 * SplashRootLayout root holding the splash layout and a content frame, creates the delegates,
 * shows the splash ad unless the start came from install or no splash is due, shows the main
 * content, then registers listeners and receivers and posts the deferred lazyInit task. The
 * splashRemoved and pageListReady flags gate the "when all" task: the splash-removed path and the
 * page-list-ready receiver each set their flag and then call onShowTipsWhenAll, so the task is
 * posted by whichever of the two finds both flags true. Back presses go through a chain of
 * handlers before the quit dialog, double-press refresh or exit logic runs.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.base.SplashEventReceiver;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.timeline.TimelineConfigHolder;
import com.tencent.reading.event.PrivacyShowNeedCheckEvent;
import com.tencent.reading.event.SplashWhenAllEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.kbcontext.feeds.facade.HeartViewAnimInterface;
import com.tencent.reading.kbcontext.feeds.facade.HostEventListener;
import com.tencent.reading.kbcontext.feeds.facade.HostInterface;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.MarkViewInterface;
import com.tencent.reading.kbcontext.feeds.facade.video.KBGlobalVideoPlayMgr;
import com.tencent.reading.kbcontext.feeds.facade.video.KBVideoPlayer;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.DoubleClickQuitTabIdConfig;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.fullscreensurprise.FullScreenPicMgr;
import com.tencent.reading.module.fullscreensurprise.Scene;
import com.tencent.reading.module.home.HomeDelegateHolder;
import com.tencent.reading.module.home.HomeMainDelegate;
import com.tencent.reading.module.home.SplashController;
import com.tencent.reading.module.home.core.MainExitListener;
import com.tencent.reading.module.home.main.FontScaleManager;
import com.tencent.reading.module.home.main.MainContentManager;
import com.tencent.reading.module.home.main.Navigate.RefreshScheduler;
import com.tencent.reading.module.home.main.SplashRootLayout;
import com.tencent.reading.module.upgrade.UpgradeManager;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.oem.OemManager;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.permission.guide.PermissionGuideState;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.LoginStateReporter;
import com.tencent.reading.report.server.TimeLineReporter;
import com.tencent.reading.rss.titlebar.AppSkinManager;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.SettingPrefs;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.splash.AbsInterestSelectionView;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.splash.SplashEvent;
import com.tencent.reading.splash.SplashListener;
import com.tencent.reading.startup.boot.BootCallback;
import com.tencent.reading.startup.boot.BootTask;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.startup.boot.PageReadyReceiver;
import com.tencent.reading.startup.boot.StartupScheduler;
import com.tencent.reading.subscription.data.IFocusTagDataManager;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.NetTipHelper;
import com.tencent.reading.system.KingCardEvent;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CompatUtils;
import com.tencent.reading.utils.DebugLog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.SdkVersion;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.utils.WebViewAssetResHelper;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.base.KeepAliveActivity;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.location.LocationCache;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

public class SplashActivity extends BaseActivity implements HeartViewAnimInterface, HostInterface, MarkViewInterface, HomeDelegateHolder, MainExitListener, KeepAliveActivity {

    /**
     * Created once by getLazyInitRunnable; keeping a single instance lets postInitDelayedTask
     * cancel a pending post with removeCallbacks before posting again.
     */
    private Runnable lazyInitRunnable;
    private Runnable wholeAllTaskRunnable;
    private PageReadyReceiver pageReadyReceiver;
    /**
     * Set first thing in onDestroy; the deferred runnables and lazyInit check it and skip their UI
     * work once the activity is gone.
     */
    public boolean isActivityDestroyed;
    private boolean immersiveChecked;
    private boolean startFromIcon;
    public MainContentManager mContentManager;
    public HomeMainDelegate mainDelegate;
    private HostEventListener hostEventListener;
    public SplashController mRouter;
    private BroadcastReceiver enterForegroundReceiver;
    private Handler mHandler;
    /**
     * Starts true so that when no splash is shown, page-list-ready alone can trigger the when-all
     * task; setupSplash sets it to false until the splash is removed.
     */
    private boolean splashRemoved = true;
    private boolean pageListReady;
    /**
     * Only the value 13 is acted on, in onLoginSuccess, which resets it to -1 so a later login
     * does not repeat the action.
     */
    private int loginFromWhere = -1;
    private boolean fromRecovery;
    private boolean activityResumed;
    /**
     * Set when onCreate finishes the activity at once; onResume and onDestroy then skip everything
     * but the base calls.
     */
    private boolean finishingEarly;
    private int fullscreenFlag = 1024;
    private Fragment floatFragment;
    public SplashRootLayout mRoot;

    public static void backToSplashActivity(Context context) {
        SplashNavigator.navigateBackToMain(context);
    }

    @Override
    public void ShowAdditionAnimation(int width, int height) {
        this.mainDelegate.getTipsManager().showAdditionAnimation(width, height);
    }

    /**
     * Built lazily as one BootTask and posted by onShowTipsWhenAll once the splash is gone and the
     * page list is ready.
     */
    private Runnable getWholeAllTaskRunnable() {
        if (wholeAllTaskRunnable == null) {
            wholeAllTaskRunnable = new BootTask() {
                @Override
                public void execute() {
                    // The init-time tracker is marked ready and submitted before the destroyed
                    // check, so startup timing is reported even when the activity is already gone.
                    AppManifest.getInstance().queryService(IAppInitTimeTracker.class).setIsAllTaskReady(true);
                    AppManifest.getInstance().queryService(IAppInitTimeTracker.class).submit();
                    if (isActivityDestroyed) {
                        return;
                    }
                    BootTracer.getInstance().log(BootTracer.TAG, "SplashActivity, whenAllTask start");
                    StartupScheduler.broadcastShowTips();

                    UpgradeManager.getInstance().checkUpgrade(true, getContext());
                    mainDelegate.getTipsManager().showSdcardFullTips();
                    mainDelegate.getPopupDelegate().showWebViewMissingDialog();

                    mContentManager.markSplashDone();
                    showKingCardTips();

                    showFullScreenSurprise();

                    // The privacy check event is posted only on runs that are not the first run.
                    if (!OemConfig.getInstance().firstRun) {
                        EventBus.getInstance().post(new PrivacyShowNeedCheckEvent());
                    }

                    DebugLog.info("SplashActivity", "post SplashWhenAllEvent");
                    EventBus.getInstance().post(new SplashWhenAllEvent());

                    FontScaleManager.INSTANCE.attach(SplashActivity.this, mContentManager);

                    // Times the focus-tag startup call in milliseconds and logs the elapsed value.
                    long s = System.currentTimeMillis();
                    AppManifest.getInstance().queryService(IFocusTagDataManager.class).onFocusTagStartup();
                    DebugLog.info("grass_tag", "[run]:" + (System.currentTimeMillis() - s));
                }
            };
        }
        return wholeAllTaskRunnable;
    }

    /**
     * A start counts as from the icon when the action is MAIN (case ignored) or the start_from
     * extra is "init"; a parse exception falls back to true. Example: action VIEW with no extra
     * gives false. A null intent or a recovered start leaves startFromIcon false, so fromRecovery
     * must already be set.
     */
    private void checkStartFromIcon(Intent intent) {
        boolean isStartFromIcon = true;
        if (intent != null) {
            try {
                if (!Intent.ACTION_MAIN.equalsIgnoreCase(intent.getAction())) {
                    if (!"init".equals(intent.getStringExtra("start_from"))) {
                        isStartFromIcon = false;
                    }
                }
            } catch (Exception e) {
                isStartFromIcon = true;
                LogUploader.logError("SplashActivity", "checkIsStartFromIcon. Parser Intent Error." + "Msg = " + e.getMessage());
            }
            if (!isFromRecovery() && isStartFromIcon) {
                startFromIcon = true;
                StartFromTracker.setStartFrom("icon");
            }
        }
    }

    /**
     * On a restore it only drops any float fragment this instance holds; on a fresh create it asks
     * the feeds service, which may return the fragment it shows, or null.
     */
    private void updateFloatFragment(Intent intent, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (floatFragment == null) {
                return;
            }
            LogUploader.logDebug("FloatFragment", "remove cause system recover");
            FragmentUtils.removeFragment(getSupportFragmentManager(), floatFragment);
            floatFragment = null;
            return;
        }
        floatFragment = AppManifest.getInstance().queryService(IFeedsService.class).showBusinessViewIfNeed(intent, false, false, true, getSupportFragmentManager(), getWindow());
    }

    private void updateFromRecovery(Bundle savedInstanceState) {
        this.fromRecovery = savedInstanceState != null;
    }

    /**
     * Mirrors the last value passed to setUIVisibility; read by the menu-key branch and reapplied
     * in onResume on some devices.
     */
    private boolean uiVisible = true;

    @Override
    public void setUIVisibility(boolean isShow) {
        super.setUIVisibility(isShow);
        this.uiVisible = isShow;
    }

    /**
     * Two presses closer than this many milliseconds exit instead of refreshing; see
     * handleBackPress.
     */
    private final int doubleBackIntervalMs = 2000;
    /**
     * Starting at Integer.MIN_VALUE makes the first gap huge (now minus -2147483648), so the first
     * back press always refreshes rather than exits.
     */
    private long lastBackPressTime = Integer.MIN_VALUE;

    /**
     * Back is handled only on its first ACTION_DOWN; ACTION_UP and repeats are still returned as
     * consumed, so the base activity never finishes on back by itself.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
                // Handlers are tried in order; the first one that returns true consumes the press
                // and the exit logic below is skipped, along with the lastBackPressTime update.
                if (AppManifest.getInstance().queryService(ISplashProxyService.class).tryHideFloatViewIfNeed(getWindow())) {
                    return true;
                }

                if (mBackUpFirstListener != null && mBackUpFirstListener.onBackKeyUp()) {
                    return true;
                }

                if (mOnKeyLisntener != null) {
                    if (mOnKeyLisntener.onBackKeyUp()) {
                        return true;
                    }
                }

                if (mContentManager != null && mContentManager.onBackPressed()) {
                    return true;
                }

                if (hostEventListener != null && hostEventListener.dispatchKeyEvent(event)) {
                    return true;
                }

                if (OemManager.INSTANCE.isShowQuitTips()) {
                    showQuitDialog();
                } else {
                    // Remote config lists the tabs where a back press refreshes instead of
                    // exiting; a tab not in the list, or one the feeds service says cannot
                    // refresh, exits at once.
                    List<DoubleClickQuitTabIdConfig> list = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getDoubleClickQuitTabConfigs();
                    if (list != null && list.size() > 0) {
                        // With no content manager the exit passes doubleClick false, which keeps
                        // onMainExit from reading the current tab of a null manager.
                        if (mContentManager == null) {
                            ToastHelper.getInstance().showLoading();
                            onMainExit(false, false);
                        } else {
                            String currentTabId = mContentManager.getCurrentTabId();
                            boolean isFeedsPage = false;
                            boolean isRefreshFromTop = true;
                            for (DoubleClickQuitTabIdConfig cfg : list) {
                                if (cfg != null) {
                                    if (!TextUtils.isEmpty(currentTabId) && currentTabId.equals(cfg.tabId)) {
                                        isFeedsPage = AppManifest.getInstance().queryService(IFeedsService.class).canDoubleClickRefresh();
                                        isRefreshFromTop = cfg.refreshFromTop();
                                        break;
                                    }
                                }
                            }
                            if (isFeedsPage) {
                                handleBackPress(currentTabId, isRefreshFromTop);
                                AppManifest.getInstance().queryService(IFeedsService.class).onDoubleClickRefresh();
                            } else {
                                ToastHelper.getInstance().showLoading();
                                onMainExit(false, true);
                            }
                        }
                    } else {
                        // Without remote tab config, a local config value of "1" enables
                        // double-press handling on the kuaibao tab.
                        final KBConfigData.Data kbConfigData = LuaController.getInstance().getData();
                        if (kbConfigData != null && "1".equals(kbConfigData.doubleClickQuit)) {
                            handleBackPress("kuaibao", true);
                        } else {
                            ToastHelper.getInstance().showLoading();
                            onMainExit(false, true);
                        }
                    }
                }

                // Recorded after the exit logic, so handleBackPress compares against the previous
                // press. Example: a press at 10000 refreshes; one at 11500 is 1500 ms later and
                // exits; one at 12500 instead would refresh again.
                lastBackPressTime = System.currentTimeMillis();
            }

            return true;

        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU) && event.getRepeatCount() > 0) {
            return true;
        } else if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU) && (event.getAction() == KeyEvent.ACTION_UP) && !uiVisible) {
            mainDelegate.getTipsManager().onMenuClick();
            return true;
        } else {
            // An exception from the base dispatch is printed and the event reported as handled.
            try {
                return super.dispatchKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        // Every trackball event is consumed and never reaches the views.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The collector is told about the touch twice: before dispatch with a false result, and
        // after with the real one.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);

        CompatUtils.handleTouchEvent(this, event);

        boolean result = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false);
        return result;
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only these four trim levels are logged; no memory is released here.
        if (level == TRIM_MEMORY_COMPLETE
                || level == TRIM_MEMORY_RUNNING_CRITICAL
                || level == TRIM_MEMORY_RUNNING_LOW
                || level == TRIM_MEMORY_RUNNING_MODERATE) {
            LogUploader.logDebug("SplashActivity", "onTrimMemory level = " + level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUploader.logDebug("SplashActivity", "onLowMemory");
        // A low-memory callback resets the content, if it exists yet.
        if (mContentManager != null) {
            mContentManager.resetContent();
        }
    }

    /**
     * Runs lazyInit as soon as possible by reposting it with zero delay, replacing any later post.
     */
    public void handlePageListReady() {
        BootTracer.getInstance().log(BootTracer.TAG, "SplashActivity, handlePageListReady start");
        postInitDelayedTask(0);
    }

    /**
     * At most one lazy-init post is pending at a time; before onCreate creates mHandler this does
     * nothing.
     */
    public void postInitDelayedTask(long delay) {
        if (this.mHandler != null) {
            final Runnable lazyInitRunnable = getLazyInitRunnable();
            this.mHandler.removeCallbacks(lazyInitRunnable);
            this.mHandler.postDelayed(lazyInitRunnable, delay);
        }
    }

    private void removeAllRootViews() {
        this.mRoot.removeAllViews();
    }

    public MainContentManager getContentManager() {
        return this.mContentManager;
    }

    public Fragment getFloatFragment() {
        return this.floatFragment;
    }

    /**
     * Creates the global video manager on first request.
     */
    public KBGlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        if (this.mGlobalVideoPlayerMgr == null) {
            initGlobalVideoMgr();
        }
        return this.mGlobalVideoPlayerMgr;
    }

    public Handler getHandler() {
        return this.mHandler;
    }

    public Intent getIntentData() {
        return getIntent();
    }

    private Runnable getLazyInitRunnable() {
        if (lazyInitRunnable == null) {
            lazyInitRunnable = new BootTask() {
                @Override
                public void execute() {
                    BootTracer.getInstance().log(BootTracer.TAG, "SplashActivity, lazyInitTask start");
                    lazyInit();
                }
            };
        }
        return lazyInitRunnable;
    }

    @Override
    public Activity getContext() {
        return this;
    }

    public HomeMainDelegate getMainDelegate() {
        return this.mainDelegate;
    }

    /**
     * Event type 1 counts as login success, types 3 and 5 are ignored, and any other type counts
     * as failure; the subscription ends at DESTROY.
     */
    private void subscribeLoginEvents() {
        Consumer consumer = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) {
                switch (accountValueEvent.mEventType) {
                    case 1:
                        onLoginSuccess();
                        break;
                    case 3:
                    case 5:
                        break;
                    default:
                        onLoginFail();
                }
            }
        };
        EventBus.getInstance().toObservable(AccountValueEvent.class).compose(lifecycleProvider.<AccountValueEvent>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(consumer);
    }

    /**
     * Starts the id SDK on the shared thread pool instead of the main thread.
     */
    private void initOmgId() {
        ThreadPoolHelper.execute(new NamedTask("MainActivity_initOmgId") {
            @Override
            public void run() {
                OmgIdManager.getInstance().startSdk();
            }
        }, 3);
    }

    public boolean isFromRecovery() {
        return this.fromRecovery;
    }

    public void onLoginFail() {
    }

    public void onLoginSuccess() {
        DebugLog.debug("hj", "mainactivity onSuccess mLoginFromWhere:" + this.loginFromWhere);
        Intent intent = new Intent();
        // Only a login started from case 13 opens the favorites list, by explicit class name, with
        // isStartChannel set to true.
        if (loginFromWhere == 13) {
            loginFromWhere = -1;
            intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.favorites.FavoritesListActivity"));
            Bundle bundle = new Bundle();
            bundle.putBoolean("isStartChannel", true);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    public ViewGroup getRoot() {
        return this.mRoot;
    }

    public boolean isActivityResumed() {
        return this.activityResumed;
    }

    /**
     * Requests are ignored; immersive state is decided once inside isImmersiveEnabled.
     */
    @Override
    protected void setEnableImmersiveMode(boolean enableImmersiveMode) {
    }

    /**
     * Computed on the first call and cached; because of the short-circuit, applyImmersive runs
     * only if shouldEnableImmersiveMode is true, and only once.
     */
    @Override
    public boolean isImmersiveEnabled() {
        if (this.immersiveChecked) {
            return isImmersiveEnabled;
        } else {
            this.immersiveChecked = true;
            isImmersiveEnabled = shouldEnableImmersiveMode() && ImmersiveHelper.applyImmersive(this);
            return isImmersiveEnabled;
        }
    }

    @Override
    public boolean isNewComer() {
        // Reports false until initDelegates has created mRouter.
        return mRouter != null ? mRouter.startedFromInstall : false;
    }

    public boolean isPageListReady() {
        return this.pageListReady;
    }

    @Override
    public boolean isSplashRemoved() {
        return this.splashRemoved;
    }

    @Override
    public boolean isStartFromIcon() {
        return this.startFromIcon;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return this.mIsStatusBarLightMode;
    }

    private void cancelAppIconChange() {
        AppManifest.getInstance().queryService(IPushService.class).cancelChangeAppIcon();
    }

    /**
     * Fills the root with a frame given id_content, so the content can be found by that id.
     */
    private void addContentLayout() {
        FrameLayout contentLayout = new FrameLayout(getContext());
        mRoot.addView(contentLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setId(R.id.id_content);
    }

    /**
     * mRouter comes from the main delegate's view delegate, so the delegate must be built first;
     * both must exist before prepareSplash and setupMainContent in onCreate.
     */
    private void initDelegates() {
        mainDelegate = new HomeMainDelegate(getIntent(), this, this);
        mRouter = mainDelegate.getViewDelegate();
        mContentManager = new MainContentManager(this);
    }

    /**
     * Shows the full-screen surprise on a hot start only when the feeds service agrees.
     */
    private void showSurpriseOnHotStart() {
        if (AppManifest.getInstance().queryService(IFeedsService.class).tryShowFullScreenSurprise()) {
            showFullScreenSurprise();
        }
    }

    private void setupRootLayout() {
        mRoot = new SplashRootLayout(this);
        setupWindow();
    }

    /**
     * setContentView must come first because addSplashContentView adds its view to the same window
     * content. The menu-key flag is read by reflection and any failure is printed and ignored.
     * isImmersiveEnabled is normally first called at the end, which fixes its cached value.
     */
    private void setupWindow() {
        setContentView(this.mRoot);
        if (SdkVersion.isAtLeastHoneycomb()) {
            try {
                getWindow().addFlags(WindowManager.LayoutParams.class.getField("FLAG_NEEDS_MENU_KEY").getInt(null));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        getWindow().setBackgroundDrawable(null);
        addSplashContentView();
        addContentLayout();
        AppSkinManager.getInstance().applyStatusBarInset = isImmersiveEnabled() && isFullScreenMode();
    }

    /**
     * On API 28 and up the window extends into the display cutout's short edges. splashRemoved
     * goes false before the ad is requested, so the when-all task waits for onShow; the listener
     * is registered before showAd so no callback is missed.
     */
    private void setupSplash() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attributes);
        }
        setIsSplashRemoved(false);
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashSetupStart();
        mRouter.registerListener(new SplashListener() {
            @Override
            public void onShow() {
                // SplashManager.finish calls onShow once the splash has been removed.
                // When the interest guide is shown, splash removal is delayed until the user
                // closes the guide.
                if (AppManifest.getInstance().queryService(ISplashProxyService.class).shouldShowInterestGuidePage(mRouter.startedFromInstall)) {
                    setupInterestSelectionUI(new Runnable() {
                        @Override
                        public void run() {
                            onPostSplashRemoved();
                        }
                    });
                } else {
                    onPostSplashRemoved();
                }

                // Immersive mode is offered in both cases, without waiting for the interest guide
                // to close.
                AppManifest.getInstance().queryService(IImmersiveService.class).showImmersiveModeIfNeed(getContext(), 0);
            }

            // onClose records splash-show start and reports cold-start stage 0, onError records
            // the ad request start and onSkip its finish.
            @Override
            public void onClose(int errorCode) {
                if (mOnlineTimeTracker != null) {
                    mOnlineTimeTracker.onSplashShow();
                }
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashShowStart();
                TimeLineReporter.reportColdStart(0);
            }

            @Override
            public void onError(int errorCode) {
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashTadRequestStart();
            }

            @Override
            public void onSkip(int errorCode) {
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashTadRequestFinish();
            }
        });
        mRouter.showAd(this, true);
    }

    private void emitSplashRemovedEvent() {
        EventMessage message = new EventMessage("EVENT_SPLASH_REMOVED");
        EventEmiter.getDefault().emit(message);
    }

    /**
     * Repeated calls do nothing once the manager is initialized; it reads launchIntent and
     * savedInstanceState, which onCreate stores before calling it.
     */
    private void setupMainContent() {
        if (mContentManager.initialized) {
            return;
        }
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onHomeShowStart();
        mContentManager.onCreateContent(launchIntent, savedInstanceState, this);
        mContentManager.showContent();
    }

    /**
     * setupPageReadyReceiver reads mRouter, so this must run after initDelegates.
     */
    private void setupListeners() {
        setupDispatchDrawListener();
        registerEnterForegroundReceiver();
        setupPageReadyReceiver();

        subscribeLoginEvents();
        subscribeFullScreenSurprise();
        subscribeKingCardTips();
    }

    private void setupDispatchDrawListener() {
        // Each dispatch-draw callback records first-sight timing, marks the tabs ready and tells
        // the startup scheduler first sight is reached.
        this.mRoot.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                if (mOnlineTimeTracker != null) {
                    mOnlineTimeTracker.onFirstSight();
                }
                mContentManager.markTabsReady();
                // firstSightReadyTime
                AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashFirstSight();
                StartupScheduler.notifyFirstSightReady();
            }

            @Override
            public void onPostDispatchDraw() {
            }
        });
    }

    /**
     * Only onPageListReady and onRescheduleDelayTask do work; the other two callbacks are empty.
     */
    private void setupPageReadyReceiver() {
        pageReadyReceiver = new PageReadyReceiver(new PageReadyReceiver.PageReadyListener() {
            @Override
            public void onFirstSightReady() {
            }

            @Override
            public void onPageListReady() {
                // Posts lazyInit at once, sets pageListReady before calling onShowTipsWhenAll so
                // the when-all check can pass here, then unregisters so this runs only once.
                BootTracer.getInstance().log(BootTracer.TAG, "SplashActivity onPageListReady start");
                if (mOnlineTimeTracker != null) {
                    mOnlineTimeTracker.onPageListFinished();
                    mOnlineTimeTracker.reportAppStartTime();
                }
                // handlePageListTasks
                handlePageListReady();
                setIsPageListReady(true);
                SplashActivity.this.onShowTipsWhenAll();
                unRegisterPageListReadyReceiver();

                TimeLineReporter.reportColdStart(2);
            }

            @Override
            public void onRescheduleDelayTask(long delayMillis) {
                // A reschedule broadcast replaces the pending lazyInit post with one at the new
                // delay.
                postInitDelayedTask(delayMillis);
            }

            @Override
            public void onShowTipsWhenAll() {
            }
        });

        IntentFilter filter = new IntentFilter();
        // With no splash the receiver listens for first-sight-ready, otherwise for reschedule
        // requests; page-list-ready is always included.
        filter.addAction(!mRouter.shouldShowSplash() ? "action_first_sight_ready" : "action_reschedule_delay_task");
        filter.addAction("action_page_list_ready");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).registerReceiver(pageReadyReceiver, filter);
    }

    /**
     * Each SplashEvent until DESTROY schedules a surprise check, which always runs on the
     * activity's handler 700 ms later.
     */
    private void subscribeFullScreenSurprise() {
        Consumer consumer = new Consumer<SplashEvent>() {
            @Override
            public void accept(SplashEvent splashEvent) {
                showFullScreenSurprise();
            }
        };
        EventBus.getInstance().toObservable(SplashEvent.class).compose(lifecycleProvider.<SplashEvent>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
    }

    /**
     * The foreground action reruns the upgrade check and tips; the background action is received
     * but nothing is done. onDestroy unregisters it.
     */
    private void registerEnterForegroundReceiver() {
        enterForegroundReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if ("com.tencent.reading.enter.forground".equals(intent.getAction())) {
                    showTipsWhenEnterForeground();
                } else if ("com.tencent.reading.enter.background".equals(intent.getAction())) {
                }
            }
        };

        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.enter.forground");
        filter.addAction("com.tencent.reading.enter.background");
        BroadcastHelper.registerSafely(AppGlobals.getApplication(), enterForegroundReceiver, filter);
    }

    /**
     * The checkbox starts checked when the app has launched before; on exit, push is started only
     * if it is unchecked, and the exit is forced so the task is finished, not moved back.
     */
    private void showQuitDialog() {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_checkbox, null);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.check);
        checkBox.setChecked(OemConfig.getInstance().hasLaunched);
        new AlertDialog.Builder(this, R.style.DialogTransparent).setTitle("").setView(view)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        boolean push = !checkBox.isChecked();
                        startPushService(push);
                        onMainExit(true, false);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Can be called repeatedly; the field is cleared either way.
     */
    private void unregisterEnterForegroundReceiver() {
        if (enterForegroundReceiver != null) {
            BroadcastHelper.unregisterSafely(AppGlobals.getApplication(), enterForegroundReceiver);
        }
        enterForegroundReceiver = null;
    }

    /**
     * Returns at once after destroy. Only on a run that is not a new install does it mark the
     * first launch done and ask the scheduler for page-list-ready, handing it a callback that adds
     * views to the root at a given size. Login state is reported on every run.
     */
    public void lazyInit() {
        if (isActivityDestroyed) {
            return;
        }
        scheduleMainTasks();

        if (!AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            mContentManager.markFirstLaunchDone();
            StartupScheduler.onPageListReady(false, new BootCallback() {
                @Override
                public Context getContext() {
                    return SplashActivity.this.mRoot.getContext();
                }

                @Override
                public void addViewWithSize(View view, int width, int height) {
                    mRoot.addView(view, new FrameLayout.LayoutParams(width, height));
                }
            });
        }
        LoginStateReporter.reportLoginState();
    }

    /**
     * Starts the id SDK off the main thread and reports startup through the navigation delegate.
     */
    private void scheduleMainTasks() {
        BootTracer.getInstance().log(BootTracer.TAG, "MainActivity schedule start");

        initOmgId();
        mainDelegate.getNavigationDelegate().reportStartup();

        BootTracer.getInstance().log(BootTracer.TAG, "MainActivity schedule end");
    }

    /**
     * take(1) means only the first KingCardEvent counts. onComplete fires right after it, or at
     * destroy, and the tips show only if the activity is not destroyed and the tab bar is enabled
     * or there is no content manager yet.
     */
    private void subscribeKingCardTips() {
        EventBus.getInstance().toObservable(KingCardEvent.class)
                .compose(lifecycleProvider.<KingCardEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .take(1)
                .subscribe(new BaseObserver() {
                    @Override
                    public void onComplete() {
                        if (!isActivityDestroyed
                                && (mContentManager == null || mContentManager.isTabBarEnabled())) {
                            showKingCardTips();
                        }
                    }
                });
    }

    /**
     * Only on debuggable builds where isRdmVersion is false; the thread policy detects everything
     * and logs, the VM policy logs only leaked SQLite and closeable objects.
     */
    private void enableStrictMode() {
        if (DeviceUtils2.isDebuggable() && !DeviceIdentities.isRdmVersion()) {
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects().penaltyLog().build());
        }
    }

    @Override
    protected boolean doNotDrawWindowBg() {
        return false;
    }

    @Override
    protected int getRestoreThemeId() {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    protected void onCreate(Bundle savedInstanceState) {
        BootTracer.getInstance().log("SplashActivity", "onCreate start");
        // When the activity is not the root of its task and was launched with MAIN, it finishes at
        // once; finishingEarly makes onResume and onDestroy skip their work.
        if (!isTaskRoot() && TextUtils.equals(this.getIntent().getAction(), Intent.ACTION_MAIN)) {
            originOnCreate(savedInstanceState);
            this.finishingEarly = true;
            finish();
            return;
        }

        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashActivityCreateStart();

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // When no init is needed it finishes and posts System.exit(0); with zero delay the exit
        // still runs only after onCreate returns and the current message ends.
        if (!AppUtils2.isNeedInit()) {
            originOnCreate(savedInstanceState);
            this.finishingEarly = true;
            finish();
            final long delay = 0;
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, delay);
            return;
        }

        final Intent intent = getIntent();
        // Kept in fields because setupMainContent reads them later in this method.
        this.savedInstanceState = savedInstanceState;
        this.launchIntent = intent;

        LogUploader.logInfo("gdt_ad_mob.SplashActivity", "onCreate start");
        // Must run before checkStartFromIcon, which reads isFromRecovery.
        updateFromRecovery(savedInstanceState);
        checkStartFromIcon(getIntent());
        BootTracer.getInstance().log("SplashActivity", "onCreate before super onCreate");
        super.onCreate(savedInstanceState);
        SplashController.recordStartType();
        BootTracer.getInstance().log("SplashActivity", "onCreate after super onCreate");
        disableSlidingLayout(true);

        // Created before any post; postInitDelayedTask does nothing while this is null.
        mHandler = new Handler();
        initDelegates();
        setupRootLayout();
        BootTracer.getInstance().log("SplashActivity", "onCreate after setupRootLayout");

        mRouter.prepareSplash(intent);
        // On an install start or when no splash is due the splash is skipped, the UI is hidden and
        // splashRemoved stays true; otherwise the splash receiver is enabled and the ad shown.
        if (mRouter.startedFromInstall || !mRouter.shouldShowSplash()) {
            setUIVisibility(false);
        } else {
            SplashEventReceiver.getInstance().enabled = true;
            setupSplash();
            BootTracer.getInstance().log("SplashActivity", "onCreate after setupSplash");
        }

        setupMainContent();

        mOnlineTimeTracker.onSetupMain();
        BootTracer.getInstance().log("SplashActivity", "onCreate after setupMain");

        setupListeners();
        BootTracer.getInstance().log("SplashActivity", "onCreate after setupListeners");

        // Posts lazyInit with the scheduler's tip delay; a page-list-ready broadcast reposts it at
        // once and a reschedule broadcast replaces the delay.
        postInitDelayedTask(StartupScheduler.getTipsDelay());

        enableStrictMode();
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashActivityCreateFinish();
        BootTracer.getInstance().log("SplashActivity", "onCreate end");
        BossReporter2.reportPersistentEvents();
        updateFloatFragment(getIntent(), savedInstanceState);
        cancelAppIconChange();

        LogUploader.logInfo("gdt_ad_mob.SplashActivity", "onCreate end");
    }

    protected void onDestroy() {
        // Set before anything else so pending runnables bail out; an early-finished instance only
        // runs the base destroy.
        setActivityDestroyed(true);
        if (finishingEarly) {
            super.onDestroy();
            return;
        }

        AppManifest.getInstance().queryService(IApplicationProxy.class).setMainActivityDestroy(true);

        LocationCache.getInstance().clear();

        ConfigPrefs.setAppStartFlag(false);

        WebViewAssetResHelper.getInstance().clearCache();

        if (this.mHandler != null) {
            // Passing null removes every pending post, including lazyInit, the when-all task and
            // delayed surprise checks.
            this.mHandler.removeCallbacksAndMessages(null);
        }

        if (this.mContentManager != null) {
            mContentManager.release();
        }

        if (mainDelegate != null) {
            mainDelegate.release();
        }

        if (mRouter != null) {
            mRouter.startSplash();
        }
        ToastHelper.getInstance().showLoading();
        removeAllRootViews();
        // Download clearing runs on the thread pool so destroy does not wait for it.
        asyncDestroyTasks();

        if (themeSettingsHelper != null) {
            themeSettingsHelper.remove(this);
        }

        RedDotManager.getInstance().unbindAll();

        unRegisterPageListReadyReceiver();
        unregisterEnterForegroundReceiver();
        // The doLast event is emitted after all cleanup and before the base destroy.
        EventEmiter.getDefault().obtain("SplashActivity.onDestroy.doLast").emit();
        super.onDestroy();
    }

    /**
     * A double-click exit on the profile tab with myTabJumpToTL set to 1 switches to the
     * daily_timeline tab instead; with myTabDoubleExit also 1 and refresh possible, it runs the
     * kuaibao back-press logic, which can still exit within 2000 ms. doubleClick true needs a
     * non-null content manager.
     */
    @Override
    public void onMainExit(boolean forceFinish, boolean doubleClick) {
        if (doubleClick && "profile".equals(mContentManager.getCurrentTabId())
                && TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).myTabJumpToTL == 1) {
            mContentManager.selectTab("kuaibao", "daily_timeline", false, false);
            if (TimelineConfigHolder.loadConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).myTabDoubleExit == 1) {
                IFeedsService feedsService = AppManifest.getInstance().queryService(IFeedsService.class);
                if (feedsService.canDoubleClickRefresh()) {
                    handleBackPress("kuaibao", true);
                    feedsService.onDoubleClickRefresh();
                }
            }

            return;
        }

        LogUploader.logInfo("MainActivity", "mainExit 退出");
        // Records exit reason 103 before leaving.
        AppLifecycleMonitor.sharedInstance().setReason(103);
        // On the first run the activity finishes and the whole process is terminated.
        if (OemConfig.getInstance().firstRun) {
            finish();
            AppManifest.getInstance().queryService(IApplicationProxy.class).requestTerminateAppProcessImmediately();
            return;
        }
        // A normal exit moves the task to the back; a forced exit, or a failed move, finishes the
        // activity.
        if (!forceFinish && moveTaskToBack(false)) {

        } else {
            finish();
        }
    }

    /**
     * isRefresh picks the refresh reason. More than 2000 ms since the last press refreshes the
     * tab's channel data and shows the refresh toast; exactly 2000 ms or less exits without
     * forcing.
     */
    private void handleBackPress(final String currentTabId, boolean isRefresh) {
        String refreshReason = isRefresh ? "back_press" : "back_press_footer";
        if (doubleBackIntervalMs < System.currentTimeMillis() - lastBackPressTime) {
            mContentManager.updateChannelData(refreshReason, currentTabId);
            ToastHelper.getInstance().showNetworkError(getContext().getString(R.string.toast_main_refresh));
        } else {
            ToastHelper.getInstance().showLoading();
            onMainExit(false, false);
        }
    }

    public void onPostSplashRemoved() {
        handleSplashRemoved();
    }

    /**
     * Records removal timing, emits the removed event and sets the flag before onShowTipsWhenAll,
     * so the when-all check sees the splash as gone.
     */
    protected void handleSplashRemoved() {
        if (mOnlineTimeTracker != null) {
            mOnlineTimeTracker.onSplashRemove();
        }
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashRemove();
        emitSplashRemovedEvent();
        setIsSplashRemoved(true);
        onShowTipsWhenAll();

        // If the window still has FLAG_FULLSCREEN set, the UI is hidden.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0 ? false : true) {
            setUIVisibility(false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent.
        setIntent(intent);
        if (mRouter != null) {
            mRouter.flushPendingSplash();
        }
        boolean handled = false;
        if (mContentManager != null) {
            handled = mContentManager.handleNewIntent(intent);
        }

        // Whether the content manager handled the intent is passed on, and floatFragment is
        // replaced by the result.
        floatFragment = AppManifest.getInstance().queryService(IFeedsService.class).showBusinessViewIfNeed(intent, false, handled, true, getSupportFragmentManager(), getWindow());
    }

    @Override
    protected void onPause() {
        // The resumed flag is cleared before the base pause, and the splash is paused along with
        // the activity.
        setActivityResumed(false);
        super.onPause();
        if (mRouter != null) {
            mRouter.pauseSplash();
        }
    }

    @Override
    public void onResume() {
        // Set before the base call; an early-finished instance stops right after it.
        setActivityResumed(true);
        super.onResume();
        if (this.finishingEarly) {
            return;
        }

        ReportState.referrerChannel = "PAGE_TL";
        // The launch counter rises on every resume, not just on create.
        AppManifest.getInstance().queryService(IApplicationProxy.class).increaseLaunchCounter();

        if (this.mRouter != null) {
            mRouter.resumeSplash();
            // The splash is resumed before any pending splash is flushed.
            mRouter.flushPendingSplash();
        }
        AppManifest.getInstance().queryService(IPushService.class).checkIfOpenNotifyPermission();
        PermissionGuideState.reportIfPending();

        if (DeviceUtils2.isMeizu()) {
            // On some devices the last UI visibility is reapplied on each resume.
            setUIVisibility(uiVisible);
        }

        if (needShowAdWhenHotStart) {
            showSurpriseOnHotStart();
        }
        DebugLog.info("plus_font", "--------------onResume is working");
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mContentManager != null) {
            this.mContentManager.saveState(outState);
        }
        // Records true when no host event listener is registered.
        outState.putBoolean("float_detail_flag", this.hostEventListener == null);
    }

    private Bundle savedInstanceState;
    private Intent launchIntent;

    public void onShowTipsWhenAll() {
        BootTracer.getInstance().log(BootTracer.TAG, "showTipsWhenAll isSplashRemoved:" + splashRemoved + " isPageListReady:" + pageListReady);
        // Needs both flags; the zero-delay post makes the task run after the current message
        // rather than inside this call.
        if (isSplashRemoved() && isPageListReady()) {
            mHandler.postDelayed(getWholeAllTaskRunnable(), 0);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void onSubPageStartActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * An exception is logged and counted as false, so onMainExit falls back to finish.
     */
    public boolean moveTaskToBack(boolean nonRoot) {
        boolean isMoveTaskToBack = false;
        try {
            isMoveTaskToBack =  super.moveTaskToBack(nonRoot);
        } catch (Exception e) {
            LogUploader.logInfo("MainActivity", "mainExit 退出 Error.");
        }
        return isMoveTaskToBack;
    }

    /**
     * Holds one listener at a time; a new one replaces the old, and unRegister clears it.
     */
    public void register(HostEventListener listener) {
        this.hostEventListener = listener;
    }

    @Override
    protected void recordActivityCreateStart() {
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashActivityCreateStart();
    }

    public void setActivityDestroyed(boolean isDestroy) {
        this.isActivityDestroyed = isDestroy;
    }

    public void setActivityResumed(boolean isResumed) {
        this.activityResumed = isResumed;
    }

    @Override
    public void setCreatePendingTransition() {
        // Slides in from the right only on a fresh create whose action is not MAIN and which lacks
        // splash_ignore_enter_anim; for example a VIEW intent without that extra animates.
        if (!fromRecovery
                && (getIntent() == null || !Intent.ACTION_MAIN.equals(getIntent().getAction()))
                && !getIntent().getBooleanExtra("splash_ignore_enter_anim", false)) {
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        }
    }

    public void setIsPageListReady(boolean isReady) {
        this.pageListReady = isReady;
    }

    public void setIsSplashRemoved(boolean isRemove) {
        this.splashRemoved = isRemove;
    }

    /**
     * The view covers the whole root; a throttled close click removes it and then runs onDone,
     * which for the splash path marks the splash removed.
     */
    public void setupInterestSelectionUI(final Runnable onDone) {
        final AbsInterestSelectionView interestView = AppManifest.getInstance().queryService(ISplashProxyService.class).createInterestSelectionView(this);
        interestView.setOnCloseListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View view) {
                mRoot.removeView(interestView);
                if (onDone != null) {
                    onDone.run();
                }
            }
        });
        mRoot.addView(interestView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        interestView.onInterestShown();
    }

    public void showFullScreenSurprise() {
        // Each call posts its own check 700 ms later; onDestroy cancels any still pending.
        this.mHandler.postDelayed(new Runnable() {
            public void run() {
                FullScreenPicMgr.getInstance().checkAndShowIfNeed(SplashActivity.this, new Scene(FullScreenPicMgr.SceneAction.ACTION_LINK));
            }
        }, 700);
    }

    @Override
    public void showHeartAnim(int width, int height) {
        if (mainDelegate != null && mainDelegate.getTipsManager() != null) {
            this.mainDelegate.getTipsManager().showHeartTransAnim(width, height);
        }
    }

    public void showKingCardTips() {
        // Skipped when the upgrade flag is set. It waits for the UI to go idle, then 500 ms more,
        // and shows only if the activity is resumed and not finishing, the network is up and the
        // last show was before today, so it shows at most once per day; the count and time are
        // then saved.
        if (!VersionCodePrefs.isUpgradeFlagSet()) {
            MainThreadHandler.getInstance().runWhenUiIdle(new Runnable() {
                public void run() {
                    MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
                        public void run() {
                            if (!isFinishing() && isActivityResumed() && NetTipHelper.isNetworkAvailable() && StringUtils2.isBeforeToday(ConfigPrefs.getKingcardTlTipsLastShowTime())) {
                                if (NetTipHelper.isFirstLaunch()) {
                                    NetTipHelper.showWarningToast(SplashActivity.this);
                                } else {
                                    NetTipHelper.showErrorToast(SplashActivity.this);
                                }
                                ConfigPrefs.setKingcardTlTipsTime(ConfigPrefs.getKingcardTlTipsTime() + 1);
                                ConfigPrefs.setKingcardTlTipsLastShowTime(System.currentTimeMillis());
                            }
                        }
                    }, 500);
                }
            });
        }
    }

    /**
     * Runs the same upgrade, storage and WebView checks as the when-all task.
     */
    public void showTipsWhenEnterForeground() {
        UpgradeManager.getInstance().checkUpgrade(true, this);
        mainDelegate.getTipsManager().showSdcardFullTips();
        mainDelegate.getPopupDelegate().showWebViewMissingDialog();
    }

    public void startPushService(boolean isPush) {
        // Only true changes anything: push is saved as enabled and the assist service started;
        // false leaves the setting as it is.
        if (isPush) {
            final SettingInfo newsSettingInfo = FontSizeSetting.getInstance().getSettingInfo();
            newsSettingInfo.setIfPush(true);
            SettingPrefs.saveSettings(newsSettingInfo);
            AppManifest.getInstance().queryService(IPushService.class).startAssistService(getApplicationContext(), "splashActivity");
        }
    }

    public void unRegister() {
        this.hostEventListener = null;
    }

    public void unRegisterPageListReadyReceiver() {
        // Safe to call twice; it runs from onPageListReady and again from onDestroy.
        if (this.pageReadyReceiver != null) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(this.pageReadyReceiver);
            this.pageReadyReceiver = null;
        }
    }

    @Override
    public void onAddPlayer(KBVideoPlayer player) {
        super.onAddPlayer(player);
        // Assumes the content manager exists.
        mContentManager.addVideoPlayer(player);
    }

    @Override
    protected void onAndroidNAcitivityLeave() {
        super.onAndroidNAcitivityLeave();
        // Pauses video in the content when the activity is left.
        if (mContentManager != null) {
            mContentManager.pauseVideo();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 101 with RESULT_OK is reported, request 1987 with any result schedules a
        // refresh, and all else, including a 101 that failed, goes to the content manager; the
        // base call always runs after.
        if (resultCode == RESULT_OK && requestCode == 101) {
            BossReporter.trackEvent(this, "boss_user_center_login_from_titlebar_avatar");
        } else if (requestCode == 1987) {
            RefreshScheduler.getInstance().scheduleKuaibaoRefresh("onActivityResult");
        } else {
            mContentManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Adds the splash layout on top of the content.
     */
    protected void addSplashContentView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated without a parent so that addContentView supplies the full-size layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_splash, null, false);
        addContentView(view, layoutParams);
    }

    protected void asyncDestroyTasks() {
        // Clears all file downloads on the shared thread pool.
        ThreadPoolHelper.execute(new NamedTask("splash_asyncDestroy") {
            @Override
            public void run() {
                FileDownloadManager.getInstance().clearAll();
            }
        }, 3);
    }
}
