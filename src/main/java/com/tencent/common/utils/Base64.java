package com.tencent.common.utils;

/**
 * Base64 text of bytes, without line breaks.
 */
public class Base64 {
    public static String encode(byte[] data) {
        return data == null ? null : android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
