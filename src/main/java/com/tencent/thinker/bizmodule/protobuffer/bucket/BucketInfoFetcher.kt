/*
 * Builds a bucket-info protobuf request from a string map and sends it over HTTP. fetchBucketInfo
 * hands each of ten fixed keys to putParam, which copies the map value into the matching builder
 * setter only when that key is in the map, so absent keys leave their fields unset. The built
 * message is wrapped in a RequestInfo for the GetBucketInfo method of the bucket server and passed
 * to ThreadPoolHelper along with the caller's callback, which gets the reply.
 */
package com.tencent.thinker.bizmodule.protobuffer.bucket

import android.text.TextUtils
import com.tencent.reading.model.pojo.proto.KbBucketServer
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.renews.network.http.request.RequestInfo
import com.tencent.renews.network.http.request.ResponseCallback

/**
 * 分桶信息请求入口
 */
object BucketInfoFetcher {

    /**
     * Copies one map entry into the request builder by exact key, and key case matters: "omgid" is
     * lowercase while "Appver" is capitalised, so a map holding "appver" leaves Appver unset. A
     * key with no branch in the when is ignored.
     */
    private fun putParam(map: Map<String, String>, builder: KbBucketServer.GetBucketInfoReq.Builder, key: String) {
        if (map.containsKey(key) && !TextUtils.isEmpty(key)) {
            when (key) {
                "omgid" -> builder.setOmgid(map[key])
                "WxOpenid" -> builder.setWxOpenid(map[key])
                "QqOpenid" -> builder.setQqOpenid(map[key])
                "deviceId" -> builder.setDeviceId(map[key])
                "Appver" -> builder.setAppver(map[key])
                "Source" -> builder.setSource(map[key])
                "Adcode" -> builder.setAdcode(map[key])
                "RdmAlgSelect" -> builder.setRdmAlgSelect(map[key])
                "QqAccessToken" -> builder.setQqAccessToken(map[key])
                "QqAppid" -> builder.setQqAppid(map[key])
            }
        }
    }

    /**
     * 请求分桶信息
     */
    fun fetchBucketInfo(map: Map<String, String>, response: ResponseCallback<KbBucketServer.GetBucketInfoRsp>) {
        val requestInfo: RequestInfo
        val req = KbBucketServer.GetBucketInfoReq.newBuilder()
        putParam(map, req, "omgid")
        putParam(map, req, "deviceId")
        putParam(map, req, "WxOpenid")
        putParam(map, req, "QqOpenid")
        putParam(map, req, "Appver")
        putParam(map, req, "Source")
        putParam(map, req, "Adcode")
        putParam(map, req, "RdmAlgSelect")
        putParam(map, req, "QqAccessToken")
        putParam(map, req, "QqAppid")
        // The first argument names the service and the second the method path, and the message is
        // built here, so builder changes after this line do not reach the request.
        requestInfo = RequestInfo.create(
                "trpc.tkdkb.kb_bucket_server.BucketServer",
                "/trpc.tkdkb.kb_bucket_server.BucketServer/GetBucketInfo")
                .setProtoMessage(req.build())
                .build()
        ThreadPoolHelper.submitHttpRequest(requestInfo, response)
    }
}
