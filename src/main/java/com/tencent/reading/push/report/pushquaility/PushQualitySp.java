/*
 * Stores push-quality state in one private SharedPreferences file. It holds two alive bitmaps
 * keyed by wake source, the last record day, the last alive day, the last wake type and the
 * recent-days push bitmask. Each accessor opens the file again from the application context, and
 * each setter writes with apply(). The write therefore goes to disk in the background but is
 * visible at once to later reads in the same process. Missing keys read as 0, or as an empty
 * string for the wake type, which PushQuality treats as nothing recorded yet.
 */
package com.tencent.reading.push.report.pushquaility;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.system.Application;

enum PushQualitySp {
    Instance;

    /**
     * Package-visible so PushQuality can choose which bitmap to update; the values are themselves
     * the preference keys.
     */
    static final String KEY_PUSH_ALIVE_TIME_BITMAP_BY_MAIN = "key_push_alive_time_bitmap_by_main";
    static final String KEY_PUSH_ALIVE_TIME_BITMAP_BY_OTHER = "key_push_alive_time_bitmap_by_other";

    private static final String PUSH_QUALITY_SP_NAME = "push_quality_sp_name";

    private static final String KEY_PUSH_ALIVE_LAST_RECORD_DAY = "key_push_alive_last_record_day";
    private static final String KEY_PUSH_LAST_ALIVE_DAY = "key_push_last_alive_day";
    private static final String KEY_PUSH_LAST_WAKE_TYPE = "key_push_last_wake_type";
    private static final String KEY_PUSH_RECENT_7_DAYS_PUSH_STATS = "key_push_recent_7_days_push_stats";

    /**
     * The tag is used directly as the key, so only these two keys are covered by
     * clearAllAliveBitmap and isAllBitmapClear.
     */
    long getAliveBitmapByTag(String tag) {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE);
        long ret = sharedPreferences.getLong(tag, 0L);
        return ret;
    }

    void setAliveBitmapByTag(String tag, long bitmap) {
        SharedPreferences.Editor sharedPreference = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreference.putLong(tag, bitmap);
        sharedPreference.apply();
    }

    /**
     * Writes zeros rather than removing the keys. Both values go through one editor, so they are
     * applied together.
     */
    void clearAllAliveBitmap() {
        SharedPreferences.Editor sharedPreference = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreference.putLong(KEY_PUSH_ALIVE_TIME_BITMAP_BY_MAIN, 0L);
        sharedPreference.putLong(KEY_PUSH_ALIVE_TIME_BITMAP_BY_OTHER, 0L);
        sharedPreference.apply();
    }

    /**
     * Makes two separate reads. It also returns true when neither key has ever been written.
     */
    boolean isAllBitmapClear() {
        return (0L == getAliveBitmapByTag(KEY_PUSH_ALIVE_TIME_BITMAP_BY_MAIN)
                && 0L == getAliveBitmapByTag(KEY_PUSH_ALIVE_TIME_BITMAP_BY_OTHER));
    }

    long getLastRecordDay() {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE);
        long curRecordDay = sharedPreferences.getLong(KEY_PUSH_ALIVE_LAST_RECORD_DAY, 0L);
        return curRecordDay;
    }

    void setLastRecordDay(long lastRecordDay) {
        SharedPreferences.Editor sharedPreference = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreference.putLong(KEY_PUSH_ALIVE_LAST_RECORD_DAY, lastRecordDay);
        sharedPreference.apply();
    }

    long getLastPushAliveDay() {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE);
        long ret = sharedPreferences.getLong(KEY_PUSH_LAST_ALIVE_DAY, 0L);
        return ret;
    }

    void setLastPushAliveDay(long lastAliveDay) {
        SharedPreferences.Editor sharedPreference = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreference.putLong(KEY_PUSH_LAST_ALIVE_DAY, lastAliveDay);
        sharedPreference.apply();
    }

    String getLastWakeType() {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE);
        String ret = sharedPreferences.getString(KEY_PUSH_LAST_WAKE_TYPE, "");
        return ret;
    }

    /**
     * A null wakeType, from an intent without a "From" extra, removes the key, as putString does
     * with null. Later reads then return the empty default.
     */
    void setLastWakeType(String wakeType) {
        SharedPreferences.Editor sharedPreference = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreference.putString(KEY_PUSH_LAST_WAKE_TYPE, wakeType);
        sharedPreference.apply();
    }

    /**
     * Bit n set means a push on the nth day after the last record day, as written by
     * PushQuality.recordRecent7DaysPush.
     */
    long getRecent7DaysPushStats() {
        SharedPreferences sharedPreferences = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE);
        long ret = sharedPreferences.getLong(KEY_PUSH_RECENT_7_DAYS_PUSH_STATS, 0);
        return ret;
    }

    void setRecent7DaysPushStats(long stats) {
        SharedPreferences.Editor sharedPreference = Application.getAppContext().getSharedPreferences(PUSH_QUALITY_SP_NAME, Context.MODE_PRIVATE).edit();
        sharedPreference.putLong(KEY_PUSH_RECENT_7_DAYS_PUSH_STATS, stats);
        sharedPreference.apply();
    }
}
