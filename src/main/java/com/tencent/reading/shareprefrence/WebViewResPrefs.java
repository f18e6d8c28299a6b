package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

/**
 * One file holds, per resource id, the current version under <id>, the previous one under
 * <id>_last_ver and a path under <id>_path. It also holds the shared res_update_status flag.
 */
public class WebViewResPrefs {
    public static String getLastResVersion(String str) {
        Application application = AppGlobals.getApplication();
        String str2 = "sp_webview_res_ver";
        return application.getSharedPreferences(str2, 0).getString(str + "_last_ver", "");
    }

    /**
     * Clears versions, last versions, paths and the status flag together.
     */
    public static void clearResVersions() {
        Application application = AppGlobals.getApplication();
        String str = "sp_webview_res_ver";
        SharedPreferences.Editor edit = application.getSharedPreferences(str, 0).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void updateResVersion(String str, String str2) {
        // An empty new version is ignored, and an unchanged version writes nothing.
        if (TextUtils.isEmpty(str2)) {
            return;
        }
        Application application = AppGlobals.getApplication();
        String str3 = "sp_webview_res_ver";
        SharedPreferences sharedPreferences = application.getSharedPreferences(str3, 0);
        String string = sharedPreferences.getString(str, "");
        if (string.equals(str2)) {
            return;
        }
        // keep the version being replaced as the last version
        saveLastVersionIfChanged(str, string);
        // This commit comes after the last version was saved in its own commit, so a stop in
        // between leaves <id>_last_ver updated but <id> unchanged. With current "3" and new "4",
        // _last_ver becomes "3" and <id> becomes "4".
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(str, str2);
        ConfigPrefs.commitEditor(edit);
    }

    public static void setResUpdateStatus(boolean z) {
        Application application = AppGlobals.getApplication();
        String str = "sp_webview_res_ver";
        SharedPreferences.Editor edit = application.getSharedPreferences(str, 0).edit();
        edit.putBoolean("res_update_status", z);
        ConfigPrefs.commitEditor(edit);
    }

    public static boolean isResUpdateStatus() {
        return AppGlobals.getApplication().getSharedPreferences("sp_webview_res_ver", 0).getBoolean("res_update_status", false);
    }

    public static String getResPath(String str) {
        Application application = AppGlobals.getApplication();
        String str2 = "sp_webview_res_ver";
        return application.getSharedPreferences(str2, 0).getString(str + "_path", "");
    }

    public static void setResPath(String str, String str2) {
        Application application = AppGlobals.getApplication();
        String str3 = "sp_webview_res_ver";
        SharedPreferences.Editor edit = application.getSharedPreferences(str3, 0).edit();
        edit.putString(str + "_path", str2);
        ConfigPrefs.commitEditor(edit);
    }

    private static void saveLastResVersion(String str, String str2) {
        Application application = AppGlobals.getApplication();
        String str3 = "sp_webview_res_ver";
        SharedPreferences.Editor edit = application.getSharedPreferences(str3, 0).edit();
        edit.putString(str + "_last_ver", str2);
        ConfigPrefs.commitEditor(edit);
    }

    /**
     * Skips an empty previous version, so the first version stored leaves _last_ver untouched.
     * Also skips the write when _last_ver already holds that value.
     */
    private static void saveLastVersionIfChanged(String str, String str2) {
        if (TextUtils.isEmpty(str2) || str2.equals(getLastResVersion(str))) {
            return;
        }
        saveLastResVersion(str, str2);
    }
}
