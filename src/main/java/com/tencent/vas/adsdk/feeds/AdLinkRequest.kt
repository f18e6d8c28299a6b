package com.tencent.vas.adsdk.feeds

import com.tencent.vas.adsdk.component.net.IHttpClient
import com.tencent.vas.adsdk.component.net.INetClient
import com.tencent.vas.adsdk.component.request.HttpClientImpl
import io.reactivex.Observable

/**
 * Asks the ad's click link (with "&gd=1") for the download url. The reply's text is emitted; a
 * failed request emits "".
 */
class AdLinkRequest(private val adLink: String) {

    fun request(): Observable<String> = Observable.create { emitter ->
        HttpClientImpl.send(INetClient.NetRequest(INetClient.NET_TYPE.HTTP, adLink, IHttpClient.Method.GET),
            object : INetClient.NetCallback {
                override fun onSuccess(response: INetClient.NetResponse) {
                    emitter.onNext(response.detail?.trim() ?: "")
                    emitter.onComplete()
                }

                override fun onFailure(e: Exception) {
                    emitter.onNext("")
                    emitter.onComplete()
                }
            })
    }
}
