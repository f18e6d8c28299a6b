/*
 * Decides from remote config, total device memory and Android version whether multi-player mode is
 * on. It stores the result in the shared static SmallVideoDimens.commentLoaded flag and reports
 * both the server switch and the final outcome.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.os.Build;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.small.MultiPlayerReport;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

/**
 * 多播放器的配置类
 *
 */
public class MultiPlayerConfigurator {

    /**
     * 初始化视频多播放器，设置commentLoaded字段
     */
    public static void initMultiPlayer() {
        int isMultiPlayerInVideoChannel = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getIsMultiPlayerInVideoChannel();
        MultiPlayerReport.reportServerEnable(isMultiPlayerInVideoChannel);
        // All three must hold: more than 2500 after dividing total memory by 1024*1024, API level
        // 23 (M) or higher, and a server value of exactly 1. Any other server value, such as 0 or
        // 2, turns the flag off.
        if (AppUtils2.MemoryUtils.getTotalMemory() / (1024 * 1024) > 2500
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isMultiPlayerInVideoChannel == 1) {
            SmallVideoDimens.commentLoaded = true;
        } else {
            SmallVideoDimens.commentLoaded = false;
        }

        // The outcome is reported only when the server enabled the feature, as 1 if the device
        // checks also passed and 0 if they did not.
        if (isMultiPlayerInVideoChannel == 1) {
            MultiPlayerReport.reportAllEnable(SmallVideoDimens.commentLoaded ? 1 : 0);
        }
    }
}
