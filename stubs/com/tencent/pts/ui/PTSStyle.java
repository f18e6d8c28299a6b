package com.tencent.pts.ui;

/**
 * Stand-in for the PTS SDK's node style (the SDK is not served): padding as left, top, right,
 * bottom and corner radii as top-left, top-right, bottom-right, bottom-left; null when the template
 * gives none.
 */
public class PTSStyle {

    private final int[] padding;
    private final float[] borderRadius;

    public PTSStyle(int[] padding, float[] borderRadius) {
        this.padding = padding;
        this.borderRadius = borderRadius;
    }

    public int[] getPadding() {
        return padding;
    }

    public float[] getBorderRadius() {
        return borderRadius;
    }
}
