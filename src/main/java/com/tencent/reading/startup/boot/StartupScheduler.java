/*
 * Coordinates deferred startup work on a dedicated HandlerThread. initStartup, posted by
 * postInitStartup, runs early initialization and posts the single shared after-page-list BootTask
 * with a 5000 ms or 8000 ms delay. Local broadcasts then move that post: a reschedule reposts it
 * with a new delay, and page-list-ready reposts it with zero delay and unregisters the receiver.
 * Because the task is a BootTask, only its first run does work, so reposts only change when that
 * one run happens. The static methods send those broadcasts, and onPageListReady guards itself
 * with static flags.
 */
package com.tencent.reading.startup.boot;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.dispatch.MainLooperIdle;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.minetab.download.DownloadListManager;
import com.tencent.reading.module.boot.ModuleBootHelper;
import com.tencent.reading.report.server.TimeLineReporter;
import com.tencent.reading.splash.ISplashProxyService;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugLog;
import com.tencent.reading.utils.perf.BootTracer;

/**
 * 启动流程内部的任务都由 StartupScheduler 负责，单独的 Handler 线程。
 */
public class StartupScheduler {

    /**
     * These static flags are set once per process and never reset.
     */
    private static boolean feedsPreloaded;
    /**
     * All four delays are in milliseconds.
     */
    private static long defaultDelay = 5000L;
    private static long newInstallDelay = 8000L;
    private static long newInstallTipDelay = 6000L;
    private static long pageListDelay = 800L;
    private static boolean pageListShown;
    /**
     * Set to null after unregistering, which makes a second unregister a no-op.
     */
    private PageReadyReceiver pageReadyReceiver;
    public InitManager initManager;
    /**
     * Volatile so the double-checked lazy creation in getAfterPageListTask publishes a fully built
     * task to other threads.
     */
    private volatile Runnable afterPageListTask;
    /**
     * Bound to the TaskScheduler_ thread's looper, so every posted task runs there one after
     * another.
     */
    private Handler handler;

    public StartupScheduler(InitManager manager) {
        initManager = manager;
        // The handler must exist before the receiver is registered, because receiver callbacks
        // call postDelayedTask on it.
        initHandlerThread();
        BootTracer.getInstance().log(BootTracer.TAG, "initHandler end");
        registerPageReadyReceiver();
        BootTracer.getInstance().log(BootTracer.TAG, "registerReceiver end");
    }

    private void initHandlerThread() {
        HandlerThread thread = new HandlerThread("TaskScheduler_");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /**
     * 注册大部分流程的广播
     */
    private void registerPageReadyReceiver() {
        pageReadyReceiver = new PageReadyReceiver(new PageReadyReceiver.PageReadyListener() {
            // 首屏首帧
            @Override
            public void onFirstSightReady() {
                if (BootTracer.getInstance().isEnabled()) {
                    BootTracer.getInstance().log(BootTracer.TAG, "首页首帧");
                }
                TimeLineReporter.reportColdStart(1);
            }

            // 重新调度启动任务
            @Override
            public void onRescheduleDelayTask(long delay) {
                scheduleWithMinDelay(delay);
            }

            // 首页列表准备OK了
            @Override
            public void onPageListReady() {
                DebugLog.debug("TaskScheduler_", "registerReceiver,onPageListReady");
                handleHomePageListReady();
            }

            @Override
            public void onShowTipsWhenAll() {
            }
        });

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_first_sight_ready");
        intentFilter.addAction("action_page_list_ready");
        intentFilter.addAction("action_reschedule_delay_task");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).registerReceiver(pageReadyReceiver, intentFilter);
    }

    /**
     * 取消大部分流程的广播注册
     */
    private void unregisterPageReadyReceiver() {
        if (pageReadyReceiver != null) {
            // Once unregistered, later reschedule broadcasts no longer reach this scheduler.
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(pageReadyReceiver);
            pageReadyReceiver = null;
        }
    }

