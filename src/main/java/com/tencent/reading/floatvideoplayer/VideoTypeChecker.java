/*
 * Classifies an Item's video by its screenType field; the short-video check only delegates to the
 * portrait check, so both always return the same answer.
 */
package com.tencent.reading.floatvideoplayer;

import com.tencent.reading.model.pojo.Item;

public class VideoTypeChecker {

    /**
     * 竖屏视频和短视频的定义相同
     */
    public static boolean isShortVideo(Item item) {
        return isPortraitVideo(item);
    }

    public static boolean isPortraitVideo(Item item) {
        // Each link is null-checked in order, so a missing item, channel or video yields false
        // rather than throwing.
        return item != null
                && item.getVideo_channel() != null
                && item.getVideo_channel().video != null
                && item.getVideo_channel().video.screenType == 1;
    }
}
