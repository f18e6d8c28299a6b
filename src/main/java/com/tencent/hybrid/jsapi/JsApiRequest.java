/*
 * Base request type; errorCode stays 0 unless parsing marks a failure.
 */
package com.tencent.hybrid.jsapi;

public abstract class JsApiRequest {
    public int errorCode = 0;

    public abstract String getModuleName();

    public abstract String getMethodName();
}
