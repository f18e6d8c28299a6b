/*
 * Static helpers over byte arrays: uppercase hex text and back, null-aware equality, joining, a
 * zero test and bounds-checked slicing. Each one returns a new array or string and leaves its
 * inputs unchanged.
 */
package com.tencent.common.utils;

import java.util.Arrays;

/**
 * Byte array helpers: hex text, comparison and slicing.
 */
public class ByteUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    public static String byteToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask undoes sign extension for negative bytes. For 0xAB (-85), -85 >> 4 is -6,
            // and -6 & 0xF is 10, giving "A"; the low half, 11, gives "B".
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xF];
            out[i * 2 + 1] = HEX[bytes[i] & 0xF];
        }
        return new String(out);
    }

    public static byte[] hexStringToByte(String hex) {
        // An odd length, or any character that is not a hex digit, gives null. Both letter cases
        // are accepted, so "0a" and "0A" both become {10}.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                return null;
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /**
     * Both methods wrap Arrays.equals: two nulls are equal, but a null and an empty array are not.
     */
    public static boolean EqualBytes(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    public static boolean isEqual(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * The two arrays one after the other; a null one counts as empty.
     */
    public static byte[] comByte(byte[] a, byte[] b) {
        a = a == null ? new byte[0] : a;
        b = b == null ? new byte[0] : b;
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    public static boolean isAllZeroBytes(byte[] bytes) {
        if (bytes == null) {
            return true;
        }
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * {@code length} bytes from {@code start}, or null when they lie outside the array.
     */
    public static byte[] subByte(byte[] bytes, int start, int length) {
        // For example, a 5-byte array with start 3 allows length up to 2; length 3 gives null.
        if (bytes == null || start < 0 || length < 0 || start + length > bytes.length) {
            return null;
        }
        return Arrays.copyOfRange(bytes, start, start + length);
    }
}
