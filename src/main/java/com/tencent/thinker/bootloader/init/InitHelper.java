/*
 * Writes strings and booleans into the boot prefs and reads booleans back; strings are read back
 * through ConfigHelper.
 */
package com.tencent.thinker.bootloader.init;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动前就要用的开关与配置（远程配置下发的 rsn_key、容灾开关，TAID 开关等）的写入与读取，
 * 存在各进程共用的 sp_boot_config 里，ConfigHelper 从同一处读。
 */
public class InitHelper {

    /**
     * Same name and mode as ConfigHelper, so what is saved here is what getConfig reads.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(ConfigHelper.PREFS, Context.MODE_MULTI_PROCESS);
    }

    public static void saveValue(Context context, String key, String value) {
        // apply() writes to disk in the background and returns at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
