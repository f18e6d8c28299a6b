/*
 * Forwards WebView event reports to AdLog, each report kind at a fixed level: start at debug,
 * success at warn, failure at info and cancel at verbose.
 */
package com.tencent.vas.adsdk.webview

import com.tencent.hybrid.view.EventReporter
import com.tencent.vas.adsdk.component.log.AdLog

/**
 * AdLog适配WebView内日志库
 */
class WebViewLogger : EventReporter {
    /**
     * Tag and message are passed through unchanged.
     */
    override fun reportStart(tag: String, message: String) {
        AdLog.debug(tag, message)
    }

    override fun reportSuccess(tag: String, message: String) {
        AdLog.warn(tag, message)
    }

    override fun reportFailure(tag: String, message: String) {
        AdLog.info(tag, message)
    }

    override fun reportCancel(tag: String, message: String) {
        AdLog.verbose(tag, message)
    }
}
