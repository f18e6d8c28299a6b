/*
 * Lists the JS bridge plugins the hybrid core exposes to pages. These are the library's event,
 * system and app plugins plus ToastDebugPlugin.
 */
package com.tencent.vas.adsdk.webview

import com.tencent.hybrid.appapi.AppApiPlugin
import com.tencent.hybrid.appapi.EventApiPlugin
import com.tencent.hybrid.plugin.appapi.SystemApiPlugin
import com.tencent.hybrid.plugin.DefaultPluginProvider
import com.tencent.hybrid.plugin.JsPlugin
import com.tencent.vas.adsdk.webview.jsbridge.ToastDebugPlugin

class JsPluginProvider : DefaultPluginProvider() {

    /**
     * The list is built once on first access; Kotlin's lazy is synchronized by default, and every
     * call to getPlugins returns the same list.
     */
    private val jsPlugin by lazy {
        ArrayList<JsPlugin>().apply {
            addAll(listOf(
                EventApiPlugin(), SystemApiPlugin(), AppApiPlugin(),
                ToastDebugPlugin()
            ))
        }
    }

    override fun getPlugins(): List<JsPlugin> {
        return jsPlugin
    }
}
