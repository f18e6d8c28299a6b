/*
 * Supplies host details to the hybrid core. It gives a fixed app tag, debug turned off, an empty
 * device id, and the current network type read through Util with the given context. WebViewHelper
 * uses it when no other ProxyHost is passed.
 */
package com.tencent.vas.adsdk.webview

import android.content.Context
import com.tencent.hybrid.proxy.ProxyHost
import com.tencent.hybrid.util.Util

class HybridConfig(private val context: Context) : ProxyHost {

    private fun getEmptyString(): String {
        return ""
    }

    override fun getAppTag(): String {
        // The leading space is part of the returned tag.
        return " vas-adsdk"
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun getDeviceId(): String {
        return getEmptyString()
    }

    override fun getNetworkType(): String {
        return Util.getNetWorkTypeString(context)
    }
}
