package com.tencent.reading.push.common;

import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;

public class NotifySwitchPrefs {

    /**
     * Returns 0 until setLastReportPushState has stored a value. Mode 0 is MODE_PRIVATE.
     */
    public static long getLastReportPushState() {
        return AppBridge.getApplication().getSharedPreferences("notifySwitch", 0).getLong("last_report_push_state", 0);
    }

    public static void setLastReportPushState(long j) {
        SharedPreferences.Editor edit = AppBridge.getApplication().getSharedPreferences("notifySwitch", 0).edit();
        edit.putLong("last_report_push_state", j);
        // apply() updates memory at once and writes to disk asynchronously.
        edit.apply();
    }
}
