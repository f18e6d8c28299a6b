/*
 * Persistent notification count stored in "sp_pushStats". It is loaded at construction, and each
 * increment or reset writes it back at once. A failed read starts the count at zero, and failed
 * writes are ignored.
 */
package com.tencent.reading.push.report.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.AppBridge;

public class NotificationCounter {

    /**
     * Public so DailyStatistic can read it directly for reports and logs.
     */
    public long count;

    public NotificationCounter() {
        loadCount();
    }

    private void loadCount() {
        try {
            SharedPreferences sp = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE);
            count = sp.getLong("push_active_statistic_notification_count", 0L);
        } catch (Exception ignored) {
            count = 0L;
        }
    }

    private void saveCount() {
        try {
            SharedPreferences.Editor editor = AppBridge.getApplication()
                    .getSharedPreferences("sp_pushStats", Context.MODE_PRIVATE)
                    .edit();
            editor.putLong("push_active_statistic_notification_count", count);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public void increment() {
        // Each increment is persisted immediately, so a process kill loses at most the write still
        // pending from apply.
        count++;
        saveCount();
    }

    public void reset() {
        count = 0;
        saveCount();
    }
}
