/*
 * Turns assist-push log callbacks into BossReporter events and PushLogger lines. The success and
 * failure callbacks always report, the start and message callbacks report only when PushBossReport
 * allows push logging, and logInfo, logWarning and logMetrics do nothing. Each report builds a
 * fresh PropertiesSafeWrapper and prefixes values with an empty string, so a null argument is sent
 * as the text null.
 */
package com.tencent.reading.push.event;

import com.tencent.reading.push.assist.log.LogFacade;
import com.tencent.reading.push.bridge.PushAppFacade;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.runtime.PushLogger;

import java.util.Properties;

/**
 * 辅助Push上报<br>
 * 
 */
public class AssistPushReporter extends LogFacade.LogListenerAdapter {

    @Override
    public void logInfo(String message) {
    }

    @Override
    public void logTimed(String pkg, String params, long rept, long start) {
        // The parameter names do not match the keys: rept is sent as retryTimes and start as
        // totalSuccessTimes.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("package", "" + pkg);
        prop.setProperty("processor", "" + params);
        prop.setProperty("retryTimes", "" + rept);
        prop.setProperty("totalSuccessTimes", "" + start);
        BossReporter.report("boss_assist_app_push_service_success", prop);
    }

    @Override
    public void logTimedEnd(String pkg, String params, long rept, long start) {
        // Uses the same keys as logTimed except the last count, which is sent as totalFailTimes
        // under a separate failure event.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("package", "" + pkg);
        prop.setProperty("processor", "" + params);
        prop.setProperty("retryTimes", "" + rept);
        prop.setProperty("totalFailTimes", "" + start);
        BossReporter.report("boss_assist_app_push_service_fail", prop);
    }

    @Override
    public void logTagged(String pkg, String params, String time) {
        if (!PushBossReport.isPushLogEnabled()) { return; }
        // The keys differ from logTimed: the package goes under assistAppPackage, and the third
        // argument, named time, is sent as processor.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("assistAppPackage", "" + pkg);
        prop.setProperty("assistAppVersion", "" + params);
        prop.setProperty("processor", "" + time);
        // PushAppFacade.getCurrentTime is subtracted as the process start time, giving
        // milliseconds since start. For example, start at 10000 and now at 13000 gives 3000, which
        // is under the 5000 limit, so isProcessJustStart is 1.
        long TimeAfterProcessStart = System.currentTimeMillis() - PushAppFacade.getCurrentTime();
        boolean isProcessJustStart = TimeAfterProcessStart < 5000;
        prop.setProperty("isProcessJustStart", (isProcessJustStart) ? "1" : "0");
        BossReporter.report("boss_push_service_start_by_assist", prop);
        PushLogger.info("AssistPush", "Report PushMainService Start By Assist, isProcessJustStart=" + isProcessJustStart + " TimeAfterProcessStart:" + TimeAfterProcessStart);
    }

    @Override
    public void logTaggedWarning(String pkg, String params, String time) {
        if (!PushBossReport.isPushLogEnabled()) { return; }
        // Here the third argument is sent as newsId, not as processor.
        Properties prop = new PropertiesSafeWrapper();
        prop.setProperty("package", "" + pkg);
        prop.setProperty("assistAppVersion", "" + params);
        prop.setProperty("newsId", "" + time);
        BossReporter.report("boss_receive_push_msg_by_assist", prop);
    }

    @Override
    public void logFlag(String text, boolean inverted) {
        // Logs only when inverted is true; a false flag drops the text.
        if (inverted) {
            PushLogger.info("AssistPush", text);
        }
    }

    @Override
    public void logThrowable(Throwable throwable) {
        PushLogger.exception("AssistPush", "Assist Push Exception",throwable);
        // After logging, it passes the throwable on to the adapter's own handling.
        super.logThrowable(throwable);
    }

    @Override
    public void logError(String message) {
        PushLogger.error("AssistPush", message);
    }

    @Override
    public void logWarning(String message) {
    }

    @Override
    public void logMetrics(String name, long traffic, long duration, long speed) {
    }

}
