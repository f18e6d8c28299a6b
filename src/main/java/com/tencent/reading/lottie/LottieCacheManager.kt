/*
 * Stores and looks up compositions by the string from LottieKey.getKey(), so keys that give equal
 * strings share one entry; a null composition is never stored.
 */
package com.tencent.reading.lottie

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.LottieCompositionCache

class LottieCacheManager {
    /**
     * getInstance returns the library's shared cache, so every LottieCacheManager reads and writes
     * the same entries.
     */
    private val cache = LottieCompositionCache.getInstance()

    override fun toString(): String {
        return super.toString() + cache.toString()
    }

    fun getComposition(key: LottieKey): LottieComposition? {
        return cache.get(key.getKey())
    }

    fun putComposition(key: LottieKey, composition: LottieComposition?) {
        composition?.let {
            cache.put(key.getKey(), composition)
        }
    }

    fun hasComposition(key: LottieKey): Boolean {
        return cache.get(key.getKey()) != null
    }
}
