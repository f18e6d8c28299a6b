package com.tencent.mtt.hippy.utils;

/**
 * Stand-in for the Hippy SDK's pixel helper (the SDK itself is not served): converts device pixels
 * to density-independent pixels with the application context's display density.
 */
public class PixelUtil {
    public static float px2dp(float px) {
        float density = ContextHolder.getAppContext().getResources().getDisplayMetrics().density;
        return px / density;
    }
}
