/*
 * A debug JS API plugin registered under the name "test". Bridge requests that arrive through
 * either shouldHandle or handleJsRequest go to handleBridgeRequest. It shows a short toast with
 * the request's module and method names and reports the request as not handled.
 */
package com.tencent.vas.adsdk.webview.debug

import android.content.Context
import android.widget.Toast
import com.tencent.hybrid.HybridFacade
import com.tencent.hybrid.HybridManager
import com.tencent.hybrid.jsapi.plugin.AppApi
import com.tencent.hybrid.jsapi.JsApiRequest
import com.tencent.hybrid.jsapi.JsBridgeRequest
import com.tencent.hybrid.view.HybridWebView

/**
 * 测试用的JsPlugin
 */

class ToastJsPlugin : AppApi() {

    override fun getName(): String {
        return "test"
    }

    /**
     * Only JsBridgeRequest instances reach the toast; any other request type, or null, returns
     * false straight away.
     */
    override fun shouldHandle(webId: String?, request: JsApiRequest?): Boolean {
        if (request is JsBridgeRequest) {
            return handleBridgeRequest(webId, request)
        }
        return false
    }

    override fun handleJsRequest(webView: HybridWebView?, result: JsApiRequest) {
        val logger = HybridFacade.getLogger()
        if (webView == null) {
            // A null webView is logged as a cancel and the request is dropped, so no toast
            // appears.
            logger.reportCancel(TAG, "handleJsRequest error, webView is null")
            return
        }
        if (result is JsBridgeRequest) {
            webView.let {
                val webId = webView.webId
                handleBridgeRequest(webId, result)
            }
        }
    }

    private fun handleBridgeRequest(webId: String?, request: JsBridgeRequest): Boolean {
        val moduleName = request.moduleName
        val methodName = request.methodName
        val args = request.args
        val url = request.url
        val hybridManager = HybridManager.getInstance()
        Toast.makeText(hybridManager.application as Context, "pkgName=$moduleName, methodName=$methodName", Toast.LENGTH_SHORT).show()

        // Always returns false, so shouldHandle reports every bridge request as unhandled even
        // after the toast is shown.
        return false
    }
}
