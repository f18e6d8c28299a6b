/*
 * Resets a static cached string and removes the plugin bind extinfo shared-preference key.
 */
package com.tencent.reading.cache;

import com.tencent.reading.shareprefrence.AppSharedPrefs;

public class CacheUtils {

    private static String cachedValue = null;

    public static void clearCache() {
        cachedValue = null;
        AppSharedPrefs.removeSpKeyPluginBindExtinfo();
    }
}
