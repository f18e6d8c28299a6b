/*
 * Reports one finished playback as "video_finish". The article and video ids, both
 * recommendation-info strings, the auto and preload flags, the video time and duration go under
 * fixed keys with an extra JSON object. The caller's common properties are merged after them
 * before BossReporter.trackCustomEventNew sends the set.
 */
package com.tencent.reading.boss.good.event.constants;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.json.JSONObject;

/**
 * 视频播放每次播放上报一次
 */
public class VideoFinishConstants {
    /**
     * Holder for the is_preload dimension; its dimen annotation declares no members.
     */
    public static final class IsPreload {
        public @interface dimen {

        }
    }

    /**
     * Holder for the is_auto dimension; its dimen annotation declares no members.
     */
    public static final class IsAuto {
        public @interface dimen {

        }
    }

    public static void reportVideoFinish(PropertiesSafeWrapper commonWrapper,
                                         String articleId,
                                         String videoId,
                                         String recInfo,
                                         String videoRecInfo,
                                         String isAuto,
                                         String isPreload,
                                         String videTime,
                                         String duration,
                                         JSONObject extraInfo,
                                         boolean onlyNew) {
        PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
        wrapper.put("article_id", articleId);
        wrapper.put("video_id", videoId);
        wrapper.put("rec_info", recInfo);
        wrapper.put("video_rec_info", videoRecInfo);
        wrapper.put("is_auto", isAuto);
        wrapper.put("is_preload", isPreload);
        // The videTime parameter is stored under "video_time", separate from the "duration" key
        // below.
        wrapper.put("video_time", videTime);
        wrapper.put("duration", duration);
        wrapper.put("extra_info", extraInfo);
        // Common properties are merged after the playback-specific keys.
        wrapper.putAll(commonWrapper);

        BossReporter.trackCustomEventNew("video_finish", wrapper, onlyNew);
    }
}
