/*
 * Strokes a circular arc that starts at the top and sweeps clockwise by a clamped progress
 * fraction. Update can pull the arc's center toward a target and scale its radius. Each draw sets
 * the stroke width and the stroke style on the paint before drawing, so the paint is always in
 * stroke mode for the arc.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.tencent.ams.fusion.widget.utils.AlphaLog;

public class RingLayer extends BaseLayer {
    private float radius;
    private float scale;//根据变形过程，需要动态控制放大倍数
    private float progress;
    private float strokeWidth;

    public RingLayer(float centerX, float centerY, float radius, int color, float strokeWidth) {
        super();
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.width = (int)(radius * 2);
        this.height = (int)(radius * 2);
        this.paint.setColor(color);
        this.strokeWidth = strokeWidth;
    }

    public RingLayer setStrokeCap(Paint.Cap cap) {
        this.paint.setStrokeCap(cap);
        return this;
    }

    @Override
    public void reset() {
        // Clears progress so the ring is empty again and restores full paint alpha; scale and
        // center keep their updated values.
        super.reset();
        progress = 0;
        paint.setAlpha(255);
    }

    @Override
    public void setProgress(float progress) {
        // Clamped to the range 0 to 1, so the sweep never passes a full turn and never runs
        // backwards.
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
        this.progress = progress;
    }

    @Override
    public void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress) {
        if (scaleX != scaleY) {
            AlphaLog.warn("RingShapeLayer", "Not support ellipse scale.");
        }
        scale = scaleX;
        // The same compounding pull as CircleLayer: each call covers progress times the remaining
        // distance to the target.
        centerX += (targetCenterX - centerX) * progress;
        centerY += (targetCenterY - centerY) * progress;
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        RectF oval = new RectF();
        oval.left = getCenterX() - getRadius();
        oval.top = getCenterY() - getRadius();
        oval.right = getCenterX() + getRadius();
        oval.bottom = getCenterY() + getRadius();
        // A start angle of -90 is twelve o'clock, so progress 0.25 sweeps 90 degrees to three
        // o'clock; useCenter false draws only the arc, not a wedge.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }

    public float getRadius() {
        return scale > 0 ? scale * radius : radius;
    }
}
