/*
 * Holds process-wide state for one ad SDK and routes ad clicks, preloads and device-info reads
 * through it. The `initialized` flag starts false and is set only by `TangramInitTask`'s success
 * callback, and clicks, preloads and device-info reads do nothing useful until it is true. A click
 * parses the item's `sdkInfo`, prefers the raw `ams_sdk_rsp` text and otherwise rebuilds JSON with
 * `buildAdSdkExtJson`, then passes it with optional video params to `adActionTrigger.doClick`.
 * Preloading posts worker tasks that build the same extension JSON per AMS item and hand it to
 * `AdPreloader`. The first device info read from the SDK is stored in `BootPrefs`, and
 * `amsDeviceInfoString` falls back to that stored text.
 */
package com.tencent.reading.commerce.adinfo

import android.content.Context
import android.view.View
import android.text.TextUtils
import com.qq.e.tg.cfg.VideoOption
import com.qq.e.tg.preload.AdPreloader
import com.qq.e.tg.tangram.TangramAdManager
import com.qq.e.tg.tangram.TangramManagerListener
import com.qq.e.tg.tangram.action.TangramAdActionParams
import com.tencent.reading.commerce.adload.AdLoadGlobalState
import com.tencent.reading.commerce.ams.AmsVideoReceiver
import com.tencent.reading.kkvideo.player.WatchRecordManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.shareprefrence.BootPrefs
import com.tencent.reading.splash.AdConstants
import com.tencent.reading.utils.AppGlobals
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil
import com.tencent.vas.adsdk.util.a.HandlerUtil
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * 广告AMS点击跳转工具类。
 *
 * 主要功能：
 * 1. 管理TangramSdk的初始化状态；
 * 2. 通过TangramAdManager触发AMS广告点击动作；
 * 3. 获取并持久化存储AMS广告设备信息；
 * 4. 构建广告上报所需的Extra额外信息；
 * 5. 支持广告预加载；
 * 6. 提供广告类型判断方法。
 */
object AmsAdJumpUtil {

    /** 日志标签 */
    private const val TAG = "AMSAdJumpUtil"

    /**
     * 从sdkInfo JSON中提取mAdsCommodityInfoExt下的ams_sdk_rsp字段。
     * @param sdkInfo 广告SDK信息的原始JSON字符串
     * @return 提取到的ams_sdk_rsp值，若解析失败则返回空字符串
     */
    private fun extractAmsSdkRsp(sdkInfo: String): String {
        // Every `getJSONObject` or `getString` throws when its key is missing or has the wrong
        // type, so any broken level yields "" here. `doAmsClickWithTime` treats "" as the signal
        // to rebuild the JSON instead.
        return try {
            JSONObject(sdkInfo)
                .getJSONObject("comAdsData")
                .getJSONObject("stAdsAdDataUI")
                .getJSONObject("stAdsCommodityInfo")
                .getJSONObject("mAdsCommodityInfoExt")
                .getString("ams_sdk_rsp")
        } catch (e: Exception) {
            ""
        }
    }

    /** 记录TangramSdk是否已完成初始化 */
    private var initialized = false
    /** 记录设备信息是否已保存，避免重复保存 */
    private var deviceInfoReported = false

    /** AMS广告来源标识，用于判断是否为AMS系统广告 */
    private var amsAdSource = "32"

    /** 最近一次视频广告点击的结果接收器，保持强引用以便接收SDK回调 */
    private var videoResultReceiver: AmsVideoReceiver? = null

    /** 获取设备信息的JSON字符串，为空时使用已存储的设备信息 */
    val amsDeviceInfoString: String
        get() {
            // Reading `amsDeviceInfo2` also calls `saveAmsDeviceInfo`, so this getter can write to
            // `BootPrefs` as a side effect.
            val deviceInfo = amsDeviceInfo2
            val result = deviceInfo?.toString() ?: ""
            // Only a null device object gives "" here, for example before initialization or after
            // an SDK exception. An empty `JSONObject` serializes as "{}" and is returned as is.
            return if (result.isEmpty()) deviceInfoFallback else result
        }

