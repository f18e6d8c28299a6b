/*
 * Moves a layer along a straight line by interpolating an x and y offset between start and end
 * points and passing it to the layer's setOffset, after resetting the layer matrix to a
 * translation to the layer's position.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

public class PointAnimator extends Animator {

    private float startX;
    private float endX;
    private float startY;
    private float endY;

    public PointAnimator(BaseLayer layer, float startX, float endX, float startY, float endY) {
        super(layer);
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished) {
        if (finished) {
            // Once finished, the exact end point is used.
            applyPosition(canvas, layer, endX, endY);
        } else {
            float progress = getProgress();
            if (interpolator != null) {
                progress = interpolator.getInterpolation(progress);
            }
            // Both axes share one interpolated progress; example startX 0 and endX 100 at progress
            // 0.25 give 25.
            float currentX = startX + (endX - startX) * progress;
            float currentY = startY + (endY - startY) * progress;

            applyPosition(canvas, layer, currentX, currentY);
        }
    }

    private void applyPosition(Canvas canvas, BaseLayer layer, float x, float y) {
        Matrix matrix = layer.matrix;
        matrix.reset();
        matrix.preTranslate(layer.getX(), layer.getY());
        // 设置图层偏移
        layer.setOffset(x, y);
    }
}
