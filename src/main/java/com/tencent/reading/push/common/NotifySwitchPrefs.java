/*
 * Stores one long in the notifySwitch preferences file of the application returned by AppBridge.
 */
package com.tencent.reading.push.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;

public class NotifySwitchPrefs {

    /**
     * Returns 0 until setLastReportPushState has stored a value.
     */
    public static long getLastReportPushState() {
        return AppBridge.getApplication().getSharedPreferences("notifySwitch", Context.MODE_PRIVATE).getLong("last_report_push_state", 0);
    }

    public static void setLastReportPushState(long lastReportPushState) {
        SharedPreferences.Editor editor = AppBridge.getApplication().getSharedPreferences("notifySwitch", Context.MODE_PRIVATE).edit();
        editor.putLong("last_report_push_state", lastReportPushState);
        // apply writes to disk asynchronously, while the getter in this process sees the new value
        // at once.
        editor.apply();
    }
}
