/*
 * Reports the start of a playback as "video_start". The article and video ids, both
 * recommendation-info strings, the auto flag and an extra JSON object go under fixed keys, and the
 * caller's common properties are merged after them. BossReporter.trackCustomEventNew sends the set
 * with onlyNew.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 视频开始播放上报
 */
public class VideoStartConstants {
    /**
     * Holder for the is_auto dimension; its dimen annotation declares no members.
     */
    public static final class IsAuto {
        public @interface dimen {

        }
    }


    public static void reportVideoStart(PropertiesSafeWrapper commonWrapper,
                                        String articleId,
                                        String videoId,
                                        String recInfo,
                                        String videotRecInfo,
                                        String isAuto,
                                        JSONObject extraInfo,
                                        boolean onlyNew) {
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        wrapper.put("article_id", articleId);
        wrapper.put("video_id", videoId);
        wrapper.put("rec_info", recInfo);
        // videotRecInfo fills video_rec_info, the same key that the finish and error reports use.
        wrapper.put("video_rec_info", videotRecInfo);
        wrapper.put("is_auto", isAuto);
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the start-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("video_start", wrapper, onlyNew);
    }
}
