/*
 * Routes each plugin log level, d, e, i and w, to the matching host LogUploader method, passing
 * the tag, the message and the throwable through unchanged, including any nulls.
 */
package com.tencent.reading.publishersdk.adapter

import com.tencent.reading.log.LogUploader
import com.tencent.tkd.topicsdk.interfaces.ILogger

class LoggerImpl : ILogger {
    override fun d(tag: String?, msg: String?, throwable: Throwable?) {
        LogUploader.logDebug(tag, msg, throwable)
    }

    override fun e(tag: String?, msg: String?, throwable: Throwable?) {
        LogUploader.logError(tag, msg, throwable)
    }

    override fun i(tag: String?, msg: String?, throwable: Throwable?) {
        LogUploader.logInfo(tag, msg, throwable)
    }

    override fun w(tag: String?, msg: String?, throwable: Throwable?) {
        LogUploader.logWarn(tag, msg, throwable)
    }
}
