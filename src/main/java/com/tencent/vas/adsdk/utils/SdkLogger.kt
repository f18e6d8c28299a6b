/*
 * Forwards an SDK info string and its type code to ReportUtils.reportKbC2S.
 */
package com.tencent.vas.adsdk.utils

object SdkLogger {

    fun logSdkInfo(sdkInfo: String, type: Int) {
        ReportUtils.reportKbC2S(sdkInfo, type)
    }
}
