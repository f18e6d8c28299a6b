/*
 * Supplies fixed page information to the WebView layer; only the referer depends on the context.
 */
package com.tencent.vas.adsdk.webview

import android.content.Context
import com.tencent.hybrid.util.Util
import com.tencent.hybrid.view.WebViewInfo

class WebViewEnvironment(private val context: Context) : WebViewInfo {
    override fun getPageUrl(): String {
       return " vas-adsdk"
    }

    override fun getTitle(): String {
        return getDefaultValue()
    }

    /**
     * Returns the network type text from Util in place of a page referer.
     */
    override fun getReferer(): String {
        return Util.getNetWorkTypeString(context)
    }

    private fun getDefaultValue(): String {
        return ""
    }

    override fun isSecure(): Boolean {
        return false
    }


}
