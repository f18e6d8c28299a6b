/*
 * Reads the remote immersive-exposure setting and reports immersive-video configuration failures
 * as a tracked event. Both methods are static, keep no state, and the report carries only the
 * caller's origin string.
 */
package com.tencent.reading.darkmode.config;

import android.content.Context;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.report.BossReporter;

import java.util.Properties;

public class ImmerseVideoUtil {

    public static void reportConfigException(Context context, String from) {
        Properties properties = new Properties();
        properties.setProperty("from", from);
        BossReporter.trackEventWithProperties(context, "immerse_video_config_exception", properties);
    }

    /**
     * 是否是沉浸式曝光模式
     */
    public static boolean isImmerseExposureMode() {
        int val = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getImmerseExposureMode();
        // Only the value 1 turns the mode on; 0 or any other number means off.
        if (val == 1) {
            return true;
        }
        return false;
    }
}
