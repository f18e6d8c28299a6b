/*
 * Is the ActivityHelper that AdWebViewBuilder hands to ActivityProxy. Each create call is
 * delegated to WebViewBaseBuilder.create, and the flags argument is ignored.
 */
package com.tencent.vas.adsdk.webview

import android.app.Activity
import android.content.Intent
import com.tencent.hybrid.activity.ActivityDelegate
import com.tencent.hybrid.activity.ActivityHelper
import com.tencent.hybrid.jsbridge.PluginHandlerFactory
import com.tencent.vas.component.webview.builder.WebViewBaseBuilder

object WebViewBuilderFactory : ActivityHelper {


    override fun create(
        activity: Activity?,
        intent: Intent?,
        parserFactory: PluginHandlerFactory?,
        flags: Int
    ): ActivityDelegate = WebViewBaseBuilder.create(activity, intent, parserFactory)
}
