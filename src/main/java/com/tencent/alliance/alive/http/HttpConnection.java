/*
 * Sends requests over plain HTTP by opening an HttpURLConnection for the given URL. A malformed
 * URL or a failure to open leaves getConnection returning null.
 */
package com.tencent.alliance.alive.http;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 *
 * 使用HttpURLConnection发请求
 */

public class HttpConnection extends HttpBase {
    private HttpURLConnection connection = null;

    public HttpConnection(String url) {
        try {
            URL urlObj = new URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HttpURLConnection getConnection() {
        return connection;
    }

}
