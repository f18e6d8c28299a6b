/*
 * Keeps the first len characters and appends "...", so ("abcdef", 3) gives "abc...". Null, empty
 * text or a non-positive len gives "".
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

public class StringTruncator {
    public static String ellipsize(String str, int len) {
        if (!TextUtils.isEmpty(str) && len > 0) {
            if (str.length() <= len) {
                return str;
            }
            return str.substring(0, len) + "...";
        }
        return "";
    }
}
