package com.tencent.reading.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 基础 KV 持久化类，封装基础类型的存取（基于mmkv）
 */
public class BootPreferences {

    public static boolean containsPref(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return getBootPreferences().contains(key);
    }

    public static int getIntPref(String str, int i) {
        return getBootPreferences().getInt(str, i);
    }

    /**
     * Every call goes back through the manager. Because "boot_init" is in the registry, it is
     * served from MMKV or from platform preferences depending on the manager's checks at that
     * moment.
     */
    public static SharedPreferences getBootPreferences() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("boot_init", 0);
    }

    /**
     * An empty key returns the default without touching storage.
     */
    public static String getStringPref(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return str2;
        }
        return getBootPreferences().getString(str, str2);
    }

    public static void putIntPref(String str, int i) {
        SharedPreferences.Editor edit = getBootPreferences().edit();
        edit.putInt(str, i);
        // apply() writes asynchronously, so a crash right after this call may lose the value.
        edit.apply();
    }

    public static void putStringPref(String str, String str2) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        SharedPreferences.Editor edit = getBootPreferences().edit();
        edit.putString(str, str2);
        edit.apply();
    }
}
