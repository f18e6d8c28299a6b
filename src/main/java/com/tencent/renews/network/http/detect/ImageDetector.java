/*
 * Network probe for the image server: a HEAD request to a fixed image path over plain HTTP, with
 * the image host name sent as the Host header.
 */
package com.tencent.renews.network.http.detect;

public class ImageDetector extends NetDetect {
    private final String checkHost = "img.portal.example";
    private final String checkUrl = "http://" + checkHost + "/newsapp_ls/0/ad597061a2c3957f77341d52cce18e1b/0";

    @Override
    protected  String getCheckUrl() {
        return checkUrl;
    }

    @Override
    protected String getCheckHost() {
        return checkHost;
    }
}
