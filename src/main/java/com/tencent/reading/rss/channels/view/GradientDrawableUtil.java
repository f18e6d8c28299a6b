/*
 * Builds a rectangular linear-gradient drawable from a direction, colour stops and per-corner
 * radii.
 */
package com.tencent.reading.rss.channels.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class GradientDrawableUtil {

    /**
     * 创建Drawable
     */
    public static Drawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors, float[] radii) {
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        // Android reads radii as four x/y pairs (top-left, top-right, bottom-right, bottom-left),
        // so eight values are expected.
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        return gradientDrawable;
    }
}
