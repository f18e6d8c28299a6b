package com.tencent.mtt.hippy.adapter.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hippy engine's HTTP request (the engine is not served): what a page's fetch
 * asks for. A header's value is a String or a List of Strings.
 */
public class HippyHttpRequest {
    private String mUrl;
    private String mMethod = "GET";
    private String mBody;
    private final Map<String, Object> mHeaders = new HashMap<>();
    private int mConnectTimeout = 3000;
    private int mReadTimeout = 3000;
    private boolean mUseCaches = true;
    private boolean mInstanceFollowRedirects = true;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getMethod() {
        return mMethod;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public String getBody() {
        return mBody;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public Map<String, Object> getHeaders() {
        return mHeaders;
    }

    public void addHeader(String name, Object value) {
        mHeaders.put(name, value);
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        mConnectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        mReadTimeout = readTimeout;
    }

    public boolean isUseCaches() {
        return mUseCaches;
    }

    public void setUseCaches(boolean useCaches) {
        mUseCaches = useCaches;
    }

    public boolean isInstanceFollowRedirects() {
        return mInstanceFollowRedirects;
    }

    public void setInstanceFollowRedirects(boolean instanceFollowRedirects) {
        mInstanceFollowRedirects = instanceFollowRedirects;
    }
}
