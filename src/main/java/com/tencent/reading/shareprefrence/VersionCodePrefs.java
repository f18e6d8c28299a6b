/*
 * Remembers an app version code in "sp_update_version_code" and compares it with
 * AppGlobals.getVersionCode() to classify the launch. saveVersionCode writes synchronously with
 * commit().
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;

public class VersionCodePrefs {
    public static int getSavedVersionCode() {
        // An unset code reads as 1, the value checkVersionChange treats as nothing saved.
        return AppGlobals.getApplication().getSharedPreferences("sp_update_version_code", Context.MODE_PRIVATE).getInt("sp_update_version_code", 1);
    }

    public static void saveVersionCode(int i) {
        SharedPreferences.Editor edit = AppGlobals.getApplication().getSharedPreferences("sp_update_version_code", Context.MODE_PRIVATE).edit();
        edit.putInt("sp_update_version_code", i);
        edit.commit();
    }

    public static boolean isUpgradeFlagSet() {
        return StartFromTracker.channelType == 1;
    }

    // 1: nothing saved yet, 2: version changed, 0: same version
    public static int checkVersionChange() {
        int savedVersionCode = getSavedVersionCode();
        // A stored code of exactly 1 is also reported as nothing saved. For example, saved 5 with
        // current 6 gives 2, and saved 6 with current 6 gives 0.
        if (savedVersionCode == 1) {
            return 1;
        }
        return AppGlobals.getVersionCode() == savedVersionCode ? 0 : 2;
    }
}
