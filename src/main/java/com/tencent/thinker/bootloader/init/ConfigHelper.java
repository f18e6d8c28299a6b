/*
 * Reads one string from the boot prefs; a key never written returns the empty default rather than
 * null.
 */
package com.tencent.thinker.bootloader.init;

import android.content.Context;

/**
 * 远程配置里启动前就要读的几项（如 rsn_key），存在各进程共用的 sp_boot_config 里；写入由 InitHelper 做。
 */
public class ConfigHelper {
    /**
     * Package-visible so InitHelper opens the very same file name.
     */
    static final String PREFS = "sp_boot_config";

    public static String getConfig(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS).getString(key, "");
    }
}
