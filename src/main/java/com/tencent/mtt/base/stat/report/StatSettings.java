/*
 * Singleton over the "statmanager_setting" preferences store that reports whether two timed stat
 * switches, realtime logging and direct upload, are on. Each switch stores the time it was
 * enabled, and a read after the window has passed resets it to -1.
 */
package com.tencent.mtt.base.stat.report;

import com.tencent.mtt.sharedprefs.SharedPreferencesWrapper;

public class StatSettings extends SharedPreferencesWrapper {
    private static StatSettings instance = null;
    private static Object lock = new Object();

    public static StatSettings getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check stops two
        // threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new StatSettings();
                }
            }
        }
        return instance;
    }

    private StatSettings() {
        super("statmanager_setting", 0);
    }

    // The flag holds the time it was enabled and expires after one day.
    public boolean isRealtimeLogEnabled() {
        long enableTime = getLongExtended("KEY_ENABLE_BEACON_REALTIME_LOG", -1);
        // Both the -1 default and the reset value are negative, so they read as off.
        if (enableTime < 0) {
            return false;
        }
        // 86400000 ms is 24 hours; if enabled at time 0, a read at 86400000 still returns true,
        // and one at 86400001 clears the switch.
        if (System.currentTimeMillis() - enableTime <= 86400000) {
            return true;
        }
        putLong("KEY_ENABLE_BEACON_REALTIME_LOG", -1);
        return false;
    }

    // The flag holds the time it was enabled and expires after one day.
    public boolean isDirectUploadEnabled() {
        long statStartTime = getLongExtended("KEY_ENABLE_BEACON_DIRECT_UPLOAD", -1);
        if (statStartTime < 0) {
            return false;
        }
        if (System.currentTimeMillis() - statStartTime <= 86400000) {
            return true;
        }
        putLong("KEY_ENABLE_BEACON_DIRECT_UPLOAD", -1);
        return false;
    }
}
