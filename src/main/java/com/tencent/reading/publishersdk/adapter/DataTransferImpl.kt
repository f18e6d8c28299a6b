/*
 * Sends a protobuf request from the plugin through the host's HTTP layer and maps the outcome back
 * to the plugin's callback.
 */
package com.tencent.reading.publishersdk.adapter

import com.google.protobuf.MessageLite
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.renews.network.http.request.RequestInfo
import com.tencent.renews.network.http.request.ResponseCallback
import com.tencent.tkd.kbinterface.IKBDataTransfer

class DataTransferImpl : IKBDataTransfer {
    /**
     * onError becomes onFail with the same code and message, and onSuccess passes the result
     * through even when it is null; the RequestInfo is ignored.
     */
    class RequestCallback(private val callback: IKBDataTransfer.Callback) : ResponseCallback<Any> {
        override fun onError(requestInfo: RequestInfo?, code: Int, msg: String) {
            this.callback.onFail(code, msg)
        }

        override fun onSuccess(requestInfo: RequestInfo?, result: Any?) {
            this.callback.onSuccess(result)
        }
    }

    override fun request(serviceName: String, functionName: String, message: MessageLite, clazz: Class<*>, callback: IKBDataTransfer.Callback) {
        // The request is addressed by service and function name and carries message as its body;
        // clazz is passed along as the expected response type.
        val requestInfo = RequestInfo.create(serviceName, functionName).setProtoMessage(message).build()

        ThreadPoolHelper.submitHttpRequestWithType(requestInfo, RequestCallback(callback), clazz)
    }
}
