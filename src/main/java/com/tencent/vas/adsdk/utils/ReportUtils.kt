/*
 * Ad and game reporting helpers. They extract third-party monitor URLs from card JSON, fire them
 * as queued GET requests, post the main ad report and game behaviour events, and filter duplicate
 * exposures. reportAd runs its duplicate check on the caller's thread and queues each network
 * request, while card C2S work goes entirely to KbReportC2STask and KbVideoStartPlayTask. The
 * singleton holds shared mutable state: the reportedRecords map behind isRepeatReport and the
 * lastReportTime throttle behind reportPageOper.
 */
package com.tencent.vas.adsdk.utils

import android.text.TextUtils
import com.tencent.vas.adsdk.AdSdk
import com.tencent.vas.adsdk.component.request.HttpClientImpl
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.component.net.IHttpClient
import com.tencent.vas.adsdk.component.net.INetClient
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.data.StAdsAdDataComm
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.vas.adsdk.util.DeviceInfo
import com.tencent.vas.adsdk.util.netinfo.NetworkUtils
import com.tencent.vas.adsdk.util.a.HandlerUtil
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject

object ReportUtils {

    /**
     * Time of the last accepted reportPageOper call; later calls within reportIntervalMillis of it
     * are dropped.
     */
    private var lastReportTime = 0L
    private var reportIntervalMillis = 300L
    /**
     * Repeat window when InfoManager.isEnabled() is true; shortIntervalMillis applies otherwise.
     */
    private var dayIntervalMillis = 86400000L //1天
    private var shortIntervalMillis = 600000L //10分钟=600000L
    /**
     * Maps "<statCommInfo>_<statType>" to the time and statSrc of the last recorded exposure;
     * entries are only ever added or overwritten, never removed.
     */
    private var reportedRecords: ConcurrentHashMap<String, TimedText?>? = ConcurrentHashMap()
    private var skipStatSrc = "12" // 跳过重复上报处理

    /**
     * Returns click URLs for clickOrExposure 0 and exposure URLs for any other value, taken from
     * MmaData or from the nested thirdparty_monitor_urls fallback. Returns null when sdkInfo or
     * the fallback fails to parse or an element cannot be read, and an empty list when the key
     * holds no array.
     */
    fun extractMonitorUrls(sdkInfo: String, clickOrExposure: Int, adPosition: Boolean = false): ArrayList<String>? {
        val reportJsonObj: JSONObject?
        val urlArray: JSONArray?

        try {
            var mmaDataJsonObj = JSONObject(sdkInfo).optJSONObject("MmaData")
            // The fallback is taken when the URLs for the requested kind are empty.
            // In that case MmaData is replaced by the commodity-info object.
            if (mmaDataJsonObj == null || TextUtils.isEmpty(mmaDataJsonObj.optString(if (clickOrExposure == 0) "api_click_monitor_url" else "api_exposure_monitor_url"))) {
                val comAdsDataJsonObj = JSONObject(sdkInfo).optJSONObject("comAdsData")
                val stAdsAdDataUIJsonObj = comAdsDataJsonObj?.optJSONObject("stAdsAdDataUI")
                val stAdsCommodityInfoJsonObj = stAdsAdDataUIJsonObj?.optJSONObject("stAdsCommodityInfo")
                val mAdsCommodityInfoExtJsonObj = stAdsCommodityInfoJsonObj?.optJSONObject("mAdsCommodityInfoExt")
                // The fallback must be JSON object text holding the same api_*_monitor_url keys;
                // if it is missing or malformed the constructor throws and the method returns
                // null.
                mmaDataJsonObj = JSONObject(mAdsCommodityInfoExtJsonObj?.optString("thirdparty_monitor_urls"))
            }
            reportJsonObj = mmaDataJsonObj
        } catch (e: Exception) {
            return null
        }

        val monitorUrlList: ArrayList<String> = ArrayList()
        try {
            // A key holding a non-array value yields null here, so the result is an empty list.
            urlArray = reportJsonObj?.optJSONArray(
                if (clickOrExposure == 0) "api_click_monitor_url" else "api_exposure_monitor_url"
            )
            if (urlArray != null) {
                val length = urlArray.length()
                for (i in 0 until length) {
                    monitorUrlList.add(urlArray.getString(i))
                }
            }
        } catch (e: Exception) {
            return null
        }

        return monitorUrlList
    }

