/*
 * Schedules startup work on a dedicated background handler thread and advances it when the home
 * page signals readiness. startInit posts initStartup to that thread, which runs early init steps
 * and posts one shared deferred task with a delay of 5 or 8 seconds. Static senders broadcast
 * local events; the receiver registered in the constructor turns a page-list-ready event into an
 * immediate re-post of that task, and a reschedule event into a re-post with a clamped delay.
 * Because each post first removes the pending one and the task is a SingleRunTask, the deferred
 * work runs at most once, at the latest requested time.
 */
package com.tencent.reading.startup.boot;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.beacon.BeaconManager;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.minetab.download.DownloadListManager;
import com.tencent.reading.report.server.TimeLineReporter;
import com.tencent.reading.subscription.data.FocusSyncManager;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.system.observable.SettingsManager;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.threads.BackgroundRunner;
import com.tencent.reading.threads.DelayedTaskRunner;
import com.tencent.reading.twatch.ITWatchService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugLog;
import com.tencent.reading.utils.boot.BootStartup;

public class TaskScheduler {

    // 是否已处理onPageListReady事件
    private static boolean pageListReady;

    private static final long TASK_DELAY_5000 = 5000L;
    private static final long TASK_DELAY_6000 = 6000L;
    private static final long TASK_DELAY_8000 = 8000L;
    private static final long TASK_DELAY_10000 = 10 * 1000L;
    private static final long TASK_DELAY_500 = 500L;
    private static final long TASK_DELAY_1000 = 1000L;

    private static long newInstallDelay = TASK_DELAY_8000;// 全新安装时首帧后任务的延迟
    private static long normalDelay = TASK_DELAY_6000; // 全新安装时页面列表任务的延迟
    private static long defaultDelay = TASK_DELAY_5000;

    /**
     * Gap between the first page-list-ready call and its broadcast.
     */
    private static long taskDelay = TASK_DELAY_500;
    private static long idleDelay = TASK_DELAY_10000;
    private static long shortDelay = TASK_DELAY_1000;

    /**
     * 首帧后延迟执行操作
     */
    private volatile Runnable delayedTask;
    /**
     * Supplies the init steps called from initStartup and the deferred task; must be non-null
     * before startInit.
     */
    private InitManager initManager;
    /**
     * Bound to the HandlerThread's looper, so initStartup and the deferred task run off the main
     * thread.
     */
    private Handler handler;
    private PageReadyReceiver receiver;

    /**
     * The handler must exist before the receiver is registered, since a delivered event posts to
     * it.
     */
    public TaskScheduler(InitManager manager) {
        this.initManager = manager;
        initHandler();
        BootStartup.getInstance().report(BootStartup.bootTag, "initHandler end");

        registerReceiver();
        BootStartup.getInstance().report(BootStartup.bootTag, "registerReceiver end");
    }

    /**
     * 创建运行启动任务的后台线程handler
     */
    private void initHandler() {
        // The thread is started before getLooper so the looper is ready.
        HandlerThread ht = new HandlerThread("TaskScheduler_");
        ht.start();
        handler = new Handler(ht.getLooper());
    }

