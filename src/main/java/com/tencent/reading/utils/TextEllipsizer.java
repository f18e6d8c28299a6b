/*
 * Cuts text to previewLength characters plus "...", e.g. ("abcdef", 3) gives "abc..."; empty text
 * or a length of zero or below gives "".
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

public class TextEllipsizer {

    public static String ellipsize(String s, int previewLength) {
        return (TextUtils.isEmpty(s) || previewLength <= 0) ? "" : s.length() <= previewLength ? s : s.substring(0, previewLength) + "...";
    }
}
