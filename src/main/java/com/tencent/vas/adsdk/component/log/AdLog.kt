/*
 * Static logging facade that forwards to one replaceable LogPrinter and adds the prefix Adsdk- to
 * every tag. Messages are dropped while no printer is set, including after setPrinter(null).
 */
package com.tencent.vas.adsdk.component.log

object AdLog {
    private var printer: LogPrinter? = null

    @JvmStatic
    fun setPrinter(logPrinter: LogPrinter?) {
        printer = logPrinter
    }

    @JvmStatic
    fun info(tag: String, message: String?) {
        // A null message is printed as the text "null", because LogPrinter only accepts non-null
        // strings.
        printer?.info("Adsdk-$tag", message?:"null")
    }

    /**
     * Log.e
     */
    @JvmStatic
    fun error(tag: String, message: String?, tr: Throwable) {
        printer?.error("Adsdk-$tag", message?:"null", tr)
    }

    /**
     * Log.d
     */
    @JvmStatic
    fun debug(tag: String, message: String?) {
        printer?.debug("Adsdk-$tag", message?:"null")

    }

    /**
     * Log.w
     */
    @JvmStatic
    fun warn(tag: String, message: String?) {
        printer?.warn("Adsdk-$tag", message?:"null")
    }

    /**
     * Log.v
     */
    @JvmStatic
    fun verbose(tag: String, message: String?) {
        printer?.verbose("Adsdk-$tag", message?:"null")
    }

}
