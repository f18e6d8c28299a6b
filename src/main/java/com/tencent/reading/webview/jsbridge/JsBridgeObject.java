/*
 * Holds one reflective call: method name, parameter types, argument values.
 */
package com.tencent.reading.webview.jsbridge;

public class JsBridgeObject {
    public Class<?>[] args;
    public String methodName;
    public Object[] values;
}
