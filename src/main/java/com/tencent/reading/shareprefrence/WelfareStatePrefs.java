/*
 * Keeps per-day flags in "sp_detail_welfare_state". Each key is a prefix such as "news_",
 * "news_bubble_clp_" or "news_bubble_cont_" followed by today's date from getTodayDate(). A flag
 * set today therefore reads as false the next day, and older keys stay in the file. Each mark
 * method writes true under today's key, and its matching reader reads that same key with a default
 * of false. A separate "logout_state" boolean has no date and is written with commit().
 */
package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WelfareStatePrefs {
    public static String getShortVideoWelfareState() {
        // Reads the string stored under "short_video_" plus today's date, or "" when unset.
        return getWelfareState(1);
    }

    // 0: news, 1: short video
    private static String getWelfareState(int type) {
        Application application = AppGlobals.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        // Any type other than 0 or 1 returns "" without reading a key.
        if (type != 0) {
            if (type == 1) {
                StringBuilder sb = new StringBuilder();
                sb.append("short_video_");
                sb.append(getTodayDate());
                return sharedPreferences.getString(sb.toString(), "");
            }
            return "";
        }
        StringBuilder newsKey = new StringBuilder();
        newsKey.append("news_");
        newsKey.append(getTodayDate());
        return sharedPreferences.getString(newsKey.toString(), "");
    }

    public static void markNewsWelfare() {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append("news_");
        sb.append(getTodayDate());
        String key = sb.toString();
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, true);
        ConfigPrefs.commitEditor(edit);
    }

    public static void setLogoutState(boolean loggedOut) {
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE).edit();
        edit.putBoolean("logout_state", loggedOut);
        // commit() writes synchronously here, unlike the other writers in this class, which go
        // through ConfigPrefs.commitEditor.
        edit.commit();
    }

    /**
     * Returns true only after markNewsWelfare has run on the same calendar day by the device
     * clock.
     */
    public static boolean isNewsWelfareMarked() {
        Application application = AppGlobals.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append("news_");
        sb.append(getTodayDate());
        return sharedPreferences.getBoolean(sb.toString(), false);
    }

    private static String getTodayDate() {
        // The date comes from the device clock in the default time zone, so changing the clock or
        // zone changes which day's keys are read and written.
        Date date = new Date();
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Marks the clp bubble as shown for today. isNewsBubbleClpShown reads the same key.
     */
    public static void markNewsBubbleClp() {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append("news_bubble_clp_");
        sb.append(getTodayDate());
        ConfigPrefs.commitEditor(sharedPreferences.edit().putBoolean(sb.toString(), true));
    }

    /**
     * Returns false from the first call on each new day until markNewsBubbleClp runs again that
     * day.
     */
    public static boolean isNewsBubbleClpShown() {
        Application application = AppGlobals.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append("news_bubble_clp_");
        sb.append(getTodayDate());
        return sharedPreferences.getBoolean(sb.toString(), false);
    }

    /**
     * Follows the same pattern as markNewsBubbleClp with the "news_bubble_cont_" prefix, so the
     * two bubbles are tracked independently.
     */
    public static void markNewsBubbleCont() {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append("news_bubble_cont_");
        sb.append(getTodayDate());
        ConfigPrefs.commitEditor(sharedPreferences.edit().putBoolean(sb.toString(), true));
    }

    /**
     * Returns false on each new day until markNewsBubbleCont runs again that day.
     */
    public static boolean isNewsBubbleContShown() {
        Application application = AppGlobals.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("sp_detail_welfare_state", Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        sb.append("news_bubble_cont_");
        sb.append(getTodayDate());
        return sharedPreferences.getBoolean(sb.toString(), false);
    }
}
