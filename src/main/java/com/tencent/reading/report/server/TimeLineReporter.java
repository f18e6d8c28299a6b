/*
 * Reports startup timeline phases as one analytics event, tagged as a cold or hot start. Each
 * public entry checks the lifecycle monitor's cold-start flag, and logs and returns if the flag
 * does not match. For any given state, only one of the two entries sends anything. Both then use
 * one shared builder, which reads install, foreground, launch-source, tab and channel state at the
 * moment of the call.
 */
package com.tencent.reading.report.server;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.module.applifecycle.AppLifecycleMonitor;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.startup.boot.IBootService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StartFromTracker;

public class TimeLineReporter {

    /**
     * 冷启动-tl-性能流程
     *
     * @param phase 阶段
     */
    public static void reportColdStart(int phase) {
        // A call made while not in a cold start is logged and dropped, so hot phases are never
        // counted as cold ones.
        if (!AppLifecycleMonitor.sharedInstance().isColdStart()) {
            LogUploader.logInfo("TimeLineReport", "reportTLPerformanceForCold error");
            return;
        }
        reportPerformance(phase, true);
    }

    /**
     * Every field is read when the phase is reached, not when the app launched, so curtab and
     * firstchannel show the tab and channel current at that moment. iscoldstart is sent as 1 or 0.
     */
    private static void reportPerformance(int phase, boolean isCold) {
        PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
        propertiesSafeWrapper.put("iscoldstart", isCold ? 1 : 0);
        propertiesSafeWrapper.put("phase", phase);
        propertiesSafeWrapper.put("isnewinstall", AppManifest.getInstance().queryService(IBootService.class).isNewInstall());
        propertiesSafeWrapper.put("isinforeground", AppLifecycleMonitor.sharedInstance().isInForeground());
        propertiesSafeWrapper.put("startform", StartFromTracker.getStartFromName());
        propertiesSafeWrapper.put("curtab", INavigateManager.PROXY.get().getCurrentTab());
        propertiesSafeWrapper.put("firstchannel", INavigateManager.PROXY.get().getCurrentChannel());
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tl_performance", propertiesSafeWrapper);

    }

    /**
     * 热启动-tl-性能流程
     *
     * @param phase 阶段
     */
    public static void reportHotStart(int phase) {
        // This mirrors the cold guard: while the monitor still reports a cold start, hot phases
        // are dropped.
        if (AppLifecycleMonitor.sharedInstance().isColdStart()) {
            LogUploader.logInfo("TimeLineReport", "reportTLPerformanceForHot error");
            return;
        }
        reportPerformance(phase, false);
    }
}
