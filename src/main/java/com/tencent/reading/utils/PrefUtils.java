/*
 * Static shortcuts for the default SharedPreferences. For a null context or an empty key, getters
 * return the default and setters do nothing; otherwise they go through getPrefs and getEditor.
 * Those two create one SharedPreferences and one Editor on first use and cache them in static
 * fields for every later call. clear drops the cached references so the next call fetches them
 * again, but it does not delete stored values.
 */
package com.tencent.reading.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Map;

public class PrefUtils {
    /**
     * Shared by every put method; once created it is reused until clear resets it.
     */
    private static SharedPreferences.Editor editor;
    private static Map<String, SharedPreferences.Editor> editorCache;
    private static SharedPreferences prefs;
    private static Map<String, SharedPreferences> prefsCache;

    /**
     * If a key holds a value of another type, SharedPreferences throws ClassCastException, and the
     * getters here do not catch it.
     */
    public static boolean getBoolean6(Context context, String key, boolean defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt6(Context context, String key, int defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static long getLong6(Context context, String key, long defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Same as getString9 with a null default, so an absent key yields null.
     */
    public static String getString10(Context context, String key) {
        return getString9(context, key, null);
    }

    public static String getString9(Context context, String key, String defaultValue) {
        if (context == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * Each setter writes through the one cached Editor and calls apply, which updates the
     * in-memory values at once and writes to disk in the background.
     */
    public static void putBoolean(Context context, String key, boolean value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putBoolean(key, value);
            editor.apply();
        }
    }

    public static void putInt(Context context, String key, int value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putInt(key, value);
            editor.apply();
        }
    }

    public static void putLong(Context context, String key, long value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putString(Context context, String key, String value) {
        if (context != null && !TextUtils.isEmpty(key)) {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(key, value);
            editor.apply();
        }
    }

    public static boolean contains3(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        return getPrefs(context).contains(key);
    }

    /**
     * The method modifier and the inner block both lock PrefUtils.class, so the inner block
     * re-enters the lock already held. After clear, the next call rebuilds prefs from whatever
     * context it is given.
     */
    public static synchronized void clear() {
        synchronized (PrefUtils.class) {
            editor = null;
            prefs = null;
            if (editorCache != null) {
                editorCache.clear();
                editorCache = null;
            }
            if (prefsCache != null) {
                prefsCache.clear();
                prefsCache = null;
            }
        }
    }

    /**
     * The context of the first call picks the SharedPreferences, and later contexts are ignored
     * until clear resets the cache.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences;
        synchronized (PrefUtils.class) {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(context);
            }
            sharedPreferences = prefs;
        }
        return sharedPreferences;
    }

    /**
     * Built from getPrefs on first use. The nested call is allowed because getPrefs takes the same
     * reentrant class lock.
     */
    private static synchronized SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences.Editor editor;
        synchronized (PrefUtils.class) {
            if (PrefUtils.editor == null) {
                PrefUtils.editor = getPrefs(context).edit();
            }
            editor = PrefUtils.editor;
        }
        return editor;
    }
}
