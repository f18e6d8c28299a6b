/*
 * Records how long after launch each startup milestone happens, in milliseconds from a base taken
 * from IBootService, and reports some of these times once on a cold start. Each on-method stores
 * its time only on its first call, guarded by a static AtomicBoolean flipped with compareAndSet,
 * so repeated or concurrent calls keep the earliest value. reportAppStartTime builds the event on
 * a pool thread from the times recorded so far. A milestone not yet reached is sent as 0.
 */
package com.tencent.reading.startup.boot;

import android.os.SystemClock;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;

import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App上线耗时统计。
 */
public class OnlineTimeTracker {
    /**
     * Static flags used by the single instance; none of them is reset in this class, so each
     * guarded milestone is recorded once per process.
     */
    private static AtomicBoolean splashShownFlag = new AtomicBoolean();
    private static AtomicBoolean splashRemovedFlag = new AtomicBoolean();
    private static AtomicBoolean firstSightFlag = new AtomicBoolean();
    private static AtomicBoolean pageListFlag = new AtomicBoolean();
    private static AtomicBoolean firstCacheFlag = new AtomicBoolean();
    private static AtomicBoolean firstNetDataFlag = new AtomicBoolean();
    private static AtomicBoolean setupMainFlag = new AtomicBoolean();
    private static AtomicBoolean reportStartFlag = new AtomicBoolean();
    private static AtomicBoolean appStartReportFlag = new AtomicBoolean();

    /**
     * Public times in ms since launchBaseTime; each stays 0 until its milestone is recorded.
     */
    public long splashStartTime;
    public long splashRemoveTime;
    public long firstSightTime;
    public long appStartTime;

    /**
     * Captured once in the constructor, when getInstance first loads the holder class.
     */
    private long launchBaseTime;
    private long firstCacheTime;
    private long firstNetDataTime;
    private long setupMainTime;

    private static final class InstanceHolder {
        public static final OnlineTimeTracker INSTANCE = new OnlineTimeTracker();
    }

    private OnlineTimeTracker() {
        launchBaseTime = AppManifest.getInstance().queryService(IBootService.class).getAppStartTimeFromBootAfterMultiDex();
    }

    /**
     * Example: a base of 1200 and an elapsedRealtime of 4700 give 3500 ms.
     */
    private long elapsedSinceLaunch() {
        long current = SystemClock.elapsedRealtime();
        return current - launchBaseTime;
    }

    public static OnlineTimeTracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 闪屏展示的时候
     */
    public void onSplashShow() {
        // Only the first call wins the compareAndSet; later calls neither overwrite the time nor
        // log.
        if (splashShownFlag.compareAndSet(false, true)) {
            splashStartTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onSplashShow:" + splashStartTime);
        }
    }

    /**
     * 闪屏移除的时候
     */
    public void onSplashRemove() {
        if (splashRemovedFlag.compareAndSet(false, true)) {
            splashRemoveTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onSplashRemove:" + splashRemoveTime);
        }
    }

    public void onFirstSight() {
        if (firstSightFlag.compareAndSet(false, true)) {
            firstSightTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onFirstSight:" + firstSightTime);
        }
    }

    public void onPageListFinished() {
        if (pageListFlag.compareAndSet(false, true)) {
            // This page-list time is the one sent as key_appstartime.
            appStartTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onPageListFinished:" + appStartTime);
        }
    }

    public void onFirstCacheLoad() {
        if (firstNetDataFlag.compareAndSet(false, true)) {
            firstCacheTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onFirstCacheLoad: " + firstCacheTime);
        }
    }

    public void onFirstNetDataLoad() {
        if (setupMainFlag.compareAndSet(false, true)) {
            firstNetDataTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onFirstNetDataLoad: " + firstNetDataTime);
        }
    }

    public void onSetupMain() {
        if (reportStartFlag.compareAndSet(false, true)) {
            setupMainTime = elapsedSinceLaunch();
            LogUploader.logInfo("OnlineTimeTracker", "onSetupMain: " + setupMainTime);
        }
    }

    public void reportAppStartTime() {
        // warm start don't report
        if (!AppLifecycleMonitor.sharedInstance().isColdStart()){
            return;
        }
        if (appStartReportFlag.compareAndSet(false, true)) {
            // The fields are read when the pool task runs, not at the call, so the report holds
            // whatever times exist by then.
            ThreadPoolHelper.execute(new NamedTask("report_app_startime") {
                @Override
                public void run() {
                    try {
                        Properties pro = new PropertiesSafeWrapper();
                        // key_multidex_time is always sent as the string 0.
                        pro.setProperty("key_multidex_time", "0");
                        pro.setProperty("key_first_sight_time", String.valueOf(OnlineTimeTracker.this.firstSightTime));
                        pro.setProperty("key_splash_start_time", String.valueOf(OnlineTimeTracker.this.splashStartTime));
                        pro.setProperty("key_splash_remove_time", String.valueOf(OnlineTimeTracker.this.splashRemoveTime));
                        pro.setProperty("key_appstartime", String.valueOf(OnlineTimeTracker.this.appStartTime));
                        pro.setProperty("key_app_start_from", StartFromTracker.getStartFromName());
                        // The current tab from INavigateManager is sent as the first start tab,
                        // alongside the start source from StartFromTracker.
                        pro.setProperty("key_app_first_start_tab", INavigateManager.PROXY.get().getCurrentTab());
                        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_appstartime_page_list_finished", pro);
                    } catch (Exception e) {

                    }
                }
            },3);
        }
    }
}
