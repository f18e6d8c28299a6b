/*
 * A WebChromeClient that carries JavaScript bridge calls over prompt(). Each prompt the
 * video-report controller does not claim is passed as JSON to a JavascriptBridgeClient, and its
 * JSON reply goes back to the page as the prompt's value. Progress updates feed JsInjector and the
 * crash reporter.
 */
package com.tencent.reading.webview.jsbridge;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.tencent.qqlive.module.videoreport.inject.webview.jsbridge.JsBridgeController;
import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;
import com.tencent.reading.bugly.CrashReporter;

public class JavascriptBridgeChromeClient extends WebChromeClient {
    private JavascriptBridgeClient javascriptBridgeClient;

    public JavascriptBridgeChromeClient(Object object) {
        // The object given here is the target of every reflective call made from this client.
        this.javascriptBridgeClient = new JavascriptBridgeClient(object);
    }

    @Override // android.webkit.WebChromeClient
    public void onConsoleMessage(String message, int lineNumber, String sourceId) {
    }

    @Override // android.webkit.WebChromeClient
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        if (JsBridgeController.getInstance().shouldIntercept(webView, message, url, jsPromptResult)) {
            return true;
        }
        String response = this.javascriptBridgeClient.call(webView, message, url);
        if (jsPromptResult != null) {
            jsPromptResult.confirm(response);
        }
        // True is returned even without a JsPromptResult, so WebView never shows its own prompt
        // dialog for these messages.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int progress) {
        JsInjector.getInstance().onProgressChanged(webView, progress);
        CrashReporter.getInstance().handleWebViewCrash(webView);
    }
}
