package com.tencent.reading.utils;

import android.content.Context;
import android.view.View;

import com.tencent.thinker.bootloader.init.oem.OemUtils;

/**
 * The screen and device helpers of {@link DeviceUtils2}, under the names some callers use.
 */
public class DensityUtils extends DeviceUtils2 {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float dp2pxF(float dp) {
        return dipToPxFloat(dp);
    }

    /**
     * The view's top on screen, in pixels.
     */
    public static int getY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    /**
     * An EMUI system, whatever maker the build names.
     */
    public static boolean isHuaweiDevice() {
        return OemUtils.isHuawei();
    }
}
