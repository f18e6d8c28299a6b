/*
 * Static accessors over the preferences file "fake_red_dot_event", obtained from
 * MmkvPreferenceManager with mode 4. They store the app-icon change state: icon id, profile id, a
 * switch flag and a separate recover flag. Every read and write reopens the same file, so no state
 * is held in the class.
 */
package com.tencent.reading.startup.twatch;

import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferenceManager;

public class CardData {
    public static String getIconId() {
        // Returns "-1" when no icon id has been saved.
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("fake_red_dot_event", 4).getString("push_change_app_icon_icon_id", "-1");
    }

    /**
     * The three values go into one editor and one apply, so they are written together. apply
     * queues the write rather than blocking.
     */
    public static void saveAppIconState(String str, String str2, boolean z) {
        SharedPreferences.Editor edit = MmkvPreferenceManager.getInstance().getSharedPreferences2("fake_red_dot_event", 4).edit();
        edit.putString("push_change_app_icon_icon_id", str);
        edit.putString("push_change_app_icon_profile_id", str2);
        edit.putBoolean("push_change_app_icon_switch", z);
        edit.apply();
    }

    /**
     * The recover flag is written on its own, so saving icon state does not change it.
     */
    public static void setRecover(boolean z) {
        SharedPreferences.Editor edit = MmkvPreferenceManager.getInstance().getSharedPreferences2("fake_red_dot_event", 4).edit();
        edit.putBoolean("push_change_app_icon_recover", z);
        edit.apply();
    }

    public static boolean isRecover() {
        // Defaults to false when never set.
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("fake_red_dot_event", 4).getBoolean("push_change_app_icon_recover", false);
    }

    public static String getProfileId() {
        // Defaults to an empty string, unlike getIconId's "-1".
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("fake_red_dot_event", 4).getString("push_change_app_icon_profile_id", "");
    }

    public static boolean isSwitchOn() {
        // Defaults to false until saveAppIconState stores a value.
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("fake_red_dot_event", 4).getBoolean("push_change_app_icon_switch", false);
    }
}
