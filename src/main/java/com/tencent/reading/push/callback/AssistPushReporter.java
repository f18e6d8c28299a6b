/*
 * Turns assist-push events into reports. logEvent and logAssist each build a Properties set and
 * send it through BossReporter, but only while PushBossReport allows push logging; logSwitch
 * writes its text to the debug log when asked. Every property value is concatenated with an empty
 * string, so a null argument is recorded as the text null.
 */
package com.tencent.reading.push.callback;

import com.tencent.reading.push.assist.log.AssistLog;
import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;

import java.util.Properties;

public class AssistPushReporter extends AssistLog.EmptyListener {
    /**
     * Called when log assist push
     */
    @Override
    public void logEvent(String assistPackage, String assistAppVersion, String processor) {
        if (!PushBossReport.isPushLogEnabled()) {
            return;
        }

        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("assistAppPackage", assistPackage + "");
        properties.setProperty("assistAppVersion", assistAppVersion + "");
        properties.setProperty("processor", processor + "");

        // isProcessJustStart is 1 when less than 5000 ms have passed since
        // AppBridge.getNowMillis(); for example, 3200 gives 1, while 5000 or 7000 give 0.
        boolean isProcessJustStart = true;
        long timeAfterStart = System.currentTimeMillis() - AppBridge.getNowMillis();
        if (timeAfterStart >= 5000) {
            isProcessJustStart = false;
        }
        properties.setProperty("isProcessJustStart", isProcessJustStart ? "1" : "0");
        BossReporter.report("boss_push_service_start_by_assist", properties);
        PushLog.logDebug("AssistPush", "Report PushMainService Start By Assist, isProcessJustStart="
                + isProcessJustStart + " TimeAfterProcessStart:" + timeAfterStart);
    }

    @Override
    public void logSwitch(String tipTxt, boolean openDebugLog) {
        // The text is logged only when openDebugLog is true, and no report is sent either way.
        if (openDebugLog) {
            PushLog.logDebug("AssistPush", tipTxt);
        }
    }

    @Override
    public void logAssist(String assistPackage, String assistAppVersion, String newsId) {
        if (PushBossReport.isPushLogEnabled()) {
            Properties prop = new PropertiesSafeWrapper();
            prop.setProperty("package", assistPackage + "");
            prop.setProperty("assistAppVersion", assistAppVersion + "");
            prop.setProperty("newsId", newsId + "");

            BossReporter.report("boss_receive_push_msg_by_assist", prop);
        }
    }
}
