package com.tencent.news.dlplugin.report.network;

/**
 * Hex text of digests (lowercase, two digits per byte), for the plugin files' MD5 values.
 */
public class StringUtils {

    public static String toHexStringNew(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
