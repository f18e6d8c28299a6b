/*
 * Reports ad exposure tracking URLs through b_2.ʻ() and skips ads already seen. trackExpose posts
 * an ExposeRunnable to AsyncHandler. The runnable checks the ad JSON against sentUrls by its
 * sAdsStatCommInfo value, extracts the MmaData.active_view_tracking_url entries, and calls the
 * video or plain exposure method for each URL. sentUrls lives as long as the object, and every
 * call into b_2.ʻ() catches any Throwable and logs it as a warning.
 */
package com.tencent.vas.adsdk.mma

import android.content.Context
import android.view.View
import com.adsdk.mmasdk.mobile.tracking.api.b_2
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.util.executor.AsyncHandler
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

internal object MmaTracker {
    private var mmaData: JSONObject? = null
    /**
     * Keyed by sAdsStatCommInfo, with the value only a marker. No code here removes entries, so a
     * recorded ad stays recorded.
     */
    private val sentUrls = ConcurrentHashMap<String, String>()

    fun init(context: Context, url: String) {
        AdLog.info("AdSdkMMA", "AdSdkMMA init")
        try {
            b_2.ʻ().ʻ(context, url)
        } catch (throwable: Throwable) {
            AdLog.warn("AdSdkMMA", "mma error ex = ${throwable.message}")
        }
    }

    /**
     * Returns true when this ad's sAdsStatCommInfo is already recorded; otherwise it records it
     * and returns false. If comAdsData or stAdsAdDataComm is missing, the chain yields null and
     * nothing is recorded. A JSON parse error also returns false.
     */
    private fun isDuplicate(json: String): Boolean {
        try {
            var result: String? = JSONObject(json).optJSONObject("comAdsData")
                ?.optJSONObject("stAdsAdDataComm")
                ?.optString("sAdsStatCommInfo")
            if (result != null) {
                if (sentUrls.containsKey(result)) {
                    return true
                }
                sentUrls[result] = "1"
            }
        } catch (e: Exception) {
            // do nothing
        }

        return false
    }

    /**
     * Hands the duplicate check, parsing and reporting to AsyncHandler.post2 instead of running
     * them inline.
     */
    fun trackExpose(sdkInfo: String, adView: View, isVideo: Boolean, isSecondary: Boolean) {
        AsyncHandler.post2(ExposeRunnable(sdkInfo, isVideo, adView, isSecondary))
    }

    fun trackExposure(url: String, adView: View) {
        try {
            AdLog.info("AdSdkMMA", "onExposeCountly adUrl = $url")
            b_2.ʻ().ʻ(url, adView)
        } catch (throwable: Throwable) {
            AdLog.warn("AdSdkMMA", "mma error ex = ${throwable.message}")
        }
    }

    private fun trackVideoExposure(url: String, view: View, type: Int) {
        try {
            AdLog.info("AdSdkMMA", "onVideoExposeCountly adUrl = $url")
            b_2.ʻ().ʻ(url, view, type)
        } catch (throwable: Throwable) {
            AdLog.warn("AdSdkMMA", "mma error ex = ${throwable.message}")
        }
    }

    fun setLogEnabled(enabled: Boolean) {
        AdLog.info("AdSdkMMA", "setLogState = $enabled ")
        try {
            b_2.ʻ().ʻ(enabled)
        } catch (throwable: Throwable) {
            AdLog.warn("AdSdkMMA", "mma error ex = ${throwable.message}")
        }
    }

    private class ExposeRunnable(
        private val json: String,
        private val isVideo: Boolean,
        private val adView: View,
        private val isSecondary: Boolean
    ) : Runnable {

        override fun run() {
            if (!isDuplicate(json)) {
                val urls = parseActiveViewUrls(json)
                if (urls != null) {
                    for (url in urls) {
                        AdLog.info("AdSdkMMA", "onExpose adUrl = $url")
                        if (isVideo) {
                            // For video, b_2.ʻ() gets type 1 for secondary ads and 2 otherwise.
                            trackVideoExposure(url, adView, if (isSecondary) 1 else 2)
                        } else {
                            trackExposure(url, adView)
                        }
                    }
                } else {
                    AdLog.info("AdSdkMMA", "onExpose adUrl is null")
                }
            } else {
                AdLog.info("AdSdkMMA", "onExpose adUrl repeat")
            }
        }
    }

    /**
     * Returns the strings in MmaData.active_view_tracking_url, so an array of two URLs gives two
     * exposure calls. It returns an empty list when json is empty or the key is absent, and null
     * if parsing throws. The ad was already recorded in sentUrls before this runs, so a later call
     * with the same JSON is treated as a repeat. The parsed object is also stored in mmaData.
     */
    private fun parseActiveViewUrls(json: String): ArrayList<String>? {
        val adUrls = ArrayList<String>()
        if (json.isNotEmpty()) {
            try {
                mmaData = JSONObject(json)
                val mmaJsonObject = mmaData?.optJSONObject("MmaData")
                val jsonArray: JSONArray? =
                    mmaJsonObject?.optJSONArray("active_view_tracking_url")
                if (jsonArray != null) {
                    val size = jsonArray.length()
                    for (i in 0 until size) {
                        adUrls.add(jsonArray.getString(i))
                    }
                }
            } catch (th: Throwable) {
                return null
            }
        }
        return adUrls
    }

}
