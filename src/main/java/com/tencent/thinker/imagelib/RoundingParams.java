/*
 * Describes the corner rounding of an image: four corner radii, a circle flag and a border,
 * changed through setters that return this so calls chain. Radii start at 0, and border color and
 * width start at -1. getRadii expands the four radii into an eight-value array held in the object,
 * and equals and hashCode cover the seven public fields but not that array.
 */
package com.tencent.thinker.imagelib;

import java.util.Objects;

public class RoundingParams {
    public boolean circle;
    public int borderColor = -1;
    public float borderWidth = -1F;
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomRightRadius;
    public float bottomLeftRadius;
    private float[] radii;

    /**
     * Same radius on every corner, e.g. of(8f) gives 8 on all four, with no circle and the -1
     * border defaults.
     */
    public static RoundingParams of(float radius) {
        return fromRadii(radius, radius, radius, radius);
    }

    public static RoundingParams fromRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        RoundingParams params = new RoundingParams();
        params.topLeftRadius = topLeft;
        params.topRightRadius = topRight;
        params.bottomRightRadius = bottomRight;
        params.bottomLeftRadius = bottomLeft;
        return params;
    }

    /**
     * Radii use Float.compare, so two NaN radii match and 0.0 differs from -0.0; the class check
     * means a subclass instance never equals a plain RoundingParams.
     */
    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RoundingParams that = (RoundingParams) o;
        if (Float.compare(that.topLeftRadius, topLeftRadius) != 0) return false;
        if (Float.compare(that.topRightRadius, topRightRadius) != 0) return false;
        if (Float.compare(that.bottomRightRadius, bottomRightRadius) != 0) return false;
        if (Float.compare(that.bottomLeftRadius, bottomLeftRadius) != 0) return false;
        if (circle != that.circle) return false;
        if (borderColor != that.borderColor) return false;
        if (borderWidth != that.borderWidth) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the seven fields equals compares; all are public and mutable, so changing one
        // after use as a map key changes the hash.
        return Objects.hash(topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius, circle, borderColor, borderWidth);
    }

    @Override
    public String toString() {
        return "RoundParams{" +
                "topLeftRadius=" + topLeftRadius +
                ", topRightRadius=" + topRightRadius +
                ", bottomRightRadius=" + bottomRightRadius +
                ", bottomLeftRadius=" + bottomLeftRadius +
                ", circle=" + circle +
                ", borderColor=" + borderColor +
                ", borderWidth=" + borderWidth +
                '}';
    }

    public RoundingParams setBorder(int color, float width) {
        borderColor = color;
        borderWidth = width;
        return this;
    }

    public RoundingParams setCircle(boolean circle) {
        this.circle = circle;
        return this;
    }

    /**
     * Raises each negative radius to 0 and returns true only if none had to change, e.g. radii (4,
     * -2, 0, 3) become (4, 0, 0, 3) and the result is false.
     */
    public boolean clampRadii() {
        boolean zeroed = true;
        
        if (topLeftRadius < 0.0f) {
            topLeftRadius = 0.0f;
            zeroed = false;
        }
        
        if (topRightRadius < 0.0f) {
            topRightRadius = 0.0f;
            zeroed = false;
        }
        
        if (bottomRightRadius < 0.0f) {
            bottomRightRadius = 0.0f;
            zeroed = false;
        }
        
        if (bottomLeftRadius < 0.0f) {
            bottomLeftRadius = 0.0f;
            zeroed = false;
        }
        
        return zeroed;
    }

    /**
     * Refills one lazily created array on each call, writing each radius twice in the order
     * top-left, top-right, bottom-right, bottom-left; e.g. radii 4, 4, 0, 0 give [4, 4, 4, 4, 0,
     * 0, 0, 0]. A caller that keeps the array sees it rewritten by the next call.
     */
    public float[] getRadii() {
        if (radii == null) {
            radii = new float[8];
        }
        
        radii[0] = radii[1] = topLeftRadius;
        radii[2] = radii[3] = topRightRadius;
        radii[4] = radii[5] = bottomRightRadius;
        radii[6] = radii[7] = bottomLeftRadius;
        return radii;
    }

    public float[] getCornersRadii() {
        return getRadii();
    }

    public boolean isRoundAsCircle() {
        return circle;
    }

    public float getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    /**
     * Sets all four corners together; circle and border stay as they were.
     */
    public RoundingParams setRadius(float radius) {
        topLeftRadius = topRightRadius = bottomRightRadius = bottomLeftRadius = radius;
        return this;
    }

    public RoundingParams setRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        topLeftRadius = topLeft;
        topRightRadius = topRight;
        bottomRightRadius = bottomRight;
        bottomLeftRadius = bottomLeft;
        return this;
    }
}
