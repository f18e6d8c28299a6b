package com.tencent.viola.adapter;

import java.util.Map;

/**
 * Stand-in for the viola SDK's HTTP request (the viola SDK is not served; the name is the SDK's): what
 * the host's HTTP adapter sends.
 */
public class HttpRequset {
    public String url;
    public String method;
    public String body;
    public int timeoutMs;
    public Map<String, String> paramMap;
}
