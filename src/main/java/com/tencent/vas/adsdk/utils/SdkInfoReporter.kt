package com.tencent.vas.adsdk.utils

object SdkInfoReporter {

    /**
     * 上报sdk数据
     *
     * @param sdkInfo 传递过来的sdk_kb_info
     * @param game_id 游戏id
     */
    fun reportSdkInfo(
        sdkInfo: String,
        game_id: Int) {
        // Forwards both values unchanged to ReportUtils.reportKbC2S.
        ReportUtils.reportKbC2S(sdkInfo, game_id)
    }

}
