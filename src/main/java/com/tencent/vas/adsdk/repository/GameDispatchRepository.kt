/*
 * Wraps two HTTP calls as cold Observables, turning each HttpClientImpl callback into stream
 * events. The download lookup emits the "dstlink" string, or an empty string when parsing fails.
 * The reservation emits the response "code", or -1 when parsing fails. On network failure both
 * complete without emitting. Nothing is sent until subscription, and each subscription sends its
 * own request.
 */
package com.tencent.vas.adsdk.repository

import com.tencent.vas.adsdk.component.request.HttpClientImpl
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.component.net.IHttpClient
import com.tencent.vas.adsdk.component.net.INetClient
import com.tencent.vas.adsdk.info.InfoManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONObject
import java.util.HashMap

class GameDispatchRepository {

    /**
     * Each subscription sends its own GET to reqUrl and yields at most one value.
     */
    fun fetchDownloadUrl(reqUrl: String): Observable<String> {
        return Observable.create(DownloadUrlSubscriber(reqUrl))
    }

    fun reserveGame(game_id: String, appid: String, adtag: String): Observable<Int> {
        return Observable.create(ReserveSubscriber(game_id, appid, adtag))
    }

    private class DownloadUrlSubscriber(private val reqUrl: String): ObservableOnSubscribe<String> {
        override fun subscribe(emitter: ObservableEmitter<String>) {
            val requestData = INetClient.NetRequest(INetClient.NET_TYPE.HTTP, reqUrl, IHttpClient.Method.GET);
            HttpClientImpl.send(requestData, object : INetClient.NetCallback {
                override fun onSuccess(response: INetClient.NetResponse) {
                    try {
                        // A null body becomes an empty string, which JSONObject rejects, so the
                        // catch branch emits "".
                        val content = response.detail ?: ""
                        AdLog.debug("requestAdDownloadUrl", "content is $content")
                        val resultData = JSONObject(content)
                        val data = resultData.optJSONObject("data")
                        // If the response has no "data" object, data is null and this call throws,
                        // which also ends in the empty-string branch.
                        val dstlink = data.optString("dstlink")
                        emitter.onNext(dstlink)
                        emitter.onComplete()
                    } catch (e: Exception) {
                        emitter.onNext("")
                        emitter.onComplete()
                    }
                }

                // Completes without a value and never calls onError, so a failed request reaches
                // callers only as a stream that ends empty.
                override fun onFailure(exception: Exception) {
                    emitter.onComplete()
                }

            })
        }
    }

    private class ReserveSubscriber(private val game_id: String,
                                    private val appid: String,
                                    private val adtag: String): ObservableOnSubscribe<Int> {
        override fun subscribe(emitter: ObservableEmitter<Int>) {
            // InfoManager.isEnabled() chooses the host: the api host when true and the test-api
            // host otherwise.
            val requestData = INetClient.NetRequest(INetClient.NET_TYPE.HTTP,
                    if (InfoManager.isEnabled()) {
                        "https://api.example/api/reserveV2"
                    } else {
                        "https://test-api.example/api/reserveV2"
                    }, IHttpClient.Method.GET)
            val params = HashMap<String, Any>()
            params["game_id"] = game_id
            // "bid" is the fixed prefix followed by the device id, and "uin" is always sent empty.
            params["bid"] = "demo_android_app_v" + InfoManager.getDeviceId()
            params["type"] = 1
            params["guid"] = InfoManager.getUserId()
            params["uin"] = ""
            params["appid"] = appid
            params["adtag"] = adtag
            requestData.params = params

            // Only the test-host branch logs the parameters.
            AdLog.debug("GameDispatchRepositoryImp", if (!InfoManager.isEnabled()) {
                "https://test-api.example/api/reserveV2params = ${requestData.params}"
            } else {
                "https://api.example/api/reserveV2"
            })
            try {
                HttpClientImpl.send(requestData, object : INetClient.NetCallback {
                    override fun onSuccess(response: INetClient.NetResponse) {
                        // -1 remains when the body is missing or is not JSON, while a JSON body
                        // without "code" yields 0 from optInt.
                        var code = -1
                        try {
                            val content = response.detail ?: ""
                            AdLog.debug("GameDispatchRepositoryImp", "content is $content")
                            val resultData = JSONObject(content)
                            code = resultData.optInt("code")
                        } catch (e: Exception) {
                        }
                        // Runs even after a parse failure, so every successful HTTP response
                        // produces exactly one code.
                        emitter.onNext(code)
                        emitter.onComplete()
                    }

                    override fun onFailure(exception: Exception) {
                        emitter.onComplete()
                    }

                })
            } catch (e: Exception) {
            }

        }
    }

    companion object {
    }
}
