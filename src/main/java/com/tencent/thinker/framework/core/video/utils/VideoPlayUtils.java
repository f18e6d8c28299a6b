package com.tencent.thinker.framework.core.video.utils;

import com.tencent.reading.model.pojo.Item;

/**
 * Desc: 视频播放相关的判断
 */
public class VideoPlayUtils {

    /**
     * Whether the server marked the item to play by itself (its isAutoPlay flag is 1).
     */
    public static boolean isAutoPlay(Item item) {
        return item != null && item.isAutoPlay == 1;
    }
}
