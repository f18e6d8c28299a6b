package com.tencent.reading.webview.report;

import org.json.JSONObject;

/**
 * A web page's host that the page's script can ask to close, and tell that a report went through.
 */
public interface WebViewCallback {
    void closeWindow();

    void reportSuccess(JSONObject result);
}
