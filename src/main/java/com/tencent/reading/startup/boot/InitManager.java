/*
 * Runs the app's start-up work for each kind of process: initMain, initPush, initMiniApp and
 * initTunnel each combine a different set of the shared helpers, such as system info, cache
 * version check, id SDK start and network/storage receivers. Work is split three ways: some runs
 * on the calling thread, some goes to ThreadPoolHelper tasks, and some is posted to the main
 * thread with fixed delays (5 s for splash ads, 20 s for Cornerstone, 2 s for remote config on old
 * devices). Two AtomicBoolean fields make the remote config fetch and the ad SDK start run at most
 * once per instance. initMain hands this instance to a StartupScheduler, which drives the later
 * boot steps.
 */
package com.tencent.reading.startup.boot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.qq.e.adnet.ProductConfig;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.TGDeviceInfo;
import com.qq.e.tg.TangramUtil;
import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.lib.skin.callback.SkinCallback;
import com.tencent.lib.skin.callback.SkinListener;
import com.tencent.lib.skin.manager.SkinManager;
import com.tencent.mtt.base.wup.DomainWhiteList;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.bugly.CrashReporter;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.cleanup.CacheCleaner;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.common_jni_utils.ShadowHelper;
import com.tencent.reading.config.CacheVersionChecker;
import com.tencent.reading.config.NewsLinXiConfigHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.common.CommonConfigHolder;
import com.tencent.reading.cornerstone.Cornerstone;
import com.tencent.reading.cornerstone.registry.ILockScreenService;
import com.tencent.reading.cornerstone.registry.PluginService;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.download.filedownload.SkinAutoDownloader;
import com.tencent.reading.framework.reddot.badge.RedDotManager2;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.http.ShadowManager;
import com.tencent.reading.kbcontext.declaim.DeclaimService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.rad.IRadService;
import com.tencent.reading.kbcontext.log.ILogsdkService;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.kbcontext.miniapp.facade.IMiniAppService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.lottie.KbLottieAnimationView;
import com.tencent.reading.log.upload.AutoUploader;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.minetab.download.DownloadListManager;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.module.active.ActiveReporter;
import com.tencent.reading.module.applifecycle.HostActivityLifecycle;
import com.tencent.reading.module.download.e.DownloadCacheCleaner;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.NewUserRedEnvelopeHelper;
import com.tencent.reading.module.home.main.FontScaleManager;
import com.tencent.reading.module.home.main.Navigate.NavigateManager;
import com.tencent.reading.module.home.main.Navigate.RefreshScheduler;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.qb.UpgradeManager;
import com.tencent.reading.module.scheme.SemApkHelper;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.BossForceKillHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.BossReporter2;
import com.tencent.reading.report.QbIdManager;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.shareprefrence.InstallHistory;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.splash.AdConstants;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.startup.compat.ShortcutHelper;
import com.tencent.reading.subscription.event.SubscribeActionHandler;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.ExternalStorageReceiver;
import com.tencent.reading.system.IApplicationStateExtension;
import com.tencent.reading.system.KingCardManager;
import com.tencent.reading.system.ReBootBroadcastReceiver;
import com.tencent.reading.system.ScreenBroadcastReceiver;
import com.tencent.reading.system.SystemInfoInitializer;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.FlagUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.reading.utils.WebViewCompat;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.webview.jsbridge.PreLoadWebViewClient;
import com.tencent.reading.webview.utils.NewsContHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.dau.DauReporter;
import com.tencent.renews.network.http.debug.DebugConnectionUtils;
import com.tencent.renews.network.http.dns.DnsOptimizer;
import com.tencent.tauth.Tencent;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.location.LocationCache;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class InitManager implements BootSteps {

    /**
     * 应用的上下文
     */
    public Application mApplication;
    /**
     * 主线程
     */
    public Handler mHandler;

    /**
     * Flipped to true by the first getRemoteConfigIfNeed call through compareAndSet and never
     * reset, so the recovery delay path and the delayed check cannot fetch twice; calling
     * getRemoteConfig directly bypasses this guard.
     */
    private volatile AtomicBoolean remoteConfigFetched = new AtomicBoolean(false);
    /**
     * Guards asyncPreloadGDTAD the same way: only the first caller that swaps it from false to
     * true starts the ad SDK task, and later calls return at once.
     */
    private volatile AtomicBoolean gdtAdPreloadStarted = new AtomicBoolean(false);

    /**
     * Created in initMain, so it stays null in processes that only run initPush, initMiniApp or
     * initTunnel.
     */
    private StartupScheduler startupHelper;

    public InitManager(Application application) {
        this.mApplication = application;
    }

    /**
     * Fills the ad SDK's global device info. The IMEI is set only when the device token is
     * non-empty. The Android id comes from the uuid, and location, oaid and taid come from their
     * caches. Any exception while building is swallowed, so the SDK is then simply left without
     * this info. asyncPreloadGDTAD calls it just before initWith, so the info is present at SDK
     * start.
     */
    public static void setAmsDeviceInfo() {
        try {
            TGDeviceInfo.DeviceInfoBuilder deviceInfoBuilder = new TGDeviceInfo.DeviceInfoBuilder();
            if (!TextUtils.isEmpty(DeviceIdentities.getDeviceToken())) {
                deviceInfoBuilder.imei(DeviceIdentities.getDeviceToken());
            }
            deviceInfoBuilder.androidId(DeviceIdentities.getUuid());
            LocationItem loadLocation = LocationCache.loadLocation();
            // If no location is cached (null) or a getter throws, both coordinates fall back to
            // "0" so that oaid and taid are still set.
            try {
                deviceInfoBuilder.lat(Double.toString(loadLocation.getLatitude()));
                deviceInfoBuilder.lng(Double.toString(loadLocation.getLongitude()));
            } catch (Exception e) {
                deviceInfoBuilder.lat("0");
                deviceInfoBuilder.lng("0");
            }
            deviceInfoBuilder.oaid(TaidManager.getInstance().getOaid());
            deviceInfoBuilder.taid(TaidManager.getInstance().getTaid());
            GlobalSetting.setTGDeviceInfo(deviceInfoBuilder.build());
        } catch (Exception ignored) {
        }
    }

    /**
     * 预加载WebView
     */
    private void preloadWebView(final BootCallback callback) {
        // Posts to the main thread first because Looper.myQueue returns the queue of the calling
        // thread. The IdleHandler then delays WebView creation until the main looper has no
        // pending messages. Returning false below removes the handler after one run, so each call
        // preloads exactly once.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        WebView webView;
                        try {
                            webView = AppManifest.getInstance().queryService(IFeedsService.class).makeNewsWebView(callback.getContext());
                            // The preloaded WebView is attached to the callback at 1x1 pixels only
                            // when the remote config's permanentWebView equals 1; otherwise it is
                            // just created and loaded.
                            if(CommonConfigHolder.getConfig(NewsRemoteConfigHelper.getInstance().getRemoteConfig()).permanentWebView==1) {
                                callback.addViewWithSize(webView, 1, 1);
                            }
                            webView.setWebViewClient(new PreLoadWebViewClient());
                            // Uses the asset folder as base URL so relative references in the
                            // preload template resolve against the app's bundled assets.
                            webView.loadDataWithBaseURL("file:///android_asset/",
                                                        NewsContHelper.templateForPreload,
                                                        "text/html", "UTF-8", null);
                            // The template event is emitted from a pool task after the load has
                            // been started on the main thread, which keeps the template work off
                            // the UI thread.
                            ThreadPoolHelper.execute(new NamedTask("InitManager_ Mustache preloadTpl") {
                                @Override
                                public void run() {
                                    EventEmiter.getDefault().obtain("MustacheFactory.preloadTpl").emit();
                                }
                            }, 3);

                        } catch (Throwable t) {
                            t.printStackTrace();
                            // A failure whose message mentions that no WebView is installed turns
                            // on DeviceUtils2's full-screen override; every other failure is only
                            // printed.
                            if(t.getMessage()!=null && t.getMessage().toLowerCase().contains("no webview installed")){
                                DeviceUtils2.setFullScreenOverride(true);
                            }
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * 锁屏相关
     */
    private void initLockScreen() {
        // The lock screen plugin may be absent, in which case the service is null and lock screen
        // setup is skipped entirely.
        ILockScreenService iLockScreenService = (ILockScreenService) PluginService.getService("com.tencent.reading.lockscreen");
        if (iLockScreenService != null) {
            iLockScreenService.setupLockScreenReceiver(mApplication);
            iLockScreenService.checkIfNeedUpdateLockerStatus(AppGlobals.getApplication());
        }
    }

    /**
     * Only on debuggable devices, starts one watcher thread that wakes every 10 s. It stops after
     * the first round that trips any of three checks: at least 100 threads named like a pool's
     * first worker, more than 400 threads in total, or reserved heap above 80% of the maximum.
     * Each tripped check posts a Toast to the main thread; the first two also log an error.
     */
    private void monitorThreadsAndMemory() {
        if (DeviceUtils2.isDebuggable()) {
            new Thread("monitor memory state") {
                @Override
                public void run() {
                    // Toasts must be shown from the main thread, so mHandler is created on the
                    // main looper here if no one has set it yet.
                    if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                    StringBuilder sb;
                    StringBuilder sb2;
                    boolean existThread = false;
                    boolean existMemory = false;
                    boolean existSuspiciousThread = false;
                    while (!existThread && !existMemory && !existSuspiciousThread) {
                        try {
                            Thread.sleep(1000 * 10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Set<Thread> threads = Thread.getAllStackTraces().keySet();
                        sb = new StringBuilder();
                        sb2 = new StringBuilder();
                        for (Thread t : threads) {
                            // The full list of names is collected only in the over-400 case, so
                            // that the error log can show every thread.
                            if (threads.size() > 400) {
                                sb.append(" ");
                                sb.append(t.getName());
                            }
                            // Matches names such as "pool-7-thread-1", which is the first worker
                            // of an executor with default naming, so each match counts one
                            // separate pool.
                            if (t.getName() != null && Pattern.matches("pool-\\d+-thread-1", t.getName())) {
                                sb2.append(" ");
                                sb2.append(t.getName());
                            }
                        }
                        String suspiciousThreadNames = sb2.toString();
                        // sb2 starts with a space, so split gives a leading empty element: two
                        // names " a b" give 3 parts. The check "> 100" therefore trips at 100
                        // matching names, not 101.
                        String[] split = suspiciousThreadNames.split(" ");
                        if (split.length > 100) {
                            LogUploader.logError("Memory Monitor", "suspiciousThread thread info: " + threads.size() + sb2);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AppGlobals.getApplication(), "出现疑似问题线程，请将手机借给zhangsan", Toast.LENGTH_LONG).show();
                                }
                            });
                            existSuspiciousThread = true;
                        }

                        if (threads.size() > 400) {
                            LogUploader.logError("Memory Monitor", "thread info: " + threads.size() + sb);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AppGlobals.getApplication(), "线程总数已超过400，请将手机借给zhangsan", Toast.LENGTH_LONG).show();
                                }
                            });
                            existThread = true;
                        }

                        long totalMemory = Runtime.getRuntime().totalMemory();
                        long maxMemory = Runtime.getRuntime().maxMemory();
                        Debug.getNativeHeapAllocatedSize();
                        Debug.getNativeHeapSize();

                        // totalMemory is the heap currently reserved, not the heap in use. For
                        // example, 410 MB reserved of a 512 MB maximum gives about 0.801, which
                        // trips the check.
                        if (((float) totalMemory) / ((float) maxMemory) > 0.8) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(AppGlobals.getApplication(), "内存占用已超过80%，请dump memory heap，将hprof文件发给zhangsan", Toast.LENGTH_LONG).show();
                                }
                            });
                            existMemory = true;
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * On the test server the ad CGI test flag is set before the splash preload is scheduled, so
     * the delayed preload already sees it.
     */
    private void configureAdAndPreload() {
        if (DebugHelperService.PROXY.get().getIsTestServer()) {
            ProductConfig.testAdCgiOn = true;
        }
        preloadSplashAdMaterial(5 * 1000);
    }

    /**
     * Reports failures from both the asset hook and the default failure listener of every
     * KbLottieAnimationView.
     */
    private void setupLottieErrorListeners() {
        KbLottieAnimationView.setAssetErrorListener(new KbLottieAnimationView.AssetErrorListener() {
            @Override
            public void onAssetError(Throwable e, String assetName) {
                uploadLottieError(e, assetName);
            }
        });

        KbLottieAnimationView.setDefaultFailureListener(new LottieListener<Throwable>() {
            @Override
            public void onResult(Throwable throwable) {
                if (throwable == null || throwable.getMessage() == null) {
                    return;
                }
                // Failure messages are expected in the form "name=>>details", and the part before
                // the first separator is reported as the asset name. A message with no separator
                // is reported whole. A message made only of separators splits to an empty array,
                // so nothing is reported.
                String[] error = throwable.getMessage().split("=>>");
                if (error.length > 0) {
                    String name = error[0];
                    uploadLottieError(throwable, name);
                }
            }
        });
    }

    private void registerActivityDebugCallbacks() {
        // isEnableDebugInfo is read on every start and stop event rather than once, so turning
        // debug info on or off takes effect without registering again.
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStarted(final Activity activity) {
                if (DebugHelperService.PROXY.get().isEnableDebugInfo()) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DebugHelperService.PROXY.get().showRdmView(activity);
                        }
                    });
                }
            }

            @Override
            public void onActivityStopped(final Activity activity) {
                if (DebugHelperService.PROXY.get().isEnableDebugInfo()) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DebugHelperService.PROXY.get().hideRdmView(activity);
                        }
                    });
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 延迟20秒初始化Cornerstone
     */
    private void initCornerstoneDelayed() {
        // Posted to MainThreadHandler 20 s after this call; a failing fetch is only printed and is
        // not retried.
        Runnable initCornerstone = new Runnable() {
            @Override
            public void run() {
                try {
                    Cornerstone.FACTORY.create().fetchConfig(mApplication);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        MainThreadHandler.getInstance().postDelayed(initCornerstone, 20 * 1000L);
    }

    /**
     * The compareAndSet lets only the first caller through. Inside the task, initTbsSettings
     * failures are caught so the ad SDK still starts. Device info is set before initWith, so the
     * SDK sees it from the start.
     */
    public void asyncPreloadGDTAD() {
        if (gdtAdPreloadStarted.compareAndSet(false, true)) {
            // Reads the current no-login personal recommendation status and writes it back, on the
            // calling thread before the pool task is queued.
            TangramUtil.setNoLoginPersonalAdRecommendStatus(TangramUtil.getNoLoginPersonalAdRecommendStatus());
            ThreadPoolHelper.execute(new NamedTask("GDTADManager") {
                @Override
                public void run() {
                    try {
                        AppManifest.getInstance().queryService(IMiniAppService.class).initTbsSettings();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    LogUploader.logInfo("gdt_ad_mob", "start GDTADManager.getInstance().initWith");
                    setAmsDeviceInfo();
                    GDTADManager.getInstance().initWith(AppGlobals.getApplication(), AdConstants.appId);
                    LogUploader.logInfo("gdt_ad_mob", "GDTADManager.getInstance().initWith end");
                }
            }, 2);
        }
    }

    /**
     * Runs only when channelType equals 2. initMain sets channelType from
     * VersionCodePrefs.checkVersionChange() just before calling this, so the order there matters.
     */
    public void cleanWtLoginQQUserInfoIfNeed() {
        if (2 == StartFromTracker.channelType) {
            UserInfoManager.clearQQSdkUserInfo();
        }
    }

    /**
     * Android 6.0及以下从恢复状态启动时，延迟2秒再拉取远程配置
     */
    @Override
    public void delayGetRemoteConfigIfNeed(Context context) {
        // Any non-Activity context leaves activity null, and that null is what
        // HostActivityLifecycle.isFromRecovery then receives.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // On API 23 and below, a launch restored from recovery waits 2 s before fetching; every
        // other launch fetches at once. Both paths go through getRemoteConfigIfNeed, so at most
        // one fetch results.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M &&
                HostActivityLifecycle.isFromRecovery(activity)) {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRemoteConfigIfNeed();
                }
            }, 2 * 1000);
        } else {
            getRemoteConfigIfNeed();
        }
    }

    @Override
    public void getRemoteConfig() {
        // All four steps run in order on one pool thread: APK comment handling, remote config
        // reload, LinXi refresh, then the domain whitelist fetch with null arguments.
        ThreadPoolHelper.execute(new NamedTask("getRemoteConfig") {
            @Override
            public void run() {
                SemApkHelper.handleApkComment(mApplication);
                NewsRemoteConfigHelper.getInstance().reloadConfig();
                NewsLinXiConfigHelper.getInstance().refreshAfterLogin();
                DomainWhiteList.getInstance().fetch(null, null);
            }
        }, 3);

    }

    /**
     * Logs whether a fetch already happened, then fetches only if none did, so it is harmless when
     * called after a normal start.
     */
    public void getRemoteConfigDelayCheck() {
        LogUploader.logInfo("InitManager_", " cold start delay check remoteconfig has fetched:"+remoteConfigFetched.get());
        getRemoteConfigIfNeed();
    }

    public void getRemoteConfigIfNeed() {
        if (remoteConfigFetched.compareAndSet(false, true)) {
            getRemoteConfig();
        }
    }

    @Override
    public void initMain() {
        // The enabled flag is set before the timer starts, so the timer runs with DAU reporting
        // already on.
        if(FlagUtils.isEnabled()) {
            LogUploader.logInfo("DauWatchDog", "-----------------------DauWatchDog begin-----------------");
            DauReporter.getInstance().enabled = true;
            DauReporter.getInstance().startTimer();
        }
        // channelType must be stored before cleanWtLoginQQUserInfoIfNeed reads it on the next
        // line.
        StartFromTracker.setChannelType(VersionCodePrefs.checkVersionChange());
        cleanWtLoginQQUserInfoIfNeed();

        configureAdAndPreload();

        UpgradeManager.getInstance().registerAndReport();

        // Lottie error listeners are installed only on API 21 and above; on older devices Lottie
        // failures are not reported here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupLottieErrorListeners();
        }

        // Clipboard handling runs only on API 28 and below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            SemApkHelper.handleClipboard(mApplication);
        }
        // This init uses SkinConfigManager before the scheduler starts. A second init further down
        // passes null and a listener whose only action is applySkin(1) when the skin changes.
        SkinManager.getInstance().init(mApplication, SkinConfigManager.getInstance());
        // The scheduler is given this instance so it can call back into the boot steps defined
        // here.
        startupHelper = new StartupScheduler(this);
        startupHelper.postInitStartup();

        ActivityStackManager.registerCallbacks(mApplication);
        ActiveReporter.INSTANCE.initWithDelay();
        initDebugAndQApm();
        SkinManager.getInstance().init(null, new SkinListener() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onLoadFailed() {

            }

            @Override
            public void onSkinChanged() {
                SkinConfigManager.getInstance().applySkin(1);
            }
        });

        new SubscribeActionHandler().subscribe();

        // This is a no-op on devices that are not debuggable.
        monitorThreadsAndMemory();

        registerRebootReceiver();
        NewUserRedEnvelopeHelper.subscribeSplashEvents();

        AppManifest.getInstance().queryService(IFeedsService.class).initViolaInstance();
        AppManifest.getInstance().queryService(IFeedsService.class).initPts(mApplication);

        AppManifest.getInstance().queryService(DeclaimService.class).reportLoseTime();

        Tencent.setIsPermissionGranted(true);
    }

    @Override
    public void initMiniApp() {
        // Lighter than initMain: shared system/config/id setup, receivers and skin manager, then
        // Beacon started with argument 1.
        initSystemAndReport();
        initConfig();
        initOmgid();

        registerNetAndStorageReceivers();
        SkinManager.getInstance().init(mApplication, SkinConfigManager.getInstance());

        BeaconManager.getInstance().initSdk(1);
    }

    @Override
    public void initPush() {
        // Adds push start, lock screen setup, delayed Cornerstone fetch, log upload and log SDK
        // start with the current process name on top of the shared setup.
        initSystemAndReport();
        initConfig();
        initOmgid();
        registerNetAndStorageReceivers();
        AppManifest.getInstance().queryService(IPushService.class).initPush();
        initLockScreen();

        // This callback gives a null skin path and reports skins as disabled, so skinning stays
        // off in this process.
        SkinManager.getInstance().init(mApplication, new SkinCallback() {
            @Override
            public String getSkinPath(Context context) {
                return null;
            }

            @Override
            public void onSkinPathChanged(Context context, String skinPath) {

            }

            @Override
            public void onSkinEvent(String key, String value) {

            }

            @Override
            public boolean isSkinEnabled() {
                return false;
            }
        });

        initCornerstoneDelayed();
        ActivityStackManager.registerCallbacks(mApplication);
        AutoUploader.register();
        AppManifest.getInstance().queryService(ILogsdkService.class).onApplicationCreate(AppGlobals.getApplication(), AppUtils2.getCurrentProcessName());
    }

    /**
     * Installs a static hook on RecyclerView. On debuggable devices handleException rethrows, so
     * the bug crashes at once. Otherwise both callbacks share one limit counter starting at 3, so
     * at most three reports go out: the messages carry 2, 1 and 0. The fourth call sees 0, sends
     * nothing and pushes limit below zero.
     */
    public void initRecyclerViewBugTrack() {
        RecyclerView.iRecyclerViewBugTrack = new RecyclerView.IRecyclerViewBugTrack() {
            int limit = 3;

            @Override
            public void handleException(Exception e) {
                if (DeviceUtils2.isDebuggable()) {
                    throw new RuntimeException(e.getMessage(), e);
                }
                if (limit-- > 0) {
                    Exception piggyException = new Exception("It's a fake exception only for debugging: " + limit + "\n" + e.getMessage(), e);
                    CrashReporter.getInstance().reportException(piggyException);
                }
            }

            @Override
            public void onEnterLayoutOrScroll() {
                // Reports only when layout or scroll starts on a thread other than the main one;
                // calls on the main thread are ignored.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    if (limit-- > 0) {
                        Exception piggyException = new Exception("It's a fake exception only for debugging " + limit + "\n onEnterLayoutOrScroll is executing on none main thread! ");
                        CrashReporter.getInstance().reportException(piggyException);
                    }
                }
            }
        };
    }

    @Override
    public void initTunnel() {
        initSystemAndReport();

        initConfig();
        initOmgid();

        registerNetAndStorageReceivers();
    }


    /**
     * Queues three independent pool tasks: user info and channels with 3, common init with 1.
     * Nothing orders them against each other, so they may run in parallel.
     */
    @Override
    public void load() {
        ThreadPoolHelper.execute(new NamedTask("InitManager_initUserInfo") {
            @Override
            public void run() {
                initUserInfo();
            }
        }, 3);

        ThreadPoolHelper.execute(new NamedTask("InitManager_initChannels") {
            @Override
            public void run() {
                initChannels();
            }
        }, 3);

        ThreadPoolHelper.execute(new NamedTask("InitManager_initMainCommon") {
            @Override
            public void run() {
                initCommon();
            }
        }, 1);
    }

    /**
     * 预加载闪屏广告素材
     */
    public void preloadSplashAdMaterial() {
        // Runs the splash ad scheduler on a pool thread, so the caller never blocks on ad loading.
        ThreadPoolHelper.execute(new NamedTask("preloadSplashAdMaterial") {
            @Override
            public void run() {
                AppManifest.getInstance().queryService(ISplashProxyService.class).getAdScheduler(mApplication).schedule();
            }
        }, 3);
    }

    @Override
    public void preloadSplashAdMaterial(int delay) {
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                preloadSplashAdMaterial();
            }
        }, delay);
    }

    /**
     * With a throwable, sends the event with name, message and class, and logs e.g. "name: x.json
     * msg: bad type: java.io.IOException". With null it sends the bare event and logs "throwable
     * is null".
     */
    public void uploadLottieError(Throwable e, String name) {
        String errorMsg;

        if (e != null) {
            PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
            properties.put("lottie_name", name);
            properties.put("error_msg", e.getMessage());
            properties.put("error_type", e.getClass().getName());
            BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_lottie_parse_stream_error", properties);

            errorMsg = "name: " + name + " msg: " + e.getMessage() + " type: " + e.getClass().getName();
        } else {
            BossReporter.trackEvent(AppGlobals.getApplication(), "boss_lottie_parse_stream_error");
            errorMsg = "name: " + name + " throwable is null";
        }

        LogUploader.logDebug("Lottie", errorMsg);
    }

    @Override
    public void warmPlayer() {
    }

    @Override
    public void warmWebView(final BootCallback callback) {
        preloadWebView(callback);
    }

    /**
     * ShadowManager.getInstance() is called only to create the singleton early, before the APK
     * comment is handled.
     */
    protected void initCommon() {
        initSystemAndReport();
        ShadowManager.getInstance();
        HttpTag tag = HttpTag.NEWS_REMOTE_CONFIG;
        SemApkHelper.handleApkComment(mApplication);
    }

    /**
     * 初始化基本环境信息
     */
    protected void initSystemAndReport() {
        SystemInfoInitializer.init();
        BossReporter.warmUp();
    }

    /**
     * 初始化配置文件
     */
    protected void initConfig() {
        CacheVersionChecker.checkCacheVersion();

    }

    /**
     * Runs the cache version check on a pool thread instead of the caller's thread.
     */
    protected void initConstant() {
        ThreadPoolHelper.execute(new NamedTask("InitManager_initConstant") {
            @Override
            public void run() {
                initConfig();
            }
        }, 1);
    }

    protected void initUserInfo() {
        UserInfoManager.getInstance().getUserInfo();

    }

    protected void initChannels() {
        AppManifest.getInstance().queryService(IFeedsChannelService.class).preloadChannelBarIcons();
    }

    /**
     * If startSdk throws, initReport is skipped, and the exception goes to the crash reporter
     * instead of breaking the caller's boot sequence.
     */
    protected void initOmgid() {
        try {
            OmgIdManager.getInstance().startSdk();
            initReport();
        } catch (Exception e) {
            CrashReporter.getInstance().reportException(e);
        }
    }

    protected void initReport() {
        QbIdManager.refreshQbLogin();
    }

    protected void initSubCityManager2() {
        AppManifest.getInstance().queryService(IFeedsService.class).initSubCityManager();
    }

    protected void preloadRemoteConfig() {
        NewsRemoteConfigHelper.getInstance().getRemoteConfig();
    }

    /**
     * Runs foreground-time work in a fixed order on the calling thread: checks, token refresh,
     * user info, caches and skin updates, then the system receivers. Next it tells every
     * IApplicationStateExtension it is in the foreground, and starts Shadow last.
     */
    protected void initDeferredServices() {
        //国王卡检测
        KingCardManager.getInstance().checkKingCard();
        BossForceKillHelper.handleForceKill();
        PushReporter.getInstance().reportIfPending();
        DnsOptimizer.getInstance().onAppForeground();
        //刷新token
        AppManifest.getInstance().queryService(ILoginManager.class).refreshToken();
        //拉取用户信息
        UserInfoUpdater.getInstance().requestUserInfo();
        NavigateManager.getInstance().clearTabCache();
        RefreshScheduler.getInstance().onEnterForeground();
        FavorSyncHelper.getInstance().syncNow();
        AppManifest.getInstance().queryService(IRssMediaDataManagerService.class).onRssMediaStartup();
        AppManifest.getInstance().queryService(IBootService.class).trackDeviceScreenInfo();
        SkinAutoDownloader.getInstance().checkSkinUpdate();
        SkinConfigManager.tryToLoadUpdatedSkin();
        registerSystemReceivers();

        AppManifest.getInstance().queryService(IPushService.class).afterPageListDelayTask(mApplication);
        // Every registered extension gets onForeground(true); an empty array just skips the loop.
        IApplicationStateExtension[] applicationStateExtensions = AppManifest.getInstance().queryExtensions(IApplicationStateExtension.class);
        for (IApplicationStateExtension applicationStateExtension : applicationStateExtensions){
            applicationStateExtension.onForeground(true);
        }

        ShadowHelper.initShadow(mApplication);
    }

    protected void scheduleDelayedInit() {
        // A 0 ms delay still defers the block until the main queue has handled the messages
        // already in it. All steps below then run in order on the main thread.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                BootTracer.getInstance().isEnabled();

                // The shortcut is ensured only when the OEM config turns on showUpgradeTips.
                if (OemConfig.getInstance().showUpgradeTips) {
                    ShortcutHelper.ensureShortcut(mApplication);
                }
                startPushAssist();
                DownloadCacheCleaner.cleanIfExpired();

                AppManifest.getInstance().queryService(IRadService.class).init();
                //触发日志上传
                AutoUploader.register();

                //上报手机ROM信息
                BossReporter2.reportRomInfo();

                BootTracer.getInstance().isEnabled();

                // The RecyclerView hook is installed here, so exceptions raised before this block
                // runs are not reported through it.
                initRecyclerViewBugTrack();

                WebViewCompat.fixSamsungClipboard(mApplication);
                AppManifest.getInstance().queryService(IFeedsService.class).downloadAndInstall();
                AppManifest.getInstance().queryService(IRmpService.class).sendRmpInnerPushRequest();
                RedDotManager2.INSTANCE.fetchRedDots();
                AppManifest.getInstance().queryService(IEnvelopeManagerService.class).requestLatestIconDataFromRmp();
                AppManifest.getInstance().queryService(IRmpService.class).sendRmpHomeHeaderStyleRequest();
                DownloadListManager.getInstance().resumeAllDownloads();
                FontScaleManager.INSTANCE.reportFontSize();
                AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(SceneInfo.createDefault(), "start", "cold");
            }
        }, 0L);
    }

    /**
     * 启动Pushservice服务
     */
    protected void startPushAssist() {
        AppManifest.getInstance().queryService(IPushService.class).startAssistService();
    }

    /**
     * Registers screen and network/storage receivers first, then lets each IInitManagerSteps
     * extension register its own receivers on the application.
     */
    protected void registerSystemReceivers() {
        registerScreenReceiver();
        registerNetAndStorageReceivers();
        IInitManagerSteps[] initManagerSteps = AppManifest.getInstance().queryExtensions(IInitManagerSteps.class);
        for (IInitManagerSteps initManagerStep :initManagerSteps){
            initManagerStep.registerReceivers(mApplication);
        }

    }

    /**
     * 注册屏幕受到广播接收器
     */
    protected void registerScreenReceiver() {
        // 动态注册屏幕亮灭广播接收器
        ScreenBroadcastReceiver screenReceiver = new ScreenBroadcastReceiver();
        // One receiver gets screen on, screen off and user present through a single filter.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_USER_PRESENT);
        BroadcastHelper.registerSafely(mApplication, screenReceiver, screenFilter);
    }

    protected void registerRebootReceiver() {
        IntentFilter iff = new IntentFilter();
        // Listens for this one custom action and passes it to ReBootBroadcastReceiver.
        iff.addAction("com.tencent.sigma.patch.notify.main");
        ReBootBroadcastReceiver receiver = new ReBootBroadcastReceiver();
        BroadcastHelper.registerSafely(mApplication, receiver, iff);
    }

    /**
     * 检测网络状态
     */
    protected void registerNetAndStorageReceivers() {
        // 初始化网络状态
        NetStatusReceiver.getInstance().updateNetworkStatus();
        // The static flags are seeded from the current state before the receivers are registered,
        // so they hold a value before any broadcast arrives.
        ExternalStorageReceiver.mediaMounted = StorageUtils.isExternalStorageMounted();
        ExternalStorageReceiver.storageUsable = !CacheCleaner.isLowStorage();
        IntentFilter iff = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        final NetStatusReceiver intnetStatusReceiver = NetStatusReceiver.getInstance();
        BroadcastHelper.registerSafely(mApplication, intnetStatusReceiver, iff);

        // 侦听SD卡状态
        IntentFilter sdIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file: URI as data, and a filter without a matching scheme would
        // not receive them.
        sdIntentFilter.addDataScheme("file");
        sdIntentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        sdIntentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        sdIntentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        final ExternalStorageReceiver sdcardReceiver = new ExternalStorageReceiver();
        BroadcastHelper.registerSafely(mApplication, sdcardReceiver, sdIntentFilter);
    }

    /**
     * Two separate checks apply: AppGlobals.isDebuggable gates BlockCanary, connection debugging,
     * WebView debugging and install history; DeviceUtils2.isDebuggable gates QApm and the activity
     * debug callbacks.
     */
    protected void initDebugAndQApm() {
        if (AppGlobals.isDebuggable()) {
            //检测debug BlockCanary有没有初始化，没有就初始化一下
            DebugHelperService.PROXY.get().checkIfNeedInstallBlockCanary();
            DebugConnectionUtils.init(mApplication);
            // WebView content debugging is turned on only on non-RDM builds running API 19 or
            // above. A missing WebView provider sets the same full-screen override as the preload
            // path.
            if (!DeviceIdentities.isRdmVersion() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    WebView.setWebContentsDebuggingEnabled(true);
                } catch (Throwable t) {
                    if(t.getMessage()!=null && t.getMessage().toLowerCase().contains("no webview installed")){
                        DeviceUtils2.setFullScreenOverride(true);
                    }
                }
            }
            InstallHistory.recordInstallAsync();
        }



        if(DeviceUtils2.isDebuggable()){
            // QApm starts only on API 21 and above, but the debug activity callbacks are
            // registered on every API level.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                DebugHelperService.PROXY.get().qApmInit();
            }
            registerActivityDebugCallbacks();
        }
    }
}
