/*
 * Requests user info over the protobuf network path when ProtoBufferService reports it is in use.
 * checkProtoBuffer hands a CheckPbTask to TaskExecutor. The task's run calls fetchUserInfo, which
 * builds the request and executes it with a UserInfoCallback that logs failures and missing
 * replies through UploadLogManager.
 */
package com.tencent.thinker.bizmodule.protobuffer.userinfo

import com.tencent.reading.log.UploadLogManager
import com.tencent.reading.thread.NamedTask
import com.tencent.reading.thread.TaskExecutor
import com.tencent.renews.network.http.request.NetRequest
import com.tencent.renews.network.http.request.ResultCallback
import com.tencent.thinker.bizmodule.protobuffer.ProtoBufferService
import trpc.kbgoaccess.kb_user_info.Protocol

object UserInfoLoader {

    fun checkProtoBuffer() {
        val protoBufferService = ProtoBufferService.getInstance()
        // Returns without scheduling anything when protobuf is off, so no request is made.
        if (!protoBufferService.isUsePb()) return
        TaskExecutor.execute(CheckPbTask(), 3)
    }

    private fun fetchUserInfo() {
        val callback = UserInfoCallback()
        // The request body is a GetUserInfoRequest built with no fields set.
        val netRequest = NetRequest.create(
            "trpc.kb_user_info.kb_user_info.Greeter",
            "/trpc.kbgoaccess.kb_user_info.UserInfoServices/GetUserInfo"
        )
            .setBody(Protocol.GetUserInfoRequest.newBuilder().build())
            .build()
        TaskExecutor.execute(netRequest, callback)
    }

    class UserInfoCallback : ResultCallback<Protocol.GetUserInfoReply> {
        override fun onSuccess(request: NetRequest?, reply: Protocol.GetUserInfoReply?) {
            // The Elvis operator makes this log only when reply is null.
            reply ?: UploadLogManager.error("GetUserInfoReply", "no response")
        }

        override fun onFailure(request: NetRequest?, code: Int?, msg: String?) {
            UploadLogManager.error("GetUserInfoReply", "failed, code:$code, msg:$msg")
        }
    }

    internal class CheckPbTask : NamedTask("checkPB") {
        override fun run() {
            fetchUserInfo()
        }
    }
}
