/*
 * Routes the hybrid core's verbose, debug, info and warn log calls to AdLog, keeping the tag and
 * message unchanged.
 */
package com.tencent.vas.adsdk.webview

import com.tencent.hybrid.proxy.Logger
import com.tencent.vas.adsdk.component.log.AdLog

class HybridLogger : Logger {

    override fun verbose(tag: String, message: String) {
        AdLog.debug(tag, message)
    }

    override fun debug(tag: String, message: String) {
        AdLog.verbose(tag, message)
    }

    override fun info(tag: String, message: String) {
        AdLog.info(tag, message)
    }

    override fun warn(tag: String, message: String) {
        AdLog.warn(tag, message)
    }
}
