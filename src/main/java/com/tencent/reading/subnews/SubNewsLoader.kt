/*
 * Sends a report-only request (onlyReport=1) for an opened Item. buildRequest fills an
 * HttpRequestImpl with the item's id, channel, experiment and position fields. fetchContent hands
 * the request to TaskExecutor with no callback, so the response is not used.
 */
package com.tencent.reading.subnews

import android.text.TextUtils
import com.tencent.reading.api.ServerUrls
import com.tencent.reading.api.TencentNewsBase
import com.tencent.reading.command.HttpTag
import com.tencent.reading.log.UploadLogManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.task.TaskExecutor
import com.tencent.renews.network.http.request.HttpRequest3
import com.tencent.renews.network.http.request.HttpRequestImpl

/**
 * 发送 getSubNewsContent 上报请求
 */
object SubNewsLoader {


    fun fetchContent(item: Item, chlid: String, openFrom: String, cfPos: String?){
        val request = buildRequest(item, chlid, openFrom, cfPos)
        // Nothing reads the result, so response processing stays off the UI thread.
        request.setIsDataProcessOnUIThread(false)
        TaskExecutor.execute(request, null)
    }

    private fun buildRequest(newsItem: Item,
                            chlid: String?,
                            openFrom: String?,
                            cfPos: String?): HttpRequest3 {
        val request = HttpRequestImpl()
        // If filling the request throws, the error is logged. The partly filled request is still
        // returned and fetchContent still sends it.
        return try {
            request.apply {
                gzip = true
                needAuth = true
                tag = HttpTag.SIMPLE_HTML_CONTENT
                url = TencentNewsBase.resolveChangeIpUrl(ServerUrls.cdnUrl, "getSubNewsContent") + "getSubNewsContent"
                newsItem.let {
                    addUrlParams("id", it.id)
                    addUrlParams("chlid", chlid)
                    addUrlParams("expid", it.expid)
                    addUrlParams("alg_version", it.alg_version)
                    addUrlParams("seq_no", it.seq_no)
                    // cf_id takes the item id only when the special ID is exactly ""; any other
                    // value, null included, is sent as is.
                    if ("" == it.getSpecialID()) addUrlParams("cf_id", it.getId()) else addUrlParams("cf_id", it.getSpecialID())
                    addUrlParams("cf_chlid", it.getChlid())
                    // cf_pos is added only when cfPos is non-null.
                    cfPos?.let { addUrlParams("cf_pos", it) }
                    addUrlParams("onlyReport", "1")
                    addUrlParams("picShowType", it.getPicShowType())
                }
                // click_from is left out when openFrom is null or empty.
                if (!TextUtils.isEmpty(openFrom)) {
                    addUrlParams("click_from", openFrom)
                }
                sort = "POST"
            }
            request
        } catch (e: Exception) {
            UploadLogManager.error("TencentNews", "getSimpleHtmlContent", e)
            request
        }
    }
}
