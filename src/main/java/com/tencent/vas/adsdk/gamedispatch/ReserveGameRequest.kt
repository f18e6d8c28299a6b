/*
 * Requests a game reservation through GameDispatchRepository for one game, app id and tag. The
 * result is composed with the transformer inherited from AsyncTransformer.
 */
package com.tencent.vas.adsdk.gamedispatch

import com.tencent.vas.adsdk.rx.AsyncTransformer
import com.tencent.vas.adsdk.repository.GameDispatchRepository
import io.reactivex.Observable

class ReserveGameRequest(
    private val game_id: String,
    private val appid: String,
    private val adtag: String
) : AsyncTransformer<Int?>() {
    /**
     * Each request creates its own repository.
     */
    private val repository = GameDispatchRepository()
    fun createObservable(): Observable<Int> {
        return repository
            .reserveGame(game_id, appid, adtag)
            .compose(transformer)
    }
}
