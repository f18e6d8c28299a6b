/*
 * Keeps push-related values in the "sp_pushMsg" preferences file: an int report state and a cookie
 * string built from the current user info. Unlike the other helpers, it commits directly with
 * editor.commit and opens the file with mode 4, the value of Context.MODE_MULTI_PROCESS.
 */
package com.tencent.reading.shareprefrence;

import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class PushPrefs {

    public static void saveReportState(int state) {
        SharedPreferences.Editor editor = AppGlobals.getApplication()
                .getSharedPreferences("sp_pushMsg", 4).edit();
        editor.putInt("push_report", state);
        editor.commit();
    }

    /**
     * Returns -1 when no state has been saved yet.
     */
    public static int getReportState() {
        return AppGlobals.getApplication()
                .getSharedPreferences("sp_pushMsg", 4)
                .getInt("push_report", -1);
    }

    /**
     * Any exception, such as one thrown while building the cookie, is swallowed before commit,
     * which leaves any earlier cached value untouched.
     */
    public static void cacheCookie() {
        try {
            SharedPreferences.Editor edit = AppGlobals.getApplication()
                    .getSharedPreferences("sp_pushMsg", 4).edit();
            edit.putString("sp_cached_cookie", UserInfoManager.getInstance().getUserInfo().createCookieStr());
            edit.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Falls back to the empty string both when nothing is cached and when reading throws.
     */
    public static String getCachedCookie() {
        String cache = "";
        try {
            cache = AppGlobals.getApplication()
                    .getSharedPreferences("sp_pushMsg", 4)
                    .getString("sp_cached_cookie", "");
        } catch (Exception ignored) {
        }
        return cache;
    }
}
