package com.tencent.reading.utils;

/**
 * The string helpers of {@link StringUtils}, with the further forms some callers use.
 */
public class StringUtil extends StringUtils {

    public static String safeUrl(String url) {
        return nullToEmpty(url);
    }

    public static long parseLong(String s, long defaultValue) {
        if (isEmpty(s)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseIntOrKeep(String s, int defaultValue) {
        return parseInt(s, defaultValue);
    }
}