    /**
     *  卡片C2S上报
     *
     * @param url 上报地址
     */
    fun reportC2S(url: String) {
        if (url.isEmpty()) {
            AdLog.debug("ReportUtils", "c2s url is empty")
            return
        }
        // The request is built and sent on the HandlerUtil task, so the caller returns at once;
        // the response is only logged.
        HandlerUtil.postWithCallback(Runnable {
            AdLog.debug("ReportUtils", "reportC2S url  = $url")
            val netRequest = INetClient.NetRequest(INetClient.NET_TYPE.HTTP, url, IHttpClient.Method.GET)
            HttpClientImpl.send(netRequest, object : INetClient.NetCallback {
                override fun onSuccess(result: INetClient.NetResponse) {
                    val content = result.detail
                    AdLog.debug("ReportUtils", "reportC2S reportAd sucess content is " + content.orEmpty())
                }

                override fun onFailure(e: Exception) {
                    AdLog.verbose("ReportUtils", "reportC2S reportAd error, " + e.message)
                }
            })

        }, 5, null, false)
    }

    /**
     *  视频卡片C2S上报
     *
     * @param sdkInfo 卡片Info
     * @param action 0: 点击上报  1：曝光上报
     */
    fun reportKbC2S(sdkInfo: String, action: Int) {
        // Returns immediately; JSON extraction, the duplicate check and all requests happen later
        // in KbReportC2STask.
        HandlerUtil.postToSubThread(KbReportC2STask(action, sdkInfo))
    }


    /**
     *  视频卡片C2S上报
     *
     * @param sdkInfo 卡片Info
     */
    fun reportVideoStartPlay(sdkInfo: String) {
        HandlerUtil.postToSubThread(KbVideoStartPlayTask(sdkInfo))
    }


    /**
     * @param sdkInfo 卡片Info
     */
    fun getVideoPlayMonitorUrls(sdkInfo: String): ArrayList<String>? {
        var reportJsonObj: JSONObject?
        var urlArray: JSONArray?

        try {
            reportJsonObj = JSONObject(sdkInfo).optJSONObject("MmaData")
        } catch (e: Exception) {
            return null
        }

        val monitorUrlList: ArrayList<String> = ArrayList()
        try {
            if (reportJsonObj != null) {
                urlArray = reportJsonObj.optJSONArray("video_play_monitor_url")
                if (urlArray != null) {
                    val length: Int = urlArray.length()
                    for (i in 0 until length) {
                        monitorUrlList.add(urlArray.getString(i))
                    }
                }
            }
        } catch (e: Exception) {
            return null
        }

        return monitorUrlList
    }

    /**
     * 游戏行为上报
     *
     * @param pageId      页面id
     * @param operModule 操作模块id
     * @param locId       卡片标签
     * @param logicId 	标签二级分类
     * @param objType 	对象类别
     * @param objId     对象id 卡片id
     * @param appId       游戏id
     * @param gamePkg    游戏包名
     */
    fun reportGameAction(
        pageId: Long,
        operModule: Long,
        operId: Long,
        operType: Long,
        objId: String,
        objType: String,
        appId: String,
        gamePkg: String,
        locId: String = "",
        logicId: String = "-1",
        ex2: String = "",
        ex3: String = "",
        ex4: String = "",
        ex5: String = "1"
    ) {
        // operType and operId swap places here to match ReportGameTask's constructor order; the
        // task is queued with the same HandlerUtil call that reportC2S uses.
        HandlerUtil.postWithCallback(
            ReportGameTask(
                pageId, operModule, operType, operId, objId, objType,
                locId, logicId, appId, gamePkg, ex2, ex3, ex4, ex5
            ),
            5, null, false
        )
    }
    /** ------------------------------------------ 游戏 上报-end ----------------------------------- **/

