/*
 * Reads and writes two startup values, an int and a string, in the preference file
 * "sp_boot_startup", which is opened through PrefsUtils on every call. Writes use apply(), so they
 * return before the value reaches disk.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.prefs.PrefsUtils;

public class BootPrefs {
    public static int getStickArticleNums() {
        return getBootPreferences().getInt("sp_stick_article_nums", 0);
    }

    private static SharedPreferences getBootPreferences() {
        return PrefsUtils.getPreferences("sp_boot_startup", 0);
    }

    public static String getAmsDeviceInfoText() {
        // An unset text reads as the empty string.
        return getBootPreferences().getString("sp_ams_devive_info_text", "");
    }

    public static void setStickArticleNums(int i) {
        getBootPreferences().edit().putInt("sp_stick_article_nums", i).apply();
    }

    public static void setAmsDeviceInfoText(String str) {
        getBootPreferences().edit().putString("sp_ams_devive_info_text", str).apply();
    }
}
