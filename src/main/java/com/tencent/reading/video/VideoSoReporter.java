/*
 * Sends one "video_so_download" event through BossReporter. The event carries cost time, retry
 * count, event type and a message as properties.
 */
package com.tencent.reading.video;

import android.text.TextUtils;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;

import java.util.Properties;

public class VideoSoReporter {
    /**
     * @param eventType 事件类型
     */
    public static void reportDownloadEvent(int eventType, int retryCount, int costTime,
                                           String exception) {
        Properties properties = new Properties();
        properties.put("costTime", costTime);
        properties.put("retryTimes", retryCount);
        properties.put("eventType", eventType);
        // Properties is a Hashtable and rejects null values, so a null or empty message is stored
        // as an empty string.
        if (TextUtils.isEmpty(exception)){
            exception = "";
        }
        properties.put("eventMsg",exception);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "video_so_download", properties);
    }
}
