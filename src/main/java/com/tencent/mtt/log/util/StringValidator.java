package com.tencent.mtt.log.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * String checks of the log SDK: emptiness, null-safe comparison, names and codes.
 */
public final class StringValidator {

    private StringValidator() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Case-insensitive equality, for hex digests; a null never matches.
     */
    public static boolean matches(String expected, String actual) {
        return expected != null && actual != null && expected.equalsIgnoreCase(actual);
    }

    public static boolean containsAny(String s, String[] parts) {
        if (s == null || parts == null) {
            return false;
        }
        for (String part : parts) {
            if (part != null && s.contains(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A code is valid when it is not empty and holds letters and digits only.
     */
    public static boolean isValidCode(String code) {
        if (isEmpty(code)) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isLetterOrDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * A package name is invalid when empty or when it holds anything but letters, digits, '_'
     * and '.'.
     */
    public static boolean isInvalid(String packageName) {
        if (isEmpty(packageName)) {
            return true;
        }
        for (int i = 0; i < packageName.length(); i++) {
            char c = packageName.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.') {
                return true;
            }
        }
        return false;
    }

    /**
     * URL-encodes a value as UTF-8; null becomes "".
     */
    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
