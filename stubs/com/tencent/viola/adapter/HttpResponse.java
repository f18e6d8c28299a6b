package com.tencent.viola.adapter;

/**
 * Stand-in for the viola SDK's HTTP response: what the host's HTTP adapter hands back.
 */
public class HttpResponse {
    public String statusCode;
    public String errorCode;
    public String errorMsg;
    public byte[] originalData;
}
