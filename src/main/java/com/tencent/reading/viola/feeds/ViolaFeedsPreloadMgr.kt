/*
 * Preloads a Viola JS bundle for feed items whose jsUrl opts in, once remote config supplies the
 * bundle's download url and md5. init registers this object with LuaController, whose onSuccess or
 * onFail either stores that url and sets enablePreloadJsRes or calls reset. doPreload filters
 * items and hands their urls to checkInitPreloadJs, which updates the existing instance or starts
 * creating one. While creation runs (initState 2), urls wait in pendingUrls and are sent in
 * arrival order once the instance exists. reset clears only the url and the flag, not the
 * instance, initState or the queue.
 */
package com.tencent.reading.viola.feeds

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.tencent.reading.preload.CallbackDispatcher
import com.tencent.reading.log.LogUploader
import com.tencent.reading.lua.KBConfigData
import com.tencent.reading.lua.LuaController
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.report.BossReporter
import com.tencent.reading.utils.AppGlobals
import com.tencent.reading.utils.PropertiesSafeWrapper
import com.tencent.reading.utils.UriParamUtils
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity
import com.tencent.thinker.bizmodule.viola.ViolaInstanceManager
import com.tencent.viola.core.ViolaInstance
import com.trello.rxlifecycle3.android.ActivityEvent
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

object ViolaFeedsPreloadMgr : CallbackDispatcher.Callback<KBConfigData> {
    /**
     * Gate read by doPreload; it becomes true only in onSuccess when a url is stored, and reset
     * sets it back to false.
     */
    private var enablePreloadJsRes: Boolean? = false
    // 1: not started, 2: instance being created, 3: creation finished (success or failure)
    private var initState: Int? = 1
    /**
     * Urls that arrive during instance creation, including the one that started it; the success
     * callback replays and clears them.
     */
    private var pendingUrls: MutableList<String> = ArrayList()
    private var preloadJsMd5: String? = null
    private var preloadJsRes: String? = null
    /**
     * Created once, then reused: later urls go to it through updateInstance instead of creating
     * another instance.
     */
    private var preloadViolaInstance: ViolaInstance? = null

    fun init() {
        LuaController.getInstance().addCallback(this)
    }

    fun destroy() {
        reset()
    }

    private fun checkInitPreloadJs(context: Context?, bundleUrl: String) {
        // In state 1 or 3 the url is delivered now: to the instance if one exists, otherwise by
        // starting creation. In state 2 it is only queued.
        if (initState != 2) {
            if (preloadViolaInstance != null) {
                preloadViolaInstance?.updateInstance(buildPreloadData(bundleUrl))
            } else {
                initViolaInstance(context, bundleUrl)
            }
            return
        }
        pendingUrls.add(bundleUrl)
    }