    /**
     * 监听PageReady的3个广播事件
     */
    private void registerReceiver() {
        PageReadyReceiver.PageReadyListener listener = new PageReadyReceiver.PageReadyListener() {
            @Override
            public void onFirstSightReady() {
                if (BootStartup.getInstance().isEnabled()) {
                    BootStartup.getInstance().report(BootStartup.bootTag, "首页首帧");
                }
                TimeLineReporter.reportColdStart(1);
            }

            @Override
            public void onShowTipsWhenAll() {

            }

            @Override
            public void onPageListReady() {
                DebugLog.debug("TaskScheduler_", "registerReceiver,onPageListReady");
                handleHomePageListReady();
            }

            @Override
            public void onRescheduleDelayTask(long delay) {
                // Negative delays from the broadcast are clamped to 0 before re-posting.
                TaskScheduler.this.postDelayedTaskClamped(delay);
            }
        };

        // Only the three actions in this filter reach the listener.
        receiver = new PageReadyReceiver(listener);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_first_sight_ready");
        filter.addAction("action_page_list_ready");
        filter.addAction("action_reschedule_delay_task");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).registerReceiver(receiver, filter);
    }

    /**
     * Nulling the field makes a second call a no-op.
     */
    private void unregisterReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppGlobals.getApplication()).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 8000 ms on a new install, otherwise 5000 ms; initStartup uses this for its first post of the
     * deferred task.
     */
    public static long getFirstSightDelay() {
        long delay = defaultDelay;
        if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            delay = newInstallDelay;
        }
        return delay;
    }

    /**
     * 6000 ms on a new install, otherwise 5000 ms.
     */
    public static long getPageListDelay() {
        long delay = defaultDelay;
        if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            delay = normalDelay;
        }
        return delay;
    }


    public static long getTaskDelay() {
        return taskDelay;
    }

    public static void sendFirstSightReady() {
        BootStartup.getInstance().report(BootStartup.bootTag, "onFirstSightReady start");
        Intent intent = new Intent();
        intent.setAction("action_first_sight_ready");
        // sendBroadcastSync runs the receiver on the calling thread before returning, so the
        // first-sight report happens inside this call.
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcastSync(intent);
    }

    public static void sendShowTipsWhenAll() {
        BootStartup.getInstance().report(BootStartup.bootTag, "showTipsWhenAll start");
        Intent intent = new Intent();
        intent.setAction("action_show_tips_when_all");
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(intent);
    }

    /**
     * The background preload runs on every call with a news list; the static flag below only
     * limits the rest to the first call per process.
     */
    public static void onPageListReady(boolean hasNewsList, final ViewHost hostFragment) {
        if (hasNewsList) {
            BackgroundRunner.execute(new Runnable() {
                @Override
                public void run() {
                    AppManifest.getInstance().queryService(IFeedsService.class).nowLivePreload();
                    DownloadListManager.getInstance().refreshDownloadStates();
                }
            });
        }
        // The flag is static, so it survives across TaskScheduler instances and is never reset
        // here.
        if (pageListReady) {// 只处理第一次
            return;
        }
        pageListReady = true;
        BootStartup.getInstance().report(BootStartup.bootTag, "OnPageListReady start");
        // Warming is skipped when the application proxy has no InitManager.
        if (null != AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager()) {
            AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager().warmWebView(hostFragment);
            AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager().warmPlayer();
        }

        // After 500 ms the event is broadcast asynchronously; LocalBroadcastManager delivers it on
        // the main looper, where the listener calls handleHomePageListReady.
        DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("action_page_list_ready");
                LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcast(intent);
            }
        }, getTaskDelay());
    }

    public static void sendReScheduleDelayTask(long delay) {
        BootStartup.getInstance().reportWithFlag(BootStartup.bootTag, "onReScheduleDelayTask start delay:" + delay, true);
        Intent intent = new Intent();
        intent.setAction("action_reschedule_delay_task");
        intent.putExtra("extra_delay_time", delay);
        // Synchronous, so the deferred task is re-posted before this method returns.
        LocalBroadcastManager.getInstance(AppGlobals.getApplication()).sendBroadcastSync(intent);
    }

    public void startInit() {
        // Initialization is posted rather than run inline so the constructor's caller is not
        // blocked.
        handler.post(new Runnable() {
            @Override
            public void run() {
                initStartup();
            }
        });
    }

    protected void initStartup() {
        BootStartup.getInstance().report(BootStartup.bootTag, "initStartup start");
        UploadLogManager.info("Application", "onCreate");
        initManager.initConstant();

        // Existing installs preload the ad here; new installs do it inside the deferred task
        // instead, so each path triggers it once.
        if (!AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
            initManager.asyncPreloadGDTAD();
        }

        initManager.initOmgId();

        BeaconManager.getInstance().handleEnableResult(1);

        AppManifest.getInstance().queryService(ITWatchService.class).initSDKProritySubModule();
        // Example: on a new install the task is queued for 8000 ms; if the page list becomes ready
        // at 3000 ms, the re-post with 0 replaces it and it runs then.
        postDelayedTask(getFirstSightDelay());
        BootStartup.getInstance().report(BootStartup.bootTag, "initStartup end");
    }

    /**
     * Removing callbacks first keeps at most one pending copy, so each call resets the deadline
     * instead of adding a run; this relies on getDelayTask returning the same instance every time.
     */
    public void postDelayedTask(long delay) {
        Runnable runnable = getDelayTask();
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, delay);
    }

    public void handleHomePageListReady() {
        BootStartup.getInstance().report(BootStartup.bootTag, "handleHomePageListReady start");
        // Posting to the handler thread keeps the re-post ordered after any initStartup work
        // already queued there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                postDelayedTask(0);
            }
        });
        // Unregistered right away, so later page-list or reschedule broadcasts no longer move the
        // task.
        unregisterReceiver();
    }

    public void postDelayedTaskClamped(long delay) {
        // Example: a delay of -200 becomes 0 and the task is queued to run immediately.
        delay = Math.max(0, delay);
        postDelayedTask(delay);
    }

    private Runnable getDelayTask() {
        // Double-checked locking on the volatile field creates exactly one instance even if
        // several threads ask at once; a second instance would escape removeCallbacks.
        if (delayedTask == null) {
            synchronized (this) {
                if (delayedTask == null) {
                    // As a SingleRunTask it ignores every run after the first, even if both the
                    // scheduled post and a re-post execute.
                    delayedTask = new SingleRunTask() {
                        @Override
                        public void doWork() {
                            BootStartup.getInstance().report(BootStartup.bootTag, "afterPageListDelayTask start");
                            AppManifest.getInstance().queryService(IBootService.class).onFeedsWindowShowToUser();

                            // Settings and remote config are fetched on a TaskExecutor thread,
                            // leaving the handler thread free.
                            com.tencent.reading.task.TaskExecutor.execute(new NamedTask("TaskScheduler_afterStartupDelayTask") {
                                @Override
                                public void run() {
                                    SettingsManager.getInstance().getSettingInfo();
                                    NewsRemoteConfigHelper.getInstance().getRemoteConfig();
                                }
                            }, 3);

                            // Complements the existing-install branch in initStartup.
                            if (AppManifest.getInstance().queryService(IBootService.class).isNewInstall()) {
                                initManager.asyncPreloadGDTAD();
                            }

                            // Runs the remaining init steps in this order, then times the focus
                            // sync and logs the elapsed milliseconds.
                            com.tencent.reading.task.TaskExecutor.execute(new NamedTask("TaskScheduler_InitStartupDelayTask") {
                                @Override
                                public void run() {
                                    initManager.initRemoteConfigHelper();
                                    initManager.initBackgroundServices();
                                    initManager.initSubCityManager();
                                    initManager.initLazyServices();

                                    long startTime = System.currentTimeMillis();
                                    FocusSyncManager.getInstance().forceSync();
                                    long endTime = System.currentTimeMillis();
                                    DebugLog.info("grass_tag", "[run]:" + (endTime-startTime));
                                }
                            }, 3);
                        }
                    };
                }
            }
        }
        return delayedTask;

    }
}
