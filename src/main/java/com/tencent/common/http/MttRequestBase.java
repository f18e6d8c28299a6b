/*
 * A mutable holder whose setters store values without checks, except that headers with a null name
 * or value are dropped and a String body is encoded. The defaults are GET, no headers, no body,
 * zero timeouts, no caches, redirects followed and no cookie manager.
 */
package com.tencent.common.http;

import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP request as Requester sends it: url, method (0 GET, 1 POST), headers in the order added,
 * body, and per-request connection settings (a timeout of 0 leaves the Requester's own).
 */
public class MttRequestBase {
    public static final byte METHOD_GET = 0;
    public static final byte METHOD_POST = 1;

    /** Set when no Referer header may be sent. */
    public boolean mForceNoReferer = false;

    private String url;
    private byte method = METHOD_GET;
    private byte requestType;
    /**
     * Kept as name-value pairs in a list, so the same name may appear more than once.
     */
    private final List<String[]> headers = new ArrayList<String[]>();
    private byte[] postData;
    private int readTimeout;
    private int connectTimeout;
    private boolean useCaches;
    private boolean instanceFollowRedirects = true;
    private IHttpCookieManager cookieManager;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte getMethod() {
        return method;
    }

    public void setMethod(byte method) {
        this.method = method;
    }

    public void setRequestType(byte requestType) {
        this.requestType = requestType;
    }

    public void addHeader(String name, String value) {
        // A null name or value is silently skipped. As a result, replaceHeader with a null value
        // only removes the header.
        if (name != null && value != null) {
            headers.add(new String[]{name, value});
        }
    }

    /**
     * Drops every value the header had and keeps this one.
     */
    public void replaceHeader(String name, String value) {
        // The loop walks backwards so that removing an entry does not shift the entries still to
        // be checked. Names match case-insensitively, so "content-type" replaces "Content-Type".
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i)[0].equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        addHeader(name, value);
    }

    /**
     * Returns the live list, so any change the caller makes to it alters this request.
     */
    public List<String[]> getHeaders() {
        return headers;
    }

    public byte[] getPostData() {
        return postData;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public void setPostData(String postData) {
        try {
            // A null string clears the body. UTF-8 is a charset every Java platform must support,
            // so the default-charset fallback should not be reached.
            this.postData = postData == null ? null : postData.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            this.postData = postData.getBytes();
        }
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public boolean isUseCaches() {
        return useCaches;
    }

    public void setUseCaches(boolean useCaches) {
        this.useCaches = useCaches;
    }

    public boolean isInstanceFollowRedirects() {
        return instanceFollowRedirects;
    }

    public void setInstanceFollowRedirects(boolean instanceFollowRedirects) {
        this.instanceFollowRedirects = instanceFollowRedirects;
    }

    public IHttpCookieManager getCookieManager() {
        return cookieManager;
    }

    public void setCookieManager(IHttpCookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }
}
