/*
 * Single-method callback with no arguments and no result.
 */
package com.tencent.reading.ui.view;

public interface WebViewHeightListener {
    void onAdjustWebViewContentHeight();
}
