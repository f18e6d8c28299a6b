package com.tencent.renews.network.http.sign;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Signs a request: qn-rid is a fresh random string, qn-sig the MD5 (hex) of the url's path, the
 * app version, the device id and that random, so the server can check that the url came whole
 * from this app.
 */
public class SignHelper {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateRid() {
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        return hex(bytes);
    }

    public static String sign(String url, String appVersion, String deviceId, String random) throws Exception {
        String path = url == null ? "" : url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String content = path + "&" + appVersion + "&" + deviceId + "&" + random;
        return hex(MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8")));
    }

    private static String hex(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }
}
