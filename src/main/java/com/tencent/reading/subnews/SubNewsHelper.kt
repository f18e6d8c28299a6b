/*
 * Sends a report-only request for a topic news item: it builds a signed form request to the
 * getSubNewsContent endpoint with the item's tracking parameters and starts it on the HTTP thread
 * pool without a response callback.
 */
package com.tencent.reading.subnews

import android.text.TextUtils
import com.tencent.reading.api.ApiConfig
import com.tencent.reading.api.NewsApiRequests
import com.tencent.reading.command.HttpTag
import com.tencent.reading.log.LogUploader
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.renews.network.http.request.FormRequest
import com.tencent.renews.network.http.request.SignedRequest

/**
 * 专题新闻内容请求辅助类
 */
object SubNewsHelper {

    /**
     * An exception while filling the request is logged and the partly filled request is still
     * returned, possibly without its POST method set.
     */
    private fun getSimpleHtmlContent(item: Item, currentChlid: String, click_from: String, clickPos: String?): SignedRequest {
        val req = FormRequest()
        try {
            req.gzip = true
            req.needAuth = true
            req.tag = HttpTag.SIMPLE_HTML_CONTENT
            val url = NewsApiRequests.resolveApiUrl(ApiConfig.apiHost, "getSubNewsContent")
            req.setUrl(url + "getSubNewsContent")
            req.addUrlParams("id", item.id)
            req.addUrlParams("chlid", currentChlid)
            req.addUrlParams("expid", item.expid)
            req.addUrlParams("alg_version", item.alg_version)
            req.addUrlParams("seq_no", item.seq_no)
            // Uses the special ID when it is non-empty, else the item id; for example an empty
            // special ID with item id A sends cf_id=A.
            req.addUrlParams("cf_id", if ("" == item.getSpecialID()) item.getId() else item.getSpecialID())
            req.addUrlParams("cf_chlid", item.getChlid())
            if (clickPos != null) req.addUrlParams("cf_pos", clickPos)
            //添加参数,告诉后台本次请求只是上报一下数据
            req.addUrlParams("onlyReport", "1")
            req.addUrlParams("picShowType", item.getPicShowType())
            // TextUtils.isEmpty skips both null and empty click_from values, while cf_pos above is
            // skipped only for null.
            if (!TextUtils.isEmpty(click_from)) {
                req.addUrlParams("click_from", click_from)
            }
            req.sort = "POST"
        } catch (t: Exception) {
            LogUploader.logError("TencentNews","getSimpleHtmlContent" , t)
        }
        return req
    }

    fun startRequest(item: Item, chlid: String, openFrom: String, clickPos: String?) {
        val req = getSimpleHtmlContent(item, chlid, openFrom, clickPos)
        // 数据处理不在主线程进行
        req?.isDataProcessOnUIThread = false
        // A null callback means the response is not handled here.
        ThreadPoolHelper.startHttpTask(req, null)
    }
}
