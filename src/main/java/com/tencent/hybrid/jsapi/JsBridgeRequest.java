/*
 * Parsed form of a jsbridge URL: module, method, decoded args and sequence number sn, which stays
 * -1 when the URL gives none.
 */
package com.tencent.hybrid.jsapi;

public class JsBridgeRequest extends JsApiRequest {

    public String moduleName = "";
    public String methodName = "";
    public String[] args;
    public long sn = -1;
    public String url = "";

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getMethodName() {
        return methodName;
    }
}
