/*
 * Turns system broadcast actions into short labels, wakes the shared receiver wake task with that
 * label, and reports a phone-state event when the bridge timestamp is close to now. onReceive runs
 * the base receiver first, then the wake, then the report. Each step catches its own failure, so a
 * bad intent or a failing wake does not stop the later steps.
 */
package com.tencent.reading.push.wake.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.invokebasecomp.InvokeReceiver;
import com.tencent.reading.push.report.BossReporter;
import com.tencent.reading.push.report.PropertiesSafeWrapper;

public class MonitorReceiver extends InvokeReceiver {
    /**
     * Any action not listed maps to "Unknown". A null action makes the string switch throw
     * NullPointerException; onReceive catches this and keeps its default label.
     */
    public static String actionToLabel(String actionStr) {
        switch (actionStr) {
            case "android.intent.action.USER_PRESENT":
                return "Unlock";
            case "android.net.conn.CONNECTIVITY_CHANGE":
                return "ConChg";
            case "android.intent.action.MEDIA_MOUNTED":
                return "MMedia";
            case "android.intent.action.MEDIA_UNMOUNTED":
                return "UMedia";
            case "android.intent.action.SCREEN_ON":
                return "Scr-On";
            case "android.intent.action.SCREEN_OFF":
                return "ScrOff";
            case "android.intent.action.PACKAGE_ADDED":
                return "PkgAdd";
            case "android.intent.action.PACKAGE_REMOVED":
                return "PkgRmv";
            case "android.intent.action.ACTION_POWER_CONNECTED":
                return "Pwr-On";
            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                return "PwrOff";
            case "android.intent.action.PHONE_STATE":
                return "PHONE";
            default:
                return "Unknown";
        }
    }

    /**
     * The event is sent only for a PHONE_STATE intent that passes the time check. Any Throwable,
     * including one from the reporter, is swallowed, so the receiver never fails here.
     */
    private void reportPhoneState(Intent intent) {
        try {
            if (intent != null) {
                if (!TextUtils.isEmpty(intent.getAction())) {
                    if ("android.intent.action.PHONE_STATE".equals(intent.getAction())) {
                        if (isRecentPhoneState()) {
                            BossReporter.report("boss_phone_state_broadcast", new PropertiesSafeWrapper());
                        }
                    }
                }
            }
        } catch (Throwable th) {
        }
    }

    // True when the bridge timestamp lies no more than 5 seconds in the past.
    private boolean isRecentPhoneState() {
        // Example: now is 10,000 ms and the bridge returns 6,000, so the difference is 4,000 and
        // the result is true. A bridge time later than now gives a negative difference, which also
        // counts as recent.
        return System.currentTimeMillis() - AppBridge.getNowMillis() <= 5000;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // This default is kept when the intent or its action is null, so wake always gets a label.
        String action = "Unknown";
        try {
            action = actionToLabel(intent.getAction());
        } catch (Exception e) {
        }
        try {
            ReceiverWake.getInstance().wake(action);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        reportPhoneState(intent);
    }
}
