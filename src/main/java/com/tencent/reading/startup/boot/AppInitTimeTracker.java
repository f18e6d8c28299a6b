/*
 * Records SystemClock.elapsedRealtime timestamps of cold-start milestones and reports the derived
 * durations once per process. These milestones are application proxy creation, the splash
 * activity, the splash ad request, and the home and list display. Each on* callback stores its
 * time only on its first call, guarded by its own static AtomicBoolean, so repeated calls keep the
 * earliest value. submit is gated: it proceeds only on a cold start with all tasks ready, waits
 * for the auto-refresh mark when one is needed, runs at most once, and drops the report if the app
 * went to background or the session channel differs from the launch channel. The report itself
 * runs on a thread-pool task that turns timestamps into differences and sends a BOSS event, plus
 * an AppLaunchReporter event for icon launches.
 */
package com.tencent.reading.startup.boot;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.AppLaunchReporter;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.VersionCodePrefs;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.framework.base.session.SessionManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppInitTimeTracker implements IAppInitTimeTracker {

    /**
     * Static, so only the first instance ever constructed captures launchChannel.
     */
    private static AtomicBoolean constructed = new AtomicBoolean();// 实例是否创建了
    private static AtomicBoolean applicationProxyCreateStartReported = new AtomicBoolean();
    private static AtomicBoolean applicationProxyCreateFinishReported = new AtomicBoolean();
    private static AtomicBoolean splashActivityCreateStartReported = new AtomicBoolean();
    private static AtomicBoolean splashActivityCreateFinishReported = new AtomicBoolean();
    private static AtomicBoolean splashFirstSightReported = new AtomicBoolean();
    private static AtomicBoolean homeShowStartReported = new AtomicBoolean();
    private static AtomicBoolean listRequestStartReported = new AtomicBoolean();
    private static AtomicBoolean listRequestFinishReported = new AtomicBoolean();
    private static AtomicBoolean listDataReadyReported = new AtomicBoolean();
    private static AtomicBoolean listShowFinishReported = new AtomicBoolean();
    private static AtomicBoolean listAutoRefreshShowReported = new AtomicBoolean();
    private static AtomicBoolean splashSetupStartReported = new AtomicBoolean();
    private static AtomicBoolean splashShowStartReported = new AtomicBoolean();
    private static AtomicBoolean splashRemoveReported = new AtomicBoolean();
    private static AtomicBoolean splashTadRequestStartReported = new AtomicBoolean();
    private static AtomicBoolean splashTadRequestFinishReported = new AtomicBoolean();
    private static AtomicBoolean splashClickJumpStartReported = new AtomicBoolean();
    /**
     * Set once submit passes its waiting gates; the background and channel checks after it return
     * with the flag already set, so a rejected report is never retried.
     */
    private static AtomicBoolean submitted = new AtomicBoolean(); // 时间是否发出去了
    private static AtomicBoolean activityCreateStartReported = new AtomicBoolean();
    private static AtomicBoolean enterBackgroundReported = new AtomicBoolean(); // 进入后台
    private static AtomicBoolean navigationBarShowReported = new AtomicBoolean(); // 底导显示
    /**
     * When true, submit keeps returning until markAutoRefreshShowFinish has run.
     */
    private static AtomicBoolean autoRefreshNeeded = new AtomicBoolean();//是否需要检测自动刷新
    /**
     * submit returns early while this is false; it can be set back to false at any time.
     */
    private static AtomicBoolean allTaskReady = new AtomicBoolean();
    /**
     * When true, submit zeroes listAutoRefreshShowTime so the reported auto-refresh time becomes
     * 0.
     */
    private static AtomicBoolean channelChanged = new AtomicBoolean();// 设置过频道起来

    /**
     * Timestamps in milliseconds from elapsedRealtime; 0 means the milestone was never reached,
     * and several report branches test > 0 on that basis.
     */
    public long appProxyCreateStartTime;
    public long appProxyCreateFinishTime;
    public long splashActivityCreateStartTime;
    public long splashActivityCreateFinishTime;
    public long splashFirstSightTime;
    public long homeShowStartTime;
    public long listRequestStartTime;
    public long listRequestFinishTime;
    public long listDataReadyTime;
    public long listShowFinishTime;
    public long splashSetupStartTime;
    public long splashShowStartTime;
    public long splashRemoveTime;
    public long activityCreateStartTime;
    public long navigationBarShowTime;
    public long splashTadRequestStartTime;
    public long splashTadRequestFinishTime;
    public long listAutoRefreshShowTime;

    private long splashClickJumpTime;
    private long mainThreadTime;
    /**
     * Base for the first reported duration: init cost is appProxyCreateStartTime minus this value.
     */
    public long appStartTime;
    /**
     * Session channel at first construction; submit reports only if the current channel still
     * equals it.
     */
    private String launchChannel;

    /**
     * Each construction queries IBootService, but only the first one records launchChannel; any
     * later instance keeps it null.
     */
    public AppInitTimeTracker() {
        appStartTime = AppManifest.getInstance()
                .queryService(IBootService.class)
                .getAppStartTimeFromBootAfterMultiDex();
        if (constructed.compareAndSet(false, true)) {
            launchChannel = SessionManager.getInstance().getCurrentSession().channel;
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    private static final class SingletonHolder {
        public static final AppInitTimeTracker INSTANCE = new AppInitTimeTracker();
    }


    public static AppInitTimeTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Monotonic milliseconds since boot, including deep sleep, so differences are unaffected by
     * wall-clock changes.
     */
    private long now() {
        return SystemClock.elapsedRealtime();
    }

    private void recordChannelChanged(boolean hasChannelChanged) {
        channelChanged.set(hasChannelChanged);
        recordStep("setHasChannelChanged");
    }

    /**
     * A nonzero activityCreateStartTime later sends the report task to its else branch instead of
     * the full breakdown.
     */
    @Override
    public void onActivityCreateStart() {
        if (activityCreateStartReported.compareAndSet(false, true)) {
            activityCreateStartTime = now();
            recordStep("onActivityCreateStart !!");
        }
    }

    @Override
    public void onApplicationProxyCreateFinish() {
        if (applicationProxyCreateFinishReported.compareAndSet(false, true)) {
            appProxyCreateFinishTime = now();
            recordStep("onApplicationProxyCreateFinish !!");
        }
    }

    @Override
    public void onApplicationProxyCreateStart() {
        if (applicationProxyCreateStartReported.compareAndSet(false, true)) {
            appProxyCreateStartTime = now();
            recordStep("onApplicationProxyCreateStart !!");
        }
    }

    /**
     * Only a flag, no timestamp; once set, any later submit that gets past the waiting gates drops
     * the report.
     */
    @Override
    public void onEnterBackground() {
        if (enterBackgroundReported.compareAndSet(false, true)) {
            recordStep("onEnterBackground !!");
        }
    }

    @Override
    public void onHomeShowStart() {
        if (homeShowStartReported.compareAndSet(false, true)) {
            homeShowStartTime = now();
            recordStep("onHomeShowStart !!");
        }
    }

    @Override
    public void onListDataReady() {
        if (listDataReadyReported.compareAndSet(false, true)) {
            listDataReadyTime = now();
            recordStep("onListDataReady !!");
        }
    }

    @Override
    public void onListRequestFinish() {
        if (listRequestFinishReported.compareAndSet(false, true)) {
            listRequestFinishTime = now();
            recordStep("onListRequestFinish !!");
        }
    }

    @Override
    public void onListRequestStart() {
        if (listRequestStartReported.compareAndSet(false, true)) {
            listRequestStartTime = now();
            recordStep("onListRequestStart !!");
        }
    }

    @Override
    public void onListShowFinish() {
        if (listShowFinishReported.compareAndSet(false, true)) {
            listShowFinishTime = now();
            recordStep("onListShowFinished !!");
        }
    }

    @Override
    public void onNavigationBarShow() {
        if (navigationBarShowReported.compareAndSet(false, true)) {
            navigationBarShowTime = now();
            recordStep("onNavigationBarShow !!");
        }
    }

    @Override
    public void onSplashActivityCreateFinish() {
        if (splashActivityCreateFinishReported.compareAndSet(false, true)) {
            splashActivityCreateFinishTime = now();
            recordStep("onSplashActivityCreateFinish !!");
        }
    }

    @Override
    public void onSplashActivityCreateStart() {
        if (splashActivityCreateStartReported.compareAndSet(false, true)) {
            splashActivityCreateStartTime = now();
            recordStep("onSplashActivityCreateStart !!");
        }
    }

    @Override
    public void onSplashClickJumpStart() {
        if (splashClickJumpStartReported.compareAndSet(false, true)) {
            splashClickJumpTime = now();
            recordStep("onSplashClickJumpRemove !!");
        }
    }

    @Override
    public void onSplashFirstSight() {
        if (splashFirstSightReported.compareAndSet(false, true)) {
            splashFirstSightTime = now();
            recordStep("onSplashFirstSight !!");
        }
    }

    @Override
    public void onSplashRemove() {
        if (splashRemoveReported.compareAndSet(false, true)) {
            splashRemoveTime = now();
            recordStep("onSplashRemove !!");
        }
    }

    @Override
    public void onSplashSetupStart() {
        if (splashSetupStartReported.compareAndSet(false, true)) {
            splashSetupStartTime = now();
            recordStep("onSplashSetupStart !!");
        }
    }

    @Override
    public void onSplashShowStart() {
        if (splashShowStartReported.compareAndSet(false, true)) {
            splashShowStartTime = now();
            recordStep("onSplashShowStart !!");
        }
    }

    @Override
    public void onSplashTadRequestFinish() {
        if (splashTadRequestFinishReported.compareAndSet(false, true)) {
            splashTadRequestFinishTime = now();
            recordStep("onSplashTadRequestFinish !!");
        }
    }

    @Override
    public void onSplashTadRequestStart() {
        if (splashTadRequestStartReported.compareAndSet(false, true)) {
            splashTadRequestStartTime = now();
            recordStep("onSplashTadRequestStart !!");
        }
    }

    /**
     * Callers may toggle this; only its value at the time submit runs matters.
     */
    @Override
    public void setIsAllTaskReady(boolean isAllTaskReady) {
        allTaskReady.set(isAllTaskReady);
        recordStep("setIsAllTaskReady");
    }

    /**
     * The step label does not match the method name; it is only passed to recordStep.
     */
    @Override
    public void setIsNeedAutoRefreshShowFinish(boolean isAutoRefresh) {
        autoRefreshNeeded.set(isAutoRefresh);
        recordStep("setIsNeedServerShowFinish");
    }

    /**
     * Safe to call repeatedly: the early returns before the submitted flag leave it unset, so a
     * later call can still report. For example, if allTaskReady is false on the first call, a
     * second call after it becomes true proceeds.
     */
    @Override
    public void submit() {
        //非冷启动事件不上报
        if (!AppLifecycleMonitor.sharedInstance().isColdStart()) {
            return;
        }
        // 某些异步事件没完成直接返回
        if (!allTaskReady.get()) {
            return;
        }
        // 如果设置过频道起来，这个时间失效
        if (channelChanged.get()) {
            // Mutating the field here means the report task, which reads it later, sends 0 for the
            // auto-refresh time.
            listAutoRefreshShowTime = 0;
        }
        // 等待服务器推荐刷新完成, 但service并没有通知刷新完成时返回
        if (autoRefreshNeeded.get() && !listAutoRefreshShowReported.get()) {
            return;
        }

        // From here on the one-time flag is consumed, so the two checks below suppress the report
        // permanently.
        if (submitted.compareAndSet(false, true)) {
            // 进后台 返回时 不报
            if (enterBackgroundReported.get()) {
                return;
            }
            // 如果有频道切换，当前频道要和启动频道一致才报
            if (!TextUtils.equals(
                    SessionManager.getInstance().getCurrentSession().channel, launchChannel)){
                return;
            }

            // Fields are read when the task runs on the pool thread, not when submit was called.
            ThreadPoolHelper.execute(new NamedTask("report_app_startime_normal_list") {
                @Override
                public void run() {
                    // Any exception while building or sending is swallowed, so a failed report is
                    // lost without a retry.
                    try {
                        PropertiesSafeWrapper kv = new PropertiesSafeWrapper();
                        // 启动耗时
                        kv.setProperty("key_application_init_cost_time",
                                String.valueOf((appProxyCreateStartTime - appStartTime)));
                        kv.setProperty("key_application_oncreate_cost_time",
                                String.valueOf((appProxyCreateFinishTime - appProxyCreateStartTime)));
                        // The full breakdown needs home to have shown and onActivityCreateStart
                        // never to have fired; otherwise only activity_create_before_cost is
                        // computed.
                        if (homeShowStartTime > 0 && activityCreateStartTime == 0) {
                            kv.setProperty("key_before_splash_activity_create_cost_time",
                                    String.valueOf((splashActivityCreateStartTime - appProxyCreateFinishTime)));
                            kv.setProperty("key_splash_activity_create_cost_time",
                                    String.valueOf((splashActivityCreateFinishTime - splashActivityCreateStartTime)));
                            kv.setProperty("key_splash_activity_first_sight_cost_time",
                                    String.valueOf((splashFirstSightTime - splashActivityCreateStartTime)));
                            kv.setProperty("key_tad_splash_request_cost_time",
                                    String.valueOf((splashTadRequestFinishTime - splashTadRequestStartTime)));
                            // With a splash shown, removal gives the show cost; without removal
                            // but with home shown, the no-jump cost is measured to home instead.
                            // Example: show 2000 and remove 5000 give "3000".
                            if (splashShowStartTime > 0) {
                                if (splashRemoveTime > 0) {
                                    kv.setProperty("key_splash_show_cost_time",
                                            String.valueOf((splashRemoveTime - splashShowStartTime)));
                                } else if (homeShowStartTime > 0) {
                                    kv.setProperty("key_splash_show_nojump_cost_time",
                                            String.valueOf((homeShowStartTime - splashShowStartTime)));
                                }

                            }
                            // Measured from splash setup start, whereas
                            // key_tad_splash_request_cost_time starts at the ad request start.
                            if (splashTadRequestFinishTime > 0) {
                                kv.setProperty("key_splash_request_cost_time",
                                        String.valueOf((splashTadRequestFinishTime - splashSetupStartTime)));
                            }
                            if (listRequestFinishTime > 0) {
                                kv.setProperty("key_page_list_request_cost_time",
                                        String.valueOf((listRequestFinishTime - listRequestStartTime)));
                            }
                            // These differences are unconditional, so an unrecorded milestone (0)
                            // yields a negative or inflated value; for example
                            // listRequestStartTime 0 and homeShowStartTime 4000 give "-4000".
                            kv.setProperty("key_page_list_before_request_cost_time",
                                    String.valueOf((listRequestStartTime - homeShowStartTime)));
                            kv.setProperty("key_page_list_show_cost_time",
                                    String.valueOf((listShowFinishTime - listRequestStartTime)));
                            kv.setProperty("key_page_inflate_first_page_view_cost_time",
                                    String.valueOf((listShowFinishTime - listDataReadyTime)));
                            // "1" when the upgrade flag is set, otherwise "0".
                            kv.setProperty("key_is_first_install", VersionCodePrefs.isUpgradeFlagSet() ? "1" : "0");
                            kv.setProperty("key_app_start_from", StartFromTracker.getStartFromName());
                            // A raw timestamp, not a difference; 0 when the channel changed or the
                            // auto refresh was never marked.
                            kv.setProperty("key_page_list_auto_refresh_show_cost_time",
                                    String.valueOf(listAutoRefreshShowTime));
                            BossReporter.trackEventWithProperties(
                                    AppGlobals.getApplication(),
                                    "boss_appstarttime_icon_start_page_list_finished",
                                    kv);
                            // 从Icon启动时额外上报启动各阶段时间
                            if (TextUtils.equals(StartFromTracker.getStartFromName(), "icon")) {
                                // Passes the stage timestamps with appStartTime as base, plus the
                                // launch type, for the reporter to compute costs from.
                                AppLaunchReporter.create()
                                        .setSource(VersionCodePrefs.isUpgradeFlagSet() ? "1" : "0")
                                        .setBaseTime(appStartTime)
                                        .setStartTime(navigationBarShowTime)
                                        .setInitTime(splashSetupStartTime)
                                        .setReadyTime(splashRemoveTime)
                                        .setEndTime(listShowFinishTime)
                                        .setFirstScreenTime(listAutoRefreshShowTime)
                                        .setLaunchType(getLaunchType())
                                        .computeCost()
                                        .setRealtime(true)
                                        .send();
                            }
                        } else {
                            kv.setProperty("activity_create_before_cost",
                                    String.valueOf(activityCreateStartTime - appProxyCreateFinishTime));
                        }
                        recordStep("submit");
                    } catch (Exception exception) {
                    }
                }
            }, 3);
        }
    }

    /**
     * Does nothing after a submit has run or when no auto refresh is awaited.
     * markAutoRefreshShowFinish succeeds only once, so this path submits at most once, and the
     * channel flag is recorded first so submit sees it.
     */
    @Override
    public void submitWhenChannelChanged(boolean hasChannelChanged) {
        if (submitted.get()) {
            return;
        }
        if (autoRefreshNeeded.get()) {
            if (markAutoRefreshShowFinish()) {
                recordChannelChanged(hasChannelChanged); //先设置信息后提交
                submit();
            }
        }
    }

    /**
     * "0" when no splash was shown, "3" when shown and clicked through, "4" when shown without a
     * click.
     */
    public String getLaunchType() {
        return splashShowStartTime > 0 ? splashClickJumpTime > 0 ? "3" : "4" : "0";
    }

    /**
     * Only in debuggable builds, and only on the main thread, stores the current time in
     * mainThreadTime; stepName does not affect the result.
     */
    public void recordStep(String stepName) {
        if (DeviceUtils2.isDebuggable()) {
            long currentTime = SystemClock.elapsedRealtime();
            boolean isMainThread = Looper.getMainLooper().getThread() == Thread.currentThread();
            if (isMainThread) {
                mainThreadTime = currentTime;
            }
        }
    }

    /**
     * The first call records the auto-refresh time and returns true; every later call returns
     * false and leaves the time unchanged.
     */
    public boolean markAutoRefreshShowFinish() {
        if (listAutoRefreshShowReported.compareAndSet(false, true)) {
            listAutoRefreshShowTime = now();
            recordStep("onListAutoRefreshShowFinish !!");
            return true;
        }
        return false;
    }
}
