package com.tencent.renews.network.utils;

import android.text.TextUtils;

import com.tencent.reading.utils.StringUtils;

import java.util.Collection;

/**
 * The string helpers of {@link StringUtils}, with the forms the network library uses.
 */
public class StringUtils2 extends StringUtils {

    public static String safeValue(String s) {
        return nullToEmpty(s);
    }

    /**
     * Message text for a report: trimmed, with line breaks turned into spaces.
     */
    public static String clean(String s) {
        return sanitize(s);
    }

    /**
     * Undoes %xx url escapes; text that is not validly escaped comes back as it was.
     */
    public static String unescape(String s) {
        if (TextUtils.isEmpty(s)) {
            return nullToEmpty(s);
        }
        try {
            return java.net.URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }
}
