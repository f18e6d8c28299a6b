/*
 * Builds intent configs for WebBrowserActivity through chained create overloads. Each overload
 * adds extras on top of a simpler one: the url, then the news detail string, then the title-bar
 * flag. The url key is the same one CustomWebBrowserForItemActivity reads when no item is present.
 */
package com.tencent.reading.webview;

import android.content.Context;
import android.content.Intent;

import com.tencent.reading.common.intent.IntentConfig;

public class WebBrowserActivityIntentConfig extends IntentConfig {

    public WebBrowserActivityIntentConfig(Context context) {
        super(context, WebBrowserActivity.class);
    }

    public static WebBrowserActivityIntentConfig create(Context context) {
        return new WebBrowserActivityIntentConfig(context);
    }

    public static WebBrowserActivityIntentConfig create(Context context, String url) {
        WebBrowserActivityIntentConfig intentConfig = create(context);
        intentConfig.intent.putExtra("com.tencent.reading.url", url);
        return intentConfig;
    }

    /**
     * Equivalent to the url-only variant plus the "com.tencent.reading.newsdetail" extra.
     */
    public static WebBrowserActivityIntentConfig create(Context context, String url, String newsdetil) {
        WebBrowserActivityIntentConfig intentConfig = create(context, url);
        intentConfig.intent.putExtra("com.tencent.reading.newsdetail", newsdetil);
        return intentConfig;
    }

    /**
     * Builds on the url-only variant and puts the news detail extra itself, so the result equals
     * the three-argument variant plus the show_title flag.
     */
    public static WebBrowserActivityIntentConfig create(Context context, String url, String newsdetail, boolean isShowWebBrowserBar) {
        WebBrowserActivityIntentConfig intentConfig = create(context, url);
        Intent intent = intentConfig.intent;
        intent.putExtra("com.tencent.reading.newsdetail", newsdetail);
        intent.putExtra("com.tencent.reading.show_title", isShowWebBrowserBar);
        return intentConfig;
    }
}
