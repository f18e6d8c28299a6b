/*
 * Caches screen sizes in static fields, filled when the class loads; call refreshSizes after the
 * screen size changes.
 */
package com.tencent.thinker.framework.base.model;

import com.tencent.reading.utils.MobileUtil;

public class SizeConfig {

    public static int screenWidth;
    public static int screenHeight;

    public static int minScreenSize;

    static {
        refreshSizes();
    }

    public static void refreshSizes() {
        screenWidth = MobileUtil.getScreenWidth();
        screenHeight = MobileUtil.getScreenHeight();
        // The shorter side, e.g. 1080 for a 1080x1920 screen.
        minScreenSize = Math.min(screenWidth, screenHeight);
    }
}
