/*
 * Connects feed items that carry ad SDK info to the Tangram ad SDK. It starts the SDK on
 * AsyncHandler and turns an item's parsed SdkInfoData into the JSON string the SDK reads. That
 * string is used both to trigger ad clicks and to preload ads. The enabled flag gates every call:
 * it turns true only when init succeeds or a caller sets it, and until then clicks, preloads and
 * device-info queries do nothing, except that a click starts init. Separate helpers build ext and
 * extra-info JSON strings for ad requests from AdLoadStats counters.
 */
package com.tencent.reading.commerce.adjump

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import android.view.View
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.preload.AdPreloader
import com.qq.e.ads.tangram.TangramAdManager
import com.qq.e.ads.tangram.TangramManagerListener
import com.qq.e.ads.tangram.action.TangramAdActionParams
import com.tencent.reading.commerce.adload.AdLoadStats
import com.tencent.reading.commerce.ams.AmsVideoReceiver
import com.tencent.reading.kkvideo.player.WatchRecordManager
import com.tencent.reading.model.pojo.Item
import com.tencent.reading.module.rad.RadUtils
import com.tencent.reading.constants.AppConstants
import com.tencent.reading.shareprefrence.StickArticlePrefs
import com.tencent.reading.utils.AppGlobals
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.data.sdkinfo.SdkInfoConvertUtil
import com.tencent.vas.adsdk.util.executor.AsyncHandler
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AmsAdJumpUtil {

    private val TAG: String = "AMSAdJumpUtil"
    /**
     * Gates every SDK call in this object; it stays false until TangramInitTask's success callback
     * or setEnabled turns it on.
     */
    private var enabled = false
    /**
     * isAmsNativeAd compares an item's eAdSource against this value as an exact string.
     */
    private var adSourceType: String = "32"
    // The last video click's receiver, held strongly so the SDK's weak reference still reaches it.
    private var videoResultReceiver: AmsVideoReceiver? = null

    public fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    /**
     * Only onSuccess changes state, so after an init error enabled stays false and a later click
     * or initTangram posts the task again.
     */
    private object TangramInitTask: Runnable {
        override fun run() {
            TangramAdManager.getInstance()
                .init(AppGlobals.getApplication(), AppConstants.appId, object: TangramManagerListener {
                    override fun onSuccess() {
                       setEnabled(true)
                    }
                    override fun onError(errorCode: Int) {
                    }
                })
        }
    }

    public fun initTangram() {
        AsyncHandler.post(TangramInitTask)
    }

    /**
     * True only when the item has extraInfo with a non-null eAdSource equal to adSourceType and
     * its parsed commodity ext has ams_native exactly "1"; any null along the chain makes
     * ams_native "" and the result false.
     */
    public fun isAmsNativeAd(item: Item?): Boolean {
        val sdkInfo = item?.extraInfo ?: return false
        val adSource = sdkInfo.eAdSource ?: return false
        val sdkInfoData = SdkInfoConvertUtil.parseSdkInfo(sdkInfo.sdkInfo)
        val amsNative = sdkInfoData?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.ams_native ?: ""
        return (adSource == adSourceType && amsNative == "1")
    }

    /**
     * Passes position 0, which makes buildAdActionParams take the play time from the saved watch
     * record instead.
     */
    public fun clickAd(item: Item?, context: Context?, view: View?): Boolean {
        return doClickAd(item, context, view, 0)
    }

    public fun doClickAd(item: Item?, context: Context?, view: View?,
                         currentPos: Long): Boolean {
        // Before the SDK is ready, no click is sent: initialization is started and false tells the
        // caller nothing was triggered.
        if (!enabled) {
            initTangram()
            return false
        }
        if (item == null || context == null) return false
        // The SDK click takes a non-null View, so a new empty View on the same context is used
        // when none is given.
        val realView = view ?: View(context)
        try {
            val sdkInfoData = SdkInfoConvertUtil.parseSdkInfo(item.extraInfo.sdkInfo)
            val adJson: String? = buildAdJson(sdkInfoData)
            val ams_pos_id = sdkInfoData?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.report_ams_pos_id
            // buildAdJson returns "" for null data or any error, so an empty string means nothing
            // could be built and the method returns false.
            if (adJson != null && adJson.length > 0) {
                // Only image-style-two items get action params, which carry the video receiver and
                // play position; buildAdActionParams can still return null if the item lacks
                // video_channel or its video.
                if (RadUtils.isImageStyleTwo(item)) {
                    TangramAdManager.getInstance().adActionTrigger.doClick(adJson, ams_pos_id, realView,
                        buildAdActionParams(item, currentPos))
                } else {
                    TangramAdManager.getInstance().adActionTrigger.doClick(adJson, ams_pos_id, realView, null)
                }
                return true
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Builds params that open the ad's video detail page at the current play time. Example:
     * position 0 with a watch record whose strTime is 15000 starts at 15000; position 8000 starts
     * at 8000 whatever the record holds; position 0 with no record starts at 0.
     */
    private fun buildAdActionParams(item: Item, position: Long): TangramAdActionParams? {
        var videoInforChannel = item.video_channel ?: return null
        var video = videoInforChannel.video ?: return null
        val params = TangramAdActionParams()
        var resultreceiver = AmsVideoReceiver(Handler(), item.video_channel.getVideo().getVid())
        resultreceiver.vid = item.video_channel.getVideo().getVid()
        // Each call replaces the receiver kept from the previous click, so only the latest one
        // stays reachable.
        videoResultReceiver = resultreceiver
        params.clickPos = 1000
        params.resultReceiver = WeakReference(resultreceiver)
        val recordItem = WatchRecordManager.getInstance().getWatchRecord("", video.vid)
        var curPos: Long = recordItem?.strTime ?: 0
        val curPos2 = if (position == 0L) curPos else position
        val videoOption = VideoOption.Builder()
            .setCurrentPlayTime(curPos2)
            .setDetailPageMuted(false)
            .setEnableDetailPage(true)
            .setVideoWidth(1080)
            .setVideoHeight(560)
            .build()
        params.videoOption = videoOption
        return params
    }


    /**
     * Returns null when the SDK is not enabled or the SDK call throws.
     */
    public fun getDeviceInfo(): JSONObject? {
        try {
            if (enabled) {
                return TangramAdManager.getInstance().adActionTrigger.getDeviceInfo(0);
            }
        } catch (e: Exception) {
        }
        return null;
    }

    public fun getDeviceInfoString(): String {
        val deviceInfo = getDeviceInfo()
        return deviceInfo?.toString() ?: ""
    }

    /**
     * Returns at once when disabled; the null and AMS-native checks, parsing and preloading all
     * run inside the posted task.
     */
    public fun preloadAd(context: Context?, item: Item?) {
        if (!isEnabled()) return
        AsyncHandler.post {
            if (context == null || item == null || item.extraInfo == null) return@post
            if (!isAmsNativeAd(item)) return@post
            val sdkInfoData = SdkInfoConvertUtil.parseSdkInfo(item.extraInfo.sdkInfo)
            // A missing report_ams_pos_id gives an empty place id rather than skipping the
            // preload.
            val placeId = sdkInfoData?.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.report_ams_pos_id
                    ?: ""
            val adJson: String = buildAdJson(sdkInfoData)
            try {
                preloadAdAfterLoaded(context, AppConstants.appId, placeId, adJson)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Skips nulls and non-Item entries; each Item goes through preloadAd, which posts its own
     * task, so every preload is a second task posted from inside this one.
     */
    public fun preloadAds(context: Context?, items: List<Any?>?) {
        if (!isEnabled()) return
        AsyncHandler.post {
            if (items == null) return@post
            for (item in items) {
                if (item == null || item !is Item) continue
                preloadAd(context, item)
            }
        }
    }

    private fun preloadAdAfterLoaded(context: Context, appId: String, posId: String, jsonString: String) {
        AdPreloader.getInstance().preloadAfterAdLoaded(context, appId, jsonString, posId);
    }

    /**
     * Starts from rsp_sdk_ext parsed as a JSON object, or an empty one, and layers the ad fields
     * over it under the keys the SDK reads, so these override same-named keys from the ext.
     * org.json's put with a null value removes the key, so absent optional fields are left out.
     * Malformed ext JSON, or a null on a non-safe chain such as stAdsAdDataComm, throws and yields
     * "".
     */
    public fun buildAdJson(data: SdkInfoData?): String {
        if (data == null) return ""
        try {
            var ext = data.comAdsData.stAdsAdDataUI.stAdsCommodityInfo.mAdsCommodityInfoExt.rsp_sdk_ext
            val ext2: JSONObject = if (!TextUtils.isEmpty(ext)) JSONObject(ext) else JSONObject()

            ext2.put("cl", data.comAdsData.stAdsAdDataComm.sAdID)
            ext2.put("img", data.comAdsData.stAdsAdDataComm.sAdImgUrl)
            // Splits the image URL on '|' into an array, e.g. "a.jpg|b.jpg" becomes
            // ["a.jpg","b.jpg"]; a single URL gives a one-element array.
            ext2.put("img_list", data.comAdsData.stAdsAdDataComm.sAdImgUrl?.split("|")?.let { JSONArray(it) })
            ext2.put("video", data.comAdsData.stAdsAdDataUI.stAdsVideoInfoEx.sAdVideoUrl)
            ext2.put("txt", data.comAdsData.stAdsAdDataComm.sAdWording)
            ext2.put("desc", data.comAdsData.stAdsAdDataComm.sAdName)
            ext2.put("productid", data.comAdsData.stAdsAdDataComm.lGoodsId)
            ext2.put("producttype", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.iType)
            ext2.put("corporate_image_name", data.comAdsData.stAdsAdDataComm.sAderName)
            // customized_invoke_url is written only for a non-empty applink, so an empty one
            // leaves any value from the ext in place.
            var appLink = data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.applink ?: ""
            if (!TextUtils.isEmpty(appLink)) {
                ext2.put("customized_invoke_url", appLink)
            }
            ext2.put("traceid", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.trace_id)
            ext2.put("wechat_app_username", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_app_username)
            ext2.put("wechat_app_path", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_app_path)
            ext2.put("wxappid", "YOUR_WECHAT_APP_ID")
            ext2.put("wechat_app_token", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_app_token)
            ext2.put("wechat_ad_trace_data", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.wechat_ad_trace_data)
            ext2.put("video_duration", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.video_duration)
            ext2.put("apurl", data.comAdsData.stAdsAdDataComm.sAdShowUrl)
            ext2.put("rl", data.comAdsData.stAdsAdDataComm.sAdLinkUrl)
            ext2.put("negative_feedback_url", data.comAdsData.stAdsAdDataComm.sAdNfbUrl)
            ext2.put("effect_url", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.effect_url)
            ext2.put("v_apurl", data.comAdsData.stAdsAdDataComm.sAdShowUrl)
            ext2.put("corporate_logo", data.comAdsData.stAdsAdDataComm.sAderIconUrl)
            ext2.put("buyingtype", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.is_contract_ad)
            ext2.put("ecpm", data.comAdsData.stAdsAdDataComm.fAdPrice)
            ext2.put("mini_program_type", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.mini_program_type)
            ext2.put("thirdparty_monitor_urls", data.comAdsData?.stAdsAdDataUI?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.thirdparty_monitor_urls)
            // If the merged object's ext holds a JSON string, it is replaced by the parsed object;
            // if parsing fails, ext keeps its earlier value and the rest of the JSON is still
            // returned.
            try {
                var extStr = ext2.optString("ext")
                if (extStr.length > 0) {
                    ext2.put("ext", JSONObject(extStr))
                }
            } catch (e: Exception) {
            }
            return ext2.toString()
        } catch (e: Exception) {
        }
        return ""
    }

    /**
     * Same as buildAdsExt for page 0.
     */
    public fun getAdsExt(lastFeedPos: Int): String {
        return buildAdsExt(lastFeedPos, 0)
    }

    /**
     * Uses fastjson rather than org.json and stores numbers as strings, e.g. lastFeedPos 5 and
     * page 2 give "5" and "2". If an AdLoadStats call fails, the fields put so far are kept and
     * the partial object is still returned.
     */
    public fun buildAdsExt(lastFeedPos: Int, page: Int): String {
        var adExt = com.alibaba.fastjson.JSONObject()
        try {
            adExt.put("last_feeds_position", lastFeedPos.toString())
            adExt.put("abzp", AdLoadStats.getInstance().getAdFlagString())
            adExt.put("page", page.toString())
            adExt.put("scene_trace_id", AdLoadStats.getInstance().getTraceId())
        } catch (e: Exception) {
        }
        return adExt.toString()
    }

    /**
     * Only the exact strings "30" and "31" count; any other value, including "", gives false.
     */
    public fun isAdArticleType(articleType: String): Boolean {
        return ("30" == articleType || "31" == articleType)
    }

    public fun buildExtraInfo(item: Item?, channelId: String?, pos: Int): String {
        if (item == null || !isAdArticleType(item.articletype ?: "")) return ""
        // pos is zero-based and slot is one-based: pos 0 gives slot 1.
        var realPos = pos + 1
        // Example in daily_timeline: pos 3 with 2 stuck articles gives realPos 4 - 2 = 2, while
        // pos 0 stays at 1 with nothing subtracted.
        if ("daily_timeline" == channelId && pos != 0) {
            // 实际位置需减去置顶文章数
            realPos -= StickArticlePrefs.getStickArticleNums()
        }
        var json = JSONObject()
        try {
            json.put("slot", realPos.toString())
            json.put("last_ad_distance", AdLoadStats.getInstance().getAdDistance())
            json.put("last_ad_time", AdLoadStats.getInstance().getElapsedSeconds())
            json.put("stratege_time_b", AdLoadStats.getInstance().getWaitTime())
        } catch (e: JSONException) {
            return ""
        }
        return json.toString()
    }
}
