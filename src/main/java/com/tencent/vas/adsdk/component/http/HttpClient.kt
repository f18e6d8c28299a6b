/*
 * Turns a generic network request into a GET or POST sent through HttpManager2, and delivers each
 * reply to the caller's callback as a NetResult. execute first copies the config into a Request2
 * via buildRequest, then branches on its method. Both branches copy the headers and the timeout
 * type. POST picks either a byte body or a string body, and GET adds query params. Byte replies
 * are decoded with String(bs), which uses the platform default charset, and JSON replies are
 * turned back into text. Any other method is only logged, and the callback is never called.
 */
package com.tencent.vas.adsdk.component.http

import com.tencent.vas.adsdk.component.http.a.BytesCallback
import com.tencent.vas.adsdk.component.http.a.JsonCallback
import com.tencent.vas.adsdk.component.http.b.BytesBody
import com.tencent.vas.adsdk.component.http.b.StringBody
import com.tencent.vas.adsdk.component.http.c.GetRequest
import com.tencent.vas.adsdk.component.http.c.PostRequest
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.component.net.IHttpClient
import com.tencent.vas.adsdk.component.net.INetClient
import org.json.JSONObject

object HttpClient : IHttpClient {

    private var TAG = "HttpClientImpl"

    override fun execute(requestConfig: INetClient.NetRequest, callback: INetClient.Callback) {
        val request = buildRequest(requestConfig)
        when(request.method){
            IHttpClient.Method.POST ->{
                val postRequest = PostRequest(request.url)
                postRequest.timeoutType = request.timeoutType
                request.headers?.forEach {
                    postRequest.addHeader(it.key, it.value)
                }
                // A raw body takes precedence over the tag. A POST with neither is sent with an
                // empty body.
                if (request.body != null || request.tag == null) {
                    postRequest.setBody(BytesBody(request.body ?: ByteArray(0)))
                    HttpManager2.getInstance().post(postRequest, object : BytesCallback() {
                        override fun onError(exception: IHttpClient.RequestException) {
                            callback.onFailure(exception)
                        }

                        // A null byte reply still counts as success and yields a NetResult with no
                        // text.
                        override fun onSuccess(bs: ByteArray?) {
                            if (bs != null) {
                                callback.onSuccess(INetClient.NetResult(INetClient.NET_TYPE.HTTP, String(bs)))
                            } else {
                                callback.onSuccess(INetClient.NetResult(INetClient.NET_TYPE.HTTP))
                            }
                        }
                    })
                } else {
                    if (request.tag != null) {
                        // The tag is sent as a string body, and the reply is parsed as JSON
                        // instead of bytes.
                        postRequest.setBody(StringBody(request.tag))
                        HttpManager2.getInstance().post(postRequest, object : JsonCallback() {
                            override fun onError(exception: IHttpClient.RequestException) {
                                callback.onFailure(exception)
                            }

                            // If jsonObject is null, Kotlin's toString extension on Any? gives the
                            // text "null" rather than throwing.
                            override fun onSuccess(jsonObject: JSONObject?) {
                                callback.onSuccess(INetClient.NetResult(INetClient.NET_TYPE.HTTP, jsonObject.toString()))
                            }
                        })
                    }
                }
            }

            IHttpClient.Method.GET ->{
                val getRequest = GetRequest(request.url)
                getRequest.timeoutType = request.timeoutType
                request.headers?.forEach {
                    getRequest.addHeader(it.key, it.value)
                }
                // Params are only added for GET, so a POST ignores them.
                request.params?.forEach {
                    getRequest.addParam(it.key, it.value)
                }
                HttpManager2.getInstance().get(getRequest, object : BytesCallback() {
                    override fun onError(exception: IHttpClient.RequestException) {
                        callback.onFailure(exception)
                    }

                    // As in the POST path, an empty reply is reported as success without text.
                    override fun onSuccess(bs: ByteArray?) {
                        if (bs != null) {
                            callback.onSuccess(INetClient.NetResult(INetClient.NET_TYPE.HTTP, String(bs)))
                        } else {
                            callback.onSuccess(INetClient.NetResult(INetClient.NET_TYPE.HTTP))
                        }
                    }
                })
            }else -> AdLog.verbose(TAG, "can not handle method:${request.method}")
        }
    }

    /**
     * Copies url, method, timeout type, body, tag, headers and params into one Request2, so that
     * execute reads every setting from the same object.
     */
    private fun buildRequest(requestConfig: INetClient.NetRequest): IHttpClient.Request2 {
        return IHttpClient.Request2.Builder(requestConfig.url, requestConfig.method)
                .setTimeoutType(requestConfig.timeoutType)
                .setBody(requestConfig.body)
                .setTag(requestConfig.tag)
                .setHeaders(requestConfig.headers)
                .setParams(requestConfig.params)
                .build()
    }
}
