/*
 * Drawable that paints a shape with a soft shadow behind it: a rounded rectangle with a thin
 * border when shape is 1, otherwise a circle. Instances come only from Builder, which supplies
 * defaults. setBounds must run before draw, since it creates the shadow and fill rectangles from
 * the bounds, shadow radius, offsets and padding, and sets the fill color or gradient; draw then
 * paints shadow, fill and border in that order.
 */
package com.tencent.reading.topfloatlayer.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;

public class RoundShadowDrawable extends Drawable {

    private Paint fillPaint;
    private Paint shadowPaint;
    private Paint strokePaint;
    private RectF fillRect;
    private RectF shadowRect;
    /**
     * Extra inset of the fill inside the shadow rectangle; setBounds reads its fields, so it must
     * be set before bounds are.
     */
    private RectF padding;
    private int cornerRadius;

    private int shadowRadius;
    private int offsetX;
    private int offsetY;
    /**
     * The Builder's own array, not a copy, so a later Builder.setColor also changes this fill at
     * the next setBounds.
     */
    private int[] colors;
    private int shape; // 1 = 圆角矩形，其他 = 圆形

    private RoundShadowDrawable(int shape, int[] colors, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY,
                                RectF padding) {
        this.shape = shape;
        this.colors = colors;
        this.cornerRadius = cornerRadius;
        this.shadowRadius = shadowRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.padding = padding;
        this.shadowPaint = new Paint();
        // Color 0 is transparent, so this paint adds only the blurred shadow from setShadowLayer,
        // shifted by offsetX/offsetY.
        this.shadowPaint.setColor(0);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setShadowLayer(shadowRadius,
                offsetX, offsetY, shadowColor);
        this.shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        this.strokePaint = new Paint();
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        // Border color is read once from the application resources at construction.
        this.strokePaint.setColor(AppGlobals.getApplication().getResources().getColor(R.color.frame_line_color));
        this.strokePaint.setStrokeWidth(1.5F);

        this.fillPaint = new Paint();
        this.fillPaint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {
        // Shadow first, then fill, then border, so each layer covers the one before; the circle
        // branch draws no border.
        if (shape == 1) {
            canvas.drawRoundRect(this.shadowRect, this.cornerRadius,
                    this.cornerRadius, this.shadowPaint);
            canvas.drawRoundRect(this.fillRect, this.cornerRadius,
                    this.cornerRadius, this.fillPaint);
            canvas.drawRoundRect(this.fillRect, this.cornerRadius,
                    this.cornerRadius, this.strokePaint);
        } else {
            // Circle radius is half the shorter side, centered in its rectangle.
            canvas.drawCircle(this.shadowRect.centerX(), this.shadowRect.centerY(),
                    Math.min(this.shadowRect.width(), this.shadowRect.height()) / 2, this.shadowPaint);

            canvas.drawCircle(this.fillRect.centerX(), this.fillRect.centerY(),
                    Math.min(this.fillRect.width(), this.fillRect.height()) / 2, this.fillPaint);
        }
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Alpha and color filter reach only the shadow paint; fill and border stay as they are.
     */
    public void setAlpha(int alpha) {
        this.shadowPaint.setAlpha(alpha);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Example: bounds 0,0,200,100, shadowRadius 18, offsetY 4, zero padding and offsetX give
        // shadowRect 18,14,182,78; with the +4 shadow offset the shadow lands on 18,18,182,82,
        // centered in the bounds with 18 px left for the blur. fillRect sits the same way, further
        // inset by padding.
        this.fillRect = new RectF(left
                + this.shadowRadius + padding.left - this.offsetX,
                top + this.shadowRadius + padding.top - this.offsetY,
                right - padding.right - this.shadowRadius - this.offsetX,
                bottom - this.shadowRadius - this.offsetY - padding.bottom);

        this.shadowRect = new RectF(left + this.shadowRadius - this.offsetX,
                top + this.shadowRadius - this.offsetY,
                right - this.shadowRadius - this.offsetX,
                bottom - this.shadowRadius - this.offsetY);

        // One color fills flat; several build a vertical gradient from y = half the fill height
        // (first color) to y = 0 (last color), with CLAMP extending the end colors beyond.
        if (this.colors != null) {
            if (this.colors.length == 1) {
                this.fillPaint.setColor(colors[0]);
            } else {
                LinearGradient linearGradient = new LinearGradient(fillRect.left, fillRect.height() / 2f, fillRect.left, 0f, colors, null, Shader.TileMode.CLAMP);
                this.fillPaint.setShader(linearGradient);
            }
        }
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.shadowPaint.setColorFilter(colorFilter);
    }

    /**
     * Collects settings over defaults; padding has no default and needs setPadding before the
     * built drawable gets bounds.
     */
    public static class Builder {
        private int cornerRadius;
        private int shadowColor;
        private int shadowRadius;
        private int offsetY;
        private int offsetX;
        private RectF padding;

        private int shape;

        private int[] colors;

        public Builder() {
            // Defaults: rounded rectangle, radius 12, shadow radius 18, no offset, one transparent
            // fill color.
            this.shape = 1;//默认矩形
            this.cornerRadius = 12;
            this.shadowColor = Color.parseColor("#4d000000");
            this.shadowRadius = 18;
            this.offsetX = 0;
            this.offsetY = 0;

            this.colors = new int[1];
            colors[0] = 0;
        }

        public RoundShadowDrawable.Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public RoundShadowDrawable.Builder setPadding(RectF padding) {
            this.padding = padding;
            return this;
        }

        /**
         * Hands over its colors array itself, not a copy.
         */
        public RoundShadowDrawable build() {
            return new RoundShadowDrawable(this.shape, this.colors, this.cornerRadius,
                    this.shadowColor, this.shadowRadius, this.offsetX, this.offsetY, this.padding);
        }

        public RoundShadowDrawable.Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public RoundShadowDrawable.Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setColor(int color) {
            // Writes into the single-slot array, so this sets a flat fill color.
            this.colors[0] = color;
            return this;
        }
    }
}
