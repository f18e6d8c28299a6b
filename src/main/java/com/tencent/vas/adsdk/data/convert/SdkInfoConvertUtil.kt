/*
 * Converts between SdkInfoData and JSON text with fastjson. Any exception becomes a soft result:
 * parseSdkInfo logs the message and returns null, and toJsonString returns an empty string.
 */
package com.tencent.vas.adsdk.data.convert

import com.alibaba.fastjson.JSON
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData

object SdkInfoConvertUtil {

    private var tag = "SdkInfoConvertUtil"

    fun parseSdkInfo(sdkInfo: String): SdkInfoData?{
        return try {
            val startTimeStamp = System.currentTimeMillis()

            val sdkInfoData = JSON.parseObject(sdkInfo, SdkInfoData::class.java)

            sdkInfoData
        } catch (ex:Exception){
            AdLog.info(tag, "error:  ${ex.message}")
            null
        }
    }

    fun toJsonString(data: SdkInfoData?):String{
        return try {
            JSON.toJSONString(data)
        } catch (ex:Exception){
            return ""
        }
    }
}
