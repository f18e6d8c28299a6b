/*
 * Enables the multi-player scheme for immersive video only when the remote video config flag is on
 * and the device passes the memory and API-level check.
 */
package com.tencent.reading.video.base.device

import android.os.Build
import com.tencent.reading.config2.video.VideoConfigHolder
import com.tencent.thinker.bootloader.init.utils.AppUtils2

/**
 * 沉浸式视频 多播放器方案
 */
object MultiPlayerSupport {
    private fun isHighEndDevice(): Boolean {
        // 内存2.5g 以上 且 安卓系统M（API23）以上
        return AppUtils2.MemoryUtils.getTotalMemory() / 1024 / 1024 > 2500 &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Evaluated on every read; && short-circuits, so the memory probe is skipped when the config
     * flag is off.
     */
    val isMultiPlayerEnabled: Boolean
        get() = VideoConfigHolder.getVideoConfig().getIsMultiPlayerInVideoImmersive() &&
                isHighEndDevice() // 只在高端机开启
}
