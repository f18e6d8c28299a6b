/*
 * Reports one video playback failure as "video_error". The article and video ids, both
 * recommendation-info strings, the auto flag and the error code, model and text go under fixed
 * keys with an extra JSON object. The caller's common properties are merged after them before
 * BossReporter.trackCustomEventNew sends the set.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 播放失败上报
 */
public class VideoErrorConstants {
    /**
     * Holder for the is_auto dimension; its dimen annotation declares no members.
     */
    public static final class IsAuto {
        public @interface dimen {

        }
    }

    public static void reportVideoError(PropertiesSafeWrapper commonWrapper,
                                        String articleId,
                                        String videoId,
                                        String recInfo,
                                        String videoRecInfo,
                                        String isAuto,
                                        String errorCode,
                                        String errorModel,
                                        String errorInfo,
                                        JSONObject extraInfo,
                                        boolean onlyNew) {
        // Uses the same article, video and rec-info keys as the start and finish reports, so the
        // three events share field names.
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        wrapper.put("article_id", articleId);
        wrapper.put("video_id", videoId);
        wrapper.put("rec_info", recInfo);
        wrapper.put("video_rec_info", videoRecInfo);
        wrapper.put("is_auto", isAuto);
        wrapper.put("error_code", errorCode);
        wrapper.put("error_model", errorModel);
        wrapper.put("error_info", errorInfo);
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the error-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("video_error", wrapper, onlyNew);
    }
}
