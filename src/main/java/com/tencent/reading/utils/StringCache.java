/*
 * Holds one process-wide, thread-safe string map that every caller shares, whatever key it asks
 * with.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Utils for caching strings.
 */
public class StringCache {
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static Map<String, String> getCacheForKey(String key) {
        // The key only decides clearing: "icon" empties the shared map before returning it, and
        // any other key returns it as is.
        if (TextUtils.equals(key, "icon")) {
            cache.clear();
        }
        return cache;
    }

    public static void clearCache() {
        cache.clear();
    }

    public static void replaceCache(Map<String, String> newCache) {
        cache.clear();
        // A null or empty input leaves the map empty.
        if (newCache != null && !newCache.isEmpty()) {
            cache.putAll(newCache);
        }
    }
}
