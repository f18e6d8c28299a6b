/*
 * Routes SDK log calls to UploadLogManager, sending each level to the method of the same level and
 * passing the tag, message and throwable through unchanged, nulls included.
 */
package com.tencent.reading.publishersdk.host

import com.tencent.reading.log.UploadLogManager
import com.tencent.tkd.topicsdk.interfaces.ILogger

class LoggerImpl : ILogger {
    override fun i(tag: String?, msg: String?, throwable: Throwable?) {
        UploadLogManager.info(tag, msg, throwable)
    }

    override fun w(tag: String?, msg: String?, throwable: Throwable?) {
        UploadLogManager.warn(tag, msg, throwable)
    }

    override fun e(tag: String?, msg: String?, throwable: Throwable?) {
        UploadLogManager.error(tag, msg, throwable)
    }

    override fun d(tag: String?, msg: String?, throwable: Throwable?) {
        UploadLogManager.debug(tag, msg, throwable)
    }
}
