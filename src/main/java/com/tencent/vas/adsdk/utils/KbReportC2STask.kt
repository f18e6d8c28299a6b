/*
 * Runnable that fires the third-party click or exposure monitor URLs for one card described by its
 * sdkInfo JSON, queued on a background thread by ReportUtils.reportKbC2S. It reads the ad id and
 * stat info from comAdsData.stAdsAdDataComm and asks ReportUtils.isRepeatReport first. It then
 * hands each URL from ReportUtils.extractMonitorUrls to ReportUtils.reportC2S, which queues its
 * own request.
 */
package com.tencent.vas.adsdk.utils

import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.factory.AdViewFactory
import com.tencent.vas.adsdk.info.InfoManager
import org.json.JSONObject

class KbReportC2STask(private val action: Int, private val sdkInfo: String) : Runnable {


    override fun run() {
        // Clicks (action 0) always proceed; other actions are skipped for cards that
        // AdViewFactory.isSuperOrPkAd accepts.
        if (!AdViewFactory.isSuperOrPkAd(sdkInfo) || action == 0) {
            try {
                val reportJsonObj=JSONObject(sdkInfo).optJSONObject("MmaData")
                val comAdsDataJsonObj = JSONObject(sdkInfo).optJSONObject("comAdsData")?: null
                val comAdsDataJsonObj2 = comAdsDataJsonObj?.optJSONObject("stAdsAdDataComm")
                val sAdID=comAdsDataJsonObj2?.optString("sAdID")?: ""
                val sAdsStatCommInfo=comAdsDataJsonObj2?.optString("sAdsStatCommInfo")?: ""
                // statType "1" is the same record key that ReportUtils.reportAd uses, so an
                // exposure recorded by either path within the interval suppresses the other.
                if (!ReportUtils.isRepeatReport(sAdID, sAdsStatCommInfo, action, "", "1")) {
                    if (reportJsonObj != null) {
                        val ads: ArrayList<String>? = ReportUtils.extractMonitorUrls(sdkInfo, action, false)
                        ads?.let { adlist ->
                            adlist.forEach {
                                ReportUtils.reportC2S(it)
                            }
                        }
                    }else{
                        if (!InfoManager.isEnabled()) AdLog.info("ReportUtils", "repeat c2s report action = $action")
                    }
                }

            } catch (e: java.lang.Exception) {
                AdLog.verbose("ReportUtils", "KbReportC2S error action: $action")
            }
        }
    }
}
