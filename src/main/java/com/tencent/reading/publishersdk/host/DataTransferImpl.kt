/*
 * Sends the SDK's protobuf requests through the host's WUP network stack. A request is built from
 * the service name, function name and message, and the SDK callback is wrapped in a ResultCallback
 * adapter that TaskExecutor calls when the reply or an error arrives.
 */
package com.tencent.reading.publishersdk.host

import com.google.protobuf.MessageLite
import com.tencent.reading.thread.TaskExecutor
import com.tencent.renews.network.http.request.ResultCallback
import com.tencent.renews.network.http.request.WupDataRequest
import com.tencent.tkd.kbinterface.IKBDataTransfer

class DataTransferImpl : IKBDataTransfer {
    override fun request(
        serviceName: String,
        functionName: String,
        message: MessageLite,
        clazz: Class<*>,
        callback: IKBDataTransfer.Callback
    ) {
        val request = WupDataRequest
            .create(serviceName, functionName)
            .setParams(message)
            .build()
        val resultCallback = Callback(callback)
        TaskExecutor.sendRequest(request, resultCallback, clazz)
    }

    /**
     * The adapter passes the error code and message to onFail and hands the success object to
     * onSuccess unchanged, without casting it.
     */
    private class Callback(private val mCallback: IKBDataTransfer.Callback) :
        ResultCallback<Any> {
        override fun onFailure(netRequest: WupDataRequest?, errCode: Int, msg: String) {
            mCallback.onFail(errCode, msg)
        }

        override fun onSuccess(netRequest: WupDataRequest?, o: Any?) {
            mCallback.onSuccess(o)
        }
    }
}
