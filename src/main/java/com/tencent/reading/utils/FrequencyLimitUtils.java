/*
 * Counts events per key within a period and reports whether a limit is reached, storing the counts
 * in the private sp_frequency_limit preferences file. A period is the current hour, the current
 * day, or one of two fixed buckets. Each count lives under the key followed by the period string.
 * An index entry, the key followed by "keys", lists the period strings written for that key, so
 * clearCounts can delete them all. When the current period's count is zero, both check methods
 * clear every stored period for the key, which drops counts left from earlier hours or days.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FrequencyLimitUtils {
    private static String getHourKey() {
        // Locale.US keeps the digits ASCII, so keys match whatever the device locale; a new
        // formatter is built per call because SimpleDateFormat keeps mutable state.
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.US);
        return df.format(new Date());
    }

    private static String getDayKey() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
        return df.format(new Date());
    }

    /**
     * Reads the current period's count and stores it plus one; putCount also adds the period to
     * the key's index.
     */
    public static void incrementCount(String key, int unit) {
        String periodKey = getPeriodKey(unit);
        int count = SpCounter.getCount(key, periodKey);
        SpCounter.putCount(key, periodKey, count + 1);
    }

    /**
     * Only reads; it never increments. With limit 3, a count of 3 returns true and a count of 2
     * returns false. A count of zero also wipes every stored period of the key first.
     */
    public static boolean checkLimit(String key, int limit, int unit) {
        String periodKey = getPeriodKey(unit);
        int count = SpCounter.getCount(key, periodKey);
        if (count >= limit) {
            return true;
        }
        if (count <= 0) {
            SpCounter.clearCounts(key);
            return false;
        }
        return false;
    }

    /**
     * Unlike checkLimit, an under-limit call invokes the callback and then records one more event.
     * With limit 3 and count 2, it notifies, stores 3 and returns false, and the next call returns
     * true without notifying.
     */
    public static boolean checkLimitAndNotify(String key, int limit, int unit, LimitCallback callback) {
        String periodKey = getPeriodKey(unit);
        int count = SpCounter.getCount(key, periodKey);
        if (count >= limit) {
            return true;
        }
        if (count <= 0) {
            SpCounter.clearCounts(key);
        }
        callback.onLimitReached();
        SpCounter.putCount(key, periodKey, count + 1);
        return false;
    }

    /**
     * Unit 1 maps to the hour and 2 to the day, as does any unknown unit. 100 maps to the constant
     * "install", and 101 maps to the string "7520"; these two never change with time.
     */
    private static String getPeriodKey(int unit) {
        switch (unit) {
            case 1:
                return getHourKey();
            case 2:
                return getDayKey();
            case 100:
                return "install";
            case 101:
                return String.valueOf(7520);
            default:
                return getDayKey();
        }
    }

    private static class SpCounter {
        static int getCount(String key, String periodKey) {
            SharedPreferences sp = getPrefs();
            return sp.getInt(key + periodKey, 0);
        }

        private static SharedPreferences getPrefs() {
            return AppGlobals.getApplication().getSharedPreferences("sp_frequency_limit", Context.MODE_PRIVATE);
        }

        static void clearCounts(String key) {
            // The index holds comma-joined period strings; each one is joined back onto key to
            // rebuild the stored count names.
            String keyKey = key + "keys";
            SharedPreferences sp = getPrefs();
            String keys = sp.getString(keyKey, "");
            if (TextUtils.isEmpty(keys)) {
                return;
            }
            SharedPreferences.Editor editor = sp.edit();
            String[] split = keys.split(",");
            for (String str : split) {
                editor.remove(key + str);
            }
            editor.remove(keyKey);
            editor.apply();
        }

        private static void addKey(String key, String period) {
            String keyKey = key + "keys";
            SharedPreferences sp = getPrefs();
            String storedKeys = sp.getString(keyKey, "");
            SharedPreferences.Editor editor = sp.edit();
            if (!TextUtils.isEmpty(storedKeys)) {
                // A period already listed is not appended again, so repeated increments keep the
                // index short.
                if (storedKeys.contains(period)) {
                    return;
                }
                period = storedKeys + "," + period;
            }
            editor.putString(keyKey, period);
            editor.commit();
        }

        static void putCount(String key, String periodKey, int count) {
            SharedPreferences sp = getPrefs();
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(key + periodKey, count);
            // The count is committed before the index is updated, so the stored count exists by
            // the time its period is listed.
            editor.commit();
            addKey(key, periodKey);
        }
    }

    public interface LimitCallback {
        void onLimitReached();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface FrequencyUnit {
    }
}
