/*
 * Persists and reads back the state of a push-driven app icon change: the icon id, the profile id,
 * a red-dot switch and a recover flag. Every method opens the same MmkvPreferences store,
 * "fake_red_dot_event" in multi-process mode, so writers and readers match only by key name. The
 * getters supply defaults when a key was never written.
 */
package com.tencent.reading.startup.twatch;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferences;

/**
 * Desc: 推送更换应用图标相关数据的保存工具
 */
public class AppIconRedDotStore {

    /**
     * Writes the three change values through one editor, so a single apply stores them together;
     * the recover flag is kept apart and written by saveAppIconRecover.
     */
    public static void saveAppIconChange(String iconId, String profileId, boolean isShowRedDot) {
        SharedPreferences.Editor sp =
                MmkvPreferences.getInstance().getSharedPreferences2("fake_red_dot_event",
                        Context.MODE_MULTI_PROCESS).edit();
        sp.putString("push_change_app_icon_icon_id", iconId);
        sp.putString("push_change_app_icon_profile_id", profileId);
        sp.putBoolean("push_change_app_icon_switch", isShowRedDot);

        sp.apply();
    }

    /**
     * 保存是否还原应用图标
     */
    public static void saveAppIconRecover(boolean isAppIconRecover) {
        SharedPreferences.Editor sp =
                MmkvPreferences.getInstance().getSharedPreferences2("fake_red_dot_event",
                        Context.MODE_MULTI_PROCESS).edit();
        sp.putBoolean("push_change_app_icon_recover", isAppIconRecover);

        sp.apply();
    }

    public static boolean isAppIconRecover() {
        return MmkvPreferences.getInstance()
                .getSharedPreferences2("fake_red_dot_event", Context.MODE_MULTI_PROCESS)
                .getBoolean("push_change_app_icon_recover", false);
    }

    /**
     * Returns "-1" when no change has been saved, whereas getAppIconProfileId falls back to an
     * empty string.
     */
    public static String getAppIconId() {
        return MmkvPreferences.getInstance()
                .getSharedPreferences2("fake_red_dot_event", Context.MODE_MULTI_PROCESS)
                .getString("push_change_app_icon_icon_id", "-1");
    }

    /**
     * False until saveAppIconChange has stored true for isShowRedDot.
     */
    public static boolean isAppIconSwitchOn() {
        return MmkvPreferences.getInstance()
                .getSharedPreferences2("fake_red_dot_event", Context.MODE_MULTI_PROCESS)
                .getBoolean("push_change_app_icon_switch", false);
    }

    public static String getAppIconProfileId() {
        return MmkvPreferences.getInstance()
                .getSharedPreferences2("fake_red_dot_event", Context.MODE_MULTI_PROCESS)
                .getString("push_change_app_icon_profile_id", "");
    }
}
