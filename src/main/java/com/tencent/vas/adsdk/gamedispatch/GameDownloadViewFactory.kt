/*
 * Keeps process-wide caches keyed by content id: one holds game ad info, the other the
 * subscriptions also tracked in a CompositeDisposable. removeContent drops one id's entries and
 * cancels its subscription. clearAll disposes every subscription, empties both caches and clears
 * AdClickManager.
 */
package com.tencent.vas.adsdk.gamedispatch

import android.util.LruCache
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.click.AdClickManager
import com.tencent.vas.adsdk.game.GameAdInfo
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object GameDownloadViewFactory {
    private val disposables: CompositeDisposable
    private const val DEFAULT_CACHE_SIZE = 50
    private var primaryCode : String = "40003";
    private var secondaryCode: String = "410001";
    private val disposableCache: LruCache<String, Disposable>
    private val gameInfoCache: LruCache<String, GameAdInfo>

    init {
        disposables = CompositeDisposable()
        // Holds up to 100 entries, twice the 50 of the game info cache; past that, the least
        // recently used entries are evicted.
        disposableCache = LruCache<String, Disposable>(DEFAULT_CACHE_SIZE * 2)
        gameInfoCache = LruCache<String, GameAdInfo>(DEFAULT_CACHE_SIZE)
    }

    fun clearAll() {
        disposables.clear()
        gameInfoCache.evictAll()
        disposableCache.evictAll()
        AdClickManager.clear()
    }
    fun removeContent(contentId: String) {
        AdLog.debug("AdGameDownloadViewFactory", "resp contentId need remove = $contentId")
        gameInfoCache.remove(contentId)
        // Read before it is removed from the cache, because CompositeDisposable.remove needs the
        // instance, and it also disposes it.
        val disposable = disposableCache[contentId]
        if (disposable != null) {
            AdLog.debug("AdGameDownloadViewFactory", "resp contentId need remove compositeDisposable contentId = $contentId")
            disposables.remove(disposable)
        }
        disposableCache.remove(contentId)
    }
}
