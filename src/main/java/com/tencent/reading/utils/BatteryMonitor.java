/*
 * Tracks battery status and charge percentage in static fields fed by a receiver for the sticky
 * battery-changed broadcast. registerBatteryReceiver creates the receiver once and registers it
 * with the application, and each broadcast overwrites both fields. unregisterBatteryReceiver drops
 * the receiver and clears the registered flag. Both values stay -1 until a broadcast arrives.
 */
package com.tencent.reading.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BatteryMonitor {

    private static BroadcastReceiver sReceiver;

    private static IntentFilter sFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");

    /**
     * Raw status extra; -1 when absent or never received.
     */
    public static int batteryStatus = -1;

    /**
     * Percentage derived from level and scale; -1 when unknown.
     */
    public static int batteryLevel = -1;

    private static boolean sRegistered = false;

    private static class BatteryReceiver extends BroadcastReceiver {
        BatteryReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            BatteryMonitor.batteryStatus = intent.getIntExtra("status", -1);
            int level = intent.getIntExtra("level", -1);
            int scale = intent.getIntExtra("scale", -1);
            BatteryMonitor.batteryLevel = -1;
            // The guard avoids division by zero; level 45 on scale 200 gives 22 by integer
            // division.
            if (level >= 0 && scale > 0) {
                BatteryMonitor.batteryLevel = (level * 100) / scale;
            }
        }
    }

    public static int getBatteryLevel() {
        return batteryLevel;
    }

    public static void registerBatteryReceiver() {
        if (sReceiver == null) {
            sReceiver = new BatteryReceiver();
        }
        // Without an application, nothing is registered and sRegistered keeps its previous value.
        if (AppGlobals.getApplication() != null) {
            AppGlobals.getApplication().registerReceiver(sReceiver, sFilter);
            sRegistered = true;
        }
    }

    public static boolean isRegistered() {
        return sRegistered;
    }

    public static void unregisterBatteryReceiver() {
        // sRegistered is cleared even when nothing was unregistered, and the receiver is nulled so
        // the next registration creates a new one.
        if (!(sReceiver == null || AppGlobals.getApplication() == null)) {
            try {
                AppGlobals.getApplication().unregisterReceiver(sReceiver);
            } catch (Throwable th) {
                th.printStackTrace();
            }
            sReceiver = null;
        }
        sRegistered = false;
    }
}
