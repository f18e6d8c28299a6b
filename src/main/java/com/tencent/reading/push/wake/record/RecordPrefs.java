/*
 * Saves per-task wake statistics, the total missed count and the last fire time, to the private
 * "sp_wake_record" preferences file, written asynchronously with apply.
 */
package com.tencent.reading.push.wake.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 线索统计类
 */
public class RecordPrefs {
    public static void saveMissedCount(Context context, String tag, long totalMissed) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("sp_wake_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // The tag is appended to the key, so each task keeps its own value; for example, tag
            // "Alm" gives "wake_record_total_missed_countAlm". Any exception is dropped.
            editor.putLong("wake_record_total_missed_count" + tag, totalMissed);
            applyEditor(editor);
        } catch (Exception ignore) {
        }
    }

    public static void saveLastFireTime(Context context, String tag, long lastFireTimeMills) {
        try {
            SharedPreferences prefs = context.getSharedPreferences("sp_wake_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("wake_record_last_fire_time" + tag, lastFireTimeMills);
            applyEditor(editor);
        } catch (Exception ignore) {
        }
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        if (null != editor) {
            editor.apply();
        }
    }
}
