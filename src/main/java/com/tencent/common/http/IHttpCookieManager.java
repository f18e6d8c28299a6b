package com.tencent.common.http;

import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Cookie store a request uses: Requester reads the cookie to send before the request and hands the
 * response's headers back after it.
 */
public interface IHttpCookieManager {
    String getCookie(String url);

    void setCookie(URL url, Map<String, List<String>> headers);

    String getQCookie(String url);

    void setQCookie(String url, String cookie);

    boolean isQQDomain(URL url);
}
