/*
 * Reports ad exposures to the Countly tracking SDK using the active-view tracking URLs carried in
 * an ad's JSON. exposeAd is the entry point: on a background thread it first checks a per-process
 * dedup map keyed by a stat-info string in the JSON, then extracts the tracking URLs and sends
 * each one as a plain or video exposure. init3 initialises the shared Countly instance, passing
 * InfoManager's user name as the device IMEI. Every Countly call is wrapped, so SDK failures are
 * only logged and never propagate.
 */
package com.tencent.vas.adsdk.mma

import android.content.Context
import android.view.View
import com.adsdk.mmasdk.mobile.tracking.api.Countly
import com.adsdk.mmasdk.mobile.tracking.util.DeviceInfoUtil
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.info.InfoManager
import com.tencent.vas.adsdk.util.a.HandlerUtil
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

object MmaExposeTracker {

    /**
     * Keys are the stat-info strings already reported, and the values are only markers. A
     * concurrent map is used because checkAndMarkExposed runs on the background thread.
     */
    private val reportedUrls = ConcurrentHashMap<String, String>()
    private var parsedData: JSONObject? = null

    /**
     * Returns an empty list for empty input or for JSON without MmaData.active_view_tracking_url,
     * and null only when parsing throws. As a side effect, the parsed object is kept in
     * parsedData.
     */
    fun parseTrackingUrls(jsonString: String): ArrayList<String>? {
        val list = arrayListOf<String>()
        if (jsonString.isNotEmpty()) {
            try {
                parsedData = JSONObject(jsonString).apply {
                    optJSONObject("MmaData")?.let { dataObject ->
                        dataObject.optJSONArray("active_view_tracking_url")?.let { trackingJsonArray ->
                            (0 until trackingJsonArray.length()).mapTo(list) { index ->
                                trackingJsonArray.getString(index)
                            }
                        }
                    }
                }

            } catch (ex: Throwable) {
                return null
            }
        }
        return list
    }


    fun init3(context: Context, url: String) {
        AdLog.info("AdSdkMMA", "AdSdkMMA init")

        try {
            DeviceInfoUtil.setImei(InfoManager.getUserName())
            Countly.sharedInstance().init(context, url)
        } catch (mmaEx: Throwable) {
            AdLog.verbose("AdSdkMMA", "mma error ex = ${mmaEx.message}")
        }
    }

    fun onExpose2(url: String, adView: View) {
        try {
            AdLog.info("AdSdkMMA", "onExposeCountly adUrl = $url")
            Countly.sharedInstance().onExpose(url, adView)
        } catch (mmaEx: Throwable) {
            AdLog.verbose("AdSdkMMA", "mma error ex = ${mmaEx.message}")
        }
    }

    fun onVideoExpose2(adUrl: String, adView: View, playState: Int) {
        try {
            AdLog.info("AdSdkMMA", "onVideoExposeCountly adUrl = $adUrl")
            Countly.sharedInstance().onVideoExpose(adUrl, adView, playState)
        } catch (mmaEx: Throwable) {
            AdLog.verbose("AdSdkMMA", "mma error ex = ${mmaEx.message}")
        }
    }


    fun exposeAd(sdkInfo: String, adView: View, isVideo: Boolean, isAutoPlay: Boolean) {
        HandlerUtil.postToSubThread(object : Runnable {
            override fun run() {
                // The ad is marked before its URLs are parsed, so a repeat call for the same ad
                // returns here even if the first call found no URLs.
                if (MmaExposeTracker.checkAndMarkExposed(sdkInfo)) {
                    AdLog.info("AdSdkMMA", "onExpose adUrl repeat")
                    return
                }
                val adUrls = parseTrackingUrls(sdkInfo)
                if (adUrls != null) {
                    for (adUrl in adUrls) {
                        AdLog.info("AdSdkMMA", "onExpose adUrl = $adUrl")
                        if (isVideo) {
                            // Video exposures pass playState 1 when the ad autoplays and 2
                            // otherwise.
                            onVideoExpose2(adUrl, adView, if (isAutoPlay) 1 else 2)
                        } else {
                            onExpose2(adUrl, adView)
                        }
                    }
                } else {
                    AdLog.info("AdSdkMMA", "onExpose adUrl is null")
                }
            }
        })
    }


    fun setLogState2(logMode: Boolean) {
        AdLog.info("AdSdkMMA", "setLogState = $logMode ")

        try {
            Countly.sharedInstance().setLogState(logMode)
        } catch (ex: Throwable) {
            AdLog.verbose("AdSdkMMA", "mma error ex = ${ex.message}")
        }
    }

    /**
     * @param jsonString
     * @return 返回true表示已经曝光过
     */
    fun checkAndMarkExposed(jsonString: String): Boolean {
        // Uses comAdsData.stAdsAdDataComm.sAdsStatCommInfo as the dedup key. If either object is
        // missing, the key is null and the ad counts as new every time. Malformed JSON also
        // returns false, so such ads are never deduplicated.
        try {
            val comAdsData = JSONObject(jsonString).optJSONObject("comAdsData")
            val adComm = comAdsData?.optJSONObject("stAdsAdDataComm")
            val url = adComm?.optString("sAdsStatCommInfo")
            url?.let {
                return if (reportedUrls.containsKey(it)) {
                    true
                } else {
                    reportedUrls[it] = "1"
                    false
                }
            } ?: run {
                return false
            }
        } catch (e: Exception) {
            return false
        }
    }
}
