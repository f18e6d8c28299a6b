/*
 * Persists boot flags and the last build number in the kb_sdk_sp_config preferences. Each value is
 * cached in a static field, where -1 means not loaded yet. The flag key includes the current
 * version code, so each new version starts with every flag clear.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.tencent.reading.persistent.MmkvPreferenceManager;
import com.tencent.reading.system.DeviceIdentities;

public class BootPrefs {
    private static int lastBuildNo = -1;
    private static int flags = -1;
    public static String firstKey = "FIRST_" + DeviceIdentities.getVersionCode();
    public static String lastBuildNoKey = "KEY_LAST_BUILD_NO";

    /**
     * Returns the build number saved before this call (0 if none was saved). When that number
     * differs from the current version code, the current one is saved, but the cache keeps the old
     * value.
     */
    public static int getLastBuildNo() {
        SharedPreferences sp = MmkvPreferenceManager.getInstance().getSharedPreferences2("kb_sdk_sp_config", Context.MODE_MULTI_PROCESS);
        if (lastBuildNo < 0) {
            lastBuildNo = sp.getInt(lastBuildNoKey, 0);
        }
        if (lastBuildNo != DeviceIdentities.getVersionCode()) {
            Editor editor = sp.edit();
            editor.putInt(lastBuildNoKey, DeviceIdentities.getVersionCode());
            // commit writes synchronously; apply, used from Gingerbread on, writes asynchronously.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                editor.commit();
            } else {
                editor.apply();
            }
        }
        return lastBuildNo;
    }


    public static void addFlags(int extra) {
        SharedPreferences sp = MmkvPreferenceManager.getInstance().getSharedPreferences2("kb_sdk_sp_config", Context.MODE_MULTI_PROCESS);
        if (flags < 0) {
            flags = sp.getInt(firstKey, 0);
        }
        flags |= extra;
        Editor editor = sp.edit();
        editor.putInt(firstKey, flags);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static boolean isFlagClear(int flag) {
        if (flags < 0) {
            SharedPreferences sp = MmkvPreferenceManager.getInstance().getSharedPreferences2("kb_sdk_sp_config", Context.MODE_MULTI_PROCESS);
            flags = sp.getInt(firstKey, 0);
        }
        // Example: with stored flags 0, isFlagClear(4) is true. After addFlags(4), flags is 4 and
        // 4 & 4 is nonzero, so it returns false.
        return (flag & flags) == 0;
    }
}
