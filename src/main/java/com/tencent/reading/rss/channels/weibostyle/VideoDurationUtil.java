/*
 * Returns an item's video duration string, or "" when the item, video channel or video is missing.
 * The values "0", "00:00" and "00:00:00" also count as having no duration, so callers only need to
 * test for an empty string.
 */
package com.tencent.reading.rss.channels.weibostyle;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryInfo;
import com.tencent.reading.model.pojo.video.VideoInfo;

/**
 * 视频时长相关处理工具
 *
 */

public class VideoDurationUtil {
    public static String getVideoDuration(Item item) {
        if (item == null) {
            return "";
        }
        PhotoGalleryInfo video_channel = item.getVideo_channel();
        String duration = "";
        if (video_channel != null) {
            VideoInfo video = video_channel.getVideo();
            if (video != null) {
                duration = video.getDuration();
            }
        }
        if (duration.equals("0") || duration.equals("00:00")) {
            duration = "";
        } else if (duration.equals("00:00:00")) {
            duration = "";
        }
        return duration;
    }
}
