/*
 * Parses article content passed as a route parameter in a background task and reports the result
 * on the main thread. fetch picks the content string, signals onStart, starts the parseItem timer
 * event and hands a PreloadFullNewsTask to TaskExecutor. The task parses the content, gives the
 * detail and its mDetail to PagePreloadController, ends the timer event and attaches item extras.
 * It then posts success or failure to the callback through MainThreadUtils.
 */
package com.tencent.thinker.bizmodule.redirect.fetcher

import com.tencent.reading.boss.timing.EventTimer
import com.tencent.reading.log.UploadLogManager
import com.tencent.reading.model.pojo.FullNewsDetail
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.util.JsonParserUtils
import com.tencent.reading.module.webdetails.preload.PagePreloadController
import com.tencent.reading.thread.NamedTask
import com.tencent.reading.thread.TaskExecutor
import com.tencent.reading.utils.MainThreadUtils
import com.tencent.thinker.bizservice.router.async.Fetcher
import com.tencent.thinker.bizservice.router.intercept.RouteCallback
import java.util.HashMap
import java.util.Properties

/**
 * 在后台线程解析路由参数中的正文数据，并在主线程回调结果
 */

class FullNewsPreloadRouter : Fetcher<FullNewsDetail> {

    override fun fetch(callback: Fetcher.Callback<FullNewsDetail>?, timer: EventTimer?, map: HashMap<String, String>?, vararg params: String?) {
        // With no parameters it fails at once with code 400, and never calls onStart or starts the
        // timer.
        if (params.isEmpty()) {
            callback?.onFailure(400, RouteCallback.sErrorMsg[400])
            return
        }
        // A single parameter is the content. With two or more, the second is used, so (a, b, c)
        // yields b.
        val content = when (params.size) {
            0 -> null
            1 -> params[0]
            else -> params[1]
        }
        callback?.onStart()
        timer?.eventStart("parseItem", EventTimer.DEFAULT_DURATION_RANGE)
        TaskExecutor.execute(
                PreloadFullNewsTask(content, timer, callback), 3)
    }

    internal class PreloadFullNewsTask(val content: String?, val timer: EventTimer?,
                                       val callback: Fetcher.Callback<FullNewsDetail>?) : NamedTask("ItemReader") {
        override fun run() {
            try {
                val fullNewsDetail = JsonParserUtils.parseFullHtmlContent(content, true)
                if (fullNewsDetail != null) {
                    val optimizeItems = ArrayList<Any>()
                    optimizeItems.add(fullNewsDetail!!.mDetail)
                    optimizeItems.add(fullNewsDetail)
                    PagePreloadController.getInstance().preloadItems(optimizeItems)
                }
                // Ends the timer event whether parsing returned a detail or null.
                timer?.eventEnd("parseItem")

                // Extras are added to the timer only when the parsed item is an Item.
                val item = fullNewsDetail?.item as? Item
                if (item != null) timer?.addExtra(Properties().apply {
                    put("dataSource", 2)
                    put("articleType", item.articletype)
                })

                callback?.let {
                    MainThreadUtils.runOnUiThread(object : Runnable {
                        override fun run() {
                            // A null parse result is reported as a failure with code 400 instead
                            // of a success.
                            if (fullNewsDetail != null) {
                                callback.onSuccess(fullNewsDetail)
                            } else {
                                callback.onFailure(400, RouteCallback.sErrorMsg[400])
                            }
                        }
                    })
                }
            } catch (e: Exception) {
                // Any exception from parsing, preloading or timing is logged here. It is then
                // posted to the callback on the main thread as code 400 with the exception's
                // message.
                UploadLogManager.error("Router", "preloadFullNews,${e.message}", e)
                callback?.let {
                    MainThreadUtils.runOnUiThread(Runnable { it.onFailure(400, e.message) })
                }
            }
        }
    }
}
