/*
 * Keeps the last push report state and a copy of the user's cookie string in "sp_pushMsg", opened
 * with MODE_MULTI_PROCESS, which makes getSharedPreferences reload the file when another process
 * has changed it; writes use a blocking commit.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

public class PushMsgPrefs {

    /**
     * 获取上次上报状态
     */
    public static int getPushReport() {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS);
        // -1 means no state has been stored yet.
        return prefs.getInt("push_report", -1);
    }

    /**
     * 获取缓存的cookie
     */
    public static String getCachedCookie() {
        // Any exception while opening or reading yields "", the same result as having no cached
        // cookie.
        try {
            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS);
            return prefs.getString("sp_cached_cookie", "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 缓存cookie
     */
    public static void cacheCookie() {
        try {
            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = prefs.edit();
            // The cookie string is built from the current user info at call time; an exception
            // here is swallowed, and nothing is written.
            editor.putString("sp_cached_cookie", UserInfoManager.getInstance().getUserInfo().createCookieStr());
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * 设置push上报状态
     */
    public static void setPushReport(int reportType) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_pushMsg", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("push_report", reportType);
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        editor.commit();
    }

}
