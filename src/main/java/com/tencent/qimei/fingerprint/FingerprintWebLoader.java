/*
 * Runs a script inside an off-screen WebView and collects its result through a JavaScript bridge.
 * loadAsync posts WebView creation to the main thread, then blocks the calling thread on
 * jsBridge.waitForResult. createWebView loads the tunnel page, and onPageFinished injects the
 * fingerprint script. getResult then reads the result held by jsBridge. destroyAsync tears the
 * view down, also on the main thread, so the asynchronous paths touch the webView field only where
 * WebView allows it.
 */
package com.tencent.qimei.fingerprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.qqlive.module.videoreport.inject.webview.jsinject.JsInjector;

public class FingerprintWebLoader {
    public WebView webView = null;
    /**
     * Shared with the page as JSInterface; getResult reads its result field and loadAsync blocks
     * on its waitForResult.
     */
    public final FingerprintProvider jsBridge = new FingerprintProvider("sys");

    public QueryResult getResult() {
        return jsBridge.result;
    }

    public void destroyAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    FingerprintWebLoader.this.destroyWebView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAsync(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    FingerprintWebLoader.this.createWebView(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Must not be called on the main thread: the posted creation could only run after this
        // wait returns.
        jsBridge.waitForResult();
    }

    // Older WebViews cannot evaluate scripts directly, so the script is loaded as a javascript: URL.
    public final void injectScript(WebView webView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The returned value goes to handleResult, which does nothing, so any result has to
            // arrive through jsBridge.
            webView.evaluateJavascript(WebUrls.getFingerprintScript(), new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    handleResult(value);
                }

                public void handleResult(String result) {
                }
            });
        } else {
            webView.loadUrl(WebUrls.getFingerprintScript());
        }
    }

    public final void destroyWebView() {
        WebView webView = this.webView;
        if (webView != null) {
            // Children, tag and history are cleared before destroy because the view must not be
            // used after it; nulling the field makes later calls no-ops.
            webView.removeAllViews();
            this.webView.setTag(null);
            this.webView.clearHistory();
            this.webView.destroy();
            this.webView = null;
        }
    }

    public final void createWebView(Context context) {
        // Replacing an existing view destroys it first, so repeated loads do not leave WebViews
        // behind.
        if (webView != null) {
            destroyWebView();
        }
        webView = new WebView(context);
        // Removes interfaces that some older platform WebViews register on their own, leaving
        // JSInterface as the bridge the page sees.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(false);
        // File-scheme access is turned off so the loaded page cannot read local files.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setJavaScriptEnabled(true);
        // -1 is WebSettings.LOAD_DEFAULT, the platform's normal cache behaviour.
        settings.setCacheMode(-1);
        // From API 17, page scripts reach jsBridge as window.JSInterface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(jsBridge, "JSInterface");
        }
        // Injection waits for onPageFinished so the page's own script is loaded before new
        // Fingerprint() is called.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                try {
                    FingerprintWebLoader.this.injectScript(webView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // Lets the JsInjector hook see each page start before the default handling runs.
                JsInjector.getInstance().onPageStarted(webView);
                super.onPageStarted(webView, url, favicon);
            }
        });
        // Loading starts here; injection follows later, from onPageFinished.
        webView.loadUrl(WebUrls.getTunnelPageUrl());
    }
}
