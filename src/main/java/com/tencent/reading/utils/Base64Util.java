/*
 * Base64 helpers over Apache Commons Codec: plain encoding and decoding, plus a mixed form that
 * duplicates one character of the encoded text.
 */
package com.tencent.reading.utils;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {
    // Base64-encodes the input and inserts its middle character right after the first one.
    public static String mixBase64(String inStr) {
        if (TextUtils.isEmpty(inStr)) {
            return "";
        }
        // getBytes uses the platform default charset.
        String encoded = new String(Base64.encodeBase64(inStr.getBytes()));
        StringBuilder sb = new StringBuilder(encoded.length() + 1);
        int len = encoded.length();
        // Example: an encoded string "abcd" of length 4 gets charAt(2) inserted after index 0,
        // giving "acbcd"; the output is one character longer than the encoded text.
        for (int i = 0; i < len; i++) {
            if (i == 1) {
                sb.append(encoded.charAt(len / 2));
            }
            sb.append(encoded.charAt(i));
        }
        return sb.toString();
    }

    /**
     * <p>
     * BASE64字符串解码为二进制数据
     * </p>
     */
    public static byte[] decodeBase64(String base64) throws Exception {
        // A null argument throws NullPointerException at getBytes.
        return Base64.decodeBase64(base64.getBytes());
    }

    /**
     * <p>
     * 二进制数据编码为BASE64字符串
     * </p>
     */
    public static String encodeBase64(byte[] bytes) throws Exception {
        return new String(Base64.encodeBase64(bytes));
    }
}
