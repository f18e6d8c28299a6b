/*
 * Fills a circle at the layer center, with an optional paint shadow. Update can scale its radius
 * and pull its center toward a target.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Canvas;

import com.tencent.ams.fusion.widget.utils.AlphaLog;

/**
 * 描述圆形图层
 */
public class CircleLayer extends BaseLayer {

    private float radius; // 半径
    private float scale;

    public CircleLayer(float centerX, float centerY, float radius, int color) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        // Size is the diameter truncated to an int, so a radius of 2.6 gives a width and height of
        // 5.
        this.width = (int)(radius * 2);
        this.height = (int)(radius * 2);
        this.paint.setColor(color);
    }

    public CircleLayer setShadow(float radius, float dx, float dy, int color) {
        if (paint != null) {
            paint.setShadowLayer(radius, dx, dy, color);
        }
        return this;
    }

    @Override
    public void reset() {
        super.reset();
        scale = 0;
    }

    @Override
    public void setProgress(float progress) {

    }


    @Override
    public void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress) {
        if (scaleX != scaleY) {
            AlphaLog.warn("CircleShapeLayer", "Not support ellipse scale.");
        }
        scale = scaleX;
        // Each call covers progress times the remaining distance, so calls compound: centerX 0,
        // target 100 and progress 0.5 give 50, then 75 on the next call.
        centerX += (targetCenterX - centerX) * progress;
        centerY += (targetCenterY - centerY) * progress;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(getCenterX(), getCenterY(), getRadius(), paint);

    }

    public float getRadius() {
        // A scale of 0 or less, as after reset, falls back to the unscaled radius.
        return scale > 0 ? scale * radius : radius;
    }
}