    /**
     * C2S上报
     * @param sceneId  上报场景id
     */
    fun reportAd(sdkInfo: SdkInfoData?, action: Int = 0, sceneId: Int = 0, clickPos: String = "", statSrc: String = "", statType: String = "1",isSdkReportC2S:Boolean = true,slot: Int=0) {
        // A missing comAdsData or stAdsAdDataComm leaves sAdID empty, and isRepeatReport treats an
        // empty id as a repeat, so such calls send nothing at all.
        var sAdID = ""
        var sAdsStatCommInfo = ""

        try {
            val comm: StAdsAdDataComm? = sdkInfo?.comAdsData?.stAdsAdDataComm
            sAdID = if (comm != null) comm.sAdID ?: "" else ""
            sAdsStatCommInfo = if (comm != null) comm.sAdsStatCommInfo ?: "" else ""

        } catch (e:Exception){
            AdLog.verbose("ReportUtils", "json sAdsStatCommInfo reportAd error, " + e.message)
        }

        //重复上报检查
        if (isRepeatReport(sAdID, sAdsStatCommInfo, action, statSrc, statType)) {
            // A repeat stops both the C2S requests and the sendReportAd call.
            return
        }
        AdLog.debug("ReportUtils", "report action = $action  scence_id = $sceneId  clickPos = $clickPos stat_src = $statSrc   stat_type = $statType  version = 1.2.601")

        // SDK-side C2S fires only for statType "1" when the caller allows it and statSrc is not
        // skipStatSrc. The card is serialized back to JSON for extractMonitorUrls; a null
        // conversion becomes "", which fails to parse, so nothing is sent.
        if (statSrc != skipStatSrc && isSdkReportC2S && statType == "1") {
            val localSdkInfo = SdkInfoConvertUtil.toJsonString(sdkInfo)
            val ads: ArrayList<String>? = extractMonitorUrls(localSdkInfo.orEmpty(), action, false)
            ads?.let { adlist ->
                adlist.forEach {
                    reportC2S(it)
                }
            }
        }

        // need_report_ams is 1 only for exposures with statType "1": for example action 1 with
        // statType "2" passes 0, as does every click.
        sendReportAd(action, clickPos, sAdsStatCommInfo, sceneId, statSrc, statType, if (action == 1 && statType == "1") 1 else 0, slot)
    }

    /**
     * 效果链接上报，替换点击id与行为id占位符
     */
    fun reportEffectUrl(sdkInfo: SdkInfoData?,action:String) {
        // Every __CLICK_ID__ becomes the commodity trace_id, or nothing when that is missing, and
        // every __ACTION_ID__ becomes action; the URL then goes to reportC2S without any duplicate
        // check.
        try {
            var effectUrl=""
            var traceId=""
            val mAdsCommodityInfoExt = sdkInfo?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt
            effectUrl= mAdsCommodityInfoExt?.effect_url ?: ""
            traceId= mAdsCommodityInfoExt?.trace_id ?: ""
            if (effectUrl.isNotEmpty()){
                effectUrl = effectUrl.replace("__CLICK_ID__",traceId)
                effectUrl = effectUrl.replace("__ACTION_ID__",action)
                AdLog.info("ReportUtils", "effect_url = $effectUrl")
                reportC2S(effectUrl)
            }else{
                AdLog.verbose("ReportUtils", "effect_url is empty!")
            }
        } catch (e: java.lang.Exception){
            AdLog.verbose("ReportUtils", "Exception $e")
        }
    }


