/*
 * Holds one request's headers, relative url, send timestamp and callback. The base address it
 * reports comes from a static field shared by every instance, and HttpManager connects to it.
 */
package com.tencent.alliance.alive.http;

import java.util.HashMap;

/**
 *
 * 请求基类
 */
public class HttpRequest2 {

    private static final String SPARTA_URL = "http://staging.service.example";
    private static final String DEFAULT_URL = "http://api.service.example";
    /**
     * Static, so every request returns the same value from getBaseUrl.
     */
    private static String baseUrl = DEFAULT_URL;
    public static final String SEPARATOR = "=";

    public HashMap<String, String> headers = new HashMap<String, String>();
    protected String url;
    protected long timestamp = 0; // 请求发起时的时间戳(单位：秒)


    /**
     * Set by HttpManager.enqueue when empty and invoked by the worker thread.
     */
    ResponseHandler callback;

    public HttpRequest2(final String url) {
        this.url = url;
    }

    /**
     * 获取请求URL地址
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    public String getUrl() {
        return url;
    }
}
