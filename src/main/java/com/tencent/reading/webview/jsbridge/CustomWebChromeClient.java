/*
 * A lighter bridge chrome client: it drops console messages, lets the video-report controller
 * claim prompts before the bridge does, and tells an IPageStateChangedCallback when loading
 * progress suggests the page has rendered.
 */
package com.tencent.reading.webview.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;

public class CustomWebChromeClient extends JavascriptBridgeChromeClient {
    private IPageStateChangedCallback mPageStateChangedCallback;

    public CustomWebChromeClient(Object object, IPageStateChangedCallback iPageStateChangedCallback) {
        super(object);
        this.mPageStateChangedCallback = iPageStateChangedCallback;
    }

    /**
     * Empty override, so console messages are dropped.
     */
    @Override // com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient, android.webkit.WebChromeClient
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
    }

    @Override // com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient, android.webkit.WebChromeClient
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (JsBridgeController.getInstance().shouldIntercept(webView, message, url, jsPromptResult)) {
            return true;
        }
        return super.onJsPrompt(webView, url, message, defaultValue, jsPromptResult);
    }

    @Override // com.tencent.reading.webview.jsbridge.JavascriptBridgeChromeClient, android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int progress) {
        JsInjector.getInstance().onProgressChanged(webView, progress);
        // Fires on every update above 25, not just once; for example, progress of 30, 70 and 100
        // gives three calls. The superclass is not called, so its crash-report hook does not run
        // for this client.
        if (progress > 25 && this.mPageStateChangedCallback != null) {
            this.mPageStateChangedCallback.webPageMaybeRendered();
        }
    }
}
