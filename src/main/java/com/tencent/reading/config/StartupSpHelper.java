/*
 * Reads and writes a few startup flags in the sp_boot_startup prefs file, obtained through
 * PrefsUtils. Each getter supplies a default when its key is absent. Each setter uses apply, so
 * writes reach disk asynchronously.
 */
package com.tencent.reading.config;

import android.content.SharedPreferences;

import com.tencent.reading.utils.prefs.PrefsUtils;

public class StartupSpHelper {
    private static SharedPreferences getStartupPrefs() {
        return PrefsUtils.getPreferences("sp_boot_startup", 0);
    }

    public static int getBuglySwitch() {
        return getStartupPrefs().getInt("sp_bugly_switch", 1);
    }

    public static void setBuglySwitch(int i) {
        getStartupPrefs().edit().putInt("sp_bugly_switch", i).apply();
    }

    public static long getAdFlashMask() {
        return getStartupPrefs().getLong("adFlashMask", 2147483648L);
    }

    public static void setAdFlashMask(long mask) {
        getStartupPrefs().edit().putLong("adFlashMask", mask).apply();
    }

    public static void setDisContinueLast(boolean disabled) {
        getStartupPrefs().edit().putBoolean("sp_dis_continuelast", disabled).apply();
    }

    /**
     * Defaults to 3 until a value is stored; the bugly switch likewise defaults to 1.
     */
    public static int getBuglySetting() {
        return getStartupPrefs().getInt("sp_bugly_setting", 3);
    }

    public static void setBuglySetting(int i) {
        getStartupPrefs().edit().putInt("sp_bugly_setting", i).apply();
    }
}
