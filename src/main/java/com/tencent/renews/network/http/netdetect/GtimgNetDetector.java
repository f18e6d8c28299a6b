/*
 * Binds NetDetector to a second fixed probe URL and returns that URL's host from getHost2 for the
 * Host header.
 */
package com.tencent.renews.network.http.netdetect;

public class GtimgNetDetector extends NetDetector {

    private final String host = "img.cdn.example";
    private final String url = "https://img.cdn.example/newsapp_ls/0/ad597061a2c3957f77341d52cce18e1b/0";

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getHost2() {
        return host;
    }

}
