/*
 * Runnable that fires a card's video_play_monitor_url list when its video starts, queued on a
 * background thread by ReportUtils.reportVideoStartPlay. Cards accepted by
 * AdViewFactory.isSuperOrPkAd are ignored entirely. It pulls sAdID and sAdsStatCommInfo from
 * comAdsData.stAdsAdDataComm and runs ReportUtils.isRepeatReport before sending each URL through
 * ReportUtils.reportC2S. Any JSON failure is only logged.
 */
package com.tencent.vas.adsdk.utils

import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.factory.AdViewFactory
import org.json.JSONObject

class KbVideoStartPlayTask(private val sdkInfo: String) : Runnable {


    override fun run() {
        if (!AdViewFactory.isSuperOrPkAd(sdkInfo)) {
            try {
                val reportJsonObj=JSONObject(sdkInfo).optJSONObject("MmaData")
                val comAdsDataJsonObj = JSONObject(sdkInfo).optJSONObject("comAdsData")?: null
                val comAdsDataJsonObj2 = comAdsDataJsonObj?.optJSONObject("stAdsAdDataComm")
                val sAdID=comAdsDataJsonObj2?.optString("sAdID")?: ""
                val sAdsStatCommInfo=comAdsDataJsonObj2?.optString("sAdsStatCommInfo")?: ""
                // Action 1 makes the check time-limit and record this key, and statType
                // "videoStartPlay" keeps it apart from click and exposure keys, so each stat info
                // string fires at most once per interval.
                if (!ReportUtils.isRepeatReport(sAdID, sAdsStatCommInfo, 1, "", "videoStartPlay")) {
                    if (reportJsonObj != null) {
                        // No commodity-info fallback applies here; only
                        // MmaData.video_play_monitor_url is read.
                        val ads: ArrayList<String>? = ReportUtils.getVideoPlayMonitorUrls(sdkInfo)
                        ads?.let { adlist ->
                            adlist.forEach {
                                ReportUtils.reportC2S(it)
                                AdLog.debug("ReportUtils", "KbReportVideoStartPlayC2S : $it")
                            }
                        }
                    }else{
                        AdLog.verbose("ReportUtils", "KbReportVideoStartPlayC2S error reportJsonObj is null")
                    }
                }else{
                    AdLog.debug("ReportUtils", "KbReportVideoStartPlayC2S : check repeat report true")
                }

            } catch (e: java.lang.Exception) {
                AdLog.verbose("ReportUtils", "KbReportVideoStartPlayC2S error $e")
            }
        }
    }
}
