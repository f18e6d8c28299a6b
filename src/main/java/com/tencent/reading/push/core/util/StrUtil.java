/*
 * isValid requires a non-null string of at least two characters, so a one-character string fails.
 */
package com.tencent.reading.push.core.util;

public class StrUtil {
    public static final String TAG = StrUtil.class.getSimpleName();

    public static boolean isValid(String s) {
        return s != null && s.length() > 1;
    }
}
