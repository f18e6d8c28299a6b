/*
 * Reads and writes the immersive-mode switch as an int in the MMKV-backed sp_config preferences.
 */
package com.tencent.thinker.basecomponent.base.immersive;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferences;

public class ImmersiveConfig {
    public static boolean isImmersiveOpen() {
        // A missing key defaults to 1, so immersive is on unless some value other than 1 has been
        // stored.
        return getConfigPreferences().getInt("sp_open_immersive", 1) == 1;
    }

    public static void setImmersiveOpen(int b) {
        SharedPreferences.Editor edit = getConfigPreferences().edit();
        edit.putInt("sp_open_immersive", b);
        edit.apply();
    }

    public static SharedPreferences getConfigPreferences() {
        return MmkvPreferences.getInstance().getSharedPreferences2("sp_config",
                Context.MODE_PRIVATE);
    }
}