    /**
     * Builds, on the HandlerUtil task, a version 2 JSON report with terminal, user, item_info and
     * operation_info sections and posts it. item_info carries the ad stat string and scene id, and
     * position is sent as the slot string.
     */
    fun sendReportAd(action: Int, clickPos: String, sAdsStatCommInfo: String?, sceneId: Int, statSrc: String, statType: String, needReportAms: Int, position: Int) {

        HandlerUtil.postWithCallback(Runnable {

            val userInfo = JSONObject()
            userInfo.put("uin", InfoManager.getAppId())
            userInfo.put("omgid", InfoManager.getSessionKey())
            userInfo.put("login_type", 0)

            val terminalInfo = JSONObject()
            terminalInfo.put("app_version", "${DeviceInfo.getSdkVersion()}_android_${AdSdk.appContext?.let { DeviceInfo.getVersionCode(it) } ?: "0"}")
            terminalInfo.put("location", "")
            terminalInfo.put("os_type", 0)//系统类别 0: android，1: ios，2: wp
            terminalInfo.put("net_type", AdSdk.appContext?.let { NetworkUtils.netTypeName(it) }?:"wifi")
            terminalInfo.put("mac", AdSdk.appContext?.let { DeviceInfo.getWifiMacAddress(it) }?:"")//本地网络 Mac，获取不到传空字符串
            terminalInfo.put("local_ip", "")// 本地网络 ip
            terminalInfo.put("androidid", InfoManager.getAvatarUrl())
            if (InfoManager.getUserName().isNotEmpty()){
                terminalInfo.put("imei", InfoManager.getUserName())
            }
            terminalInfo.put("idfa", "")
            terminalInfo.put("osversion", DeviceInfo.getSdkVersion().toString())
            terminalInfo.put("mode", DeviceInfo.getModel())
            terminalInfo.put("manufacture", DeviceInfo.getManufacturer())// 生产厂商

            val itemInfo = JSONObject()
            itemInfo.put("ad_str", sAdsStatCommInfo ?: "")
            itemInfo.put("scene_id", sceneId)

            val operationInfo = JSONObject()
            operationInfo.put("action", action)
            operationInfo.put("action_time", System.currentTimeMillis())
            operationInfo.put("begin_time", 0L)// 体验卡打开时间
            operationInfo.put("end_time", 0L)// 体验卡结束时间
            operationInfo.put("bf", "")// 体验卡加载耗时（毫秒 ）
            operationInfo.put("ef", "")//体验卡获取首帧耗时 包括托底
            operationInfo.put("pp", "")//体验卡播放速度
            operationInfo.put("pa", "")//体验卡返回数据耗时，含剧集列表耗时
            operationInfo.put("video_duration", 0L)//视频时长
            operationInfo.put("click_pos", clickPos)//用户点击位置
            operationInfo.put("stat_type", statType)// 统计行为
            operationInfo.put("nfb_act_type", "2001")
            operationInfo.put("nfb_act_txt", "")
            operationInfo.put("nfb_remark", "")
            operationInfo.put("nfb_report_id", "")
            operationInfo.put("nfb_report_txt", "")
            operationInfo.put("stat_src", statSrc)
            operationInfo.put("slot", "$position")// 信息流广告卡片所在位置


            val jsonReportParameter = JSONObject()
            jsonReportParameter.put("version", 2)
            jsonReportParameter.put("need_report_ams", needReportAms)
            jsonReportParameter.put("terminal", terminalInfo)
            jsonReportParameter.put("user", userInfo)
            jsonReportParameter.put("item_info", itemInfo)
            jsonReportParameter.put("operation_info", operationInfo)

            // The same InfoManager.isEnabled() flag that selects the day-long repeat window also
            // picks the production endpoint; otherwise the test endpoint is used.
            val reportUrl = if (InfoManager.isEnabled()) {
                "https://adreport.example/report"
            } else {
                "https://adreport-test.example/report"
            }

            val netRequest = INetClient.NetRequest(INetClient.NET_TYPE.HTTP, reportUrl, IHttpClient.Method.POST)
            // The serialized payload travels as the request tag; no params are set on this POST.
            netRequest.tag = jsonReportParameter.toString()
            AdLog.debug("ReportUtils", "report data  is ${netRequest.tag}")
            HttpClientImpl.send(netRequest, object : INetClient.NetCallback {
                override fun onSuccess(result: INetClient.NetResponse) {
                    val content = result.detail ?: ""
                    if (!InfoManager.isEnabled()) {
                        AdLog.debug("ReportUtils", "content is $content")
                    }

                    // Stays -1 if the body is not JSON; a JSON body without code gives 0 from
                    // optInt and is logged as success.
                    var code = -1
                    try {
                        code = JSONObject(content).optInt("code")
                    } catch (e: Exception) {
                    }
                    if (code == 0) {
                        AdLog.info("ReportUtils", "reportAd reportAd sucess")
                    } else {
                        AdLog.verbose("ReportUtils", "reportAd reportAd error")
                    }
                }

                override fun onFailure(e: Exception) {
                    AdLog.verbose("ReportUtils", "reportAd error, " + e.message)
                }
            })

        }, 5, null, false)
    }


