/*
 * Binds NetDetector to one fixed check URL and returns that URL's host from getHost2 for the Host
 * header.
 */
package com.tencent.renews.network.http.netdetect;

public class CnewsNetDetector extends NetDetector {

    private final String host = "r.api.example";
    private final String url = "https://r.api.example/check.png";

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected String getHost2() {
        return host;
    }

}
