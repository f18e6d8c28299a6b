package com.tencent.reading.push.util;

/**
 * The push module's own string helpers, so that it needs nothing of the host app for them.
 */
public class StringUtils2 {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Null becomes "", anything else loses its leading and trailing blanks. */
    public static String normalize(String s) {
        return s == null ? "" : s.trim();
    }
}
