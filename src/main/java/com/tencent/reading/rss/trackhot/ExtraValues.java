/*
 * Typed, null-tolerant access to a loosely typed map of extra values. Reads return a fallback when
 * the map or key is empty or the stored value has another type, and writes skip null input.
 */
package com.tencent.reading.rss.trackhot;

import android.text.TextUtils;

import com.tencent.reading.utils.CollectionUtils;

import java.util.HashMap;

public class ExtraValues {
    public static String getExtraString(HashMap<String, Object> extraValues, String key) {
        String value = "";

        if (CollectionUtils.isEmpty(extraValues) || TextUtils.isEmpty(key)) {
            return value;
        }

        Object tmp = extraValues.get(key);
        // A value of another type yields "" rather than its text; for example, a stored Integer 5
        // does not become "5".
        if (tmp instanceof String) {
            value = String.valueOf(tmp);
        }
        return value;
    }

    public static int getExtraInt(HashMap<String, Object> extraValues, String key, int defaultValue) {
        int value = defaultValue;
        if (CollectionUtils.isEmpty(extraValues) || TextUtils.isEmpty(key)) {
            return value;
        }

        Object tmp = extraValues.get(key);
        // Only a boxed Integer matches, so a stored Long or the String "3" returns defaultValue.
        if (tmp instanceof Integer) {
            value = (Integer) tmp;
        }
        return value;
    }

    public static void putExtra(HashMap<String, Object> extraValues, String key, Object value) {
        if (extraValues == null || TextUtils.isEmpty(key) || value == null) {
            return;
        }

        extraValues.put(key, value);
    }
}
