/*
 * Collects the settings for one request: URL, method, tag, body, content type, user agent and
 * free-form parameters. The parameter and extra-header maps start empty, so putParam works without
 * any setup.
 */
package com.tencent.mtt.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求相关配置项的抽象
 */
public class RequestConfig {
    private Map<String, Object> params = new HashMap<>();
    private HashMap<String, String> extraHeaders = new HashMap<>();
    private String method;
    private String url;
    private String tag;
    private String body;
    private int errorCode;
    private String contentType;
    private String userAgent;

    public Map<String, Object> getParams() {
        // Returns the live map, so entries changed through it change this config as well.
        return params;
    }

    public void putParam(String key, Object value) {
        // A repeated key replaces the earlier value, as HashMap.put does.
        this.params.put(key, value);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBody() {
        return this.body;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Package-private, so only code in this package can set the error code. Until then it reads 0.
     */
    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getUserAgent() {
        return this.userAgent;
    }
}
