/*
 * Reads typed values out of a HippyMap without cast failures. Each getter returns the stored value
 * only when the map is non-null, the key is non-empty and the value has exactly the requested
 * boxed type; otherwise it returns the caller's default.
 */
package com.tencent.mtt.hippy.qb.utils;

import android.text.TextUtils;

import com.tencent.mtt.hippy.common.HippyMap;

/**
 * HippyMap 方便读取数据的帮助类
 */
public class HippyMapHelper {
    public static boolean getBoolean(HippyMap hippyMap, String key, boolean defaultValue) {
        boolean result = defaultValue;
        if (hippyMap != null && !TextUtils.isEmpty(key)) {
            Object value = hippyMap.get(key);
            if (value instanceof Boolean) {
                result = (boolean) value;
            }
        }

        return result;
    }

    public static int getInt(HippyMap hippyMap, String key, int defaultValue) {
        int result = defaultValue;
        if (hippyMap != null && !TextUtils.isEmpty(key)) {
            Object value = hippyMap.get(key);
            // Only an Integer matches, so a stored Long or a Double such as 3.0 yields the default
            // rather than a converted number.
            if (value instanceof Integer) {
                result = (int) value;
            }
        }

        return result;
    }

    public static String getString(HippyMap hippyMap, String key, String defaultValue) {
        String result = defaultValue;
        if (hippyMap != null && !TextUtils.isEmpty(key)) {
            Object value = hippyMap.get(key);
            if (value instanceof String) {
                result = (String) value;
            }
        }

        return result;
    }
}