    /** 构建信息流上报的额外信息，页码默认为0 */
    fun buildFeedsReportExtra(itemPosition: Int): String = buildFeedsReportExtraWithPage(itemPosition, 0)

    /**
     * 构建信息流上报的额外信息（包含页码）。
     * 上报信息：最后的信息流位置、abzp、页码、场景追踪ID。
     * @param itemPosition 信息流item的位置
     * @param nextPage 下一页页码
     * @return 包含广告上报信息的字符串
     */
    fun buildFeedsReportExtraWithPage(itemPosition: Int, nextPage: Int): String =
        buildFeedsReportExtraJson(itemPosition, nextPage, -1, "")

    /**
     * 构建信息流上报的额外信息，返回JSON字符串格式。
     * @param itemPosition 信息流item的位置
     * @param nextPage 下一页页码
     * @param isNegative 当前未使用
     * @param negativeStr 当前未使用
     * @return 包含广告上报信息的JSON字符串
     */
    fun buildFeedsReportExtraJson(itemPosition: Int, nextPage: Int, isNegative: Int, negativeStr: String): String {
        // This uses fastjson's `JSONObject`, while the other builders use org.json. Numbers are
        // stored as strings, so itemPosition 4 and nextPage 2 give "last_feeds_position":"4" and
        // "page":"2".
        val extra = com.alibaba.fastjson.JSONObject()
        try {
            // 最后的信息流位置
            extra.put("last_feeds_position", itemPosition.toString())
            // abzp标识
            extra.put("abzp", AdLoadGlobalState.getInstance().abzpFlagString)
            // 页码信息
            extra.put("page", nextPage.toString())
            // 场景追踪ID
            extra.put("scene_trace_id", AdLoadGlobalState.getInstance().sceneTraceId)
        } catch (e: Exception) {
            // 忽略异常
        }

        // If a global-state getter throws, the keys already put stay, and the partly filled object
        // is still returned.
        return extra.toString()
    }

    /**
     * 构建单个广告item的上报额外信息。
     * 包含广告的位置、距上次广告的距离与时间、策略时间等信息。
     * @param item 广告item对象
     * @param subChannelId 栏目频道id
     * @param itemPosition 广告item的位置
     * @return 包含单个广告上报信息的JSON字符串，非广告类型返回空字符串
     */
    fun buildSlotReportExtra(item: Item?, subChannelId: String?, itemPosition: Int): String {
        // 检查是否为广告类型的item
        if (item == null || !isAmsArticleType(item.articletype ?: "")) {
            // A null articletype is mapped to "" and fails `isAmsArticleType`, as does any type
            // other than "30" or "31", so no extra is built.
            return ""
        }

        // 计算广告item的位置slot（从1开始）
        var slot = itemPosition + 1

        // 日报时间线频道且位置非0时，减去置顶文章数
        if ("daily_timeline" == subChannelId && itemPosition != 0) {
            // Example: in daily_timeline at itemPosition 5 with 2 stuck articles, the slot is 6 −
            // 2 = 4. Position 0 skips the subtraction and keeps slot 1.
            slot -= BootPrefs.getStickArticleNums()
        }

        // Unlike the feeds builder, a `JSONException` from any put discards the whole extra and
        // returns "".
        val extra = JSONObject()
        try {
            // 广告的位置
            extra.put("slot", slot.toString())
            // 距上次广告的距离
            extra.put("last_ad_distance", AdLoadGlobalState.getInstance().adDistance)
            // 距上次广告的时间
            extra.put("last_ad_time", AdLoadGlobalState.getInstance().secondsSinceLastAd)
            // 策略时间
            extra.put("stratege_time_b", AdLoadGlobalState.getInstance().minTimeInterval)
        } catch (e: JSONException) {
            return ""
        }

        return extra.toString()
    }

