package com.tencent.reading.utils;

import android.graphics.Point;
import android.view.View;

/**
 * The view and screen helpers of {@link DeviceUtils}, under the name some views use.
 */
public class ViewUtils extends DeviceUtils {

    /** The view's left and top in its parent. */
    public static Point getViewLocation(View view) {
        return getViewPosition(view);
    }

    public static int dp2pxInt(int dp) {
        return MobileUtil.dp2pxInt(dp);
    }
}
