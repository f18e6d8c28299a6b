/*
 * Holds the position, size, alpha, offset, matrix and paint shared by every layer, and works out
 * where a layer sits from either its top-left corner or its center. Each position getter prefers
 * the value set directly for that kind of position and derives it from the other kind plus half
 * the width or height. The current offset is always added. If neither was set, the getter logs a
 * warning tagged with the concrete subclass name and returns 0. Subclasses supply draw and the
 * LayerUpdater methods.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.tencent.ams.fusion.widget.animatorview.animator.Animator;
import com.tencent.ams.fusion.widget.utils.AlphaLog;

/**
 * 基础图层
 */
public abstract class BaseLayer implements LayerUpdater {

    /**
     * Float.MIN_VALUE marks a coordinate as unset; the getters compare against exactly this value.
     */
    protected float x = Float.MIN_VALUE;
    protected float y = Float.MIN_VALUE;
    protected int width;
    protected int height;
    public float centerX = Float.MIN_VALUE;
    public float centerY = Float.MIN_VALUE;

    protected int alpha = 255;
    protected float offsetX;
    protected float offsetY;

    public final Matrix matrix = new Matrix();
    public final Paint paint = new Paint();
    public Animator animator;

    /**
     * Anti-aliasing, dithering and bitmap filtering start enabled on every layer's paint unless a
     * subclass changes the flags.
     */
    public BaseLayer() {
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    public BaseLayer setX(float x) {
        this.x = x;
        return this;
    }

    public BaseLayer setY(float y) {
        this.y = y;
        return this;
    }

    public BaseLayer setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseLayer setHeight(int height) {
        this.height = height;
        return this;
    }

    /**
     * Restores full opacity and clears the offsets only; x, y, the centers and the size keep their
     * values.
     */
    public void reset() {
        alpha = 255;
        offsetX = 0;
        offsetY = 0;
    }

    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public float getX() {
        if (x != Float.MIN_VALUE) {
            return x + offsetX;
        } else if (centerX != Float.MIN_VALUE) {
            // Example: centerX 100, width 40, offsetX 5 gives 100 - 20 + 5 = 85.
            return centerX - (float)width / 2 + offsetX;
        } else {
            AlphaLog.warn(getTag(), "getX failed: not set 'x' and 'centerX'");
            return 0;
        }
    }

    public float getY() {
        if (y != Float.MIN_VALUE) {
            return y + offsetY;
        } else if (centerY != Float.MIN_VALUE) {
            return centerY - (float)height / 2 + offsetY;
        } else {
            AlphaLog.warn(getTag(), "getY failed: not set 'y' and 'centerY'");
            return 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getCenterX() {
        if (centerX != Float.MIN_VALUE) {
            return centerX + offsetX;
        } else if (x != Float.MIN_VALUE) {
            // Example: x 10, width 40, offsetX 0 gives a center of 30.
            return x + (float)width / 2 + offsetX;
        } else {
            AlphaLog.warn(getTag(), "getCenterX failed: not set 'centerX' and 'x'");
            return 0;
        }
    }

    public float getCenterY() {
        if (centerY != Float.MIN_VALUE) {
            return centerY + offsetY;
        } else if (y != Float.MIN_VALUE) {
            return y + (float)height / 2 + offsetY;
        } else {
            AlphaLog.warn(getTag(), "getCenterY failed: not set 'centerY' and 'y'");
            return 0;
        }
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public abstract void draw(Canvas canvas);


    private String getTag() {
        return this.getClass().getSimpleName();
    }
}
