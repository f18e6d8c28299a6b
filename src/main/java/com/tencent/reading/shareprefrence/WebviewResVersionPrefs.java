/*
 * Tracks, for each resource file name, the current version string, the previous version string and
 * a stored path, all in sp_webview_res_ver, together with one global update-status flag.
 * updateResVersion is where versions enter. Before it overwrites the current value, it keeps that
 * value under the name plus _last_ver so that getResLastVersion can report it. All keys live in
 * one file: the name itself, the name plus _last_ver, the name plus _path, and res_update_status.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

/**
 * 存储 webview 资源版本号
 */
public class WebviewResVersionPrefs {
    private static final String SP_NAME = "sp_webview_res_ver";
    private static final String KEY_RES_UPDATE = "res_update_status";
    private static final String LAST_VER_SAVED_POSTFIX = "_last_ver";

    /**
     * html包版本描述信息
     *
     * @param verInfo html版本信息
     */
    public static void updateResVersion(String filename, String verInfo) {
        // An empty version is ignored, so it can never overwrite a stored one.
        if (TextUtils.isEmpty(verInfo)) return;
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String lastSavedVerInfo = sp.getString(filename, "");
        // An unchanged version returns early and leaves the last-version key as it was. On the
        // first save the stored default is empty, which never equals a non-empty verInfo.
        if (lastSavedVerInfo.equals(verInfo)) return;
        // This must run before the put below, because after it the old value is gone. Example:
        // current v1 updated to v2 stores v1 as last and v2 as current. A second update to v2 does
        // nothing.
        saveLastVersionIfChanged(filename, lastSavedVerInfo);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(filename, verInfo);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * 获取上一个版本，如果没有更新过或者是新安装的app，则返回空字符串
     */
    public static String getResLastVersion(String filename) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(filename + LAST_VER_SAVED_POSTFIX, "");
    }

    /**
     * 设置资源文件更新的状态
     *
     * @param status 更新状况
     */
    public static void setResUpdateStatus(boolean status) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_RES_UPDATE, status);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * 获取资源文件更新的状态
     *
     * @return 更新状况 true表示有更新 false表示无更新
     */
    public static boolean getResUpdateStatus() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_RES_UPDATE, false);
    }

    public static void putResPath(String filename, String path) {
        SharedPreferences preferences = AppGlobals.getApplication()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(filename + "_path", path);
        AppSharedPrefs.commitEditor(editor);
    }

    /**
     * Returns an empty string when no path was saved for this name.
     */
    public static String getResPath(String filename) {
        SharedPreferences preferences = AppGlobals.getApplication()
                .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return preferences.getString(filename + "_path", "");
    }

    private static void saveLastVersion(String filename, String verInfo) {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(filename + LAST_VER_SAVED_POSTFIX, verInfo);
        AppSharedPrefs.commitEditor(editor);
    }

    private static void saveLastVersionIfChanged(String filename, String verInfo) {
        // An empty previous version is skipped, so the first save leaves _last_ver unset. A value
        // equal to the stored last version is not rewritten.
        if (TextUtils.isEmpty(verInfo)) return;
        if (verInfo.equals(getResLastVersion(filename))) return;
        saveLastVersion(filename, verInfo);
    }

    public static void clearResVersions() {
        SharedPreferences sp = AppGlobals.getApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // clear() drops every key in this file, including paths and the update-status flag, not
        // only version strings.
        editor.clear();
        AppSharedPrefs.commitEditor(editor);
    }
}
