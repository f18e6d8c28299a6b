package com.tencent.viola.ui.dom.style;

import android.content.res.Resources;

/**
 * Stand-in for the viola SDK's unit conversions: pixels to dp, and a length given on a design
 * viewport (such as 750 wide) to the screen's pixels.
 */
public class FlexConvertUtils {
    public static float px2dip(float px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static float converPxByViewportToRealPx(Object value, int viewport) {
        float length;
        try {
            length = Float.parseFloat(String.valueOf(value).replace("px", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
        return length * Resources.getSystem().getDisplayMetrics().widthPixels / viewport;
    }
}
