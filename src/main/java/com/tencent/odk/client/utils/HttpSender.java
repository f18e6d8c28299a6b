/*
 * Performs one POST per call with HttpURLConnection and reports how it ended to a ResultCallback.
 * send runs the exchange on TaskExecutor with deflate encoding and a binary content type; post
 * runs it on the caller's thread with a form content type. exchange reads the body only below
 * status 400, and reports a thrown error together with the last known status.
 */
package com.tencent.odk.client.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts report bodies on the SDK's report thread and tells the callback how it ended.
 */
public class HttpSender {

    /**
     * An event batch: the body is deflate-compressed (StreamUtils.toBytes).
     */
    public static void send(final String url, final byte[] body, final ResultCallback callback) {
        // The caller returns before the request is made, and the callback runs on the executor's
        // thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                exchange(url, body, "deflate", "application/octet-stream", callback);
            }
        });
    }

    /**
     * A form body, sent as it is, on the caller's thread.
     */
    public static void post(String url, byte[] body, ResultCallback callback) {
        exchange(url, body, null, "application/x-www-form-urlencoded", callback);
    }

    private static void exchange(String url, byte[] body, String encoding, String type, ResultCallback callback) {
        HttpURLConnection conn = null;
        // Stays -1 when the failure comes before any status, for example a connect timeout.
        int code = -1;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that takes longer than 10 s throws and is reported through the
            // catch.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", type);
            if (encoding != null) {
                conn.setRequestProperty("Content-Encoding", encoding);
            }
            OutputStream out = conn.getOutputStream();
            // The stream is closed even if the write fails; the error then reaches the catch.
            try {
                out.write(body);
            } finally {
                StreamUtils.close(out);
            }
            code = conn.getResponseCode();
            // getInputStream throws for error statuses, so the body is read only below 400. For
            // example, a 404 gives onResult(404, null, null).
            String info = code < 400 ? readAll(conn.getInputStream()) : null;
            ErrorLogger.logDebug("report " + url + " http " + code);
            if (callback != null) {
                callback.onResult(code, info, null);
            }
        } catch (Throwable e) {
            ErrorLogger.logWarn("report " + url + " failed: " + e);
            if (callback != null) {
                callback.onResult(code, null, e);
            }
        } finally {
            if (conn != null) {
                // Releases the connection on success and on failure alike.
                conn.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        // A null stream reads as "".
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            // Decoded as UTF-8 whatever charset the response declares.
            return bos.toString("UTF-8");
        } finally {
            StreamUtils.close(in);
        }
    }
}
