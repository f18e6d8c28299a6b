/*
 * Sends a user-info protobuf request with an empty GetUserInfoRequest, either at once through
 * fetchUserInfo or, only while ProtobufSwitch reports protobuf in use, as a named task that
 * scheduleCheck queues on the thread pool. The reply content is never read: UserInfoCallback only
 * logs an error when the reply is null or the request fails.
 */
package com.tencent.thinker.bizmodule.protobuffer.bucket

import com.tencent.reading.log.LogUploader
import com.tencent.reading.task.NamedTask
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.renews.network.http.request.RequestInfo
import com.tencent.renews.network.http.request.ResponseCallback
import com.tencent.thinker.bizmodule.protobuffer.ProtobufSwitch
import trpc.kbgoaccess.kb_user_info.Protocol

/**
 * 获取用户信息请求入口
 */
object UserInfoFetcher {

    /**
     * Wraps the fetch so scheduleCheck can queue it on ThreadPoolHelper under a name.
     */
    class CheckPbTask(name: String): NamedTask(name) {
        override fun run() {
            fetchUserInfo()
        }
    }

    class UserInfoCallback : ResponseCallback<Protocol.GetUserInfoReply> {
        override fun onSuccess(requestInfo: RequestInfo?, reply: Protocol.GetUserInfoReply?) {
            if (reply == null) {
                LogUploader.logError("GetUserInfoReply", "no response")
            }
        }

        override fun onError(requestInfo: RequestInfo?, code: Int?, msg: String?) {
            LogUploader.logError("GetUserInfoReply", "failed, code:${code}, msg:${msg}")
        }
    }

    fun scheduleCheck() {
        // With protobuf switched off nothing is queued and no request is made.
        if (!ProtobufSwitch.isUsePb()) {
            return
        }
        ThreadPoolHelper.execute(CheckPbTask("checkPB"), 3)
    }

    fun fetchUserInfo() {
        ThreadPoolHelper.submitHttpRequest(
                RequestInfo.create(
                        "trpc.kb_user_info.kb_user_info.Greeter",
                        "/trpc.kbgoaccess.kb_user_info.UserInfoServices/GetUserInfo")
                    .setProtoMessage(Protocol.GetUserInfoRequest.newBuilder().build())
                    .build(),
                UserInfoCallback())
    }
}
