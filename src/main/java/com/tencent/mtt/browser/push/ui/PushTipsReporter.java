/*
 * Sends push-tip show and click reports and uploads the push reg id, choosing a path by the name
 * of the current process. In the process whose name ends with ":service", it calls
 * PushReportManager or PushEngine directly. In any other process, show and click go through
 * ServiceManager's binder forwarding, and a reg-id upload only records a funnel error. Every show
 * and click also writes an operation log entry.
 */
package com.tencent.mtt.browser.push.ui;

import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.browser.push.pushchannel.PushTipListener;
import com.tencent.mtt.browser.push.service.PushEngine;
import com.tencent.mtt.browser.push.service.PushReportManager;
import com.tencent.mtt.operation.log.OperationLogger;

public class PushTipsReporter implements PushTipListener {
    /**
     * volatile is required for the double-checked lock below, so that a thread skipping the lock
     * never sees a partly built instance.
     */
    private static volatile PushTipsReporter instance;

    public static PushTipsReporter getInstance() {
        if (instance == null) {
            synchronized (PushTipsReporter.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new PushTipsReporter();
                }
            }
        }
        return instance;
    }

    public void reportShowTip(int iAppID, int iMsgID, String sExtraInfo) {
        String processName = ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext());
        // Process names are matched by suffix, so a name like "pkg:service" takes the direct
        // branch and the main process takes the ServiceManager branch.
        if (processName.endsWith(":service")) {
            OperationLogger.log("PushTips", "aID[" + iAppID + "]/mID[" + iMsgID + "]", "上报展示", "service进程", "push_dev");
            // Shows are reported with the fixed status 10 and firstEnter true, the same values the
            // other branch passes.
            PushReportManager.getInstance().reportShow(iAppID, iMsgID, 10, true, sExtraInfo);
        } else {
            // ServiceManager queues this report when its binder is not yet connected, so a show
            // raised before binding is not lost.
            ServiceManager.getInstance().reportShowWithType(iAppID, iMsgID, 10, true, sExtraInfo);
            OperationLogger.log("PushTips", "aID[" + iAppID + "]/mID[" + iMsgID + "]", "上报展示",
                    processName + "进程", "push_dev");
        }
    }

    public void reportClickTip(int iAppID, int iMsgID, String sExtraInfo) {
        String processName = ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext());
        if (processName.endsWith(":service")) {
            // A click is recorded with show status -1, position 2, click status 0, open type 0 and
            // no open events.
            PushReportManager.getInstance().recordPushStat(iAppID, iMsgID, -1, 2, 0, (byte) 0, null, true, sExtraInfo);
            OperationLogger.log("PushTips", "aID[" + iAppID + "]/mID[" + iMsgID + "]", "上报点击", "service进程",
                    "push_dev");
        } else {
            // These values match the service branch: reportShow fills in show status -1, open type
            // 0 and null events.
            ServiceManager.getInstance().reportShow(iAppID, iMsgID, 2, 0, true, sExtraInfo);
            OperationLogger.log("PushTips", "aID[" + iAppID + "]/mID[" + iMsgID + "]", "上报点击",
                    processName + "进程", "push_dev");
        }
    }

    @Override
    public void onRegId(String regId) {
        uploadToken(regId);
    }

    /**
     * 只在service进程中上报regid，其他进程只统计一次异常
     */
    public void uploadToken(String regId) {
        OperationLogger.log("PushSdk", "上传token", "尝试上传", "regid: " + regId, "sdk_dev", 1);
        String processName = ThreadUtils.getCurrentProcessName(ContextHolder.getAppContext());
        if (processName.endsWith(":service")) {
            // Branching here means getInstance is only called when an engine instance already
            // exists; otherwise the static upload path is used.
            if (!PushEngine.isInstanceCreated()) {
                PushEngine.uploadToken(regId);
            } else {
                PushEngine.getInstance().reportRegId(regId);
            }
        } else {
            // 统计一次异常
            PushStatistics.reportFunnel("4", 2, "SDK_PROCESS_ERR", false);
        }
    }
}
