/*
 * Sends the "video_error" event through BossReporter.trackCustomEventNew, with article and video
 * ids, recommendation info, error fields and extra_info, followed by iwaterParam.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class VideoErrorReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String articleId, String videoId, String recInfo, String playTime, String cachePercent, String totalTime, String pushType, String networkType, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("article_id", articleId);
        properties.put("video_id", videoId);
        properties.put("rec_info", recInfo);
        // Parameter names do not match keys from here on: playTime goes to "video_rec_info",
        // cachePercent to "is_auto", totalTime to "error_code", pushType to "error_model" and
        // networkType to "error_info". Callers must pass values in the order of these keys.
        properties.put("video_rec_info", playTime);
        properties.put("is_auto", cachePercent);
        properties.put("error_code", totalTime);
        properties.put("error_model", pushType);
        properties.put("error_info", networkType);
        properties.put("extra_info", extraInfo);
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("video_error", properties, needImmediate);
    }
}
