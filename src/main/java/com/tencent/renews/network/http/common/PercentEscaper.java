package com.tencent.renews.network.http.common;

import java.nio.charset.Charset;

/**
 * Percent-encodes text: ASCII letters and digits, and the characters isSafeChar accepts, stay as
 * they are; every other character becomes %XX for each byte of its encoding.
 */
public abstract class PercentEscaper {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    protected abstract boolean isSafeChar(char c);

    public String escape(String string, Charset charset) {
        if (string == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(string.length() + 16);
        int i = 0;
        while (i < string.length()) {
            char c = string.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || isSafeChar(c)) {
                out.append(c);
                i++;
                continue;
            }
            int end = Character.isHighSurrogate(c) && i + 1 < string.length() ? i + 2 : i + 1;
            for (byte b : string.substring(i, end).getBytes(charset)) {
                out.append('%').append(HEX[(b >> 4) & 0xf]).append(HEX[b & 0xf]);
            }
            i = end;
        }
        return out.toString();
    }
}
