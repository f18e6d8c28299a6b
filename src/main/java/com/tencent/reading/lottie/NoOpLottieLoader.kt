/*
 * Loader that ignores the cache manager and loads nothing; LottieManager returns it for keys that
 * aren't LottieUrlKey.
 */
package com.tencent.reading.lottie

class NoOpLottieLoader : LottieLoader {
    override fun withCacheManager(cacheManager: LottieCacheManager): LottieLoader {
        return this;
    }

    override fun load() {
    }
};
