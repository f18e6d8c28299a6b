package com.tencent.mtt.hippy.utils;

import android.os.Bundle;

import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hippy engine's conversions between Android bundles and the maps passed to script:
 * nested bundles become maps, arrays and lists become arrays, and back.
 */
public class ArgumentUtils {
    public static HippyMap fromBundle(Bundle bundle) {
        HippyMap map = new HippyMap();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            map.pushObject(key, toScriptValue(bundle.get(key)));
        }
        return map;
    }

    public static Bundle toBundle(HippyMap map) {
        Bundle bundle = new Bundle();
        if (map == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            putValue(bundle, entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    private static Object toScriptValue(Object value) {
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        }
        if (value instanceof List) {
            HippyArray array = new HippyArray();
            for (Object item : (List<?>) value) {
                array.pushObject(toScriptValue(item));
            }
            return array;
        }
        if (value != null && value.getClass().isArray()) {
            HippyArray array = new HippyArray();
            int length = java.lang.reflect.Array.getLength(value);
            for (int i = 0; i < length; i++) {
                array.pushObject(toScriptValue(java.lang.reflect.Array.get(value, i)));
            }
            return array;
        }
        return value;
    }

    private static void putValue(Bundle bundle, String key, Object value) {
        if (value == null) {
            bundle.putString(key, null);
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof Integer) {
            bundle.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            bundle.putLong(key, (Long) value);
        } else if (value instanceof Double) {
            bundle.putDouble(key, (Double) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof HippyMap) {
            bundle.putBundle(key, toBundle((HippyMap) value));
        } else if (value instanceof HippyArray) {
            HippyArray array = (HippyArray) value;
            java.util.ArrayList<String> items = new java.util.ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                items.add(array.getString(i));
            }
            bundle.putStringArrayList(key, items);
        } else {
            bundle.putString(key, value.toString());
        }
    }
}
