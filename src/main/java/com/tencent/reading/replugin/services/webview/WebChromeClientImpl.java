/*
 * A WebChromeClient for plugin web pages, built on BaseWebChromeClient. JS prompt, alert and
 * confirm dialogs and geolocation prompts go straight to the base class, while progress changes
 * are dropped.
 */
package com.tencent.reading.replugin.services.webview;

import android.app.Activity;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.tencent.reading.webview.jsbridge.BaseWebChromeClient;

public class WebChromeClientImpl extends BaseWebChromeClient {

    /**
     * scriptObj and activity are passed to the base as they are; WebClientService passes null for
     * activity.
     */
    public WebChromeClientImpl(Object scriptObj, Activity activity) {
        super(scriptObj, activity);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String msg, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, msg, defaultValue, result);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
