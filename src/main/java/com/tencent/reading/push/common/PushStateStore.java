/*
 * Persists one long, the last reported push state, in the private notifySwitch preferences of the
 * Application reached through PushAppFacade, so the value outlives the process.
 */
package com.tencent.reading.push.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.PushAppFacade;

public class PushStateStore {
    
    private static final String NOTIFY_SWITCH_SP = "notifySwitch";

    public static void setLastReportPushState(long state) {
        // apply writes asynchronously, but a later get in this
        // process already sees the new value.
        SharedPreferences preferences = PushAppFacade.getApplication().getSharedPreferences(NOTIFY_SWITCH_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("last_report_push_state", state);
        editor.apply();
    }

    public static long getLastReportPushState() {
        SharedPreferences preferences = PushAppFacade.getApplication().getSharedPreferences(NOTIFY_SWITCH_SP, Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored yet, so a stored 0 cannot be told apart from no
        // stored value.
        return preferences.getLong("last_report_push_state", 0);
    }

}
