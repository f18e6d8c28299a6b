/*
 * Loader contract: attach a cache manager, then start loading with load().
 */
package com.tencent.reading.lottie

interface LottieLoader {
    fun withCacheManager(cacheManager: LottieCacheManager): LottieLoader
    fun load()
}
