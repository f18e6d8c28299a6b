/*
 * Callback for a web view host to hear of probable page render and load completion.
 */
package com.tencent.reading.webview.jsbridge;

import android.webkit.WebView;

public interface IPageStateChangedCallback {
    void webPageMaybeRendered();

    void loadComplete(WebView view);
}
