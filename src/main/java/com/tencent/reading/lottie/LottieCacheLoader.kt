/*
 * Loads a Lottie composition from the URL held by a LottieUrlKey and stores it in a
 * LottieCacheManager under that key. Callers set the key with withKey and the cache with
 * withCacheManager before calling load. load does nothing without a key, and failures go to a
 * listener that ignores them.
 */
package com.tencent.reading.lottie

import android.content.Context
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.tencent.reading.utils.AppGlobals
import java.lang.ref.WeakReference

/**
 * A Lottie Loader with cached function
 */
class LottieCacheLoader : LottieLoader {
    private var key: LottieUrlKey? = null

    private var cacheManager: LottieCacheManager? = null

    private var contextRef: WeakReference<Context>? = null

    override fun withCacheManager(cacheManager: LottieCacheManager): LottieLoader {
        this.cacheManager = cacheManager;
        return this
    }

    /**
     * Any other key type throws IllegalArgumentException, because load reads the url field of a
     * LottieUrlKey.
     */
    fun withKey(key: LottieKey): LottieLoader {
        if(key !is LottieUrlKey) {
            throw IllegalArgumentException("key must be LottieUrlKey")
        }
        this.key = key
        return this
    }

    override fun load() {
        val url = key ?: return
        val context = contextRef?.get() ?: AppGlobals.getApplication()
        LottieCompositionFactory.fromUrl(context, url.url)
                .addListener(LottieListener<LottieComposition> {
                    if (key != null) {
                        // Runs only on success; if no cache manager was set, the composition is
                        // dropped.
                        cacheManager?.putComposition(url, it)
                    }
                })
                .addFailureListener(NoOpErrorListener)
    }

    private object NoOpErrorListener : LottieListener<Throwable> {
        override fun onResult(t: Throwable?) {

        }

    }
}
