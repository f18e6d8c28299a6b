/*
 * Script-callable object registered under the name QBJSCore. invokeMethod logs the method name and
 * arguments, then returns an empty string for every method.
 */
package com.tencent.mtt.weapp.component.wxwebview;

import android.webkit.JavascriptInterface;

import com.tencent.mtt.weapp.export.MSAppletClient;
import com.tencent.mtt.weapp.util.AppletLog;

public class QBJSCore{
    private MSAppletClient client;
    private WxWebViewBridge host;

    public QBJSCore(WxWebViewBridge host, MSAppletClient client) {
        this.host = host;
        this.client = client;
    }

    @JavascriptInterface
    public String invokeMethod(final String method, String params, final String id) {
        AppletLog.logWarn("HtmlWebview_invokeSdk", "method: " + method + " , args: " + params);
        if (method.equals("login")) {
            // assert false throws only when assertions are enabled at run time; otherwise login,
            // like requestPayment below, returns an empty string.
            assert false;
            return "";
        } else if (method.equals("requestPayment")) {
            assert false;
            return "";
        }
        return "";
    }
}
