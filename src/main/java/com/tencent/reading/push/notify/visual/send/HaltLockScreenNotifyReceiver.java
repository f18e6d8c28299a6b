/*
 * Handles the halt broadcast by reading its long "pushTime" extra and passing it to
 * HaltLockScreenManager; a missing extra or a failed read passes 0.
 */
package com.tencent.reading.push.notify.visual.send;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HaltLockScreenNotifyReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        long pushReceivedTime = 0;
        try {
            pushReceivedTime = intent.getLongExtra("pushTime", 0L);
        } catch (Exception e) {
        }
        HaltLockScreenManager.getInstance().haltLockNotify(pushReceivedTime);
    }
}
