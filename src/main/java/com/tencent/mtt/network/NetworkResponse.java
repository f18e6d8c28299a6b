/*
 * Holds the outcome of one network request: status code, header maps, request and response bodies,
 * redirect URL, timing and descriptive fields, all filled in through setters by the code that runs
 * the request. getStatusCode never returns null and falls back to DEFAULT_STATUS_CODE (-1), which
 * NetworkTask.resolveState maps to state 3, the same as a null response. getHeader reads the map
 * given to setRawHeaders, while setHeaders stores into rawHeaders. countHeaderBytes adds to a
 * running total on each call.
 */
package com.tencent.mtt.network;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 网络请求返回对象
 */
public class NetworkResponse extends BaseResponse {
    /**
     * A boxed sentinel of -1, shared by the field default, the null fallback in getStatusCode and
     * the no-response case in NetworkTask.performRequest.
     */
    public static final Integer DEFAULT_STATUS_CODE = new Integer(-1);
    private long elapsedTime;
    private Integer statusCode = DEFAULT_STATUS_CODE;
    private RequestBody requestBody;
    private RequestBody responseBody;
    private Map<String, List<String>> rawHeaders;
    private String redirectUrl;
    private ProductToken callback;
    private long contentLength;
    private String contentType;
    private String encoding;
    private String statusText;
    private String server;
    private String protocol;
    private String errorMessage = null;
    private String text = null;
    private int headerBytes = 0;
    private int errorCode = -1;
    /**
     * Filled only by setRawHeaders and read by getRawHeaders and getHeader.
     */
    private Map<String, List<String>> headers = null;

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public void setRawHeaders(Map<String, List<String>> map) {
        headers = map;
    }

    public Map<String, List<String>> getRawHeaders() {
        return headers;
    }

    /**
     * Returns the first value for the key, or null when the key is empty, no map was set, the key
     * is missing or its list is empty. Whether the key's case must match depends on the map
     * supplied.
     */
    public String getHeader(String key) {
        if (TextUtils.isEmpty(key) || headers == null) {
            return null;
        }

        String value = null;
        List<String> list = headers.get(key);
        if (list != null && list.size() > 0) {
            value = list.get(0);
        }
        return value;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public RequestBody getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(RequestBody responseBody) {
        this.responseBody = responseBody;
    }

    public void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

    public Integer getStatusCode() {
        // A null passed to setStatusCode reads back as -1, so callers can call intValue() without
        // a null check.
        return statusCode == null ? DEFAULT_STATUS_CODE : statusCode;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setHeaders(Map<String, List<String>> map) {
        rawHeaders = map;
    }

    public ProductToken getCallback() {
        return callback;
    }

    public void setCallback(ProductToken callback) {
        this.callback = callback;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Adds the UTF-8 length of every header value, not the header names, to headerBytes, and keeps
     * adding across calls. For example, the values "gzip" and "text/html" add 4 + 9 = 13. A null
     * map changes nothing.
     */
    public void countHeaderBytes(Map<String, List<String>> headers) {
        if (headers == null) return;

        Set<Map.Entry<String, List<String>>> entries = headers.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
            List<String> list = entry.getValue();
            for (String field : list) {
                try {
                    // Every Java platform must support UTF-8, so the catch below is not expected
                    // to run.
                    byte[] bytes = field.getBytes("UTF-8");
                    headerBytes += bytes.length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setText(String text) {
        this.text = text;
    }
}
