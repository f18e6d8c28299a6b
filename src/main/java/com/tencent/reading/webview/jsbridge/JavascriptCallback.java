/*
 * Replies to a JavaScript bridge call by running a callback function on the page, tagged with the
 * index that the call arrived with.
 */
package com.tencent.reading.webview.jsbridge;

import android.webkit.WebView;

import java.util.Locale;

import com.alibaba.fastjson.JSON;

public class JavascriptCallback {
    private String instanceName;
    private WebView mWebView;
    private int index;

    public JavascriptCallback(WebView webView, String instanceName, int index) {
        this.mWebView = webView;
        this.instanceName = instanceName;
        this.index = index;
    }

    /**
     * Each argument is serialised with fastjson and the results are joined with commas. For
     * example, index 3 and apply("a", 1) load javascript:obj.javascriptBridgeCallBack(3, "a",1);
     * when instanceName is obj. Locale.US keeps the %d digits ASCII. If there is no WebView,
     * nothing is sent.
     */
    public void apply(Object... args) {
        StringBuilder sb = new StringBuilder();
        int length = args.length;
        int i = 0;
        for (Object arg : args) {
            sb.append(JSON.toJSONString(arg));
            if (i < length - 1) {
                sb.append(",");
            }
            i++;
        }
        if (this.mWebView != null) {
            this.mWebView.loadUrl(String.format(Locale.US, "javascript:%s.javascriptBridgeCallBack(%d, %s);", this.instanceName, Integer.valueOf(this.index), sb.toString()));
        }
    }
}
