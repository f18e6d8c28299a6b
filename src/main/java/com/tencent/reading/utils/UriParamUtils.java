/*
 * Reads string, boolean and numeric values from an Intent's extras and its data Uri, falling back
 * to empty strings, null or caller defaults on null input, empty values or parse exceptions.
 * getIntentParam checks a string extra first and only then the data Uri's query, and
 * getUriSampleCount turns the rp or rs query value into a count.
 */
package com.tencent.reading.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UriParamUtils {
    /**
     * Fixed list of eight scheme names, filled once when the class loads.
     */
    private static List<String> allowedSchemes = new ArrayList<>();

    static {
        allowedSchemes.add("http");
        allowedSchemes.add("https");
        allowedSchemes.add("tel");
        allowedSchemes.add("sms");
        allowedSchemes.add("smsto");
        allowedSchemes.add("mailto");
        allowedSchemes.add("file");
        allowedSchemes.add("content");
    }

    /**
     * 获取Intent中的Action，
     * Action 为空或为 VIEW 时返回空字符串
     */
    public static String getIntentAction(Intent intent) {
        // intent must not be null here, unlike the other getters; an empty action or VIEW both
        // give "", while e.g. ACTION_SEND returns that action string.
        if (!TextUtils.isEmpty(intent.getAction()) && !TextUtils.equals(intent.getAction(), "android.intent.action.VIEW")) {
            return intent.getAction();
        }
        return "";
    }

    public static String getIntentParam(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String ret = getIntentExtra(intent, key);
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        // An empty extra falls through to the Uri; a null data Uri or a missing key gives null
        // here, not "".
        return getUriParam(intent.getData(), key);
    }

    public static String getIntentExtra(Intent intent, String key) {
        if (intent == null || TextUtils.isEmpty(key)) {
            return "";
        }
        // getStringExtra returns null for an absent key or a non-String extra.
        return intent.getStringExtra(key);
    }

    public static boolean getUriBooleanParam(Uri uri, String key, boolean defaultValue) {
        if (null == uri || TextUtils.isEmpty(key)) {
            // Null uri or empty key returns false, not defaultValue.
            return false;
        }
        try {
            // getBooleanQueryParameter treats "false" and "0", case-insensitive, as false and any
            // other present value as true; it throws on opaque URIs, caught here.
            return uri.getBooleanQueryParameter(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String getUriParam(Uri uri, String key) {
        return getUriParamOrDefault(uri, key, null);
    }

    /**
     * Uri的参数或默认值获取
     *
     * @param uri          Uri
     * @param key          Uri中Query参数
     * @param defaultValue 默认值
     * @return 参数字符串
     */
    public static String getUriParamOrDefault(Uri uri, String key, String defaultValue) {
        if (null == uri || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        String value;
        try {
            value = uri.getQueryParameter(key);
        } catch (Exception e) {
            return defaultValue;
        }

        // A present but empty value, as in "?k=", also yields defaultValue.
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            return value;
        }
    }

    /**
     * 将uri的query和host放到map里面
     *
     * @param uri uri
     * @return map
     */
    public static Map<String, String> getUriParamMap(Uri uri) {
        Map<String, String> map = new HashMap<String, String>();

        if (null == uri) {
            return map;
        }

        try {
            Set<String> names = uri.getQueryParameterNames();
            for (String name : names) {
                String value = uri.getQueryParameter(name);
                // Empty names or values are skipped; for a repeated name getQueryParameter returns
                // its first value.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    map.put(name, value);
                }
            }

            // host is added last, so it overwrites a query parameter named host; an opaque uri
            // throws at the name lookup and the empty map is returned.
            map.put("host", uri.getHost());
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 取uri的rp参数，否则取rs参数乘以屏幕高度
     */
    public static int getUriSampleCount(Uri uri) {
        if (uri == null) {
            return 0;
        }
        // rp wins when positive: "?rp=5&rs=0.5" gives 5, while "?rs=0.5" on a screen 2000 pixels
        // high gives (int)(0.5*2000)=1000.
        int rp = StringFormatUtils.parseIntOrZero(UriParamUtils.getUriParamOrDefault(uri, "rp", "0"));
        if (rp > 0) {
            return rp;
        }
        double rs = StringFormatUtils.parseDoubleOrZero(UriParamUtils.getUriParamOrDefault(uri, "rs", "0"));
        if (rs > 0d) {
            return (int) (rs * MobileUtil.getScreenHeight());
        }
        // Missing, zero or negative rp and rs give 0.
        return 0;
    }

    public static String getParam(Intent intent, String key) {
        return getIntentParam(intent, key);
    }
}