    private fun initViolaInstance(context: Context?, bundleUrl: String) {
        // Without a stored url or a context the call does nothing and the url is not queued. After
        // a failed creation, reset has cleared the url, so nothing is retried until config
        // supplies one again.
        if (preloadJsRes != null && context != null) {
            LogUploader.logInfo("ViolaFeedsPreloadMgr", "[initViolaInstance] violaInstance create start.")
            initState = 2
            // The url that starts creation is queued too, so the success loop delivers it along
            // with any later ones.
            pendingUrls.add(bundleUrl)
            val violaInstanceManager = ViolaInstanceManager(context, preloadJsRes!!)
            violaInstanceManager.setBundleData(preloadJsRes, preloadJsMd5)
            // The merged Completable completes only after both bundle preparation and engine init
            // complete, and fails if either fails. Both run on the io scheduler and the result is
            // handled on the main thread. The cast needs context to be a
            // LifeCycleBaseFragmentActivity, and the subscription ends on that activity's DESTROY
            // event.
            Completable.merge(listOf(violaInstanceManager.prepareBundleJs(), violaInstanceManager.checkEngineInit()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((context as LifeCycleBaseFragmentActivity).lifecycleProvider.bindUntilEvent<Any>(ActivityEvent.DESTROY))
                .subscribe({
                    preloadViolaInstance = violaInstanceManager.createInstance(JSONObject().toString(), null)
                    initState = 3
                    LogUploader.logInfo("ViolaFeedsPreloadMgr", "[initViolaInstance] violaInstance created, updateInstance, pendingUrls.size=" + pendingUrls.size)
                    // Each queued url is wrapped by buildPreloadData, which also sends one report
                    // per url.
                    for (url in pendingUrls) {
                        preloadViolaInstance?.updateInstance(buildPreloadData(url))
                    }
                    pendingUrls.clear()
                }, { throwable ->
                    LogUploader.logError("ViolaFeedsPreloadMgr", "[initViolaInstance] violaInstance create failed.", throwable)
                    // On failure, reset clears the url and flag, so doPreload returns early until
                    // new config enables preload.
                    initState = 3
                    reset()
                })
        }
    }

    override fun onSuccess(data: KBConfigData?) {
        if (data != null && data.enableViolaNovelPreload()) {
            val downloadUrl: String? = data.getViolaNovelPreloadJsRes()?.downloadUrl
            // Only the first url is kept. If config A brings url A and config B later brings url
            // B, url A stays and B returns at the next check. A config with no url calls reset.
            if (!TextUtils.isEmpty(downloadUrl) && TextUtils.isEmpty(preloadJsRes)) {
                preloadJsRes = downloadUrl
                preloadJsMd5 = data.getViolaNovelPreloadJsRes()?.md5
                enablePreloadJsRes = true
                LogUploader.logInfo("ViolaFeedsPreloadMgr", "onReceiveKBConfigData: preloadJsUrl[" + preloadJsRes + "]  preloadJsMd5[" + preloadJsMd5 + "]")
                return
            }
            if (!TextUtils.isEmpty(downloadUrl)) {
                return
            }
        }
        // Reached when preload is disabled or no download url is given, which clears the url
        // and disables preload.
        LogUploader.logError("ViolaFeedsPreloadMgr", "onReceiveKBConfigData: " + (data == null) + ", " + data?.enableViolaNovelPreload() + ", " + data?.getViolaNovelPreloadJsRes()?.downloadUrl + " return")
        reset()
    }

    override fun onFail(msg: String?) {
        reset()
    }

    private fun report(bundleUrl: String) {
        val wrapper = PropertiesSafeWrapper()
        wrapper.put("bundleUrl", bundleUrl)
        wrapper.put("preloadUrl", preloadJsRes)
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "viola_novel_reader_preload", wrapper)
    }

    /**
     * Leaves preloadViolaInstance, initState and pendingUrls as they are.
     */
    fun reset() {
        preloadJsRes = null
        enablePreloadJsRes = false
    }

    fun doPreload(item: Item?, context: Context?) {
        if (enablePreloadJsRes != true) {
            return
        }
        // Requires renderType 1, a non-empty jsUrl and the query parameter v_feeds_preload equal
        // to "1". For example "...?v_feeds_preload=1" passes, while "=0" or a missing parameter
        // returns.
        if (item != null && !TextUtils.isEmpty(item.jsUrl) && item.renderType == 1) {
            if ("1" != UriParamUtils.getUriParam(Uri.parse(item.jsUrl), "v_feeds_preload")) {
                return
            }
            checkInitPreloadJs(context, item.jsUrl)
        }
    }

    /**
     * Produces {"preloadViola":{"url":jsUrl}} and sends a report on every call. A JSONException is
     * only printed, and the possibly incomplete object is still returned.
     */
    fun buildPreloadData(jsUrl: String): String {
        val preload = JSONObject()
        val jsonObject = JSONObject()
        try {
            jsonObject.put("url", jsUrl)
            preload.put("preloadViola", jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        report(jsUrl)
        return preload.toString()
    }
}
