/*
 * Converts between dip and pixel units using the display density of the application context held
 * by ContextHolder.
 */
package com.tencent.common.utils;

import android.content.res.Resources;

import com.tencent.mtt.ContextHolder;

public class MttResources {

    private static float mScale;

    private static final Object INIT_LOCK = new Object();
    private static Resources defaultResouces;

    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue)
    {
        // Adding 0.5f before the int cast rounds positive values to the nearest pixel: 3 dip at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5.
        return (int) (dpValue * ContextHolder.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dip
     */
    public static int px2dip(int pxValue)
    {
        return (int) (pxValue / ContextHolder.getAppContext().getResources().getDisplayMetrics().density + 0.5f);
    }

}
