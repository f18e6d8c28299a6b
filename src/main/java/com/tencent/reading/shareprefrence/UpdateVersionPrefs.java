/*
 * Compares the version code saved in sp_update_version_code with the running app's version code to
 * classify a launch. It also reports a launch-mode flag that does not depend on the preferences.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromManager;

/**
 * 存储缓存的版本号
 */
public class UpdateVersionPrefs {
    /**
     * 记录更新版本
     */
    public static void setUpdateVersionCode(int code) {
        SharedPreferences preferences = AppGlobals.getApplication()
                .getSharedPreferences("sp_update_version_code", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("sp_update_version_code", code);
        // commit() writes to disk synchronously before it returns.
        editor.commit();
    }

    /**
     * 获取上次更新过的版本号，未记录时返回 1
     */
    public static int getUpdateVersionCode() {
        SharedPreferences preferences = AppGlobals.getApplication()
                .getSharedPreferences("sp_update_version_code", Context.MODE_PRIVATE);
        // Because the default is 1, a stored 1 cannot be told apart from no record at all.
        return preferences.getInt("sp_update_version_code", 1);
    }

    /**
     * 升级检测
     * 1 第一次升级
     * 2 升级
     * 0 版本未变化
     */
    public static int checkVersionChange() {
        // Example: nothing saved gives 1. Saved 600 with app version 610 gives 2. Saved 610 with
        // app version 610 gives 0.
        int updateVersionCode = getUpdateVersionCode();
        if (updateVersionCode == 1) {//第一次升级
            return 1;
        } else if (AppGlobals.getVersionCode() != updateVersionCode) {//升级
            return 2;
        }
        return 0;
    }

    /**
     * 通过启动模式标记判断是否生效
     */
    public static boolean isFlagEnabled() {
        // Reads only StartFromManager.launchMode and returns true exactly when it equals 1.
        if (StartFromManager.launchMode == 1) {
            return true;
        } else {
            return false;
        }
    }
}
