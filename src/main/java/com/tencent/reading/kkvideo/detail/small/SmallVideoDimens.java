/*
 * Screen sizes read once at class load; width is the short side and height the long side, whatever
 * the orientation.
 */
package com.tencent.reading.kkvideo.detail.small;

import com.tencent.reading.utils.DeviceUtils2;

public class SmallVideoDimens {
    public static final int SCREEN_WIDTH = DeviceUtils2.getScreenShortSide();
    public static final int SCREEN_HEIGHT = DeviceUtils2.getScreenLongSide();
    public static final float SCREEN_RATIO = (float) SCREEN_HEIGHT / SCREEN_WIDTH;
    /**
     * Works out to two thirds of SCREEN_HEIGHT before truncation to int.
     */
    public static final int COMMENT_OFFSET_Y = (int) ((SCREEN_HEIGHT * 0.6666667f) / 2.0f + SCREEN_HEIGHT * 0.3333333f);
    public static boolean commentLoaded = false;
}
