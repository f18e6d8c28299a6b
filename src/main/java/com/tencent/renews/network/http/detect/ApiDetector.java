/*
 * Network probe for the API server: a HEAD request to its HTTPS check image, with the same host
 * name sent as the Host header.
 */
package com.tencent.renews.network.http.detect;

public class ApiDetector extends NetDetect {
    private final String checkHost = "r.portal.example";
    private final String checkUrl = "https://" + checkHost + "/check.png";

    @Override
    protected  String getCheckUrl() {
        return checkUrl;
    }

    @Override
    protected String getCheckHost() {
        return checkHost;
    }
}
