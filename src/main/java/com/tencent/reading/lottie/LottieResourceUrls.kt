/*
 * Turns a relative resource path into a full URL by putting the fixed base URL in front, and keeps
 * each result so later calls return it from the map.
 */
package com.tencent.reading.lottie

import java.util.concurrent.ConcurrentHashMap

object LottieResourceUrls {
    private val urlCache = ConcurrentHashMap<String, String>()

    fun resolve(url: String): String {
        return if (urlCache.containsKey(url)) {
            urlCache[url]!!
        } else {
            val result = "https://static.example/app/android/resource/".plus(url)
            urlCache[url] = result
            return result
        }
    }
}
