/*
 * Height and touch-interception operations a news WebView exposes, including content heights set
 * from JavaScript.
 */
package com.tencent.reading.webview.jsbridge;

public interface INewsWebView {
    int getContentHeightWithoutBottom();

    int getCurrentHeight();

    int getHeight();

    int getMaxReadHeight();

    void setCanInterceptEvent(boolean canIntercept);

    void setContentHeightFromJs(int height);

    void setContentHeightWithoutBottom(int height);
}
