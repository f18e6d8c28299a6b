/*
 * Keeps one process-wide, thread-safe map from int keys to objects that any caller can read,
 * replace or clear through static methods.
 */
package com.tencent.vas.adsdk.pkadvertisement;

import java.util.concurrent.ConcurrentHashMap;

public class ObjectCache {
    public static ConcurrentHashMap<Integer, Object> cache = new ConcurrentHashMap<>();

    public static Object get(int key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        return null;
    }

    public static void clear() {
        cache.clear();
    }

    public static void put(int key, Object value) {
        // Null values are dropped, which leaves any existing entry for the key in place.
        if (value == null) {
            return;
        }
        if (cache.containsKey(key)) {
            cache.remove(key);
        }
        cache.put(key, value);
    }
}
