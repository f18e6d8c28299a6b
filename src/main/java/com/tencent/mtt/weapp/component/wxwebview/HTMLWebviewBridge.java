/*
 * Exposes two script-callable methods that forward page messages to a BridgeCallback, and does
 * nothing when the callback is null. The constructor is package-private, so only this package
 * creates it.
 */
package com.tencent.mtt.weapp.component.wxwebview;

import android.webkit.JavascriptInterface;

public class HTMLWebviewBridge {

    public interface BridgeCallback {
        void onReady(String msg);

        void onSetResult(String msg);
    }

    private BridgeCallback callback;

    HTMLWebviewBridge(BridgeCallback callback) {
        this.callback = callback;
    }

    /**
     * The annotation is what lets page scripts call this method on Android 4.2 and later.
     */
    @JavascriptInterface
    public void onReadyMessage(String msg) {
        if (this.callback != null) {
            this.callback.onReady(msg);
        }
    }

    @JavascriptInterface
    public void onSetResultMessage(String msg) {
        if (this.callback != null) {
            this.callback.onSetResult(msg);
        }
    }
}
