/*
 * Reports an article as invalid, and builds typo-report requests. reportInvalidArticle asks the
 * protobuf service whether protobuf is in use. If it is, the method sends a protobuf request with
 * no callback. If not, it sends the form POST from buildArticleRequest with an EmptyCallback, so
 * the result is never seen in either case. buildWrongWordRequest only builds its request, and the
 * caller must start it. In every request, null arguments are sent as empty strings.
 */
package com.tencent.reading.dislike

import com.tencent.common.manifest.AppManifest
import com.tencent.reading.api.ServerUrls
import com.tencent.reading.command.HttpTag
import com.tencent.reading.model.pojo.proto.IProtoBufferService
import com.tencent.reading.thread.TaskExecutor
import com.tencent.renews.network.http.model.HttpCode
import com.tencent.renews.network.http.request.HttpCallback
import com.tencent.renews.network.http.request.HttpRequest3
import com.tencent.renews.network.http.request.HttpRequestImpl
import com.tencent.renews.network.http.request.NetRequest
import trpc.tkdkb.report_invalid.ReportInvalid

object ReportInvalidHelper {

    /**
     * 上报文章失效
     */
    fun reportInvalidArticle(newsId: String?, reason: String?) {
        val protoBufferService = AppManifest.getInstance().queryService(IProtoBufferService::class.java)
        // The service is queried on each call, so the format can change between calls.
        if (protoBufferService.isUsePb) {
            val reportInBody = ReportInvalid.ReportInvalidReq.newBuilder()
                    .setAid(newsId ?: "")
                    .setReason(reason ?: "")
                    .build()
            // A null callback means the response and any failure are not observed.
            TaskExecutor.startRequest(
                    NetRequest.create("trpc.tkdkb.reportInvalid.report", "/trpc.tkdkb.report_invalid.report/reportInvalid")
                            .setBody(reportInBody)
                            .build()
                    , null)
            // Returning here keeps the form request from also being sent.
            return
        }
        TaskExecutor.startRequest(buildArticleRequest(newsId, reason), EmptyCallback())
    }

    /**
     * 上报文章失效请求对象
     */
    private fun buildArticleRequest(newsId: String?, reason: String?): HttpRequest3 {
        val request = HttpRequestImpl()
        request.setGzip(true)
        request.setNeedAuth(true)
        request.setSort("POST")
        request.tag = HttpTag.REPORT_INVALID_ARTICLE
        // Uses mainUrl, while the wrong-word report posts to the same path under cdnUrl. The
        // beacon URL uses the same base as the request.
        request.url = ServerUrls.mainUrl + "reportInvalid"
        val params = HashMap<String, String>()
        params["aid"] = newsId ?: ""
        params["reason"] = reason ?: ""
        request.bodyParams = params
        // Beacon reporting uses the same base and path as the request URL.
        request.reportToBeacon = true
        request.setReportToBeaconUrl(ServerUrls.mainUrl, "reportInvalid")
        return request
    }

    /**
     * 上报错别字请求对象
     */
    fun buildWrongWordRequest(newsId: String?, reportType: String?, reportCode: String?, typos: String?): HttpRequest3 {
        // Takes the same form as the invalid-article request but sends rtype, rcode and typos
        // fields and uses a different tag; nothing is sent until a caller starts the returned
        // request.
        val request = HttpRequestImpl()
        request.setGzip(true)
        request.setNeedAuth(true)
        request.tag = HttpTag.REPORT_WRONG_WORD
        request.setSort("POST")
        request.url = ServerUrls.cdnUrl + "reportInvalid"
        val params = HashMap<String, String>()
        params["aid"] = newsId ?: ""
        params["rtype"] = reportType ?: ""
        params["rcode"] = reportCode ?: ""
        params["typos"] = typos ?: ""
        request.bodyParams = params
        request.reportToBeacon = true
        request.setReportToBeaconUrl(ServerUrls.cdnUrl, "reportInvalid")
        return request
    }

    /**
     * Drops success, error and cancel results alike, so a failed report is neither retried nor
     * shown.
     */
    class EmptyCallback : HttpCallback {
        override fun onHttpRecvOK(request: HttpRequest3, `object`: Any?) {}
        override fun onHttpRecvError(request: HttpRequest3, rspCode: HttpCode, description: String?) {}
        override fun onHttpRecvCancelled(request: HttpRequest3) {}
    }
}
