/*
 * A BaseWebViewClient that forwards its script object and activity to the base and passes null as
 * the base's middle argument.
 */
package com.tencent.reading.replugin.services.webview;

import android.app.Activity;

import com.tencent.reading.webview.jsbridge.BaseWebViewClient;

public class WebViewClientImpl extends BaseWebViewClient {

    public WebViewClientImpl(Object scriptObj, Activity activity) {
        super(scriptObj, null, activity);
    }
}
