/*
 * Holds one process-wide, thread-safe map of strings that is handed out by reference to every
 * caller. replaceAll swaps its contents, clear empties it, and asking for key "icon" also empties
 * it before returning.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StaticMapCache {
    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    /**
     * Every key returns the same map; only "icon" clears it first, so callers using other keys see
     * and share its current content.
     */
    public static Map<String, String> getCache(String key) {
        if (TextUtils.equals(key, "icon")) {
            cache.clear();
        }
        return cache;
    }

    public static void replaceAll(Map<String, String> data) {
        // clear and putAll are separate steps, so a concurrent reader can see the map empty or
        // partly filled. A ConcurrentHashMap rejects null keys and values, so a null entry makes
        // putAll throw NullPointerException after the clear has already run.
        cache.clear();
        if (data != null && !data.isEmpty()) {
            cache.putAll(data);
        }
    }

    public static void clear() {
        cache.clear();
    }
}
