/*
 * Holds subscription tab settings: a singleton whose three tab switches all return true, plus
 * static helpers that write and read one boolean login-guide flag in the config shared
 * preferences.
 */
package com.tencent.reading.subscription.tab;

import android.content.SharedPreferences;

import com.tencent.reading.shareprefrence.AppSharedPrefs;

public class SubTabConfig {
    private static final SubTabConfig INSTANCE = new SubTabConfig();

    private SubTabConfig() {
    }

    public static SubTabConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDiscoverEnabled() {
        return true;
    }

    public boolean isRankListEnabled() {
        return true;
    }

    public boolean isMySubEnabled() {
        return true;
    }

    /**
     * 是否弹出登录引导弹框
     */
    public static void setLoginGuideShown(boolean has) {
        SharedPreferences pref = AppSharedPrefs.getConfigPrefs();
        SharedPreferences.Editor prefEditor = pref.edit();
        prefEditor.putBoolean("sp_sub_channel_show_login_guide", has);
        // Saved through AppSharedPrefs.commitEditor; the reader below uses the same config prefs
        // and key.
        AppSharedPrefs.commitEditor(prefEditor);
    }

    public static boolean isLoginGuideShown() {
        // Reads true when the flag has never been written.
        return AppSharedPrefs.getConfigPrefs()
                .getBoolean("sp_sub_channel_show_login_guide", true);
    }
}
