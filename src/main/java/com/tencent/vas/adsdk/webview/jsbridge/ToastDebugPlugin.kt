/*
 * Answers JS bridge calls under the plugin name "test" by showing a short toast with the request's
 * plugin and method names. Both entry points, dispatch from a web view and scheme handling, pass
 * bridge requests to showRequestToast, and any other request type is ignored.
 */
package com.tencent.vas.adsdk.webview.jsbridge

import android.widget.Toast
import com.tencent.hybrid.Hybrid
import com.tencent.hybrid.HybridManager
import com.tencent.hybrid.core.appapi.JsPlugin
import com.tencent.hybrid.jsbridge.JsBridgeRequest
import com.tencent.hybrid.jsbridge.JsRequest
import com.tencent.hybrid.proxy.HybridWebView
import com.tencent.hybrid.proxy.Logger

class ToastDebugPlugin : JsPlugin() {
    override fun getPluginName(): String {
        return "test"
    }

    /**
     * A null web view is only logged, and no toast appears.
     */
    override fun dispatchJsRequest(webView: HybridWebView?, result: JsRequest) {
        val logger: Logger = Hybrid.getProxyLoader()
        if (webView == null) {
            logger.log(
                tag,
                "handleJsRequest error, webView is null"
            )
            return
        }
        if (result is JsBridgeRequest) {
            showRequestToast(webView.webId, result)
        }
    }

    override fun handleScheme(s: String?, jsRequest: JsRequest?): Boolean {
        if (jsRequest is JsBridgeRequest) {
            return showRequestToast(s, jsRequest)
        }
        return false
    }

    private fun showRequestToast(s: String?, jsRequest: JsBridgeRequest): Boolean {
        val pluginName: String? = jsRequest.pluginName
        val methodName: String? = jsRequest.methodName
        val callId: Array<String>? = jsRequest.params
        val cbUrl: String? = jsRequest.url
        val context = HybridManager.getInstance().context
        Toast.makeText(context, "pkgName=$pluginName, methodName=$methodName", Toast.LENGTH_SHORT)
            .show()
        // Always false, so handleScheme never reports a scheme as handled, even after the toast is
        // shown.
        return false
    }
}
