/*
 * Splash-ad events forwarded to the app: fetch, presentation, countdown ticks, exposure, click,
 * skip, dismissal, or no ad.
 */
package com.tencent.reading.module.splash.ad

/**
 * 开屏广告回调
 */
interface SplashAdCallback {

    fun onAdTick(millisUntilFinished: Long)

    fun onAdPresent()

    fun onNoAd(error: SplashAdError?)

    fun onAdClicked()

    fun onAdDismissed()

    fun onAdExposure()

    fun onAdFetch()

    fun onAdSkip()

}
