/*
 * Converts ad data into the forms the Hippy side expects: download state numbers are remapped,
 * event names are mapped to the key that carries them, and ad statistics and ad extra info are
 * packed into JSONObject instances. No state is kept between calls.
 */
package com.tencent.reading.cmsdk.hippy.data

import android.text.TextUtils
import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil
import com.tencent.reading.model.pojo.Item
import com.tencent.vas.adsdk.data.convert.SdkInfoConvertUtil
import org.json.JSONObject

/**
 * AdJsonUtils
 * 负责 JSON 格式转换、状态码映射、事件名 key 映射
 */
object AdJsonUtils {

    // 下载状态码映射（2→4、3→9、4→5、5→7、6→8，其余→1）
    @JvmStatic
    fun toDownloadStateCode(state: Int): Int {
        // Example: state 3 yields 9, and any value not listed, such as 0 or 7, yields 1.
        return when (state) {
            2 -> 4
            3 -> 9
            4 -> 5
            5 -> 7
            6 -> 8
            else -> 1
        }
    }

    // 事件名到 key 的映射（@common:lifecycle→type，其余→name）
    @JvmStatic
    fun eventNameKey(eventName: String): String {
        // Only "@common:lifecycle" selects "type", and every other name, listed or not, selects
        // "name".
        return when (eventName) {
            "action", "playerStatus" -> "name"
            "@common:lifecycle" -> "type"
            else -> "name"
        }
    }

    // 广告统计 JSON 构造
    @JvmStatic
    fun buildAdStatJson(
        sceneAdNumber: Int,
        adSlotOffTop: Int,
        lastAdDistance: Int,
        lastAdDuration: Long
    ): JSONObject {
        return JSONObject().apply {
            put("sceneAdNumber", sceneAdNumber.toInt())
            put("adSlotOffTop", adSlotOffTop.toInt())
            put("lastAdDistance", lastAdDistance.toInt())
            put("lastAdDuration", lastAdDuration)
        }
    }

    // 广告 extra JSON 构造
    @JvmStatic
    fun buildAdExtraJson(item: Item?): JSONObject? {
        // Null is returned when the item or its extraInfo is null, or when the sdkInfo string is
        // null or empty.
        if (item == null || item.extraInfo == null) return null
        val sdkInfoJson = item.extraInfo.sdkInfo
        if (TextUtils.isEmpty(sdkInfoJson)) return null

        val sdkInfo = SdkInfoConvertUtil.parseSdkInfo(sdkInfoJson)
        // The same string is parsed twice. comAdsData is copied from the raw JSON as it stands,
        // and the typed parse feeds the other two fields. JSONObject throws if the string is not
        // valid JSON.
        val comAdsData = JSONObject(sdkInfoJson).opt("comAdsData")
        val kCCKBAMSSDKInfokey = AmsAdJumpUtil.buildAdSdkExtJson(sdkInfo)
        // A null at any link of this chain gives an empty position id.
        val kCCKBSAMSDKPosIdkey = sdkInfo?.comAdsData?.stAdsAdDataUI
            ?.stAdsCommodityInfo?.mAdsCommodityInfoExt?.report_ams_pos_id ?: ""

        return JSONObject().apply {
            put("comAdsData", comAdsData)
            put("kCCKBAMSSDKInfokey", kCCKBAMSSDKInfokey)
            put("kCCKBSAMSDKPosIdkey", kCCKBSAMSDKPosIdkey)
        }
    }
}
