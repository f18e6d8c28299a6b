/*
 * Stand-in for the video-report SDK's web-page script injector (outside code, not served by any
 * registry; an analytics SDK is not rebuilt). The real SDK injects its reporting script into each
 * page a web view starts; this build's VideoReport stand-in reports nothing, so no script is
 * injected. It only keeps which web views have started a page and their last load progress, as the
 * app's web clients tell it. Web views of either engine (android.webkit or the X5 core) are taken.
 */
package com.tencent.qqlive.module.videoreport.inject.webview.jsinject;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.WeakHashMap;

public class JsInjector {

    private static final JsInjector INSTANCE = new JsInjector();

    private final Map<Object, Integer> progress = new WeakHashMap<>();

    public static JsInjector getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageStarted(Object webView) {
        if (webView != null) {
            progress.put(webView, 0);
        }
    }

    public void onPageStarted(Object webView, String url, Bitmap favicon) {
        onPageStarted(webView);
    }

    public synchronized void onProgressChanged(Object webView, int newProgress) {
        if (webView != null) {
            progress.put(webView, newProgress);
        }
    }

    /** Last progress reported for this web view, or -1 if it has started no page. */
    public synchronized int getProgress(Object webView) {
        Integer p = progress.get(webView);
        return p != null ? p : -1;
    }
}
