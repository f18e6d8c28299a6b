/*
 * Stores the startup feature's state in one private SharedPreferences file through static getters
 * and setters, each of which looks the file up from the application context. Writes use apply(),
 * which updates the in-memory values at once and saves to disk in the background, so a read right
 * after a set in the same process sees the new value. Flags are ints where 0 means unset, and the
 * user action defaults to -1, meaning no answer yet.
 */
package com.tencent.reading.push.startup;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.push.bridge.PushAppFacade;

class StartupPrefs {
    /**
     * Renaming this file or any key below leaves the values already saved on devices unread.
     */
    public static final String NAME = "push_start_up";
    private static final String KEY_STARTUP_LAST_SHOW_TIME = "key_startup_last_show_time";
    private static final String KEY_STARTUP_OPEN_ASSOCIATED_FAILED = "key_startup_open_associated_failed";
    private static final String KEY_STARTUP_ASSOCIATED_RECORD = "key_startup_associated_record";

    private static final String KEY_USER_ACTION_ON_ASSOCIATED_SETTING_REQUEST = "user_action_on_associated_setting_request";
    private static final String KEY_USER_ACTION_ON_ASSOCIATED_SETTING_TIME = "user_action_on_associated_setting_time";

    private static final String KEY_USER_DENY_ASSOCIATED_COUNT = "key_user_deny_associated_count";
    private static final String KEY_USER_OPEN_ASSOCIATED_SUCCESS = "key_user_open_associated_success";


    /**
     * Written by StartupManager after a recorded check returns true, and also reset to now by the
     * policy when the stored value is in the future or negative.
     */
    public static void setLastShowTime(long timestamp) {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_STARTUP_LAST_SHOW_TIME, timestamp);
        editor.apply();
    }

    /**
     * The default of 0 means never shown, so the first interval check passes for any interval
     * below the current epoch time.
     */
    public static long getLastShowTime() {
        return PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).
                getLong(KEY_STARTUP_LAST_SHOW_TIME, 0);
    }

    /**
     * This method only ever writes 1, and getOpenAssociatedFailed returns 0 until then; any
     * nonzero value makes the policy refuse.
     */
    public static void setOpenAssociatedFailed() {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_STARTUP_OPEN_ASSOCIATED_FAILED, 1);
        editor.apply();
    }

    public static int getOpenAssociatedFailed() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(KEY_STARTUP_OPEN_ASSOCIATED_FAILED, 0);
    }

    /**
     * Set after the records provider query fails, so later record checks skip the provider.
     */
    public static void setAssociatedRecorded() {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_STARTUP_ASSOCIATED_RECORD, 1);
        editor.apply();
    }

    public static int getAssociatedRecord() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(KEY_STARTUP_ASSOCIATED_RECORD, 0);
    }

    /**
     * Returns -1 when nothing is stored; StartupManager writes 1 when the user opens the setting
     * and 0 when they deny it.
     */
    public static int getUserAction() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(KEY_USER_ACTION_ON_ASSOCIATED_SETTING_REQUEST, -1);
    }

    public static void setUserAction(int action) {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_USER_ACTION_ON_ASSOCIATED_SETTING_REQUEST, action);
        editor.apply();
    }

    /**
     * getUserActionTime and getUserActionTimeValue read the same key, and setUserActionTime and
     * setUserActionTimeStamp write it, so allow and deny times share one slot and the latest
     * action wins.
     */
    public static long getUserActionTime() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).
                getLong(KEY_USER_ACTION_ON_ASSOCIATED_SETTING_TIME, 0);
    }

    public static void setUserActionTime(long actionTime) {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_USER_ACTION_ON_ASSOCIATED_SETTING_TIME, actionTime);
        editor.apply();
    }

    public static long getUserActionTimeValue() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).
                getLong(KEY_USER_ACTION_ON_ASSOCIATED_SETTING_TIME, 0);
    }

    public static void setUserActionTimeStamp(long timestamp) {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_USER_ACTION_ON_ASSOCIATED_SETTING_TIME, timestamp);
        editor.apply();
    }


    /**
     * Increased by one on each denial; the policy stops prompting once it reaches 3.
     */
    public static int getDenyCount() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).
                getInt(KEY_USER_DENY_ASSOCIATED_COUNT, 0);
    }

    public static void setDenyCount(int value) {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_USER_DENY_ASSOCIATED_COUNT, value);
        editor.apply();
    }

    public static int getOpenSuccessCount() {
        return PushAppFacade.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE).
                getInt(KEY_USER_OPEN_ASSOCIATED_SUCCESS, 0);
    }

    /**
     * StartupManager stores 2 to arm the one-time success notice and 0 to clear it.
     */
    public static void setOpenSuccessCount(int value) {
        SharedPreferences.Editor editor = PushAppFacade.getApplication().
                getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_USER_OPEN_ASSOCIATED_SUCCESS, value);
        editor.apply();
    }

}
