package com.tencent.reading.utils;

import android.content.Context;

/**
 * PrefUtils under the name its other callers use: the same default preferences, with the
 * readers under their plain names. The writers and clear() are PrefUtils' own.
 */
public class SharedPrefUtils extends PrefUtils {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getBoolean6(context, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getInt6(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getString9(context, key, defaultValue);
    }

    public static boolean containsKey(Context context, String key) {
        return contains3(context, key);
    }
}
