package com.tencent.mtt.network;

import com.tencent.common.http.IHttpCookieManager;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * One HTTP request of the mini-program network layer: its URL, its action (the method codes of
 * HttpRequestTask: 0 GET, 1 POST, 2 HEAD, 3 OPTIONS, 4 PUT, 5 DELETE, 6 TRACE), headers, body and
 * timeout. Requester sends it; by default it asks for any type ("Accept") and, while compressed, for
 * gzip ("Accept-Encoding"), unless those headers are ignored.
 */
public class HttpCall {
    private static final String[] METHODS = {"GET", "POST", "HEAD", "OPTIONS", "PUT", "DELETE", "TRACE"};

    protected String url;
    protected IHttpCookieManager cookieManager;
    private byte action = 0;
    private byte[] body;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final Set<String> ignoredHeaders = new TreeSet<String>(String.CASE_INSENSITIVE_ORDER);
    private UrlRewriter urlRewriter;
    private int maxRedirects = 0;
    private boolean compressed = true;
    private int priority = 0;
    private int timeout = 30000;

    public HttpCall() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL that is sent: the rewriter's answer when one is set, else the URL as given.
     */
    public String getRequestUrl() {
        return urlRewriter != null ? urlRewriter.rewriteUrl(url) : url;
    }

    public void setAction(byte action) {
        this.action = action;
    }

    public byte getAction() {
        return action;
    }

    /**
     * The method name of the action; an unknown code is sent as GET.
     */
    public String getMethodName() {
        return action >= 0 && action < METHODS.length ? METHODS[action] : METHODS[0];
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getBody() {
        return body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The named header is not sent, the defaults included.
     */
    public void ignoreHeader(String name) {
        ignoredHeaders.add(name);
    }

    public boolean isHeaderIgnored(String name) {
        return ignoredHeaders.contains(name);
    }

    public void setUrlRewriter(UrlRewriter urlRewriter) {
        this.urlRewriter = urlRewriter;
    }

    /**
     * How many redirects may be followed. The connection follows them by itself only when more
     * than one is allowed; with 0 or 1 each 3xx answer comes back to the caller, which follows it
     * (as HttpRequestTask does).
     */
    public void setMaxRedirects(int maxRedirects) {
        this.maxRedirects = maxRedirects;
    }

    public int getMaxRedirects() {
        return maxRedirects;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Connect and read timeout, in milliseconds.
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Sets the Cookie header for the URL; the plain request sends none.
     */
    protected void addCookieHeader() {
    }

    /**
     * Called right before the request is sent.
     */
    protected void onReady() {
    }
}
