/*
 * Records which app woke this process and ties a later push to that wake-up. onAssistStart reads
 * the source app, its version and the target kind from the starting Intent and stores them with a
 * timestamp in static fields; onAssistPushReceived reports a push only within 60000 ms of that
 * timestamp, so the start call must come first.
 */
package com.tencent.reading.push.assist.log;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.push.assist.AssistPushConfig;

import java.util.Iterator;

public class AssistPushTracker {
    private static String defaultValue = "";
    public static String assistFromApp;
    public static String assistFromVersion;
    public static long lastAssistTime;

    public static void onAssistStart(Intent intent) {
        if (intent == null) return;
        try {
            // Lookup order: the AssistFromAPPPackage extra, then the source extra, then each key
            // in AssistPushConfig.extraKeys in list order, stopping at the first non-empty value;
            // if all are empty nothing is logged or stored.
            String fromAPP = intent.getStringExtra("AssistFromAPPPackage");
            if (TextUtils.isEmpty(fromAPP)) {
                fromAPP = intent.getStringExtra("source");
            }
            if (TextUtils.isEmpty(fromAPP) && AssistPushConfig.extraKeys != null && AssistPushConfig.extraKeys.size() > 0) {
                for (String key : AssistPushConfig.extraKeys) {
                    fromAPP = intent.getStringExtra(key);
                    if (!TextUtils.isEmpty(fromAPP)) {
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(fromAPP)) {
                return;
            }
            String fromAPPVer = intent.getStringExtra("AssistFromAPPVersion");

            boolean intentHasActivity = !TextUtils.isEmpty(intent.getStringExtra("AssistFromActivity"));
            boolean intentHasScheme = !TextUtils.isEmpty(intent.getScheme());
            // An AssistFromActivity extra with a scheme gives ActivityScheme and without one
            // ActivityComponent; with no such extra the scheme chooses between ServiceScheme and
            // ServiceComponent the same way.
            String processor = intentHasActivity ? (intentHasScheme ? "ActivityScheme" : "ActivityComponent") : (intentHasScheme ? "ServiceScheme" : "ServiceComponent");
            logIfEnabled(
                    "PushService Start By Assist, From APP:[" + fromAPP + "], Version:[" + fromAPPVer + "], Using Processor:[" + processor + "]", true);
            AssistLog.logEvent(fromAPP, fromAPPVer, processor);
            AssistPushTracker.lastAssistTime = System.currentTimeMillis();
            AssistPushTracker.assistFromApp = fromAPP;
            AssistPushTracker.assistFromVersion = fromAPPVer;
        } catch (Exception ignored) {
        }
    }

    public static void onAssistPushReceived(String newsId) {
        // lastAssistTime starts at 0, so before any recorded start the difference is the whole
        // current epoch time and nothing is reported.
        if (System.currentTimeMillis() - AssistPushTracker.lastAssistTime < 60000) {
            logIfEnabled("Received Push By Assist! Assist By APP:" + assistFromApp + " NewsID:" + newsId, true);
            AssistLog.logAssist(assistFromApp, assistFromVersion, newsId);
        }
    }


    /**
     * 输出Log
     *
     * @param info 备注
     * @param isStart 为true时非debug模式也输出
     */
    public static void logIfEnabled(String info, boolean isStart) {
        // A message passes only when logging is enabled and either debug mode is on or isStart is
        // true; both callers here pass true.
        if (AssistPushConfig.enabled && (AssistPushConfig.debugMode || isStart)) {
            AssistLog.logSwitch(info, isStart);
        }
    }
}
