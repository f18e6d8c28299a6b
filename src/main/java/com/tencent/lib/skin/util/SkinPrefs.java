/*
 * Reads and writes string values in one private shared-preferences file kept for the skin library.
 */
package com.tencent.lib.skin.util;

import android.content.Context;

/**
 * The skin library's preferences file.
 */
public class SkinPrefs {
    private static final String FILE = "skin_prefs";

    public static String getString(Context context, String key) {
        // Returns null when the key has never been stored.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply() updates memory at once and writes the file in the background, so a crash right
        // after may lose the value.
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
