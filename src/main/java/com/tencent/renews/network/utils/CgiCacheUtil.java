/*
 * Exposes the CGI settings from NetworkManager as null-safe flags and keeps a de-duplicated list
 * of URLs that is persisted in SharedPreferences and handed to those settings. The list is loaded
 * lazily on the first addCgi call. Each newly added URL rewrites the whole serialized list under
 * one key and passes the list to the settings again. Flag getters return false and the tag an
 * empty string when no settings object is registered.
 */
package com.tencent.renews.network.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.provider.CgiSettings;

import java.util.ArrayList;

/**
 * cgi 缓存设置与 url 列表的持久化
 */
public class CgiCacheUtil {

    /**
     * 已记录的 cgi url 列表
     */
    private static ArrayList<String> cgiList = null;

    /**
     * SharedPreferences 类 apply 方法兼容
     */
    public static void commitEditor(SharedPreferences.Editor editor) {
        // apply appeared in API level 9; older devices fall back to the synchronous commit, while
        // newer ones write to disk in the background.
        if (Build.VERSION.SDK_INT < 9) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * 判断 cgi 缓存是否启用
     */
    public static boolean isCgiEnabled() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.isEnabled();
        }
        return false;
    }

    public static boolean isCgiDebug() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.isDebug();
        }
        return false;
    }

    /**
     * 获取 cgi tag
     */
    public static String getCgiTag() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.getTag();
        }
        return "";
    }

    /**
     * isOffline
     */
    public static boolean isCgiOffline() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.isOffline();
        }
        return false;
    }

    public static boolean isCgiLogged() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.isLogged();
        }
        return false;
    }

    public static boolean isCgiPaused() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.isPaused();
        }
        return false;
    }

    public static boolean isCgiCached() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            return settings.isCached();
        }
        return false;
    }

    /**
     * Passes the current list to the settings; with no settings registered it does nothing.
     */
    private static void syncList() {
        CgiSettings settings = NetworkManager.getCgiSettings();
        if (settings != null) {
            settings.setCgiList(cgiList);
        }
    }

    /**
     * 往池中添加缓存 data 的 url
     */
    public static void addCgi(String url) {
        // The load runs only on the first call, because cgiList is non-null after this block; the
        // loaded list, possibly null, is synced right away.
        if (cgiList == null) {
            cgiList = loadList();
            syncList();
        }
        // A failed load leaves null, so a fresh list is started; it is not synced until a URL is
        // added.
        if (cgiList == null) {
            cgiList = new ArrayList<>();
        }
        // Duplicates are ignored, so saving and syncing happen only when the list grows.
        if (!cgiList.contains(url)) {
            cgiList.add(url);
            saveList();
            syncList();
        }
    }

    /**
     * 序列化缓存
     */
    private static void saveList() {
        // Any failure, including a null context, is swallowed, so the in-memory list can hold URLs
        // the stored copy lacks.
        try {
            String s = FileUtil.serialize(cgiList);
            SharedPreferences sp = NetworkManager.getContext()
                    .getSharedPreferences("sp_cgi", Context.MODE_PRIVATE);
            Editor et = sp.edit();
            et.putString("key_cgi", s);
            commitEditor(et);
        } catch (Exception ignored) {
        }
    }

    /**
     * 读取序列化的缓存
     */
    @SuppressWarnings("unchecked")
    private static ArrayList<String> loadList() {
        // Returns null on any failure, such as a stored value that does not deserialize to a list;
        // addCgi then starts with an empty list.
        try {
            SharedPreferences sp = NetworkManager.getContext()
                    .getSharedPreferences("sp_cgi", Context.MODE_PRIVATE);
            String s = sp.getString("key_cgi", "");
            return (ArrayList<String>) FileUtil.deserialize(s);
        } catch (Exception e) {
            return null;
        }
    }
}
