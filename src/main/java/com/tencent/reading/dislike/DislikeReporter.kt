/*
 * Sends a report that an article is invalid, either as a protobuf RPC or as a signed, gzipped,
 * authenticated form POST, chosen by ProtobufSwitch.isUsePb(). The form path builds its request
 * with buildReportInvalidRequest and runs it through ThreadPoolHelper.startHttpTask with a
 * listener that discards the result. buildReportWrongWordRequest builds a similar POST carrying
 * typo fields but only returns it, so the caller must submit it.
 */
package com.tencent.reading.dislike

import com.tencent.reading.api.ApiConfig
import com.tencent.reading.command.HttpTag
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.renews.network.http.request.FormRequest
import com.tencent.renews.network.http.request.RequestInfo
import com.tencent.renews.network.http.request.SignedRequest
import com.tencent.thinker.bizmodule.protobuffer.ProtobufSwitch
import trpc.tkdkb.report_invalid.ReportInvalid

object DislikeReporter {
    /**
     * A null aid or reason becomes an empty string, so the body map, which holds non-null String
     * values, can always be filled. The request is also sent to the beacon report with the same
     * host and path.
     */
    private fun buildReportInvalidRequest(aid: String?, reason: String?): SignedRequest {
        val formRequest = FormRequest()
        formRequest.gzip = true
        formRequest.needAuth = true
        formRequest.sort = "POST"
        formRequest.tag = HttpTag.REPORT_INVALID_ARTICLE
        formRequest.setUrl(ApiConfig.newsHost + "reportInvalid")
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap.put("aid", aid ?: "")
        hashMap.put("reason", reason ?: "")
        formRequest.bodyParams = hashMap
        formRequest.isReportToBeacon = true
        formRequest.setReportToBeaconUrl(ApiConfig.newsHost, "reportInvalid")
        return formRequest
    }

    fun buildReportWrongWordRequest(aid: String?, rtype: String?, rcode: String?, typos: String?): SignedRequest {
        val formRequest = FormRequest()
        formRequest.gzip = true
        formRequest.needAuth = true
        formRequest.tag = HttpTag.REPORT_WRONG_WORD
        formRequest.sort = "POST"
        // This request targets ApiConfig.apiHost, while buildReportInvalidRequest uses
        // ApiConfig.newsHost, though both append the same path.
        formRequest.setUrl(ApiConfig.apiHost + "reportInvalid")
        val hashMap: MutableMap<String, String> = HashMap()
        hashMap.put("aid", aid ?: "")
        hashMap.put("rtype", rtype ?: "")
        hashMap.put("rcode", rcode ?: "")
        hashMap.put("typos", typos ?: "")
        formRequest.bodyParams = hashMap
        formRequest.isReportToBeacon = true
        formRequest.setReportToBeaconUrl(ApiConfig.apiHost, "reportInvalid")
        return formRequest
    }

    fun reportInvalid(aid: String?, reason: String?) {
        // The protobuf path passes a null listener, so its outcome is never observed here; the
        // form path gets a DislikeReportCallback.
        if (ProtobufSwitch.isUsePb()) {
            // Both fields are set to empty strings when null, matching the defaults on the form
            // path.
            ThreadPoolHelper.submitHttpRequest(
                RequestInfo.create(
                    "trpc.tkdkb.reportInvalid.report",
                    "/trpc.tkdkb.report_invalid.report/reportInvalid"
                )
                    .setProtoMessage(
                    ReportInvalid.ReportInvalidReq.newBuilder()
                        .setAid2(aid ?: "")
                        .setReason2(reason ?: "")
                        .build()
                )
                    .build(), null
            )
        } else {
            ThreadPoolHelper.startHttpTask(buildReportInvalidRequest(aid, reason), DislikeReportCallback())
        }
    }
}
