/*
 * Caches screen dimensions from MobileUtil once, at class initialization, along with values
 * derived from them.
 */
package com.tencent.reading.kkvideo.detail.small;

import com.tencent.reading.utils.MobileUtil;

public class SmallVideoScreenSize {

    public static final int screenWidth = MobileUtil.getScreenWidth();
    public static final int screenHeight = MobileUtil.getScreenHeight();
    /**
     * Adding 0.0f forces float division; 1920 over 1080 gives about 1.78 rather than 1.
     */
    public static final float screenRatio = (screenHeight + 0.0f) / screenWidth;

    /**
     * 屏幕高度的1/3与屏幕底部之间的中点
     */
    public static final int commentPanelHeight = (int) (screenHeight * (1 - 0.3333333f) / 2.0f + screenHeight * 0.3333333f);

    /**
     * Mutable shared flag; it is not final, unlike the sizes.
     */
    public static boolean commentEnabled = false;
}
