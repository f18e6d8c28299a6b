package com.tencent.thinker.framework.core.video.utils;

/**
 * {@link com.tencent.thinker.framework.core.video.util.VideoItemUtils} under another package name
 * that some video pages import.
 */
public class VideoItemUtils extends com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils {

    /**
     * A video that stands alone, not the entry of a special video list (article type 4).
     */
    public static boolean isSingleVideo(com.tencent.reading.model.pojo.Item item) {
        return item != null && !com.tencent.thinker.framework.core.video.util.ArticleTypes.isSpecialVideo(item);
    }
}
