/*
 * Reads and writes the lock screen's state in one private SharedPreferences file. The switch and
 * card-index methods take an explicit Context. The daily show counter and last show time use the
 * application from AppGlobals, so they can be called with no Context. Writes go through apply, so
 * readers see them at once while the disk write happens later.
 */
package com.tencent.reading.lockreading.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock screen's stored state: the user's two switches (the lock screen and its calendar
 * cards), the card last shown, and today's show count with the last show time, which the
 * screen-on receiver checks against the remote limits.
 */
public class LockScreenPrefs {
    private static final String PREFS_NAME = "lock_screen_prefs";
    private static final String KEY_LOCK_SCREEN_ENABLED = "lock_screen_enabled";
    private static final String KEY_CH_DATE_ENABLED = "lock_screen_ch_date_enabled";
    private static final String KEY_LAST_CARD_INDEX = "lock_screen_last_card_index";
    private static final String KEY_SHOW_COUNT = "lock_screen_show_count";
    /**
     * Holds the yyyyMMdd day on which the count was last written; this stamp is what makes the
     * counter start over each day.
     */
    private static final String KEY_SHOW_DAY = "lock_screen_show_day";
    private static final String KEY_LAST_SHOW_TIME = "lock_screen_last_show_time";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Uses the application, so callers with no Context still reach the same file.
     */
    private static SharedPreferences prefs() {
        return prefs(AppGlobals.getApplication());
    }

    public static boolean isLockScreenEnabled(Context context) {
        // Both switches default to off until they are enabled.
        return prefs(context).getBoolean(KEY_LOCK_SCREEN_ENABLED, false);
    }

    public static void enableLockScreen(Context context) {
        prefs(context).edit().putBoolean(KEY_LOCK_SCREEN_ENABLED, true).apply();
    }

    public static void disableLockScreen(Context context) {
        prefs(context).edit().putBoolean(KEY_LOCK_SCREEN_ENABLED, false).apply();
    }

    public static boolean isChDateEnabled(Context context) {
        return prefs(context).getBoolean(KEY_CH_DATE_ENABLED, false);
    }

    public static void enableChDate(Context context) {
        prefs(context).edit().putBoolean(KEY_CH_DATE_ENABLED, true).apply();
    }

    public static void disableChDate(Context context) {
        prefs(context).edit().putBoolean(KEY_CH_DATE_ENABLED, false).apply();
    }

    public static int getLastCardIndex(Context context) {
        // Defaults to 0, the calendar card.
        return prefs(context).getInt(KEY_LAST_CARD_INDEX, 0);
    }

    public static void setLastCardIndex(Context context, int index) {
        prefs(context).edit().putInt(KEY_LAST_CARD_INDEX, index).apply();
    }

    /**
     * Shows counted today; a count stored on an earlier day reads as 0.
     */
    public static int getShowCount() {
        SharedPreferences sp = prefs();
        // Compares the stored day with today's local date. A count of 3 saved yesterday reads as 0
        // today, and a day that was never written never matches today.
        if (!today().equals(sp.getString(KEY_SHOW_DAY, ""))) {
            return 0;
        }
        return sp.getInt(KEY_SHOW_COUNT, 0);
    }

    public static void setShowCount(int count) {
        // The count and its day go in one edit, so setShowCount(n) always stamps n as today's
        // count.
        prefs().edit().putInt(KEY_SHOW_COUNT, count).putString(KEY_SHOW_DAY, today()).apply();
    }

    public static long getLastShowTime() {
        // Returns 0 when no show has been recorded; the unit is whatever the caller stores.
        return prefs().getLong(KEY_LAST_SHOW_TIME, 0);
    }

    public static void setLastShowTime(long time) {
        prefs().edit().putLong(KEY_LAST_SHOW_TIME, time).apply();
    }

    private static String today() {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe.
        // Locale.US keeps the digits ASCII, and the device's default time zone decides when the
        // day rolls over.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
