/*
 * Reads and writes primitive values in the "boot_init" store. Every call fetches the store again
 * through MmkvPreferenceManager, which decides each time whether MMKV or the system
 * SharedPreferences backs it.
 */
package com.tencent.reading.persistent;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 基础 KV 持久化类，封装基础类型的存取（基于mmkv）
 */
public class BootPreferences {

    /**
     * An empty or null key returns false without touching the store.
     */
    public static boolean containsPref(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        return getBootPreferences().contains(key);
    }

    /**
     * Unlike the String methods, this does not check for an empty key.
     */
    public static int getIntPref(String key, int defValue) {
        return getBootPreferences().getInt(key, defValue);
    }

    /**
     * "boot_init" is listed in SpFileRegistry, so this store is eligible for MMKV when the
     * watchdog and availability switch allow it.
     */
    public static SharedPreferences getBootPreferences() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("boot_init", 0);
    }

    public static String getStringPref(String key, String defValue) {
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getBootPreferences().getString(key, defValue);
    }

    public static void putIntPref(String key, int value) {
        SharedPreferences.Editor edit = getBootPreferences().edit();
        edit.putInt(key, value);
        // apply() writes asynchronously, so a crash right after it may lose the value.
        edit.apply();
    }

    public static void putStringPref(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor edit = getBootPreferences().edit();
        edit.putString(key, value);
        edit.apply();
    }
}
