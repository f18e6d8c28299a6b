/*
 * Logs each notification event and, for every callback except onClick, sends the matching
 * PushBossReport report. The id, extra and news id come from private helpers that return 0 and
 * empty strings, so every report carries those fixed values.
 */
package com.tencent.reading.push.callback;

import com.tencent.reading.push.notify.NotifyCallbackHolder;
import com.tencent.reading.push.report.PushBossReport;
import com.tencent.reading.push.util.PushLog;

public class PushNotifyEventListener implements NotifyCallbackHolder.NotifyCallback {

    private int getNotifyId() {
        return 0;
    }

    private String getNotifyExtra() {
        return "";
    }

    private String getNewsId() {
        return "";
    }

    /**
     * 一条悬浮通知被点击
     */
    @Override
    public void onRefresh() {
        PushLog.logDebug("PushNotifyEvent", "FloatNotifyClicked");
        PushBossReport.reportClickFloatNotification(getNotifyId(), getNotifyExtra(), getNewsId());
    }

    /**
     * 一条悬浮通知被删除
     */
    @Override
    public void onCountChanged(int gesture) {
        // gesture is passed through as the slide direction in both the log line and the report.
        PushLog.logDebug("PushNotifyEvent", "FloatNotifySlideRemoved Direction:" + gesture);
        PushBossReport.reportSlideRemoveFloat(gesture, getNotifyId(), getNotifyExtra(), getNewsId());
    }

    /**
     * 锁屏通知被点击
     */
    @Override
    public void onDismiss() {
        PushLog.logDebug("PushNotifyEvent", "LockNotifyClicked");
        PushBossReport.reportClickLockScreenNotification(getNotifyId(), getNotifyExtra(), getNewsId());
    }

    /**
     * 用户退出锁屏通知页面
     */
    @Override
    public void onClick() {
        // Only writes a debug line; nothing is reported.
        PushLog.logDebug("PushNotifyEvent", "UserExitLockNotifyActivity");
    }
}
