package com.tencent.ams.fusion.widget.utils;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Sizes and colours for the fusion widgets.
 */
public class DimenUtils {

    /**
     * Density-independent pixels to pixels on this screen.
     */
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The colour with its alpha replaced by the given one (0 to 255).
     */
    public static int withAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
