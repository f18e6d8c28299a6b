/*
 * Binds one Java object as the target of bridge calls and forwards each JSON request, with its
 * page URL, to JavascriptBridge.call.
 */
package com.tencent.reading.webview.jsbridge;

import android.webkit.WebView;

public class JavascriptBridgeClient {
    private Object interfaceObj;

    public JavascriptBridgeClient(Object object) {
        this.interfaceObj = object;
    }

    public String call(WebView webView, String json, String url) {
        return JavascriptBridge.call(webView, json, url, this.interfaceObj);
    }
}
