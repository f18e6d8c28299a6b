/*
 * Holds pixel widths and text sizes for the four kinds of video-list text, keyed by type 1 to 4.
 * Both tables are filled in the static initializer and refilled by refresh.
 * VideoTextHelper.buildLayout reads them to size each layout it builds.
 */
package com.tencent.reading.kkvideo.utils;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.tencent.reading.kkvideo.videotab.channel.KeyedVideoChannelData;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;

/**
 * 视频页文字大小规格
 */
public class VideoListDimens {

    // 类型：1 标题，2 播放量，3 播放时长，4 频道名
    private final static SparseIntArray widthsByType = new SparseIntArray();
    private final static SparseIntArray textSizesByType = new SparseIntArray();

    static {
        // Runs when the class is first used, so KeyedVideoChannelData and the application
        // resources must be ready by then.
        initWidths();
        initTextSizes();
    }

    public static void initWidths() {
        final KeyedVideoChannelData keyedChannelData = KeyedVideoChannelData.getInstance();
        widthsByType.put(1, keyedChannelData.getContentWidth());
        // Types 2 and 3 store WRAP_CONTENT, a negative constant, rather than a pixel width.
        widthsByType.put(2, ViewGroup.LayoutParams.WRAP_CONTENT);
        widthsByType.put(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The channel name gets half the screen width, e.g. 540 on a 1080-pixel-wide screen.
        widthsByType.put(4, MobileUtil.getScreenWidth() / 2);
    }

    public static void initTextSizes() {
        textSizesByType.put(1, AppGlobals.getApplication().getResources()
                .getDimensionPixelSize(MainBaseResources.DimenIds.channel_list_item_title_textSize));
        textSizesByType.put(2, AppGlobals.getApplication().getResources()
                .getDimensionPixelSize(MainBaseResources.DimenIds.video_list_play_count_text_size));
        textSizesByType.put(3, AppGlobals.getApplication().getResources()
                .getDimensionPixelSize(MainBaseResources.DimenIds.video_list_play_duration_text_size));
        textSizesByType.put(4, AppGlobals.getApplication().getResources()
                .getDimensionPixelSize(MainBaseResources.DimenIds.video_list_tag_text_size));
    }

    /**
     * An unknown type returns 0, since SparseIntArray.get defaults to 0.
     */
    public static int getWidth(int type) {
        return widthsByType.get(type);
    }

    public static int getTextSize(int type) {
        return textSizesByType.get(type);
    }

    /**
     * Only layouts built after this call see the new values; layouts already stored on items keep
     * the old sizes.
     */
    public static void refresh() {
        initWidths();
        initTextSizes();
    }
}
