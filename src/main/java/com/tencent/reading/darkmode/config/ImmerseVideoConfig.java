/*
 * Reads the immersive video switch from the remote config service, and reports config exceptions
 * to BossReporter as a custom event tagged with the caller's origin.
 */
package com.tencent.reading.darkmode.config;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.report.BossReporter;

import java.util.Properties;

/**
 * 沉浸式视频的配置
 */
public class ImmerseVideoConfig {
    public static boolean isImmerseVideoEnabled() {
        // Only an immerse exposure mode of exactly 1 counts as enabled; every other value, 0
        // included, disables it.
        return AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class)
                .getConfig()
                .getImmerseExposureMode() == 1;

    }

    /**
     * 发生异常时，上报异常信息
     */
    public static void reportConfigException(Context context, String from) {
        Properties p = new Properties();
        p.setProperty("from", from);
        BossReporter.trackCustomEvent(context, "immerse_video_config_exception", p);
    }
}
