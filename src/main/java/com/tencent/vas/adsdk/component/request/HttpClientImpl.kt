/*
 * Adapts the SDK's generic network request to the HTTP layer. send first copies an
 * INetClient.NetRequest into an IHttpClient.HttpRequest2 through its builder. It then turns that
 * into a GetRequest or PostRequest and hands it to HttpManager with a private callback. Each
 * callback wraps the caller's NetCallback, turns a successful body into a NetResponse of type
 * HTTP, and passes errors through unchanged. Only GET and POST are handled.
 */
package com.tencent.vas.adsdk.component.request

import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.component.body.BytesRequestBody
import com.tencent.vas.adsdk.component.body.StringRequestBody
import com.tencent.vas.adsdk.component.callback.BytesCallback
import com.tencent.vas.adsdk.component.callback.JsonCallback
import com.tencent.vas.adsdk.component.net.IHttpClient
import com.tencent.vas.adsdk.component.net.INetClient
import com.tencent.vas.adsdk.component.request2.GetRequest
import com.tencent.vas.adsdk.component.request2.PostRequest
import org.json.JSONObject

object HttpClientImpl : IHttpClient {
    private var tag = "HttpClientImpl"

    /**
     * Copies every field of the incoming request, including body and tag, into the builder, so
     * send reads only the built type afterwards.
     */
    private fun buildRequest(request: INetClient.NetRequest): IHttpClient.HttpRequest2 {
        return IHttpClient.HttpRequest2.HttpRequestBuilder(request.url, request.method)
            .withTimeoutType(request.timeoutType)
            .withBody(request.body)
            .withTag(request.tag)
            .withHeaders(request.headers)
            .withParams(request.params)
            .build()
    }

    fun send(request: INetClient.NetRequest, callback: INetClient.NetCallback) {
        val iReq = buildRequest(request)
        // Any method other than GET or POST only logs a warning; the caller's callback is never
        // invoked, so it gets neither success nor failure.
        when(iReq.method) {
            IHttpClient.Method.GET -> {
                var req = GetRequest(iReq.url)
                req.timeoutType = iReq.timeoutType
                // A null header or param map is skipped; otherwise each entry is added to the
                // request one by one.
                iReq.headers?.run {
                    forEach {
                        req.addHeader(it.key, it.value)
                    }
                }
                iReq.params?.run {
                    forEach {
                        req.addParam(it.key, it.value)
                    }
                }
                HttpManager.getInstance().execute(req, GetCallback(callback))
            }
            IHttpClient.Method.POST -> {
                var req = PostRequest(iReq.url)
                req.timeoutType = iReq.timeoutType
                iReq.headers?.run {
                    forEach {
                        req.addHeader(it.key, it.value)
                    }
                }
                // A byte body takes precedence; the string body is only sent when there is none
                iReq.body?.run {
                    req.setBody(BytesRequestBody(this))
                    HttpManager.getInstance().execute(req, PostBytesCallback(callback))
                } ?: iReq.tag?.run {
                    req.setBody(StringRequestBody(this))
                    HttpManager.getInstance().execute(req, PostJsonCallback(callback))
                }
                // When neither body nor tag is set, an empty byte array is posted, so the request
                // still goes out with a body.
                if (iReq.body == null && iReq.tag == null) {
                    req.setBody(BytesRequestBody(ByteArray(0)))
                    HttpManager.getInstance().execute(req, PostBytesCallback(callback))
                }
            }
            else -> AdLog.warn(tag, "can not handle method:${iReq.method}")
        }
    }

    /**
     * Decodes the response bytes as UTF-8 text; a null body yields a NetResponse with no content.
     */
    private class GetCallback(private val callback: INetClient.NetCallback) : BytesCallback() {
        override fun handleSuccess(bs: ByteArray?) {
            bs?.let {
                callback.onSuccess(INetClient.NetResponse(INetClient.NET_TYPE.HTTP, String(it)))
            } ?: callback.onSuccess(INetClient.NetResponse(INetClient.NET_TYPE.HTTP))
        }

        override fun handleError(exception: IHttpClient.RequestException) {
            callback.onFailure(exception)
        }
    }


    private class PostBytesCallback(private val callback: INetClient.NetCallback) : BytesCallback() {
        override fun handleSuccess(bs: ByteArray?) {
            bs?.let {
                callback.onSuccess(INetClient.NetResponse(INetClient.NET_TYPE.HTTP, String(it)))
            } ?: callback.onSuccess(INetClient.NetResponse(INetClient.NET_TYPE.HTTP))
        }
        override fun handleError(exception: IHttpClient.RequestException) {
            callback.onFailure(exception)
        }
    }


    /**
     * A null JSON object reaches onSuccess as the text "null", since toString is called on the
     * nullable value.
     */
    private class PostJsonCallback(private val callback: INetClient.NetCallback) : JsonCallback() {
        override fun handleSuccess(json: JSONObject?) {
            callback.onSuccess(INetClient.NetResponse(INetClient.NET_TYPE.HTTP, json.toString()))
        }
        override fun handleError(exception: IHttpClient.RequestException) {
            callback.onFailure(exception)
        }
    }


}
