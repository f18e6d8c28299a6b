/*
 * Fills a video's display play count from its numeric count, only when the entity exists and the
 * count is positive.
 */
package com.tencent.reading.kkvideo.cache;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.utils.StringUtils2;

public class PlayCountFormatter {
    public static void formatPlayCount(VideosEntity videosEntity) {
        if (videosEntity != null && videosEntity.getPlaycount() > 0) {
            videosEntity.setPlayCountStr(StringUtils2.formatCountWithFloor("" + videosEntity.getPlaycount()));
        }
    }
}