    /**
     * 构建广告SDK上报所需的JSON扩展信息。
     * 从广告SDK返回的数据中提取各类广告信息字段，组装成JSON格式。
     * @param sdkData 广告SDK返回的数据
     * @return 构建好的JSON字符串，解析失败返回空字符串
     */
    fun buildAdSdkExtJson(sdkData: SdkInfoData?): String {
        // A null input and a failure further down both give "", so callers cannot tell them apart.
        if (sdkData == null) return ""

        try {
            // These chained accesses have no null checks. A null level throws inside the try, and
            // the method returns "".
            val commodityInfo = sdkData.comAdsData.stAdsAdDataUI.stAdsCommodityInfo
            val rspSdkExt = commodityInfo.mAdsCommodityInfoExt.rsp_sdk_ext

            val jsonObject: JSONObject

            // 尝试从rspSdkExt字段获取扩展信息
            jsonObject = if (!TextUtils.isEmpty(rspSdkExt)) {
                // When `rsp_sdk_ext` is non-empty it must be valid JSON. Otherwise this throws,
                // and the whole method returns "" rather than an object built from the fields
                // alone.
                JSONObject(rspSdkExt)
            } else {
                // The puts below overwrite same-named keys taken from `rsp_sdk_ext`. With
                // Android's org.json, putting a null value removes the key. Example: a null image
                // URL makes img_list null and erases any img_list from the base, while "a|b"
                // becomes ["a","b"].
                JSONObject()
            }

            // 广告id
            jsonObject.put("cl", sdkData.comAdsData.stAdsAdDataComm.sAdID)
            // 广告图片
            jsonObject.put("img", sdkData.comAdsData.stAdsAdDataComm.sAdImgUrl)
            // 广告图片按"|"拆分的列表
            jsonObject.put("img_list", sdkData.comAdsData.stAdsAdDataComm.sAdImgUrl?.split("|")?.let { JSONArray(it) })
            // 视频地址
            jsonObject.put("video", sdkData.comAdsData.stAdsAdDataUI.stAdsVideoInfoEx.sAdVideoUrl)
            // 广告文案
            jsonObject.put("txt", sdkData.comAdsData.stAdsAdDataComm.sAdWording)
            // 广告名称
            jsonObject.put("desc", sdkData.comAdsData.stAdsAdDataComm.sAdName)
            // 商品ID
            jsonObject.put("productid", sdkData.comAdsData.stAdsAdDataComm.lGoodsId)
            // 商品类型
            jsonObject.put("producttype", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.iType)
            // 广告主名称
            jsonObject.put("corporate_image_name", sdkData.comAdsData.stAdsAdDataComm.sAderName)

            // 应用拉起链接
            val customizedInvokeUrl = sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.applink ?: ""
            // `applink` is written only when non-empty, so a `customized_invoke_url` already
            // present in `rsp_sdk_ext` survives when `applink` is blank.
            if (!TextUtils.isEmpty(customizedInvokeUrl)) {
                jsonObject.put("customized_invoke_url", customizedInvokeUrl)
            }

            // 追踪ID
            jsonObject.put("traceid", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.trace_id)
            // 小程序用户名
            jsonObject.put("wechat_app_username", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_app_username)
            // 小程序页面路径
            jsonObject.put("wechat_app_path", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_app_path)
            // 小程序Appid
            jsonObject.put("wxappid", "YOUR_WECHAT_APP_ID")
            // 小程序token
            jsonObject.put("wechat_app_token", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_app_token)
            // 小程序广告追踪数据
            jsonObject.put("wechat_ad_trace_data", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_ad_trace_data)
            // 视频时长
            jsonObject.put("video_duration", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.video_duration)
            // 曝光链接
            jsonObject.put("apurl", sdkData.comAdsData.stAdsAdDataComm.sAdShowUrl)
            // 落地页链接
            jsonObject.put("rl", sdkData.comAdsData.stAdsAdDataComm.sAdLinkUrl)
            // 负反馈链接
            jsonObject.put("negative_feedback_url", sdkData.comAdsData.stAdsAdDataComm.sAdNfbUrl)
            // 效果链接
            jsonObject.put("effect_url", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.effect_url)
            // 视频曝光链接
            jsonObject.put("v_apurl", sdkData.comAdsData.stAdsAdDataComm.sAdShowUrl)
            // 广告主logo
            jsonObject.put("corporate_logo", sdkData.comAdsData.stAdsAdDataComm.sAderIconUrl)
            // 是否合约广告
            jsonObject.put("buyingtype", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.is_contract_ad)
            // 广告ecpm
            jsonObject.put("ecpm", sdkData.comAdsData.stAdsAdDataComm.fAdPrice)
            // 小程序类型
            jsonObject.put("mini_program_type", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.mini_program_type)
            // 三方监测链接
            jsonObject.put("thirdparty_monitor_urls", sdkData.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.thirdparty_monitor_urls)

            // 处理ext字段，如果是JSON字符串格式则转换为JSONObject
            try {
                // `optString` gives "" when ext is absent. A string holding JSON is replaced by
                // the parsed object. Invalid JSON is caught by the inner handler, so the rest of
                // the result is still returned.
                val extJsonStr = jsonObject.optString("ext")
                if (extJsonStr.isNotEmpty()) {
                    jsonObject.put("ext", JSONObject(extJsonStr))
                }
            } catch (e: Exception) {
                // 忽略
            }

            return jsonObject.toString()
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * 获取AMS广告设备信息。
     * 首次获取时会将设备信息持久化存储。
     * @return 设备信息的JSONObject，未初始化或获取失败返回null
     */
    val amsDeviceInfo2: JSONObject?
        get() {
            // Stays null until init success. Any exception from the SDK is also turned into null.
            return try {
                if (initialized) {
                    val json = TangramAdManager.getInstance().adActionTrigger.getDeviceInfo(0)
                    // 持久化存储设备信息
                    saveAmsDeviceInfo(json?.toString())
                    json
                } else {
                    null
                }
            } catch (ignored: Exception) {
                null
            }
        }

    /**
     * 初始化TangramSdk。
     */
    fun initTangramSdk() {
        // Initialization runs on a worker thread, and `initialized` stays false until `onSuccess`
        // fires. Each call posts the same singleton task, so repeated calls before success start
        // repeated init attempts.
        HandlerUtil.postToSubThread(TangramInitTask)
    }

    /** TangramSdk初始化任务，成功后标记为已初始化 */
    private object TangramInitTask : Runnable {
        override fun run() {
            TangramAdManager.getInstance().init(
                AppGlobals.getApplication(),
                AdConstants.appId,
                object : TangramManagerListener {
                    // A failure leaves the flag false. A later `doAmsClickWithTime` call starts
                    // initialization again.
                    override fun onError(code: Int) {
                        // 初始化失败时不做处理
                    }

                    override fun onSuccess() {
                        // 标记初始化成功
                        setInitialized(true)
                    }
                }
            )
        }
    }

    /**
     * 在广告加载后预加载单个AMS广告item的资源。
     * @param context 上下文
     * @param item 广告item对象
     */
    fun preloadItemAd(context: Context?, item: Item?) {
        // The flag is checked when posting, so calls made before init succeeds are dropped, not
        // queued.
        if (initialized) {
            HandlerUtil.postToSubThread(PreloadReportTask(context, item))
        }
    }

    /** 单个AMS广告的预加载任务 */
    private class PreloadReportTask(
        private val context: Context?,
        private val item: Item?
    ) : Runnable {
        override fun run() {
            if (context == null) return
            // `isAmsAd` parses `sdkInfo` itself, so each AMS item's `sdkInfo` is parsed twice on
            // this path.
            if (item == null || item.extraInfo == null || !isAmsAd(item)) return

            val sdkInfo = item.extraInfo.sdkInfo
            val sdkData = SdkInfoConvertUtil.parseSdkInfo(sdkInfo)

            val extJson = buildAdSdkExtJson(sdkData)
            // A missing pos id becomes "". An empty extension JSON from a failed build is still
            // passed to the preloader.
            val posId = sdkData?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.report_ams_pos_id ?: ""
            try {
                // Exceptions from the preloader are swallowed, so one bad item does not affect the
                // others.
                preloadAfterAdLoaded2(context, AdConstants.appId, posId, extJson)
            } catch (ignored: Exception) {
                // 忽略预加载异常
            }
        }
    }

    /**
     * 预加载信息流中所有AMS广告item的资源。
     * @param context 上下文
     * @param items 信息流item列表
     */
    fun preloadAdItems(context: Context?, items: List<*>?) {
        // The task runs on a worker thread and calls `preloadItemAd` per entry. Each call posts
        // its own `PreloadReportTask`, so item preloads run as separate later tasks.
        if (initialized) {
            HandlerUtil.postToSubThread(ItemPreloadTask(items, context))
        }
    }

    /** 遍历信息流item列表，对每个Item进行预加载 */
    private class ItemPreloadTask(
        private val items: List<*>?,
        private val context: Context?
    ) : Runnable {
        override fun run() {
            // A null list does nothing, and entries that are not `Item` are skipped.
            items?.forEach { entry ->
                if (entry is Item) {
                    preloadItemAd(context, entry)
                }
            }
        }
    }

    /** 广告预加载实现，调用AdPreloader预加载广告资源 */
    fun preloadAfterAdLoaded2(context: Context?, appId: String?, posId: String?, adExtJSON: String?) {
        // `AdPreloader` takes ext JSON before pos id, the reverse of this method's parameter
        // order. Keep the order when editing either side.
        AdPreloader.getInstance().preloadAfterAdLoaded(context, appId, adExtJSON, posId)
    }

    /**
     * 持久化存储AMS广告设备信息。
     * 仅在首次传入非null的设备信息时保存。
     * @param amsDeviceInfoText 设备信息文本
     */
    fun saveAmsDeviceInfo(amsDeviceInfoText: String?) {
        // The flag lives only in memory, so at most one write happens per process. A null text
        // does not set it, so a later non-null value can still be saved.
        if (!deviceInfoReported && amsDeviceInfoText != null) {
            deviceInfoReported = true
            System.currentTimeMillis()
            BootPrefs.setAmsDeviceInfoText(amsDeviceInfoText)
        }
    }

    /** 设置TangramSdk初始化完成状态 */
    fun setInitialized(initialized: Boolean) {
        // The parameter shadows the property, so the object-qualified name is needed to assign the
        // field.
        AmsAdJumpUtil.initialized = initialized
    }

    /** 查询TangramSdk是否已完成初始化 */
    fun isInitialized(): Boolean {
        return initialized
    }

    /**
     * 判断当前广告item是否为AMS广告。
     * 通过检查广告来源标识与ams_native字段来确定广告类型。
     * @param item 广告item对象
     * @return 是否为AMS广告
     */
    fun isAmsAd(item: Item?): Boolean {
        // A missing `extraInfo` or ad source can never match, so it returns false before any
        // parsing.
        if (item == null || item.extraInfo == null || item.extraInfo.eAdSource == null) {
            return false
        }

        val sdkData = SdkInfoConvertUtil.parseSdkInfo(item.extraInfo.sdkInfo)
        // 从广告SDK数据中提取ams_native字段
        val amsNative = sdkData?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.ams_native ?: ""
        // Both parts must hold: the source must equal `amsAdSource` ("32") and `ams_native` must
        // be exactly "1". Unparseable `sdkInfo` gives "" and false.
        return item.extraInfo.eAdSource == amsAdSource && amsNative == "1"
    }

    /**
     * 执行广告点击动作，触发广告跳转。
     * @param item 广告item对象
     * @param context 上下文
     * @param adView 广告视图
     * @return 是否成功处理广告点击
     */
    fun doAmsClick(item: Item?, context: Context?, adView: View?): Boolean {
        // Passing 0L makes `buildVideoActionParams` take the start time from the watch record.
        return doAmsClickWithTime(item, context, adView, 0L)
    }

    /**
     * 执行广告点击动作（带播放时间参数），通过TangramAdManager的AdActionTrigger触发广告跳转。
     * @param item 广告item对象
     * @param context 上下文
     * @param adView 广告视图
     * @param clickTime 视频播放起始时间，0表示使用观看记录中的时间
     * @return 是否成功处理广告点击
     */
    fun doAmsClickWithTime(item: Item?, context: Context?, adView: View?, clickTime: Long): Boolean {
        // A click before init succeeds only starts initialization and reports false, so the caller
        // must handle the click some other way.
        if (!initialized) {
            // TangramSdk未初始化时发起初始化并返回false
            initTangramSdk()
            return false
        }

        if (item == null || context == null) {
            return false
        }

        // 如果广告视图为空，使用传入的context创建临时视图
        val triggerView = adView ?: View(context)
        try {
            // `extraInfo` is read without a null check. A null value throws inside the try and
            // ends in false.
            val sdkData = SdkInfoConvertUtil.parseSdkInfo(item.extraInfo.sdkInfo)
            val posId = sdkData?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.report_ams_pos_id
            // 获取广告SDK信息，优先从RSP字段提取，若不存在则构建JSON
            var adSdkInfo = extractAmsSdkRsp(item.extraInfo.sdkInfo)
            // The raw `ams_sdk_rsp` text is used as is when present. The rebuilt JSON is only the
            // fallback.
            if (adSdkInfo.isEmpty()) {
                adSdkInfo = buildAdSdkExtJson(sdkData)
            }
            if (adSdkInfo.isNotEmpty()) {
                // Video and other ads take the same trigger.
                val actionTrigger = TangramAdManager.getInstance().adActionTrigger
                // `posId` may be null. Params are null for items without video, so video and
                // non-video ads share this one call.
                actionTrigger.doClick(adSdkInfo, posId, triggerView, buildVideoActionParams(item, clickTime))
                return true
            }
        } catch (ignored: Exception) {
            // 忽略点击异常
        }

        // Reached when both JSON sources are empty or when any step above threw.
        return false
    }

    /**
     * 构建视频广告点击的参数，包含视频ID、点击位置、播放时间等信息。
     * @param item 广告item对象
     * @param clickTime 播放起始时间，0表示使用观看记录中的时间，否则使用该值
     * @return 广告点击触发所需的参数对象，无视频信息时返回null
     */
    private fun buildVideoActionParams(item: Item?, clickTime: Long): TangramAdActionParams? {
        // Items without `video_channel` video get no params, which `doClick` receives as null.
        val videoInfo = item?.video_channel?.video
        if (videoInfo == null) {
            return null
        }

        val params = TangramAdActionParams()
        
        val receiver = AmsVideoReceiver(HandlerUtil.getSubHandler(), videoInfo.vid)
        receiver.vid = videoInfo.vid
        // The SDK receives only a `WeakReference`, so this field keeps the receiver reachable
        // until the callback arrives. Each click replaces it, so only the latest click's receiver
        // is held.
        videoResultReceiver = receiver
        params.setClickPos(1000)
        params.setResultReceiver(WeakReference(receiver))
        
        // 获取观看记录，确定视频播放起始位置
        val videoRecord = WatchRecordManager.getInstance().getRecord("", videoInfo.vid)
        var currentPlayTime = 0L
        if (videoRecord != null) {
            // With no record, the start time stays 0.
            currentPlayTime = videoRecord.strTime
        }
        
        // 构建视频播放选项
        val optionBuilder = VideoOption.Builder()
        // Example: with clickTime 0 and a record `strTime` of 15000, playback starts at 15000.
        // With clickTime 3000, it starts at 3000 whatever the record says.
        optionBuilder.setCurrentPlayTime(if (clickTime == 0L) currentPlayTime else clickTime)
        optionBuilder.setDetailPageMuted(false)
        optionBuilder.setEnableDetailPage(true)
        optionBuilder.setVideoWidth(1080)
        optionBuilder.setVideoHeight(560)
        
        params.setVideoOption(optionBuilder.build())
        return params
    }

    /**
     * 判断给定的articleType是否为AMS广告类型（30或31）。
     * @param articleType 文章类型标识
     * @return 是否为AMS广告类型
     */
    fun isAmsArticleType(articleType: String): Boolean {
        // This is an exact string match, so values with spaces or other codes, and the "" used for
        // a null type, return false.
        return "30" == articleType || "31" == articleType
    }

    /**
     * 从持久化存储中获取设备信息。
     * 当实时获取的设备信息为空时使用。
     */
    val deviceInfoFallback: String
        get() {
            System.currentTimeMillis()
            // Returns whatever `saveAmsDeviceInfo` last stored, possibly from an earlier process,
            // or `BootPrefs`' own default when nothing was saved.
            return BootPrefs.getAmsDeviceInfoText()
        }
}
