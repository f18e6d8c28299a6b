/*
 * Reads the remote multi-player switch and sets VideoResources.guideShown to true only when total
 * memory divided by 1048576 exceeds 2500, the SDK level is M or higher, and the switch equals 1;
 * otherwise it sets it to false.
 */
package com.tencent.reading.bixin.multiplayer;

import android.os.Build;

import com.tencent.reading.bixin.video.support.VideoResources;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.thinker.bootloader.init.utils.AppUtils2.MemoryUtils;

public class MultiPlayerConfig {

    /**
     * 应用多播放器配置：内存 2.5G 以上才应用多播放器
     */
    public static void applyMultiPlayerConfig() {
        // 配置多播放器开关
        int isMultiPlayerOn = NewsRemoteConfigHelper.getInstance().getRemoteConfig()
                .getIsMultiPlayerInVideoTab();
        // For example a total of 3221225472 gives 3072 and passes, while 2147483648 gives 2048 and
        // fails.
        if (MemoryUtils.getTotalMemory() / 1048576L > 2500L
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isMultiPlayerOn == 1) {
            VideoResources.guideShown = true;
        } else {
            VideoResources.guideShown = false;
        }
    }
}
