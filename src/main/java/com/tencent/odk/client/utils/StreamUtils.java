package com.tencent.odk.client.utils;

import android.content.Context;
import android.net.TrafficStats;

import com.tencent.odk.StatConfig;

import java.io.Closeable;
import java.net.URLEncoder;

/**
 * Helpers for the report bodies: timing, encoding and compressing, the report address, and the
 * device's traffic counters.
 */
public class StreamUtils {

    public static long nanosToMillis(long nanos) {
        return nanos / 1000000L;
    }

    /**
     * One event of a batch body; idx is the event's place in the batch, which the body's array
     * order already carries.
     */
    public static String encodeEvent(String eventJson, int idx) {
        return eventJson;
    }

    /**
     * The batch body as UTF-8, deflate-compressed.
     */
    public static byte[] toBytes(String body) {
        try {
            return CompressUtils.compress(body.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            return CompressUtils.compress(body.getBytes());
        }
    }

    /**
     * The address a batch of count events is posted to.
     */
    public static String buildFileName(Context context, int count) {
        return StatConfig.getMtraceUrl() + "?index=" + System.currentTimeMillis() + "&count=" + count;
    }

    /**
     * A form body of name=value pairs with each name and value URL-encoded.
     */
    public static String encode(String form) {
        StringBuilder sb = new StringBuilder(form.length() + 32);
        String[] pairs = form.split("&");
        for (int i = 0; i < pairs.length; i++) {
            if (i > 0) {
                sb.append('&');
            }
            int eq = pairs[i].indexOf('=');
            try {
                if (eq < 0) {
                    sb.append(URLEncoder.encode(pairs[i], "UTF-8"));
                } else {
                    sb.append(URLEncoder.encode(pairs[i].substring(0, eq), "UTF-8")).append('=')
                            .append(URLEncoder.encode(pairs[i].substring(eq + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                sb.append(pairs[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Bytes the device moved over mobile networks since boot; 0 when unknown.
     */
    public static long getMobileFlow(Context context) {
        long rx = TrafficStats.getMobileRxBytes();
        long tx = TrafficStats.getMobileTxBytes();
        return rx < 0 || tx < 0 ? 0 : rx + tx;
    }

    /**
     * Bytes the device moved over other networks (Wi-Fi) since boot; 0 when unknown.
     */
    public static long getWifiFlow(Context context) {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        if (rx < 0 || tx < 0) {
            return 0;
        }
        return Math.max(0, rx + tx - getMobileFlow(context));
    }

    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
