/*
 * Output target that AdLog sends its five log levels to, with tags already prefixed and messages
 * never null.
 */
package com.tencent.vas.adsdk.component.log

/**
 * Description: Log打印接口
 */
interface LogPrinter {

    fun info(tag: String, message: String)

    fun error(tag: String, message: String, throwable: Throwable)

    fun debug(tag: String, message: String)

    fun warn(tag: String, message: String)

    fun verbose(tag: String, message: String)

}