    public static long getInitDelay() {
        long delayTime;
        // A new install waits 8000 ms; otherwise the wait is 5000 ms.
        if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            delayTime = newInstallDelay;
        } else {
            delayTime = defaultDelay;
        }
        return delayTime;
    }

    public static long getPageReadyDelay() {
        return pageListDelay;
    }

    public static long getTipsDelay() {
        long delay = defaultDelay;
        // A new install uses 6000 ms; otherwise 5000 ms.
        if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            delay = newInstallTipDelay;
        }
        return delay;
    }

    public void postDelayedTask(long delayMs) {
        Runnable task = getAfterPageListTask();
        // Removing before posting means only the most recent delay counts. For example, if
        // initStartup posts at 5000 ms and the page list becomes ready at 1200 ms, the zero-delay
        // post replaces the first one and the task runs at about 1200 ms. Posts made after the
        // task has run reach BootTask.run, which returns immediately.
        handler.removeCallbacks(task);
        handler.postDelayed(task, delayMs);
    }

    private Runnable getAfterPageListTask() {
        // Double-checked locking, so concurrent first callers get the same task instance and all
        // reposts target it.
        if (afterPageListTask == null) {
            synchronized (this) {
                if (afterPageListTask == null) {
                    afterPageListTask = new BootTask() {
                        @Override
                        public void execute() {
                            BootTracer.getInstance().log(BootTracer.TAG, "afterPageListDelayTask start");
                            AppManifest.getInstance().queryService(IBootService.class).onFeedsWindowShowToUser();
                            AppManifest.getInstance().queryService(ISplashProxyService.class).onSplashBossFeedsReadyTime();
                            // Config fetching and deferred initialization run on the thread pool,
                            // off the scheduler thread, after the two service callbacks above.
                            ThreadPoolHelper.execute(new NamedTask("TaskScheduler_AfterPageListDelayTask") {
                                @Override
                                public void run() {
                                    FontSizeSetting.getInstance().getSettingInfo();
                                    NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                                    initManager.preloadRemoteConfig();
                                    initManager.initDeferredServices();
                                    initManager.initSubCityManager2();
                                    initManager.scheduleDelayedInit();
                                }
                            }, 3);
                            // New installs preload here, while other installs already preloaded in
                            // initStartup. For a given isNewInstall value, exactly one of the two
                            // paths does the preload.
                            if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
                                initManager.asyncPreloadGDTAD();
                            }
                            ModuleBootHelper.preload();
                            initManager.getRemoteConfigDelayCheck();
                        }
                    };
                }
            }
        }
        return afterPageListTask;
    }

    public void postInitStartup() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                initStartup();
            }
        });
    }

    public void scheduleWithMinDelay(long delay) {
        // Negative delays are clamped to 0, which runs the task as soon as possible.
        postDelayedTask(Math.max(0, delay));
    }

    /**
     * Runs on the scheduler thread. It posts the after-page-list task with the install-dependent
     * delay before sending the common params.
     */
    protected void initStartup() {
        BootTracer.getInstance().log(BootTracer.TAG, "initStartup start");
        LogUploader.logInfo("Application", "onCreate");
        initManager.initConstant();
        if (!AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            initManager.asyncPreloadGDTAD();
        }
        initManager.initOmgid();
        BeaconManager.getInstance().initSdk(1);
        AppManifest.getInstance().queryService(ITWatchService.class).initSDKProritySubModule();
        postDelayedTask(getInitDelay());
        CommonParams.getInstance().sendCommonParams();
        BootTracer.getInstance().log(BootTracer.TAG, "initStartup end");
    }

    public void handleHomePageListReady() {
        BootTracer.getInstance().log(BootTracer.TAG, "handleHomePageListReady start");
        // A zero delay replaces any pending post, and unregistering stops later reschedule
        // broadcasts from pushing the task back out.
        postDelayedTask(0);
        unregisterPageReadyReceiver();
    }

    public static void notifyFirstSightReady() {
        BootTracer.getInstance().log(BootTracer.TAG, "onFirstSightReady start");
        Intent intent = new Intent();
        intent.setAction("action_first_sight_ready");
        // sendBroadcastSync delivers to matching receivers on the calling thread before it
        // returns.
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcastSync(intent);
    }

    public static void broadcastReschedule(long delay) {
        BootTracer.getInstance().log(BootTracer.TAG, "onReScheduleDelayTask start delay:" + delay, true);
        Intent intent = new Intent();
        intent.setAction("action_reschedule_delay_task");
        // The delay in milliseconds travels as the "extra_delay_time" long extra.
        intent.putExtra("extra_delay_time", delay);
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcastSync(intent);
    }

    public static void onPageListReady(boolean isWebCache, BootCallback bootCallback) {
        // The preload runs on the first call that has isWebCache true, independent of
        // pageListShown. A first call with false and a later call with true still triggers it.
        if (isWebCache) {
            if (!feedsPreloaded) {
                feedsPreloaded = true;
                MainLooperIdle.runOnUiWhenIdle(new Runnable() {
                    @Override
                    public void run() {
                        AppManifest.getInstance().queryService(IFeedsService.class).nowLivePreload();
                        DownloadListManager.getInstance().resumeAllDownloads();
                    }
                });
            }
        }
        // Everything below runs at most once per process.
        if (pageListShown) {
            return;
        }
        pageListShown = true;
        BootTracer.getInstance().log(BootTracer.TAG, "OnPageListReady start");
        if (AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager() != null) {
            AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager().warmWebView(bootCallback);
            AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager().warmPlayer();
        }
        // Sent asynchronously 800 ms later, so listeners handle page-list-ready after that delay
        // rather than inside this call.
        MainThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("action_page_list_ready");
                LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(intent);
            }
        }, StartupScheduler.getPageReadyDelay());
    }

    public static void broadcastShowTips() {
        BootTracer.getInstance().log(BootTracer.TAG, "showTipsWhenAll start");
        Intent intent = new Intent();
        intent.setAction("action_show_tips_when_all");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(intent);
    }
}
