/*
 * Holds the open connection and a cancel flag, both shared between the fetch thread and the
 * lifecycle callbacks, so onCancel, onError or onAbort can disconnect a request in flight. onStart
 * and onRetry clear the flag before each attempt.
 */
package com.tencent.reading.module.image;

import com.tencent.thinker.imagelib.glide.loader.ImageCallbacks;
import com.tencent.thinker.imagelib.glide.loader.LoadRequest;
import com.tencent.thinker.imagelib.glide.loader.StreamResult;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片库的网络取流回调：HttpStreamFetcher 在 Glide 的取数线程上调用 onRequest，这里同步打开图片地址，
 * 把响应流交回给它。缓存命中时（cacheHit）从 offset 处续传。
 */
public class ImageStreamCallback implements ImageCallbacks.StreamCallback {

    private static final int DEFAULT_TIMEOUT = 15000;

    /**
     * Volatile, so a callback on another thread sees the latest value.
     */
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    @Override
    public void onStart() {
        cancelled = false;
    }

    @Override
    public void onRequest(LoadRequest request, ImageCallbacks.LoadCallback callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            connection = conn;
            // A timeout of 0 or less falls back to 15000 ms, and it applies to connect and to read
            // separately.
            int timeout = request.timeout > 0 ? request.timeout : DEFAULT_TIMEOUT;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(true);
            // Resumes only a partial cached copy; for example, offset 2048 sends "bytes=2048-".
            if (request.cacheHit && request.offset > 0) {
                conn.setRequestProperty("Range", "bytes=" + request.offset + "-");
            }
            int code = conn.getResponseCode();
            // getResponseCode blocks, so a cancel that arrives during it discards the response and
            // reports a failure.
            if (cancelled) {
                conn.disconnect();
                callback.onFailed(new IOException("request cancelled: " + request.url));
                return;
            }
            // A 204 is a success with no stream, and it is checked before the 2xx test would hand
            // it to onLoaded.
            if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                conn.disconnect();
                callback.onSuccess();
                return;
            }
            // Any code outside 200 to 299 fails, for example 404; redirects have already been
            // followed.
            if (code / 100 != 2) {
                conn.disconnect();
                callback.onFailed(new IOException("http " + code + " for " + request.url));
                return;
            }
            // The connection stays open so the stream can be read; getContentLength gives -1 when
            // the length is unknown.
            callback.onLoaded(new StreamResult(conn.getInputStream(), conn.getContentLength()));
        } catch (Exception e) {
            // Any failure, timeouts included, disconnects the connection and is reported to the
            // callback.
            if (conn != null) {
                conn.disconnect();
            }
            callback.onFailed(e);
        }
    }

    @Override
    public void onFinish() {
        // The response has been read to its end: a later cancel or abort leaves it alone, and the
        // fetcher's cleanup closes the stream.
        connection = null;
    }

    @Override
    public void onRetry() {
        cancelled = false;
    }

    @Override
    public void onCancel() {
        cancelled = true;
        disconnect();
    }

    @Override
    public void onError(Exception e) {
        disconnect();
    }

    @Override
    public void onAbort() {
        cancelled = true;
        disconnect();
    }

    private void disconnect() {
        // Reads the field once, so that a concurrent onFinish setting it to null cannot slip in
        // between the check and the call.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
