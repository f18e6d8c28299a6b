/*
 * Reads and writes the immersive-mode switch, stored as an int under sp_open_immersive in the
 * sp_config preferences.
 */
package com.tencent.thinker.basecomponent.base.immersive;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.persistent.MmkvPreferenceManager;

public class ImmersivePrefs {
    public static SharedPreferences getPrefs() {
        return MmkvPreferenceManager.getInstance().getSharedPreferences2("sp_config", Context.MODE_PRIVATE);
    }

    public static void setImmersiveOpen(int open) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt("sp_open_immersive", open);
        editor.apply();
    }

    public static boolean isImmersiveOpen() {
        // A missing key counts as on; only the value 1 means on, so 0 or any other number turns it
        // off.
        return getPrefs().getInt("sp_open_immersive", 1) == 1;
    }
}
