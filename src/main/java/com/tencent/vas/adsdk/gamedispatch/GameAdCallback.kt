/*
 * Reports whether an ad was found, with its content id and download view.
 */
package com.tencent.vas.adsdk.gamedispatch

interface GameAdCallback {
    fun onResult(hasAd: Boolean, contentId: String, gameDownloadView: GameDownloadView)
}
