/*
 * Keeps a bitmask of one-time boot flags and the last seen build number in a multi-process
 * preference store, caching each in a static field after its first read. The flag key embeds the
 * fallback version code, so when that code changes the flags are read from a new key and start
 * again from 0. hasFlag and addFlag share cachedFlags, while getLastBuildNo reads the stored build
 * number and then overwrites it with the current one.
 */
package com.tencent.reading.startup.boot;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.reading.persistent.MmkvPreferences;
import com.tencent.reading.system.DeviceIdentityUtil;

public class BootFlags {
    private static final String SP_NAME = "kb_sdk_sp_config";

    /**
     * -1 marks "not yet read from the store"; the store lookups default to 0.
     */
    private static int cachedFlags = -1;//cache boot flags
    private static int cachedBuildNo = -1;//cache build no
    public static String firstBootKey = "FIRST_" + DeviceIdentityUtil.getFallbackVersionCode();
    public static String lastBuildNoKey = "KEY_LAST_BUILD_NO";

    // true when the flag has not been stored yet
    public static boolean hasFlag(final int flag) {
        if (cachedFlags < 0) {
            final SharedPreferences sp = MmkvPreferences.getInstance().getSharedPreferences2(SP_NAME, Context.MODE_MULTI_PROCESS);
            cachedFlags = sp.getInt(firstBootKey, 0);
        }

        // True only when none of the bits in flag are set, e.g. flag 4 with cachedFlags 3 gives 4
        // & 3 == 0, so true.
        return (flag & cachedFlags) == 0;
    }

    public static void addFlag(final int flag) {

        SharedPreferences sp = MmkvPreferences.getInstance().getSharedPreferences2(SP_NAME, Context.MODE_MULTI_PROCESS);

        if (cachedFlags < 0) {
            cachedFlags = sp.getInt(firstBootKey, 0);
        }

        // OR-ing makes adding the same flag twice harmless: 3 | 1 stays 3.
        cachedFlags |= flag;

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(firstBootKey, cachedFlags);
        // apply() only exists from Gingerbread on, so older platforms fall back to the synchronous
        // commit().
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static int getLastBuildNo() {
        SharedPreferences sp = MmkvPreferences.getInstance().getSharedPreferences2(SP_NAME, Context.MODE_MULTI_PROCESS);

        if (cachedBuildNo < 0) {
            // get from cache
            cachedBuildNo = sp.getInt(lastBuildNoKey, 0);
        }

        // The stored value is replaced, but cachedBuildNo is not, so the caller gets the previous
        // build. For example, stored 100 and current 101 returns 100 and stores 101, and a first
        // install returns 0.
        if (cachedBuildNo != DeviceIdentityUtil.getFallbackVersionCode()) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(lastBuildNoKey, DeviceIdentityUtil.getFallbackVersionCode());
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
                editor.commit();
            } else {
                editor.apply();
            }
        }

        return cachedBuildNo;
    }
}
