/*
 * Draws one line of text with a paint set up for color, size, alignment, weight and an optional
 * shadow. The shadow settings are kept in fields so that setAlpha can apply the shadow again,
 * passing the new alpha and the stored color through DimenUtils.withAlpha. When the text is null
 * or alpha is 0, an empty string is drawn instead. Apart from that, alpha is used here only for
 * the shadow.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.tencent.ams.fusion.widget.utils.DimenUtils;

/**
 * 文本图层
 */
public class TextLayer extends BaseLayer {

    public String text;
    private int textColor;
    private float textSize;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public TextLayer(String text, int textColor, float textSize) {
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        initPaint();
    }

    private void initPaint() {
        if (paint != null) {
            // setFlags replaces the whole flag set, which clears the dither and bitmap-filter
            // flags that BaseLayer turned on.
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            paint.setColor(textColor);
            paint.setTextSize(textSize);
        }
    }

    @Override
    public BaseLayer setX(float x) {
        return super.setX(x);
    }

    public TextLayer setShadow(float radius, float dx, float dy, int color) {
        this.shadowRadius = radius;
        this.shadowDx = dx;
        this.shadowDy = dy;
        this.shadowColor = color;
        if (paint != null) {
            paint.setShadowLayer(radius, dx, dy, color);
        }
        return this;
    }

    public TextLayer setAlign(Paint.Align align) {
        if (paint != null) {
            paint.setTextAlign(align);
        }
        return this;
    }

    @Override
    public BaseLayer setY(float y) {
        return super.setY(y);
    }

    public TextLayer setBold(boolean isBold) {
        if (paint != null) {
            paint.setTypeface(isBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        return this;
    }

    @Override
    public void setProgress(float progress) {

    }

    public String getDisplayText() {
        // Returning an empty string keeps null away from drawText and hides text whose alpha is 0.
        if (text == null || alpha == 0) {
            return "";
        }
        return text;
    }

    @Override
    public void setOffset(float offsetX, float offsetY) {
        super.setOffset(offsetX, offsetY);
    }

    @Override
    public void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress) {

    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);

        // 更新阴影的透明度
        if (paint != null && shadowColor != 0) {
            // shadowColor 0 means setShadow was never called or was given a fully transparent
            // color, so no shadow is applied again.
            paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, DimenUtils.withAlpha(alpha, shadowColor));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Canvas.drawText treats y as the text baseline and places x according to the paint's text
        // alignment.
        canvas.drawText(getDisplayText(), getX(), getY(), paint);
    }
}
