/*
 * Helpers for building requests: a process-wide increasing counter, random ids with a fallback for
 * when UUID generation throws, MD5 hex digests, and a request signature. signRequest sorts a fixed
 * set of parameters into a key=value query string and hashes it with md5, which formats the digest
 * through toHex.
 */
package com.tencent.renews.network.http.net;

import com.tencent.renews.network.utils.AppInfoUtils;

import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 请求相关的辅助方法
 */
public class RequestHelper {
    /**
     * Static, so ids keep rising across all callers; the first call returns 0.
     */
    private static final AtomicLong counter = new AtomicLong();
    private static final char[] hexDigits
            = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public RequestHelper() {
    }

    /**
     * 产生一个递增的有序序列
     */
    public static long nextId() {
        return counter.getAndIncrement();
    }

    /**
     * 生成 Random Id.
     */
    public static String randomId() {
        String uuid;
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Throwable t) {
            // The fallback joins the time, the device id, the next counter value and Math.random
            // with underscores.
            uuid = System.currentTimeMillis() + "_" + AppInfoUtils.getDeviceId() + "_" + nextId() + "_" + Math.random();
        }
        return uuid;
    }

    /**
     * MD5 摘要
     */
    public static String md5(String src) {
        if (src == null) {
            return "";
        }

        String result = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            // getBytes uses the platform default charset, so the digest depends on that encoding
            // for non-ASCII input.
            md5.update(src.getBytes());
            result = toHex(md5.digest());
        } catch (NoSuchAlgorithmException | ArrayStoreException e) {
            // Returns the literal "error" instead of a digest when MD5 is unavailable.
            result = "error";
        }

        return result;
    }

    /**
     * 根据CGI的URL对请求进行签名
     */
    public static String signRequest(String url, String appver, String devid, String rid) {
        try {
            URI uri = URI.create(url);
            String path = uri.getPath();
            // The cgi value is the last path segment, e.g. "/api/getNews" splits into ["", "api",
            // "getNews"] and gives "getNews".
            String[] tokens = path.split("\\/");
            if (tokens == null || tokens.length <= 0) {
                return "";
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("appver", appver);
            params.put("devid", devid);
            params.put("cgi", tokens[tokens.length - 1]);
            params.put("qn-rid", rid);
            params.put("secret", "YOUR_SIGN_SECRET");

            Object[] paramKeys = params.keySet().toArray();
            // Sorting fixes the order as appver, cgi, devid, qn-rid, secret, whatever order the
            // HashMap iterates in.
            Arrays.sort(paramKeys);

            StringBuffer queryParamString = new StringBuffer();
            // Only the first pair lacks the leading "&", giving
            // "appver=..&cgi=..&devid=..&qn-rid=..&secret=..". A null value is appended as "null".
            queryParamString.append(paramKeys[0]);
            queryParamString.append("=");
            queryParamString.append(params.get(paramKeys[0]));
            int size = paramKeys.length;
            for (int i = 1; i < size; i++) {
                queryParamString.append("&");
                queryParamString.append(paramKeys[i]);
                queryParamString.append("=");
                queryParamString.append(params.get(paramKeys[i]));
            }

            String sign = md5(queryParamString.toString());

            return sign;
        } catch (Exception e) {
            throw e;
        }
    }

    public static String toHex(byte data[]) {
        int len = data.length;
        StringBuilder r = new StringBuilder(len * 2);
        for (int i = 0; i < len; i++) {
            // High nibble then low nibble, e.g. byte 0x3F gives "3f". The mask keeps the index
            // non-negative for bytes at or above 0x80.
            r.append(hexDigits[(data[i] & 0xF0) >>> 4]);
            r.append(hexDigits[data[i] & 0x0F]);
        }
        return r.toString();
    }
}
