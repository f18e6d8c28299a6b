/*
 * A ScriptInterface for plugin web pages that passes null as the base constructor's middle
 * argument and turns gesture quit off. getGestureQuit reports false, and setGestureQuit ignores
 * its value.
 */
package com.tencent.reading.replugin.services.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.tencent.reading.webview.jsapi.ScriptInterface;

public class WebScriptInterface extends ScriptInterface {

    public WebScriptInterface(Activity activity, WebView webView) {
        super(activity, null, webView);
    }

    @Override
    public boolean getGestureQuit() {
        return false;
    }

    @Override
    public void setGestureQuit(boolean isGestureQuit) {
    }
}
