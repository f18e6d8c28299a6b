/*
 * Counts occurrences of an event type per time bucket in SharedPreferences, to cap how often
 * something happens. Each call turns periodType into a bucket key (the current day, the current
 * hour, or a fixed string) and reads the count stored for type plus that key. It then compares
 * that count with the allowed frequency; a true result from tryAcquire or tryAcquireWithCallback
 * means the cap is reached. tryAcquireWithCallback increments the count itself, while tryAcquire
 * and isFirstOccurrence only read, so callers pair them with increment. A count of 0 for the
 * current bucket wipes every older bucket recorded for that type.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FrequencyLimiter {

    public interface FrequencyAction {
        void onLimitExceeded();
    }

    /**
     * Example with frequency 2 and daily buckets: the first call reads 0, clears old buckets, runs
     * action, stores 1 and returns false. The second reads 1, runs action, stores 2 and returns
     * false. The third reads 2 and returns true without running action. action must be non-null
     * whenever the count is under the cap.
     */
    public static boolean tryAcquireWithCallback(String type, int frequency, int periodType, FrequencyAction action) {
        String timeKey = getPeriodKey(periodType);
        int count = FrequencyStore.getCount(type, timeKey);
        if (count < frequency) {
            // A zero count means this bucket has not been written yet, e.g. after the day changed,
            // so the counts of earlier buckets for this type are dropped before the new one is
            // created.
            if (count <= 0) {
                FrequencyStore.removeKeys(type);
            }
            action.onLimitExceeded();
            FrequencyStore.putCount(type, timeKey, count + 1);
            return false;
        }
        return true;
    }

    public static boolean tryAcquire(String type, int frequency, int periodType) {
        String timeKey = getPeriodKey(periodType);
        int count = FrequencyStore.getCount(type, timeKey);
        if (count < frequency) {
            if (count <= 0) {
                FrequencyStore.removeKeys(type);
            }
            return false;
        }
        return true;
    }

    /**
     * True only when nothing is stored yet for this bucket and frequency is positive; a frequency
     * of 0 or less always gives false.
     */
    public static boolean isFirstOccurrence(String type, int frequency, int periodType) {
        String timeKey = getPeriodKey(periodType);
        int count = FrequencyStore.getCount(type, timeKey);
        return count < frequency && count <= 0;
    }

    public static void increment(String type, int periodType) {
        String timeKey = getPeriodKey(periodType);
        int count = FrequencyStore.getCount(type, timeKey);
        FrequencyStore.putCount(type, timeKey, count + 1);
    }

    /**
     * Each count is stored under type + timeKey. The bucket keys used for a type are listed,
     * comma-separated, under type + "keys", so that removeKeys can find and delete them.
     */
    private static class FrequencyStore {
        static void putCount(String type, String timeKey, int count) {
            SharedPreferences.Editor editor = getPrefs().edit();
            editor.putInt(type + timeKey, count);
            // commit writes synchronously before addKey records the bucket in the type's key list.
            editor.commit();
            addKey(type, timeKey);
        }

        static int getCount(String type, String timeKey) {
            return getPrefs().getInt(type + timeKey, 0);
        }

        private static void addKey(String type, String timeKey) {
            String keysKey = type + "keys";
            SharedPreferences sharedPreferences = getPrefs();
            String keys = sharedPreferences.getString(keysKey, "");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (TextUtils.isEmpty(keys)) {
                editor.putString(keysKey, timeKey);
                editor.commit();
            } else if (!keys.contains(timeKey)) {
                editor.putString(keysKey, keys + "," + timeKey);
                editor.commit();
            }
        }

        static void removeKeys(String type) {
            String keysKey = type + "keys";
            SharedPreferences sharedPreferences = getPrefs();
            String keys = sharedPreferences.getString(keysKey, "");
            if (TextUtils.isEmpty(keys)) {
                return;
            }
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Every listed bucket's count and then the list itself are removed through one editor
            // and written with a single apply.
            for (String timeKey : keys.split(",")) {
                editor.remove(type + timeKey);
            }
            editor.remove(keysKey);
            editor.apply();
        }

        private static SharedPreferences getPrefs() {
            return AppGlobals.getApplication().getSharedPreferences("sp_frequency_limit", Context.MODE_PRIVATE);
        }
    }

    private static String getDayKey() {
        // Locale.US keeps the formatted digits the same whatever the device locale, so keys
        // written earlier still match those built later.
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd", Locale.US);
        String time = format.format(new Date());
        return time;
    }

    private static String getHourKey() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.US);
        String time = format.format(new Date());
        return time;
    }

    /**
     * Period types 0, 2 and any unknown value share the daily "yyyy_MM_dd" key, and 1 uses the
     * hourly "yyyy_MM_dd_HH" key. Types 100 and 101 return fixed keys that never roll over, so
     * their counts only grow.
     */
    private static String getPeriodKey(int periodType) {
        switch (periodType) {
            case 0:
                return getDayKey();
            case 1:
                return getHourKey();
            case 2:
                return getDayKey();
            case 100:
                return "install";
            case 101:
                return String.valueOf(6530);
            default:
                return getDayKey();
        }
    }
}
