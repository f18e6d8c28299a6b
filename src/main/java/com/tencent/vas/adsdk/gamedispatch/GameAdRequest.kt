/*
 * Sends a game ad request built from one fixed request body and returns the Observable after the
 * schedulers from BaseTransformer are applied.
 */
package com.tencent.vas.adsdk.gamedispatch

import com.tencent.vas.adsdk.gameads.GameAdInfo
import com.tencent.vas.adsdk.repository.GameDispatchRepository
import com.tencent.vas.adsdk.rx.BaseTransformer
import io.reactivex.Observable

class GameAdRequest(private val reqBody: ReqGameInfo) : BaseTransformer<GameAdInfo>() {
    /**
     * Each GameAdRequest creates its own repository.
     */
    private val repository = GameDispatchRepository()

    /**
     * Threading is left to applySchedulers, so subscribers don't pick schedulers themselves.
     */
    fun requestGameAd(): Observable<GameAdInfo> {
        return repository.requestGameAd(reqBody)
            .compose(applySchedulers())
    }
}
