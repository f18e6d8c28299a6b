/*
 * Provides the hybrid WebView with a fixed set of JS plugins by overriding the plugin list of an
 * empty provider.
 */
package com.tencent.vas.adsdk.webview

import com.tencent.hybrid.plugin.EmptyPluginProvider
import com.tencent.hybrid.plugin.JsPlugin
import com.tencent.hybrid.plugin.appapi.AppApiHandler
import com.tencent.hybrid.appapi.AppApiPlugin
import com.tencent.hybrid.plugin.appapi.DeviceApiPlugin
import com.tencent.hybrid.plugin.appapi.NetworkApiPlugin
import com.tencent.vas.adsdk.webview.debug.ToastJsPlugin

class PluginRegistry : EmptyPluginProvider() {
    /**
     * Created once on first access with four plugins; getPlugins hands out this same mutable list,
     * so any change a caller makes to it stays in the registry.
     */
    private val jsPlugin: ArrayList<JsPlugin> by lazy {
        ArrayList<JsPlugin>().apply {
            addAll(listOf<AppApiHandler>(
                DeviceApiPlugin(),
                NetworkApiPlugin(),
                AppApiPlugin(),
                ToastJsPlugin()
            ))
        }
    }

    override fun getPlugins(): MutableList<JsPlugin> {
        return jsPlugin
    }
}
