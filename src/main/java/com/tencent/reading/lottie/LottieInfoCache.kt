/*
 * A thread-safe map from a resource url to its resolved LottieInfo, so reads and writes may come
 * from any thread; a later put for the same url replaces the earlier entry.
 */
package com.tencent.reading.lottie

import java.util.concurrent.ConcurrentHashMap

class LottieInfoCache {

    private val cache = ConcurrentHashMap<String, LottieInfo>()

    fun hasLottieInfo(url: String): Boolean {
        return cache.containsKey(url)
    }

    fun getLottieInfo(url: String): LottieInfo? {
        return cache[url]
    }

    fun putLottieInfo(url: String, lottieInfo: LottieInfo) {
        cache[url] = lottieInfo
    }

    override fun toString(): String {
        return super.toString() + cache.toString()
    }
}
