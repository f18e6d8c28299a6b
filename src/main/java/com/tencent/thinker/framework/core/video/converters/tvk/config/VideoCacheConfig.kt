/*
 * Holds one shared set of mutable cache settings (key, path, size bounds, timestamps), created on
 * the first getInstance call through the nested holder object's initializer.
 */
package com.tencent.thinker.framework.core.video.converters.tvk.config

class VideoCacheConfig private constructor() {
    private object Holder {
        val config = VideoCacheConfig()
    }

    companion object {
        fun getInstance(): VideoCacheConfig = Holder.config
    }

    @JvmField
    var cacheKey: String = ""
    @JvmField
    var cachePath: String = ""
    @JvmField
    var minSize: Long = 0
    @JvmField
    var maxSize: Long = 0
    @JvmField
    var lastModified: Long = 0
    @JvmField
    var lastLoadTime: Long = 0
    private val expiryMs: Int = 30 * 60 * 1000
}
