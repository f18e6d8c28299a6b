/*
 * A page web view built on AppletWebViewBase that turns JavaScript on in its settings and calls
 * getX5WebViewExtension once during construction.
 */
package com.tencent.mtt.weapp.transfer;

import android.annotation.SuppressLint;
import android.content.Context;

import com.tencent.mtt.weapp.WeAppContext;
import com.tencent.smtt.sdk.WebSettings;

public class DefaultWebView extends AppletWebViewBase
{
    /**
     * Lint's warnings about enabling JavaScript and newer APIs are silenced for this constructor.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    public DefaultWebView(Context context, int webviewId, WeAppContext packageHost)
    {
            super(context, webviewId, packageHost);
            WebSettings settings = getSettings();
            settings.setJavaScriptEnabled(true);

            this.getX5WebViewExtension();
    }
}