    /**
     * Throttled game report: calls within 300 ms of the last accepted one are dropped silently.
     * The ids are built by string concatenation before parsing, so pageId "10", operModule "2" and
     * operId "07" give 10, 102 and 10207. A non-numeric result throws NumberFormatException to the
     * caller. ex4 and ex5 take reportGameAction's defaults.
     */
    fun reportPageOper(
        pageId: String,
        operModule: String,
        operId: String,
        operType: Long,
        objId: String,
        objType: String,
        appId: String,
        gamePkg: String,
        locId: String,
        logicId: String,
        ex2: String,
        ex3: String
    ) {
        val currentTime = System.currentTimeMillis()
        val time = currentTime - lastReportTime
        if (time < reportIntervalMillis) {
            return
        }

        // Updated only when a call is accepted, so calls arriving every 200 ms send every other
        // one (0 sent, 200 dropped, 400 sent).
        lastReportTime = System.currentTimeMillis()
        reportGameAction(
            pageId.toLong(),
            (pageId + operModule).toLong(),
            (pageId + operModule + operId).toLong(),

            operType, objId, objType, appId, gamePkg,
            locId, logicId, ex2, ex3
        )
    }

    /**
     * 重复上报检查：广告id为空，或同一统计信息在间隔内重复曝光时返回 true
     */
    fun isRepeatReport(adId: String, statCommInfo: String, action: Int = 0, statSrc: String = "", statType: String = "1"): Boolean {
        // Only exposures (action 1) whose statSrc is not skipStatSrc are time-checked and
        // recorded; every other call is blocked only by an empty adId. With isEnabled() false, an
        // exposure at 0 min is recorded, one at 5 min is a repeat because 5 is under 10, and one
        // at 11 min passes and refreshes the timestamp.
        if (reportedRecords == null) reportedRecords = ConcurrentHashMap()
        val reportedRecordsTmp = reportedRecords
        val concatKey = "${statCommInfo}_${statType}"
        val lastTimeStamp = reportedRecordsTmp?.get(concatKey)?.timestamp ?: 0L
        val interval = if (InfoManager.isEnabled()) {
            dayIntervalMillis
        } else {
            shortIntervalMillis
        }

        val lastStatSrc = reportedRecords?.get(concatKey)?.text ?: ""
        if (adId.isEmpty() || concatKey.isEmpty() || (action == 1 && System.currentTimeMillis() - lastTimeStamp < interval && statSrc != skipStatSrc)) {
            if (!InfoManager.isEnabled()) {
                AdLog.debug("ReportUtils", "report repeat adid : $adId")
            }
            return true
        }
        // Recording happens inside the check, so a caller that then sends nothing still blocks the
        // same key for the whole interval.
        if (action == 1 && statSrc != skipStatSrc) reportedRecords?.put(concatKey, TimedText(System.currentTimeMillis(),statSrc))

        return false
    }
}
