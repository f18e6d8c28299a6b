/*
 * Converts between SdkInfoData and JSON text with fastjson. A parse failure is logged and gives
 * null, while a serialization failure is swallowed.
 */
package com.tencent.vas.adsdk.data.sdkinfo

import com.alibaba.fastjson.JSON
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData

/**
 * JSON转换的帮助类
 */
object SdkInfoConvertUtil {
    private val tag = "SdkInfoConvertUtil"
    /**
     * Any exception from fastjson, such as malformed input, is caught here, so callers must handle
     * a null result.
     */
    fun parseSdkInfo(sdkInfo: String): SdkInfoData? {
        try {
            System.currentTimeMillis()
            return JSON.parseObject(sdkInfo, SdkInfoData::class.java)
        } catch (e: Exception) {
            AdLog.info(tag, "error:  " + e.message)
        }
        return null
    }

    fun toJsonString(data: SdkInfoData?): String {
        val string = ""
        try {
            return JSON.toJSONString(data)
        } catch (e: Exception) {

        }
        return string
    }
}
