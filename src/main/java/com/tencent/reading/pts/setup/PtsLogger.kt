/*
 * Logger for the virtual-view library that discards every message. isLoggable reports false and
 * each log method has an empty body, so installing it silences that library's output.
 */
package com.tencent.reading.pts.setup

import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.VirtualViewLog

class PtsLogger : VirtualViewLog.Logger {
    override fun logVerbose(tag: String, threadId: Int, msg: String) {}
    override fun logVerbose(tag: String, threadId: Int, msg: String, tr: Throwable) {}
    override fun isLoggable(): Boolean = false
    override fun logDebug(tag: String, threadId: Int, msg: String) {}
    override fun logDebug(tag: String, threadId: Int, msg: String, tr: Throwable) {}
    override fun logInfo(tag: String, threadId: Int, msg: String) {}
    override fun logWarn(tag: String, threadId: Int, msg: String) {}
}
