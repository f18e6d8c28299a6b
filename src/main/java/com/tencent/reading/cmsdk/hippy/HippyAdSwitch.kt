/*
 * Caches the floating Hippy ad switch. refreshSwitch turns it on only when the timeline config
 * flag equals 1 and remote config enables Hippy, and it stays false until the first refresh.
 */
package com.tencent.reading.cmsdk.hippy

import com.tencent.reading.bucketconfig.DailyTimelineConfigHolder
import com.tencent.reading.config.NewsRemoteConfigHelper

/**
 * 广告悬浮业务开关
 */
object HippyAdSwitch {

    private const val DEBUG_TAG = "nfa_debug"

    private var hippyEnabled: Boolean = false

    fun refreshSwitch() {
        val bean = DailyTimelineConfigHolder.getLatestConfig().tlHippyAdConfigBean.adTKDHippyAndroid == 1
        val remoteConfig = NewsRemoteConfigHelper.getInstance().remoteConfig.enableHippy()
        hippyEnabled = bean && remoteConfig
    }

    fun getHippyEnabled(): Boolean {
        return hippyEnabled
    }
}
