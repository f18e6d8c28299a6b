/*
 * A singleton that forwards every metadata read to the source last passed to setProxy; before one
 * is set, or where the source yields null, strings read as empty and isDebug as false.
 */
package com.tencent.vas.adsdk.metainfo

object MetaInfo : MetaInfoSource{

    private var proxy: MetaInfoSource? = null

    fun setProxy(proxy: MetaInfoSource) {
        // A later call replaces any earlier source.
        this@MetaInfo.proxy = proxy
    }

    override val id: String
        get() = proxy?.id ?: ""
    override val isDebug: Boolean
        get() = proxy?.isDebug ?: false
    override val userAgent: String
        get() = proxy?.userAgent ?: ""
    override val channel: String
        get() = proxy?.channel ?: ""
    override val deviceId: String
        get() = proxy?.deviceId ?: ""
    override val appVersion: String
        get() = proxy?.appVersion ?: ""
    override val country: String
        get() = proxy?.country ?: ""
    override val language: String
        get() = proxy?.language ?: ""
    override val token: String
        get() = proxy?.token ?: ""

}
