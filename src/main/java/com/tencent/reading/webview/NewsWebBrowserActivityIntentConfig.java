/*
 * Builds intent configs aimed at NewsWebBrowserActivity by default, or at a given activity class,
 * through constructors or the static create factories that simply call them.
 */
package com.tencent.reading.webview;

import android.content.Context;

import com.tencent.reading.common.base.config.BaseIntentConfig;

public class NewsWebBrowserActivityIntentConfig extends BaseIntentConfig{

    public NewsWebBrowserActivityIntentConfig(Context context) {
        super(context, NewsWebBrowserActivity.class);
    }

    /**
     * Lets a subclass activity such as CustomWebBrowserForItemActivity be the intent target.
     */
    public NewsWebBrowserActivityIntentConfig(Context context, Class<?> cls) {
        super(context, cls);
    }

    public static NewsWebBrowserActivityIntentConfig create(Context context){
        return new NewsWebBrowserActivityIntentConfig(context);
    }

    public static NewsWebBrowserActivityIntentConfig create(Context context,Class<?> cls){
        return new NewsWebBrowserActivityIntentConfig(context,cls);
    }
}
