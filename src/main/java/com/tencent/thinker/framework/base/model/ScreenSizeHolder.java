package com.tencent.thinker.framework.base.model;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels, read once: primaryDimension is the width and secondaryDimension the
 * height as the screen stands upright, smallerDimension the shorter side.
 */
public class ScreenSizeHolder {

    public static int primaryDimension;
    public static int secondaryDimension;
    public static int smallerDimension;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        smallerDimension = Math.min(dm.widthPixels, dm.heightPixels);
        primaryDimension = smallerDimension;
        secondaryDimension = Math.max(dm.widthPixels, dm.heightPixels);
    }
}
