/*
 * Static helpers that read values from an org.json JSONObject and return fallbacks instead of
 * failing on absent or null keys.
 */
package com.tencent.reading.api;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

    /**
     * 使用ThreadLocal保证每个线程的同一个日期格式有一个实例
     */
    private static ThreadLocal<Map<String, SimpleDateFormat>> formatCache = new ThreadLocal<Map<String, SimpleDateFormat>>() {

        @Override
        protected Map<String, SimpleDateFormat> initialValue() {
            // Each thread gets its own empty map on its first get, since SimpleDateFormat
            // instances are not safe to share between threads.
            return createMap();
        }

        protected Map<String, SimpleDateFormat> createMap() {
            return new HashMap<String, SimpleDateFormat>();
        }

    };

    /**
     * 获取json中某一项对应的整数型值
     * @param key json中的关键字
     * @return json中key对应的整数据型值
     */
    public static int getInt(String key, JSONObject jo) {
        String jr = getString(key, jo);
        // An absent key, JSON null, an empty string and the text "null" all give -1. Other
        // non-numeric text such as "1.5" makes Integer.valueOf throw NumberFormatException.
        if (jr == null || "".equals(jr) || "null".equals(jr)) {
            jr = "-1";
        }
        return Integer.valueOf(jr);
    }

    /**
     * 根据key在json中取对应的字符串
     * @param key json的key
     * @return json中key对应value
     */
    public static String getString(String key, JSONObject jo) {
        String jr = null;
        try {
            // Absent and JSON-null keys return null. A JSONException is printed and also yields
            // null.
            if (jo.has(key) && !jo.isNull(key)) {
                jr = jo.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jr;
    }



}
