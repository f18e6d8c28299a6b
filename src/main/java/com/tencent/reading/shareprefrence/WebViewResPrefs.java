/*
 * Tracks web resources by id in "sp_webview_res_ver". The current version sits under the bare id,
 * the version it replaced under id + "_last_ver", and a path under id + "_path", plus one global
 * "res_update_status" flag. updateResVersion is the only writer of both version keys, and it moves
 * the old current value into the last-version slot before storing the new one.
 */
package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

public class WebViewResPrefs {
    /**
     * Reads the previous version, not the current one. The current version is stored under the
     * bare id, and this class has no getter for it.
     */
    public static String getLastResVersion(String resId) {
        Application application = AppGlobals.getApplication();
        return application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).getString(resId + "_last_ver", "");
    }

    public static void clearResVersions() {
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).edit();
        edit.clear();
        ConfigPrefs.commitEditor(edit);
    }

    public static void updateResVersion(String resId, String version) {
        // A null or empty version is ignored, so this method can never clear the current entry.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        Application application = AppGlobals.getApplication();
        SharedPreferences sharedPreferences = application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE);
        String currentVersion = sharedPreferences.getString(resId, "");
        // Writing the same version again returns early, which keeps the last-version slot from
        // being overwritten with the current value.
        if (currentVersion.equals(version)) {
            return;
        }
        // keep the version being replaced as the last version
        saveLastVersionIfChanged(resId, currentVersion);
        // For example, with current "3" and new "4", "3" is saved as resId_last_ver, then this
        // write makes resId "4".
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(resId, version);
        ConfigPrefs.commitEditor(edit);
    }

    public static void setResUpdateStatus(boolean status) {
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).edit();
        edit.putBoolean("res_update_status", status);
        ConfigPrefs.commitEditor(edit);
    }

    public static boolean isResUpdateStatus() {
        return AppGlobals.getApplication().getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).getBoolean("res_update_status", false);
    }

    public static String getResPath(String resId) {
        Application application = AppGlobals.getApplication();
        return application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).getString(resId + "_path", "");
    }

    public static void setResPath(String resId, String path) {
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).edit();
        edit.putString(resId + "_path", path);
        ConfigPrefs.commitEditor(edit);
    }

    private static void saveLastResVersion(String resId, String version) {
        Application application = AppGlobals.getApplication();
        SharedPreferences.Editor edit = application.getSharedPreferences("sp_webview_res_ver", Context.MODE_PRIVATE).edit();
        edit.putString(resId + "_last_ver", version);
        ConfigPrefs.commitEditor(edit);
    }

    private static void saveLastVersionIfChanged(String resId, String version) {
        // On the first update the current version is "", so no last version is written. A last
        // version equal to the one given skips a redundant commit.
        if (TextUtils.isEmpty(version) || version.equals(getLastResVersion(resId))) {
            return;
        }
        saveLastResVersion(resId, version);
    }
}
