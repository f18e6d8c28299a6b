/*
 * Reads fields from a JSONObject without throwing for absent values. optString returns null when a
 * key is missing, holds JSON null, or getString throws, and optInt builds on it. A per-thread map
 * of SimpleDateFormat objects is also kept, and each thread starts with an empty HashMap.
 */
package com.tencent.reading.api;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    private static ThreadLocal<Map<String, SimpleDateFormat>> dateFormatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {
        @Override // java.lang.ThreadLocal
        protected Map<String, SimpleDateFormat> initialValue() {
            return createCache();
        }

        protected Map<String, SimpleDateFormat> createCache() {
            return new HashMap();
        }
    };

    public static String optString(String str, JSONObject jSONObject) {
        try {
            if (jSONObject.has(str) && !jSONObject.isNull(str)) {
                return jSONObject.getString(str);
            }
            return null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int optInt(String str, JSONObject jSONObject) {
        String optString = optString(str, jSONObject);
        // Gives -1 for a missing value, empty text or the literal "null", so "42" gives 42.
        // Non-numeric text makes Integer.valueOf throw NumberFormatException, which is not caught
        // here.
        return (optString == null || "".equals(optString) || "null".equals(optString)) ? -1 : Integer.valueOf(optString).intValue();
    }
}
