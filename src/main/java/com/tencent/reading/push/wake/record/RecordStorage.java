/*
 * Writes per-tag long values into the private preferences file sp_wake_record with asynchronous
 * apply; any exception is swallowed, so a failed write is silently lost.
 */
package com.tencent.reading.push.wake.record;

import android.content.Context;
import android.content.SharedPreferences;

public class RecordStorage {

    public static void saveTotalMissedCount(Context context, String tag, long total) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_wake_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // The key is the prefix joined directly to the tag, e.g. tag Service gives
            // wake_record_total_missed_countService; a null tag becomes the text null.
            editor.putLong("wake_record_total_missed_count" + tag, total);
            applyEditor(editor);
        } catch (Exception e) {
        }
    }

    public static void applyEditor(SharedPreferences.Editor editor) {
        if (editor != null) {
            editor.apply();
        }
    }

    public static void saveLastFireTime(Context context, String tag, long time) {
        try {
            SharedPreferences sp = context.getSharedPreferences("sp_wake_record", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putLong("wake_record_last_fire_time" + tag, time);
            applyEditor(editor);
        } catch (Exception e) {
        }
    }
}
