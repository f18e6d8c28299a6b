/*
 * Stores and reads when the storage permission was last denied, in a multi-process
 * SharedPreferences file, and tells whether two days have passed since then.
 */
package com.tencent.thinker.bootloader.init.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

/**
 * 权限相关的数据存储类
 */
public class PermissionPrefs {

    /**
     * 保存读写权限被拒绝的时间
     */
    public static void saveDenyTime() {
        SharedPreferences prefs = getPrefs();
        prefs.edit().putLong(KEY_SAVE_DENY, System.currentTimeMillis()).apply();
    }

    /**
     * 读取上次拒绝读写权限的时间
     *
     * @return time 上次拒绝的时间
     */
    public static long getDenyTime() {
        SharedPreferences prefs = getPrefs();
        return prefs.getLong(KEY_SAVE_DENY, 0);
    }

    /**
     * 距上次拒绝是否已超过两天
     */
    public static boolean isDenyExpired() {
        // Two days is 172,800,000 ms, which still fits in an int, so the product does not
        // overflow.
        final long DELTA_TIME = 1000 * 60 * 60 * 24 * 2;
        long currentTime = System.currentTimeMillis();
        long denyTime = getDenyTime();
        // A missing record reads as 0 and counts as expired. Otherwise more than two days must
        // have passed, so exactly two days is not enough.
        if (denyTime == 0) {
            return true;
        }
        return currentTime - denyTime > DELTA_TIME;
    }

    private static SharedPreferences getPrefs() {
        Context appContext = AppGlobals.getApplication();
        return appContext.getSharedPreferences(PERMISSION_PREFS_NAME, Context.MODE_MULTI_PROCESS);
    }

    private static final String KEY_SAVE_DENY = "sp_save_deny";
    private static final String PERMISSION_PREFS_NAME = "sp_permission";
}
