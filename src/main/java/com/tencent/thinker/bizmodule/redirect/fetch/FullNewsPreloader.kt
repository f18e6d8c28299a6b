/*
 * Loads a FullNewsDetail by parsing a JSON string on a background thread. load picks the content
 * from params, calls onStart, opens a "parseItem" tracker range and queues a PreloadTask. The task
 * parses the content, hands the detail and its mDetail to the feeds service for caching, closes
 * the tracker range, adds item extras, and posts either the result or a 400 error to the callback
 * on the UI thread.
 */
package com.tencent.thinker.bizmodule.redirect.fetch

import com.tencent.common.manifest.AppManifest
import com.tencent.reading.boss.tracking.EventTracker
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService
import com.tencent.reading.log.LogUploader
import com.tencent.reading.model.pojo.FullNewsDetail
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.model.util.JsonParserUtils
import com.tencent.reading.module.webdetails.preload.PreloadItem
import com.tencent.reading.task.NamedTask
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.utils.MainThreadUtils
import com.tencent.thinker.bizservice.router.loader.AsyncLoader
import com.tencent.thinker.bizservice.router.loader.AsyncLoader.LoadCallback
import com.tencent.thinker.bizservice.router.base.ICallback
import java.util.ArrayList
import java.util.HashMap
import java.util.Properties

/**
 * 预加载FullNews
 */
class FullNewsPreloader : AsyncLoader<FullNewsDetail> {

    /**
     * Holds everything the background parse needs. Every field is nullable, so a missing tracker
     * or callback just skips tracking or notification.
     */
    class PreloadTask(
        val content: String?,
        val tracker: EventTracker?,
        val callback: LoadCallback<FullNewsDetail>?,
        name: String
    ) : NamedTask(name) {
        override fun run() {
            try {
                val fullNewsDetail = JsonParserUtils.parseFullHtmlContent(content, true)
                if (fullNewsDetail != null) {
                    val cacheList = ArrayList<PreloadItem>()
                    cacheList.add(fullNewsDetail.mDetail)
                    // Both the inner mDetail and the outer detail go into the cache list, in that
                    // order.
                    cacheList.add(fullNewsDetail)
                    AppManifest.getInstance().queryService(IFeedsService::class.java).cacheProactively(cacheList)
                }
                // The range is closed whether or not parsing produced a detail, so failed parses
                // are timed too.
                tracker?.eventEnd("parseItem")
                // item is null when parsing gave no detail or when the detail's item is not an
                // Item, and in either case the callback receives onError.
                val item = fullNewsDetail?.item as? Item
                if (item != null) {
                    val extra = Properties().apply {
                        put("dataSource", 2)
                        put("articleType", item.articletype)
                    }
                    tracker?.addExtra(extra)
                }
                callback?.let {
                    MainThreadUtils.runOnUiThread {
                        if (fullNewsDetail != null && item != null) {
                            it.onResult(fullNewsDetail)
                        } else {
                            it.onError(400, ICallback.sErrorMsg.get(400))
                        }
                    }
                }
            } catch (e: Exception) {
                // An exception lands here, and this onError runs on the worker thread instead of
                // being posted to the UI thread like the normal path.
                LogUploader.logError("Router", "preloadFullNews,${e.message}", e)
                callback?.onError(400, e.message)
            }
        }

    }

    override fun load(callback: LoadCallback<FullNewsDetail>?, tracker: EventTracker?, depResult: HashMap<String, String>?, vararg params: String?) {
        if (params.isEmpty()) {
            callback?.onError(400, ICallback.sErrorMsg.get(400))
            return
        }
        // With one param, that param is the content. With two or more, the second is used and the
        // first is ignored, so ("x", "{...}") parses "{...}".
        val fullNewsText = when(params.size) {
            0 -> null
            1 -> params[0]
            else -> params[1]
        }
        // onStart fires before the tracker range opens and before the task is queued, so the
        // callback sees start before any result.
        callback?.onStart()
        tracker?.eventStart("parseItem", EventTracker.TIME_RANGE)
        // 在后台任务中解析JSON，不占用主线程
        ThreadPoolHelper.execute(PreloadTask(fullNewsText, tracker, callback, "ItemReader"), 3)
    }
}
