/*
 * Caches Lottie compositions in memory, keyed by asset path. `preload` loads each distinct path
 * synchronously from assets on the IO scheduler and stores every successful result in
 * `compositionCache`. `getComposition` only reads the map, so it returns null for a path until
 * that load has finished, and permanently for a path whose load failed. No other code here writes
 * the cache.
 */
package com.tencent.reading.module.home.main.Navigate

import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.tencent.mtt.ContextHolder
import com.tencent.reading.utils.ListUtils
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import kotlin.Pair

object LottieCompositionCache {
    /**
     * `ConcurrentHashMap` because entries are written from an IO thread and read from callers on
     * other threads.
     */
    val compositionCache = ConcurrentHashMap<String, LottieComposition>()

    /**
     * 缓存的 composition 文件
     */
    fun getComposition(lottiePath: String): LottieComposition? {
        return compositionCache[lottiePath]
    }

    fun loadComposition(lottiePath: String): Observable<Pair<String, LottieComposition>> {
        // `fromCallable` is lazy: nothing is parsed until the Observable is subscribed.
        return Observable.fromCallable(CompositionLoader(lottiePath))
    }

    class CompositionLoader(
            private val lottiePath: String
    ) : Callable<Pair<String, LottieComposition>> {
        override fun call(): Pair<String, LottieComposition>? {
            return fetchComposition()
        }

        fun fetchComposition(): Pair<String, LottieComposition>? {
            val lAsset = LottieCompositionFactory.fromAssetSync(ContextHolder.getAppContext(), lottiePath)
            // A failed parse returns null, which RxJava 2's `fromCallable` signals as a
            // `NullPointerException` error instead of an item.
            val composition = lAsset?.value ?: return null
            return Pair(lottiePath, composition)
        }
    }

    fun preload(list: MutableList<String>?) {
        if (ListUtils.isEmpty(list)) return
        // `distinct` prevents duplicate loads: `["a.json", "a.json", "b.json"]` yields two loads.
        val observableList = list!!.distinct().map {
            return@map LottieCompositionCache.loadComposition(it)
        }

        // `mergeDelayError` holds errors until every source has finished, so one bad asset does
        // not stop the others from being cached.
        Observable.mergeDelayError(observableList)
                .subscribeOn(Schedulers.io())
                .subscribe(CompositionCacheObserver())
    }

    class CompositionCacheObserver : Observer<Pair<String, LottieComposition>> {
        var subscribeTime: Long = 0
        override fun onComplete() {}

        override fun onSubscribe(d: Disposable) {
            subscribeTime = System.currentTimeMillis()
        }

        override fun onNext(t: Pair<String, LottieComposition>) {
            cacheResult(t)
        }

        override fun onError(e: Throwable) {}

        fun cacheResult(result: Pair<String, LottieComposition>) {
            // A later load of the same path overwrites the earlier entry.
            compositionCache.put(result.first, result.second)
        }
    }
}
