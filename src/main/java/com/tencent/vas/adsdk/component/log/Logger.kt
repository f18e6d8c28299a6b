/*
 * Declares leveled logging calls, each taking a tag and message; error also takes a Throwable.
 */
package com.tencent.vas.adsdk.component.log

interface Logger {
    fun info(tag: String, msg: String)
    fun error(tag: String, msg: String, exception: Throwable)
    fun debug(tag: String, msg: String)
    fun verbose(tag: String, msg: String)
    fun warn(tag: String, msg: String)
}
