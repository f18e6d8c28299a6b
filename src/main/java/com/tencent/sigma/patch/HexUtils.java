package com.tencent.sigma.patch;

/**
 * Hex text of digests (lowercase, two digits per byte), as the patch checks compare MD5 values.
 */
public class HexUtils {

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
