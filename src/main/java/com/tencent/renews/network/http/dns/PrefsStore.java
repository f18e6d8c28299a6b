/*
 * String get, put and remove operations on a named private SharedPreferences file, fetched from
 * NetworkContext's context on each call. Exceptions are swallowed, and writes are committed
 * through CgiCacheUtils.commitEditor.
 */
package com.tencent.renews.network.http.dns;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.renews.network.NetworkContext;
import com.tencent.renews.network.utils.CgiCacheUtils;

/**
 * 基于SharedPreferences的字符串存取
 */
public class PrefsStore {
    /**
     * @param key 保存字符串数据的Key
     * @return String
     * @description 读取保存的字符串数据
     */
    public static String getString(String key, String spName) {
        try {
            // A missing key and a failed read both return an empty string, so callers cannot tell
            // the two apart.
            return NetworkContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    public static void remove(String key, String spName) {
        try {
            SharedPreferences.Editor editor = NetworkContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            CgiCacheUtils.commitEditor(editor);
        } catch (Exception e) {

        }
    }

    /**
     * @param key
     * @param value
     * @description 保存字符串数据
     */
    public static void putString(String key, String value, String spName) {
        try {
            // If this throws, the value is dropped without any signal to the caller.
            SharedPreferences.Editor editor = NetworkContext.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            CgiCacheUtils.commitEditor(editor);
        } catch (Exception e) {

        }
    }


}
