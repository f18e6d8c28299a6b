/*
 * Reads the server switch at startup and reports it, then sets the shared
 * SmallVideoScreenSize.commentEnabled flag from device checks plus the switch, and reports that
 * result.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.os.Build;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.small.MultiPlayerReporter;
import com.tencent.reading.kkvideo.detail.small.SmallVideoScreenSize;
import com.tencent.thinker.bootloader.init.utils.InitAppUtils;

/**
 * 对混播功能初始化，除开关判断还有设备性能检测
 */
public class MultiPlayerInitializer {

    public static void init() {
        INewsRemoteConfigHelper configHelper = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class);
        // 服务器开关
        int serverConfigSwitch = configHelper.getConfig().getIsMultiPlayerInVideoChannel();
        //无论服务器开关是否打开都上报
        MultiPlayerReporter.reportServerEnable(serverConfigSwitch);
        // 判断内存、系统版本及服务器开关是否满足要求
        if( InitAppUtils.DeviceDiagnostics.getTotalMemory()/(1024*1024) > 2500 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && serverConfigSwitch == 1 ) {
            // Example: a total-memory value of 3,221,225,472 divided by 1024*1024 gives 3072,
            // above 2500, so with API 23 or higher and switch 1 the flag turns on.
            SmallVideoScreenSize.commentEnabled = true;
        } else {
            SmallVideoScreenSize.commentEnabled = false;
        }

        // Reported only when the switch is 1, as 1 if the device checks passed, else 0.
        if ( serverConfigSwitch == 1) {
            MultiPlayerReporter.reportAllEnable(SmallVideoScreenSize.commentEnabled ? 1 : 0);
        }
    }
}
