package com.tencent.reading.webview.jsbridge;

import android.webkit.WebView;

import java.util.Locale;

import com.alibaba.fastjson.JSON;

public class JavascriptCallback {
    private String instanceName;
    private WebView mWebView;
    private int index;

    public JavascriptCallback(WebView webView, String str, int i) {
        this.mWebView = webView;
        this.instanceName = str;
        this.index = i;
    }

    public void apply(Object... objArr) {
        StringBuilder sb = new StringBuilder();
        int length = objArr.length;
        int i = 0;
        for (Object obj : objArr) {
            sb.append(JSON.toJSONString(obj));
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
