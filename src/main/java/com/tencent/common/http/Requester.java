/*
 * Turns one MttRequestBase into one HttpURLConnection exchange. execute sets the timeouts,
 * caching, redirects, method and headers. It adds the Cookie header, writes a POST body, then
 * reads the status, message and headers into an MttResponse. The response carries either the error
 * stream or the wrapped body stream. The connection stays open for the caller to read the body and
 * is held in a field until close() releases it, so one Requester serves one request at a time.
 */
package com.tencent.common.http;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one MttRequestBase over HttpURLConnection and hands back the response; close() ends the
 * connection. With cookies on, the request's cookie manager gives the Cookie header and gets the
 * response's headers back; with headers removed, only the request's own headers go out.
 */
public class Requester {
    /**
     * When true, the cookie manager is skipped both ways: no Cookie header is sent and response
     * headers are not passed back to it.
     */
    private boolean removeHeader;
    private boolean cookieEnable = true;
    /**
     * Both defaults are in milliseconds and apply only when the request's own value is zero or
     * negative.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    /**
     * The connection opened by the most recent execute; close() disconnects only this one.
     */
    private HttpURLConnection connection;

    public void setIsRemoveHeader(boolean removeHeader) {
        this.removeHeader = removeHeader;
    }

    public void setCookieEnable(boolean cookieEnable) {
        this.cookieEnable = cookieEnable;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public MttResponse execute(MttRequestBase request) throws IOException {
        URL url = new URL(request.getUrl());
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        connection = conn;
        // A positive request value wins. For example, a request timeout of 0 falls back to 30000,
        // and 5000 stays 5000.
        conn.setConnectTimeout(request.getConnectTimeout() > 0 ? request.getConnectTimeout() : connectTimeout);
        conn.setReadTimeout(request.getReadTimeout() > 0 ? request.getReadTimeout() : readTimeout);
        conn.setUseCaches(request.isUseCaches());
        conn.setInstanceFollowRedirects(request.isInstanceFollowRedirects());
        // Methods are compared by value, so any method other than METHOD_POST is sent as GET.
        boolean post = request.getMethod() == MttRequestBase.METHOD_POST;
        conn.setRequestMethod(post ? "POST" : "GET");
        for (String[] header : request.getHeaders()) {
            // mForceNoReferer drops every Referer header whatever its case, while all other
            // headers are added as given.
            if (request.mForceNoReferer && "Referer".equalsIgnoreCase(header[0])) {
                continue;
            }
            conn.addRequestProperty(header[0], header[1]);
        }
        IHttpCookieManager cookies = cookieEnable && !removeHeader ? request.getCookieManager() : null;
        if (cookies != null) {
            String cookie = cookies.getCookie(request.getUrl());
            if (!TextUtils.isEmpty(cookie)) {
                conn.addRequestProperty("Cookie", cookie);
            }
        }
        byte[] body = request.getPostData();
        // Post data is sent only for POST, and setDoOutput must precede getOutputStream. A GET
        // request's post data is ignored.
        if (post && body != null) {
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
                out.flush();
            } finally {
                // Closing in finally releases the stream even when write fails; the IOException
                // still reaches the caller.
                out.close();
            }
        }
        MttResponse response = new MttResponse();
        // Reading the response code is what sends the request and waits for the reply when no body
        // was written.
        int code = conn.getResponseCode();
        response.setStatusCode(Integer.valueOf(code));
        response.setResponseMessage(conn.getResponseMessage());
        response.setRspHeaderMaps(conn.getHeaderFields());
        if (cookies != null) {
            cookies.setCookie(url, conn.getHeaderFields());
        }
        // Codes of 400 and up leave the input stream null. Below 400 the error stream stays null,
        // so callers must check which one is set.
        if (code >= 400) {
            response.setErrorStream(conn.getErrorStream());
        } else {
            response.setInputStream(new MttInputStream(conn.getInputStream()));
        }
        return response;
    }

    /**
     * The field is cleared before disconnecting, so a second close() does nothing.
     */
    public void close() {
        HttpURLConnection conn = connection;
        connection = null;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
