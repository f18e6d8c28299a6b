/*
 * Stand-in for the Hippy engine's view background (the engine's renderer is not rebuilt): a
 * background color inside rounded corners, with a border line of the given width and color.
 * Position 0 sets every side or corner; 1-4 set one (left/top-left, top/top-right,
 * right/bottom-right, bottom/bottom-left), and the drawing uses the largest radius and width set.
 */
package com.tencent.mtt.hippy.views.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CommonBackgroundDrawable extends Drawable {
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] radii = new float[5];
    private final float[] widths = new float[5];
    private final int[] colors = new int[5];
    private int borderStyle;
    private final RectF rect = new RectF();

    public CommonBackgroundDrawable() {
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBackgroundColor(int color) {
        fillPaint.setColor(color);
        invalidateSelf();
    }

    public void setBorderRadius(float radius, int position) {
        radii[clamp(position)] = radius;
        invalidateSelf();
    }

    public void setBorderWidth(float width, int position) {
        widths[clamp(position)] = width;
        invalidateSelf();
    }

    public void setBorderColor(int color, int position) {
        colors[clamp(position)] = color;
        invalidateSelf();
    }

    public void setBorderStyle(int borderStyle) {
        this.borderStyle = borderStyle;
        invalidateSelf();
    }

    private static int clamp(int position) {
        return position < 0 || position > 4 ? 0 : position;
    }

    private static float max(float[] values) {
        float max = 0;
        for (float value : values) {
            max = Math.max(max, value);
        }
        return max;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        float radius = max(radii);
        if (fillPaint.getColor() != 0) {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        float width = max(widths);
        if (width > 0) {
            int color = colors[0];
            for (int i = 1; i < colors.length && color == 0; i++) {
                color = colors[i];
            }
            borderPaint.setColor(color);
            borderPaint.setStrokeWidth(width);
            rect.inset(width / 2, width / 2);
            canvas.drawRoundRect(rect, radius, radius, borderPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        borderPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        borderPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
