/*
 * Reads and writes a few startup settings in one named SharedPreferences store. Every accessor
 * reopens the store through getPrefs, and each setter saves with apply, so the disk write is
 * asynchronous while later reads in the same process already see the new value.
 */
package com.tencent.reading.config;

import android.content.SharedPreferences;

import com.tencent.reading.utils.prefs.PrefsUtils;

public class BootStartupPrefs {
    private static SharedPreferences getPrefs() {
        return PrefsUtils.getPreferences("sp_boot_startup", 0);
    }

    public static long getAdFlashMask() {
        // Until setAdFlashMask has stored something, this returns 2147483648L, which is outside
        // the int range, so the mask must stay a long.
        return getPrefs().getLong("adFlashMask", 2147483648L);
    }

    public static void setAdFlashMask(long mask) {
        getPrefs().edit().putLong("adFlashMask", mask).apply();
    }

    public static void setBuglySwitch(int key) {
        getPrefs().edit().putInt("sp_bugly_switch", key).apply();
    }

    public static int getBuglySwitch() {
        return getPrefs().getInt("sp_bugly_switch", 1);
    }

    public static void setBuglySetting(int key) {
        getPrefs().edit().putInt("sp_bugly_setting", key).apply();
    }

    public static int getBuglySetting() {
        // An unset key reads as 3 here, while the switch above defaults to 1.
        return getPrefs().getInt("sp_bugly_setting", 3);
    }

    public static void setDisContinueLast(boolean key) {
        getPrefs().edit().putBoolean("sp_dis_continuelast", key).apply();
    }
}
