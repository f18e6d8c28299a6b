/*
 * Keeps one broadcast receiver for the app's enter-background action registered only while the
 * badge feature is on, and forwards each of those broadcasts to BadgerManager. The receiver lives
 * in a static field that register and unregister share; null there means nothing is registered.
 */
package com.tencent.reading.push.badger.active;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.reading.push.bridge.AppBridge;
import com.tencent.reading.push.util.PushLog;

/**
 * 活跃角标触发类
 */

public class ActiveBadgerTrigger {

    private static Trigger receiver;

    /**
     * Brings the receiver in line with the config: registers it while the badge feature is on,
     * unregisters it while it is off (each of the two checks the config itself).
     */
    public static void trigger() {
        register();
        unregister();
    }

    public static void register() {
        if (!BadgerManager.getInstance().isOpen()) return;

        // Stops a second receiver from being registered for the same action while one is already
        // held.
        if (null != receiver) return;
        receiver = new Trigger();

        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.tencent.reading.enter.background");
            AppBridge.getApplication().registerReceiver(receiver, filter);
        } catch (Throwable ignore) {
            // Clearing the field after a failure lets a later call try to register again, instead
            // of treating a receiver as active.
            receiver = null;
        }

        PushLog.logVerbose("ActiveBadger", "openBadger = true. initTrigger");
    }

    public static void unregister() {
        if (BadgerManager.getInstance().isOpen()) return;

        if (null != receiver) {
            try {
                AppBridge.getApplication().unregisterReceiver(receiver);
                PushLog.logVerbose("ActiveBadger", "openBadger = false. unregisterReceiver");
            } catch (Throwable ignore) {
            }
            // Cleared even when unregisterReceiver threw, so the next register call builds a fresh
            // receiver.
            receiver = null;
        }
    }

    public static class Trigger extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Exceptions from the badge logic are swallowed here, so they never leave onReceive.
            try {

                if ("com.tencent.reading.enter.background".equals(intent.getAction())) {
                    BadgerManager.getInstance().onEnterBackground();
                }

                PushLog.logVerbose("ActiveBadger", "receive background event");
            } catch (Throwable ignore) {
            }
        }
    }

}
