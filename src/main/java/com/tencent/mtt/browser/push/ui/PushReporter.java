/*
 * Takes push tokens and reports token, show and click events, choosing a path by the name of the
 * current process. A single shared instance is created lazily with double-checked locking. Token
 * upload goes ahead only in a process whose name ends in ":service"; any other process records a
 * funnel error and stops. Show and click reports go straight to PushReportManager in the service
 * process and through ServiceManager in any other process. Each show and click report is also
 * written to OperationLogger with the app and message ids.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.pushchannel.PushTokenListener;
import com.tencent.mtt.browser.push.service.PushEngine;
import com.tencent.mtt.browser.push.service.PushReportManager;
import com.tencent.mtt.operation.log.OperationLogger;

public class PushReporter implements PushTokenListener {

    /**
     * This is volatile so that a thread which reads a non-null value outside the lock sees a fully
     * built instance.
     */
    private static volatile PushReporter instance = null;

    public static PushReporter getInstance() {
        if (instance == null)
        synchronized (PushReporter.class) {
            // The second check inside the lock stops two threads that both passed the first check
            // from each creating an instance.
            if (instance == null)
            instance = new PushReporter();
        }
        return instance;
    }

    @Override
    public void onToken(String token) {
        reportToken(token);
    }

    public void reportToken(String token) {
        OperationLogger.log("PushSdk", "上传token", "尝试上传",
                                "regid: " + token,
                                "sdk_dev", 1);
        String process = ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext());
        // A token that arrives in any other process is dropped after a funnel event tagged
        // "SDK_PROCESS_ERR".
        if (!process.endsWith(":service")) {
            PushStatistics.reportFunnel("4", 2, "SDK_PROCESS_ERR", false);
            return;
        }
        // When no PushEngine instance exists yet, the static uploadToken is used, so getInstance
        // is called only once an engine already exists.
        if (!PushEngine.isInstanceCreated()) {
        	PushEngine.uploadToken(token);
        } else {
            PushEngine.getInstance().reportRegId(token);
        }
    }

    public void reportShow(final int appId, final int msgId, final String extra) {
        String process = ThreadUtils.getCurrentProcessName(ContextHolder
                .getAppContext());
        if (process.endsWith(":service")) {
            OperationLogger.log("PushTips", "aID["+appId+"]/mID["+msgId+"]", "上报展示", "service进程", "push_dev");
            // Both branches pass 10 and true with the same ids and extra, so a show is reported
            // the same way from either process.
            PushReportManager.getInstance().reportShow(appId, msgId,
                    10, true, extra);
        } else {
            ServiceManager.getInstance().reportShowWithType(appId, msgId,
                    10, true, extra);
            OperationLogger.log("PushTips", "aID["+appId+"]/mID["+msgId+"]", "上报展示", process+"进程", "push_dev");
        }
    }

    public void reportClick(final int appId, final int msgId, final String extra) {
        String process = ThreadUtils.getCurrentProcessName(ContextHolder
                .getAppContext());
        if (process.endsWith(":service")) {
            PushReportManager.getInstance().recordPushStat(appId, msgId, -1,
                    2, 0, (byte) 0,
                    null, true, extra);
            OperationLogger.log("PushTips", "aID["+appId+"]/mID["+msgId+"]", "上报点击", "service进程", "push_dev");
        } else {
            // Clicks from other processes pass 2 to ServiceManager.reportShow, the same value the
            // service branch gives recordPushStat as its fourth argument.
            ServiceManager.getInstance().reportShow(appId, msgId,
                    2, 0, true, extra);
            OperationLogger.log("PushTips", "aID["+appId+"]/mID["+msgId+"]", "上报点击", process+"进程", "push_dev");
        }

    }

}
