/*
 * Each call makes a new drawable, so backgrounds share no state; the colors and radii go straight
 * to the platform class.
 */
package com.tencent.reading.rss.channels.view;

import android.graphics.drawable.GradientDrawable;

/**
 * 渐变背景：按方向铺开给定的颜色，四角按radii（左上、右上、右下、左下各两个值）取圆角
 */
public class GradientDrawableHelper {

    public static GradientDrawable createGradientDrawable(GradientDrawable.Orientation orientation, int[] colors, float[] radii) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setCornerRadii(radii);
        return drawable;
    }
}
