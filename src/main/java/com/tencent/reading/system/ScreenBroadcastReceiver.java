/*
 * Turns screen broadcasts into lock and unlock calls on the ApplicationProxy singleton: screen-off
 * locks, user-present unlocks, and screen-on unlocks only while an activity is visible.
 */
package com.tencent.reading.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenBroadcastReceiver extends BroadcastReceiver {
    private String lastAction;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Any other action is stored here but triggers no call.
        this.lastAction = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(this.lastAction)) {
            if (!ApplicationProxy.getInstance().isActivityNotVisible()) {
                ApplicationProxy.getInstance().doUnlockScreen();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(this.lastAction)) {
            ApplicationProxy.getInstance().doLockScreen();
        } else if (Intent.ACTION_USER_PRESENT.equals(this.lastAction)) {
            ApplicationProxy.getInstance().doUnlockScreen();
        }
    }
}
