package com.tencent.reading.lockreading.util;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.lockreading.helper.GroupClickBinder;
import com.tencent.reading.lockreading.helper.LockScreenPrefs;

/**
 * The lock screen's two switches: the user's (LockScreenPrefs) and the server's, which each
 * lock-screen reply carries as "isLockerEnable" ("0" off).
 */
public class LockerSwitchHelper {
    private static final String PREFS_NAME = "lock_screen_prefs";
    private static final String KEY_REMOTE_ENABLE = "locker_remote_enable";

    public static void saveLockerEnable(String enable) {
        prefs(com.tencent.reading.utils.AppGlobals.getApplication()).edit().putString(KEY_REMOTE_ENABLE, enable).apply();
    }

    /**
     * The server closing the lock screen turns the user's switch off and stops listening for the
     * screen; its "1" leaves the user's choice alone.
     */
    public static void syncLockerEnable(String enable) {
        if (TextUtils.equals(enable, "0")) {
            Context context = com.tencent.reading.utils.AppGlobals.getApplication();
            LockScreenPrefs.disableLockScreen(context);
            GroupClickBinder.unbind(context);
        }
    }

    public static boolean isLockerSwitchOn(Context context) {
        return LockScreenPrefs.isLockScreenEnabled(context)
                && !TextUtils.equals(prefs(context).getString(KEY_REMOTE_ENABLE, ""), "0");
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
