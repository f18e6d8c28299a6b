/*
 * Entry point for preloading and reading cached Lottie compositions. preload skips null or already
 * cached keys and otherwise calls load on the loader from getLoader. Finished compositions land in
 * compositionCache, where getComposition and isCached read them.
 */
package com.tencent.reading.lottie

import com.airbnb.lottie.LottieComposition
import com.tencent.thinker.framework.apis.debug.DebugHelperService
import java.util.concurrent.ConcurrentHashMap

object LottieManager {

    private val compositionCache = LottieCacheManager()

    private val loaderCache = ConcurrentHashMap<LottieKey, LottieLoader>()

    fun getComposition(cacheKey: LottieKey): LottieComposition? {
        return compositionCache.getComposition(cacheKey)
    }

    /**
     * Synchronized so two threads can't create two loaders for one key. A LottieUrlKey gets one
     * LottieCacheLoader, made once and reused; any other key type gets a new no-op loader.
     */
    @Synchronized
    fun getLoader(key: LottieKey): LottieLoader {
        if( key !is LottieUrlKey) {
            return NoOpLottieLoader()
        }

        var result = loaderCache[key]

        if (result == null) {
            result = LottieCacheLoader().withKey(key).withCacheManager(compositionCache)
            loaderCache[key] = result
        }

        return result
    }

    fun preload(key: LottieKey?) {
        if (key == null || isCached(key)) return
        getLoader(key).load()
    }


    fun isOnlyUseDefault(): Boolean {
        return DebugHelperService.PROXY.get().onlyUseMyLottieDefault()
    }

    fun isCached(key: LottieKey): Boolean {
        return compositionCache.hasComposition(key)
    }
}
