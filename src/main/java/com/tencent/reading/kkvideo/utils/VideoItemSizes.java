/*
 * Caches per-type text widths and text sizes, in pixels, for video list text layouts, keyed by the
 * TYPE constants. Both tables are filled when the class loads and again on each reload.
 */
package com.tencent.reading.kkvideo.utils;

import android.util.SparseIntArray;

import com.tencent.reading.kkvideo.videotab.channel.VideoChannelHolder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 视频播放器和聚合页相关 TextLayout 的 Width 和 height 管理。
 *
 */
public class VideoItemSizes {

    // 默认标题
    public static final int TYPE_TITLE = 1;
    // 播放次数
    public static final int TYPE_SPECIAL_STYLE = 2;
    // 时长等副标题
    public static final int TYPE_SUBTITLE = 3;
    /**
     * These constants are the keys of both tables; any key that is not registered reads as 0 from
     * getWidth and getDimension.
     */
    public static final int TYPE_CHANNEL_NAME = 4;

    private static final SparseIntArray widths = new SparseIntArray();
    private static final SparseIntArray dimensions = new SparseIntArray();

    static {
        initWidths();
        initDimensions();
    }

    public static int getWidth(int type) {
        return widths.get(type);
    }

    public static void initWidths() {
        VideoChannelHolder channelHolder = VideoChannelHolder.getInstance();

        // Widths are captured when this runs: the title follows the channel holder's content
        // width, and the channel name gets half the screen's short side. Later changes to either
        // show only after reload.
        widths.put(TYPE_TITLE, channelHolder.getContentWidth());
        widths.put(TYPE_SPECIAL_STYLE, -2);
        widths.put(TYPE_SUBTITLE, -2);
        widths.put(TYPE_CHANNEL_NAME, DeviceUtils2.getScreenShortSide()/2);
    }

    public static int getDimension(int type) {
        return dimensions.get(type);
    }

    public static void initDimensions() {
        dimensions.put(TYPE_TITLE, AppGlobals.getApplication().getResources().getDimensionPixelSize(2131165373));
        dimensions.put(TYPE_SPECIAL_STYLE, AppGlobals.getApplication().getResources().getDimensionPixelSize(2131167304));
        dimensions.put(TYPE_SUBTITLE, AppGlobals.getApplication().getResources().getDimensionPixelSize(2131167305));
        dimensions.put(TYPE_CHANNEL_NAME, AppGlobals.getApplication().getResources().getDimensionPixelSize(2131167306));
    }

    public static void reload() {
        initWidths();
        initDimensions();
    }
}
