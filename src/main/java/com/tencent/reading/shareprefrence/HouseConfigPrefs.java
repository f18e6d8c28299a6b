/*
 * String key-value store over the "sp_house_config" preferences obtained from
 * MmkvPreferenceManager; a null or empty key reads as "" and is never written.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferenceManager;

public class HouseConfigPrefs {

    private static SharedPreferences getPrefs() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_house_config", Context.MODE_PRIVATE);
    }

    public static String getHouseConfig(String key) {
        if (key == null || key.equals("")) return "";
        return getPrefs().getString(key, "");
    }

    public static void putConfig(String key, String value) {
        if (key == null || key.equals("")) return;
        // apply queues the write and returns without waiting for it, unlike a blocking commit.
        getPrefs().edit().putString(key, value).apply();
    }

}
