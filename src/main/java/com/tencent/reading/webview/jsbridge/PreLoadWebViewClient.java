/*
 * Serves selected preload requests from local assets instead of the network. A URL containing
 * kb_update_js is answered with a local script, and one containing kb_update_css with a local
 * stylesheet. In both cases the asset is looked up by the URL's last path segment. Every other
 * request takes the default path.
 */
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
    private WebResourceResponse getLocalCssWebResource(WebView webView, String url) {
        String fileName = Uri.parse(url).getLastPathSegment();
        try {
            return new WebResourceResponse("text/css", "UTF-8", WebViewAssetResHelper.getInstance().getCssInputStream(fileName));
        } catch (IOException e) {
            LogUploader.logError("PreLoadWebViewClient", e.getMessage(), e);
            // Returning null makes the WebView load the URL itself, so a missing asset falls back
            // to the network after the error is logged.
            return null;
        }
    }

    /**
     * This mirrors the CSS lookup, with the JavaScript content type and the helper's script
     * stream.
     */
    private WebResourceResponse getLocalJsWebResource(WebView webView, String url) {
        String fileName = Uri.parse(url).getLastPathSegment();
        try {
            return new WebResourceResponse("application/x-javascript", "UTF-8", WebViewAssetResHelper.getInstance().getJsInputStream(fileName));
        } catch (IOException e) {
            LogUploader.logError("PreLoadWebViewClient", e.getMessage(), e);
            return null;
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        JsInjector.getInstance().onPageStarted(webView);
        super.onPageStarted(webView, url, bitmap);
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // The JavaScript check runs first, so a URL containing both markers is served as a script.
        return url.contains("kb_update_js") ? getLocalJsWebResource(webView, url) : url.contains("kb_update_css") ? getLocalCssWebResource(webView, url) : super.shouldInterceptRequest(webView, url);
    }
}
