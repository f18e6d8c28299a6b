/*
 * Null-tolerant string checks, plus number parsing that falls back to a default or skips bad parts
 * instead of throwing.
 */
package com.tencent.common.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers: emptiness, comparison and number parsing with a default.
 */
public class StringUtils {
    public static boolean isEmpty(String s) {
        // A string of only spaces is not empty here.
        return s == null || s.length() == 0;
    }

    public static boolean isStringEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isStringEqualsIgnoreCase(String a, String b) {
        // Null equals only null; otherwise the comparison ignores case.
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42. Null input, non-numbers and
            // out-of-range values all end in the catch and return the default.
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s, long defaultValue) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The comma-separated numbers of {@code s}; parts that are no number are skipped.
     */
    public static ArrayList<Integer> parseInts(String s) {
        ArrayList<Integer> out = new ArrayList<>();
        if (isEmpty(s)) {
            return out;
        }
        // Given "1, x,3", the parts trim to "1", "x" and "3", and the result is [1, 3].
        for (String part : s.split(",")) {
            try {
                out.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
                // not a number
            }
        }
        return out;
    }

    public static String intsToString(List<Integer> ints) {
        // A null list gives the empty string; otherwise the values are joined with commas, the
        // form that parseInts reads back.
        return ints == null ? "" : TextUtils.join(",", ints);
    }
}
