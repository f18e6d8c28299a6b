/*
 * Reads, writes and removes string values in a private SharedPreferences file named by the caller,
 * using the context from NetworkManager. Every method catches any exception, so failures stay
 * silent: a failed write or remove does nothing and a failed read returns the empty string.
 */
package com.tencent.renews.network.http.dns;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.renews.network.NetworkManager;
import com.tencent.renews.network.utils.CgiCacheUtils;

/**
 * 负责读写DNS数据
 * 对应使用SharePreference存储
 */
public class DNSPrefs {

    public static void putString(String key, final String value, String spName) {
        try {
            final android.content.SharedPreferences.Editor editor = NetworkManager.getContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            // The write is committed through CgiCacheUtils.commitEditor.
            CgiCacheUtils.commitEditor(editor);
        } catch (Exception e) {
        }
    }


    public static String getString(String key, String spName) {
        try {
            // A missing key also yields the empty string, so callers cannot tell an absent value
            // from a failed read or a stored empty string.
            return NetworkManager.getContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
        }

        return "";
    }

    public static void remove(String key, String spName) {
        try {
            SharedPreferences.Editor editor = NetworkManager.getContext()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            CgiCacheUtils.commitEditor(editor);
        } catch (Exception e) {

        }
    }
}
