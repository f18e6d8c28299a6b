/*
 * Persistent long count of notifications. It loads its value from SharedPreferences when
 * constructed and writes it back after every increment or reset, so the count survives restarts. A
 * failed read falls back to zero, and write failures are ignored.
 */
package com.tencent.reading.push.report.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.PushAppFacade;

/**
 * 通知条数统计
 */
public class NotificationCounter {
    // SP存储键
    private static final String PUSH_STATISTIC_SP_NOTIFICATION_COUNT_KEY = "push_active_statistic_notification_count";
    // 通知条数
    private long count = 0;

    public NotificationCounter() {
        load();
    }

    /**
     * Each call triggers its own asynchronous preferences write, so there is one write per counted
     * notification.
     */
    public void increment() {
        count++;
        save();
    }

    public void reset() {
        count = 0;
        save();
    }

    public long getCount() {
        return count;
    }

    /**
     * If the stored value is not a long, getLong throws; the exception is caught and the count
     * starts at 0.
     */
    private void load() {
        try {
            Context context = PushAppFacade.getApplication();
            SharedPreferences sp = context
                    .getSharedPreferences("sp_pushStats",
                            Context.MODE_PRIVATE);
            count = sp.getLong(PUSH_STATISTIC_SP_NOTIFICATION_COUNT_KEY, 0);
        } catch (Exception e) {
            count = 0;
        }
    }

    private void save() {
        try {
            Context context = PushAppFacade.getApplication();
            SharedPreferences sp = context.getSharedPreferences(
                    "sp_pushStats", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong(PUSH_STATISTIC_SP_NOTIFICATION_COUNT_KEY, count);
            editor.apply();
        } catch (Exception e) {
            // ignore
        }
    }
}
