/*
 * Sends the "video_start" event with article and video ids, recommendation info and extra_info,
 * followed by iwaterParam.
 */
package com.tencent.reading.boss.good.report;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

public class VideoStartReport {

    public static void report(PropertiesSafeWrapper iwaterParam, String articleId, String videoId, String recInfo, String playTime, String cachePercent, JSONObject extraInfo, boolean needImmediate) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("article_id", articleId);
        properties.put("video_id", videoId);
        properties.put("rec_info", recInfo);
        // playTime is stored as "video_rec_info" and cachePercent as "is_auto", so callers must
        // pass values matching those keys.
        properties.put("video_rec_info", playTime);
        properties.put("is_auto", cachePercent);
        properties.put("extra_info", extraInfo);
        properties.putAll(iwaterParam);

        BossReporter.trackCustomEventNew("video_start", properties, needImmediate);
    }
}
