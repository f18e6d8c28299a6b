/*
 * Computes list layout sizes once, on first class load, from app dimension resources and the
 * device screen width. Each derived field reads only fields declared above it, so reordering them
 * would read values that are not yet set.
 */
package com.tencent.reading.kkvideo.detail.util;

import com.tencent.reading.feeds.FeedsResources;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;

public class LayoutConfig {
    public static int itemPaddingLeft = AppGlobals.getApplication().getResources().getDimensionPixelSize(FeedsResources.DimenIds.cy_list_item_padding_left);
    public static int itemMarginHor = AppGlobals.getApplication().getResources().getDimensionPixelSize(FeedsResources.DimenIds.channel_list_item_three_photo_marginHor);
    /**
     * Height-to-width ratio of the right-hand image, later applied to threePhotoWidth.
     */
    public static final float imageRatio = AppGlobals.getApplication().getResources().getDimension(FeedsResources.DimenIds.channel_list_item_rightimge_height1) / AppGlobals.getApplication().getResources().getDimension(FeedsResources.DimenIds.channel_list_item_rightimge_width1);
    public static final int padding15 = DeviceUtils2.dipToPx(15);
    public static final int screenWidth = DeviceUtils2.getScreenWidth();
    public static final int padding2 = DeviceUtils2.dipToPx(2);
    /**
     * Three images share the width left after two side paddings and two gaps, e.g. (1080 - 2*30 -
     * 2*10) / 3 = 333.
     */
    public static int threePhotoWidth = (((screenWidth - (itemPaddingLeft * 2)) - (itemMarginHor * 2)) / 3);
    public static int threePhotoHeight = (int) (threePhotoWidth * imageRatio);
    // 16:9 height for an item spanning the whole screen width
    public static final int threePhotoImageHeight = (int) Math.ceil(screenWidth * 0.5625f);

    public static boolean isVideoPlayable(VideosEntity video) {
        return true;
    }
}
