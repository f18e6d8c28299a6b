/*
 * Holds the charset name, UTF-8 unless changed, that RequestJob passes to each request's
 * createRequest.
 */
package com.tencent.vas.adsdk.component.request;

public class RequestConfig {
    public String charset = "UTF-8";
}
