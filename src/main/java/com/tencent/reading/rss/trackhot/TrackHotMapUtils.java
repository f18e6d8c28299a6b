/*
 * Null-tolerant helpers for reading and writing a HashMap<String, Object> with type checks.
 */
package com.tencent.reading.rss.trackhot;

import android.text.TextUtils;

import com.tencent.reading.utils.ListUtils;

import java.util.HashMap;

public class TrackHotMapUtils {
    /**
     * Returns defaultV for an empty map, an empty key, a missing value, or a value that is not an
     * Integer; for example, a stored Long 5L yields defaultV.
     */
    public static int getInt(HashMap<String, Object> map, String key, int defaultV) {
        Object value;
        if (!ListUtils.isEmptyMap(map) && !TextUtils.isEmpty(key) && (value = map.get(key)) != null) {
            if (value instanceof Integer) {
                return ((Integer) value).intValue();
            }
            return defaultV;
        }
        return defaultV;
    }

    /**
     * Returns "" in the same cases as getInt, including when the stored value is not a String.
     */
    public static String getString(HashMap<String, Object> map, String key) {
        Object value;
        if (!ListUtils.isEmptyMap(map) && !TextUtils.isEmpty(key) && (value = map.get(key)) != null) {
            if (value instanceof String) {
                return String.valueOf(value);
            }
            return "";
        }
        return "";
    }

    /**
     * Skips a null map, an empty key and a null value, so null is never stored.
     */
    public static void putValue(HashMap<String, Object> map, String key, Object value) {
        if (map != null && !TextUtils.isEmpty(key) && value != null) {
            map.put(key, value);
        }
    }
}
