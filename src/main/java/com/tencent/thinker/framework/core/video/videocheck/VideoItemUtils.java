package com.tencent.thinker.framework.core.video.videocheck;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.VideoFormatSize;

/**
 * {@link com.tencent.thinker.framework.core.video.util.VideoItemUtils} under the name that the
 * players and video pages import, with the names they call its helpers by.
 */
public class VideoItemUtils extends com.tencent.thinker.framework.core.video.util.VideoItemUtils {

    /**
     * 视频的vid
     */
    public static String getVid(Item item) {
        return getVid3(item);
    }

    public static String getVideoVid(Item item) {
        return getVid3(item);
    }

    public static String getVideoId(Item item) {
        return getVid3(item);
    }

    public static String getVideoIdOf(Item item) {
        return getVid3(item);
    }

    public static String getPlayableVid(Item item) {
        return getVid3(item);
    }

    /**
     * 稿件ID和视频vid组成的键
     */
    public static String getVideoKey(Item item) {
        return getItemKey(item);
    }

    public static String getVkey(Item item) {
        return getCdpVkey(item);
    }

    public static boolean isVideo(Item item) {
        return hasVid(item);
    }

    public static boolean isVideoItem(Item item) {
        return hasVid(item);
    }

    public static boolean isVerticalVideo(Item item) {
        return isVertical2(item);
    }

    /**
     * 宽高比小于给定阈值的竖长视频
     */
    public static boolean isVerticalVideo(Item item, float aspect) {
        return isAspectAtLeast(item, aspect);
    }

    public static boolean isTallVideo(Item item, float aspect) {
        return isAspectAtLeast(item, aspect);
    }

    public static int getVideoSize(Item item, boolean isWidth) {
        return getDimension(item, isWidth);
    }

    public static String getCoverUrl(Item item) {
        return getCoverImage(item);
    }

    public static VideoFormatSize getFormatSize(String formatName, Item item) {
        return findFormatByName(formatName, item);
    }

    public static String getDefinitionUrl(Item item, String formatTag) {
        return getFormatUrl(item, formatTag);
    }
}
