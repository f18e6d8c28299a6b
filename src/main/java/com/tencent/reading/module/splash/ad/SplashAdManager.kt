/*
 * Wraps one `TGSplashAD` instance and registers itself as that SDK object's listener. Each SDK
 * callback is forwarded to the optional `SplashAdCallback`, with `AdError` converted into
 * `SplashAdError` along the way. The remaining methods pass views, load params, fetch and show
 * requests straight through to the SDK object. `fetchDelay` is narrowed with `toInt()`, so a value
 * beyond the `Int` range wraps around. Callbacks that arrive while `listener` is null are dropped,
 * so it should be set before fetching.
 */
package com.tencent.reading.module.splash.ad

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.qq.e.comm.constants.LoadAdParams
import com.qq.e.comm.util.AdError
import com.qq.e.tg.splash.TGSplashAD
import com.qq.e.tg.splash.TGSplashAdListener

/**
 * 开屏广告管理类
 */
class SplashAdManager(
        context: Context,
        appId: String,
        posId: String,
        fetchDelay: Long
) : TGSplashAdListener {

    // 开屏广告SDK
    private val splashAd = TGSplashAD(context, appId, posId, this, fetchDelay.toInt())

    @JvmField
    var listener: SplashAdCallback? = null

    /**
     * Holds the most recent no-ad error; the shown code only writes it in `onNoAD` and passes it
     * on at once.
     */
    private var lastError: SplashAdError? = null

    override fun onADClicked() {
        listener?.onAdClicked()
    }

    override fun onADDismissed() {
        listener?.onAdDismissed()
    }

    override fun onADExposure() {
        listener?.onAdExposure()
    }

    override fun onADFetch() {
        listener?.onAdFetch()
    }

    override fun onADPresent() {
        listener?.onAdPresent()
    }

    override fun onADSkip() {
        listener?.onAdSkip()
    }

    override fun onADTick(millisUtilFinished: Long) {
        listener?.onAdTick(millisUtilFinished)
    }

    override fun onNoAD(adError: AdError) {
        lastError = toSplashError(adError)
        // In the shown code the error passed here is never null, since `onNoAD` always receives a
        // non-null `AdError`.
        listener?.onNoAd(lastError)
    }

    private fun toSplashError(e: AdError?): SplashAdError? {
        return if (e == null) {
            null
        } else SplashAdError(e.errorCode, e.errorMsg)
    }

    fun fetchAd() {
        // Only loads the ad; displaying it is a separate `showAd` call with a container.
        splashAd.fetchAdOnly()
    }

    fun setSkipView(skipView: View) {
        splashAd.setSkipView(skipView)
    }

    fun showAd(container: ViewGroup) {
        splashAd.showAd(container)
    }

    fun setLoadAdParams(params: LoadAdParams) {
        splashAd.setLoadAdParams(params)
    }

    fun setFloatView(floatView: View) {
        splashAd.setFloatView(floatView)
    }

    fun setPreloadView(view: View) {
        splashAd.setPreloadView(view)
    }

    fun setAdLogoView(adLogoView: View) {
        splashAd.setAdLogoView(adLogoView)
    }
}
