/*
 * Stand-in for the video-report SDK's web chrome client (outside code, not served by any registry;
 * an analytics SDK is not rebuilt). It is a plain WebChromeClient that tells the JsInjector
 * stand-in each page's load progress, as the SDK's client does; nothing is reported.
 */
package com.tencent.qqlive.module.videoreport.inject.webview.webclient;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;

public class ReportWebChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        JsInjector.getInstance().onProgressChanged(view, newProgress);
        super.onProgressChanged(view, newProgress);
    }
}
