package com.tencent.reading.webview.jsbridge;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.model.pojo.JsDetail;
import com.tencent.reading.webview.utils.QuickAppUtil;
import com.tencent.reading.webview.utils.WebViewCacheManager;

import java.io.IOException;
import java.io.InputStream;

public class JsBridgeWebViewClient extends WebViewClient {
    public Object interfaceObj;
    /**
     * Holds the last real page URL. Cache lookups and bridge calls receive it as the requesting
     * page.
     */
    protected String viewUrl;

    public JsBridgeWebViewClient(Object interfaceObj) {
        this.interfaceObj = interfaceObj;
    }

    /**
     * Lets callers reach the default loading path, skipping the interception in this class.
     */
    public WebResourceResponse callSuperShouldInterceptRequest(WebView webView, String url) {
        return super.shouldInterceptRequest(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public void onLoadResource(WebView webView, String url) {
        super.onLoadResource(webView, url);
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(final WebView webView, String url, Bitmap bitmap) {
        JsInjector.getInstance().onPageStarted(webView);
        super.onPageStarted(webView, url, bitmap);
        // The error page and about:blank are not recorded, so viewUrl keeps the page that was
        // there before them.
        if (!url.equalsIgnoreCase("file:///android_asset/error.html") && !"about:blank".equals(url)) {
            this.viewUrl = url;
        }
    }

    @Override // android.webkit.WebViewClient
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
        WebResourceResponse quickAppResponse = QuickAppUtil.isInterceptQuickApp(webView, url);
        if (quickAppResponse != null) {
            return quickAppResponse;
        }
        JsDetail jsDetail = WebViewCacheManager.getInstance().canCache(url);
        if (jsDetail != null) {
            return WebViewCacheManager.getInstance().getCachedResponse(url, this.viewUrl, jsDetail);
        }
        if (url != null && url.startsWith("jsbridge://get_with_json_data")) {
            // The URL is copied before posting, so a navigation that starts before the Runnable
            // runs cannot change which page the call is attributed to.
            final String requestPageUrl = this.viewUrl;
            // shouldInterceptRequest runs off the UI thread, while WebView work must run on the UI
            // thread, so the call is posted.
            webView.post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    try {
                        // getQueryParameter decodes the value. For example,
                        // ?json=%7B%22a%22%3A1%7D gives {"a":1}. An empty or missing value is
                        // ignored. Any exception is printed, so a bad request cannot crash the UI
                        // thread.
                        String queryParameter = Uri.parse(url).getQueryParameter("json");
                        if (!TextUtils.isEmpty(queryParameter)) {
                            JavascriptBridge.call(webView, queryParameter, requestPageUrl, JsBridgeWebViewClient.this.interfaceObj);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The request is answered at once with an empty body, because the stream reports
            // end-of-stream on the first read.
            return new WebResourceResponse("image/*", "utf-8", new InputStream() {
                @Override // java.io.InputStream
                public int read() throws IOException {
                    return -1;
                }
            });
        }
        return super.shouldInterceptRequest(webView, url);
    }
}
