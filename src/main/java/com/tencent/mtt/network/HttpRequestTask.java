/*
 * Runs an HTTP request described by a RequestConfig through a NetworkTask and turns the outcome
 * into a NetworkResult for a ResponseCallback. run() passes the config to startRequest.
 * startRequest maps the method name to a byte code, builds the task with a listener, applies the
 * body, the JSON headers, the referer, priority and timeout, records the task by id, then releases
 * it. On 301 and 302 replies the success listener rewrites the config's URL and calls startRequest
 * again, so every hop shares this instance's redirect counter and pending map.
 */
package com.tencent.mtt.network;

import android.text.TextUtils;

import com.tencent.mtt.weapp.util.AppletLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestTask implements Runnable {
    /**
     * Upper bound on the 301/302 hops the success listener follows; the 21st redirect stops and
     * reports an error text instead.
     */
    private final int maxRedirects = 20;
    /**
     * Counts redirects across all requests started by this instance and is never reset, so a
     * reused task starts from the earlier total.
     */
    private int redirectCount = 0;
    /**
     * Every NetworkTask created, keyed by taskId, so cancelAll can pause them; a duplicate id
     * keeps the first task.
     */
    private Map<Integer, NetworkTask> pendingRequests = new HashMap<>();
    private RequestConfig request;
    /**
     * When null, both listener methods skip building a result entirely.
     */
    private ResponseCallback callback;

    public interface ResponseCallback {
        void onResponse(NetworkResult result);
    }

    public HttpRequestTask() {
    }

    public HttpRequestTask(RequestConfig request) {
        this.request = request;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Without a config passed to the constructor, run does nothing.
        if (request != null) {
            startRequest(request);
        }
    }

    public void cancelAll() {
        // The map keeps every task it has recorded, including earlier redirect hops, so all of
        // them are paused.
        for (Map.Entry<Integer, NetworkTask> entry : pendingRequests.entrySet()) {
            entry.getValue().pause();
        }
    }

    private void startRequest(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return;
        }

        // Method codes understood by NetworkTask
        final int method;
        // Matching ignores case through toUpperCase, and any other name, such as PATCH, falls to
        // the default and is sent as code 0, the same as GET.
        switch (requestConfig.getMethod().toUpperCase()) {
            case "GET":
            default:
                method = 0;
                break;
            case "POST":
                method = 1;
                break;
            case "HEAD":
                method = 2;
                break;
            case "OPTIONS":
                method = 3;
                break;
            case "PUT":
                method = 4;
                break;
            case "DELETE":
                method = 5;
                break;
            case "TRACE":
                method = 6;
                break;
        }

        NetworkTask call = new NetworkTask(requestConfig.getUrl(), (byte) method, new NetworkTask.RequestListener2() {
            @Override
            public void onSuccess(HttpCall httpCall, NetworkResponse response) {
                if (callback != null) {
                    NetworkResult networkResult = new NetworkResult();
                    networkResult.setExtras(requestConfig.getParams());
                    networkResult.setStatusCode(requestConfig.getErrorCode());
                    int statusCode = response.getStatusCode();
                    networkResult.setErrorCode(statusCode);
                    String content = "";
                    try {
                        // 301 and 302 are followed here: the config's URL is replaced by the
                        // redirect target, the whole request is rebuilt, and no result reaches the
                        // callback for that hop.
                        if (statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                            redirectCount++;
                            if (redirectCount <= maxRedirects) {
                                requestConfig.setUrl(response.getRedirectUrl());
                                startRequest(requestConfig);
                                // Logged after the restart, so the URL shown is already the
                                // redirect target.
                                AppletLog.logError("note_request_log", "code: " + statusCode + " , url: " + requestConfig.getUrl());
                                return;
                            } else {
                                // Once the limit is passed, the error text goes into the
                                // content-type field, the message stays empty, and the result is
                                // still delivered.
                                networkResult.setContentType("Redirected too many times.");
                                AppletLog.logError("note_request_log", "code: " + statusCode + " , url: " + requestConfig.getUrl() + " , Redirect too many times.");
                            }
                        } else if (statusCode >= 400 && statusCode < 600) {
                            // 4xx and 5xx bodies are read, logged and also returned as the
                            // message.
                            content = readStream(response.getResponseBody(), getResponseCharset(response));
                            AppletLog.logError("note_request_log", "code: " + statusCode + " , url: " + requestConfig.getUrl() + " , content: " + content);
                        } else {
                            content = readStream(response.getRequestBody(), getResponseCharset(response));
                        }
                        networkResult.setMessage(content);
                        networkResult.setHeaders(response.getRawHeaders());
                    } catch (IOException e) {
                        // A read failure leaves message and headers unset and puts the exception
                        // text in the content-type field.
                        networkResult.setContentType(e.getMessage());
                    }
                    if (callback != null) {
                        callback.onResponse(networkResult);
                    }
                }
            }

            @Override
            public void onError(HttpCall httpCall, int errorCode) {
                if (callback != null) {
                    NetworkResult networkResult = new NetworkResult();
                    networkResult.setExtras(requestConfig.getParams());
                    networkResult.setStatusCode(requestConfig.getErrorCode());
                    networkResult.setErrorCode(errorCode);
                    // Transport failures carry the network layer's error code and the fixed text
                    // fail in the content-type field.
                    networkResult.setContentType("fail");
                    callback.onResponse(networkResult);
                }
            }
        });
        call.getRequest().setUrlRewriter(null);
        // The request's own redirect limit is set to 1, while 301 and 302 replies are followed by
        // the success listener above.
        call.getRequest().setMaxRedirects(1);

        // Body bytes come from getTag(); an empty tag or an empty JSON object {} sends no body,
        // and getBytes() uses the platform default charset, UTF-8 on Android.
        if (!TextUtils.isEmpty(requestConfig.getTag()) && !"{}".equals(requestConfig.getTag())) {
            call.setBody(requestConfig.getTag().getBytes());
        }

        // getBody() holds the headers as a JSON object, each key becoming one header; unparsable
        // JSON is printed and the request goes out without these headers.
        String headerStr = requestConfig.getBody();
        if (!TextUtils.isEmpty(headerStr)) {
            try {
                JSONObject headerJsonObject = new JSONObject(headerStr);
                Iterator<String> it = headerJsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    call.withHeader(key, headerJsonObject.getString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        call.getRequest().setCompressed(false);
        call.getRequest().ignoreHeader("Accept");
        call.getRequest().ignoreHeader("Accept-Encoding");
        // The referer's two path segments are taken from getContentType() and getUserAgent().
        call.withHeader("referer", String.format("https://servicewechat.com/%s/%s/page-frame.html", requestConfig.getContentType(), requestConfig.getUserAgent()));
        call.withPriority(60000);
        call.withTimeout(60000);

        // Recorded before release() so cancelAll can reach it; release() comes last, after every
        // setting above.
        if (!pendingRequests.containsKey(call.taskId)) {
            pendingRequests.put(call.taskId, call);
        }
        call.release();
    }

    /**
     * Reads the stream to its end in 4096-byte chunks and decodes all bytes at once, so a
     * multi-byte character split across chunks still decodes correctly.
     */
    private String readStream(InputStream inputStream, Charset charset) throws IOException {
        byte[] buf = new byte[4096];
        int read;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((read = inputStream.read(buf)) != -1) {
            bos.write(buf, 0, read);
        }
        return new String(bos.toByteArray(), charset);
    }

    /**
     * Takes everything after charset= in Content-Type, so text/html; charset=gbk gives gbk; a
     * missing header, no charset, charset= at index 0, a trailing parameter or an unknown name all
     * end in UTF-8.
     */
    private Charset getResponseCharset(NetworkResponse networkResponse) {
        try {
            String contentType = networkResponse.getHeader("Content-Type");
            if (contentType != null) {
                int pos = contentType.indexOf("charset=");
                if (pos > 0) {
                    return Charset.forName(contentType.substring(pos + "charset=".length()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Charset.forName("utf-8");
    }
}
