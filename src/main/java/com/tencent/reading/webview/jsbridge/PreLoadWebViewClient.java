package com.tencent.reading.webview.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.webview.utils.WebViewAssetResHelper;

import java.io.IOException;

public class PreLoadWebViewClient extends WebViewClient {
    private WebResourceResponse getLocalCssWebResource(WebView webView, String str) {
        String lastPathSegment = Uri.parse(str).getLastPathSegment();
        try {
            return new WebResourceResponse("text/css", "UTF-8", WebViewAssetResHelper.getInstance().getCssInputStream(lastPathSegment));
        } catch (IOException e) {
            LogUploader.logError("PreLoadWebViewClient", e.getMessage(), e);
            return null;
        }
    }

    private WebResourceResponse getLocalJsWebResource(WebView webView, String str) {
        String lastPathSegment = Uri.parse(str).getLastPathSegment();
        try {
            return new WebResourceResponse("application/x-javascript", "UTF-8", WebViewAssetResHelper.getInstance().getJsInputStream(lastPathSegment));
        } catch (IOException e) {
            LogUploader.logError("PreLoadWebViewClient", e.getMessage(), e);
            return null;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        JsInjector.getInstance().onPageStarted(webView);
        super.onPageStarted(webView, str, bitmap);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        return str.contains("kb_update_js") ? getLocalJsWebResource(webView, str) : str.contains("kb_update_css") ? getLocalCssWebResource(webView, str) : super.shouldInterceptRequest(webView, str);
    }
}
