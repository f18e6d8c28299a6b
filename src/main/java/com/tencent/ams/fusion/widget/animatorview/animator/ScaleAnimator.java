/*
 * Scales a layer between start and end factors on each axis about a pixel pivot. Each frame
 * computes the factors and resets the layer matrix to a translation to the layer's position. It
 * then hands factors, pivot and progress to the layer's setScale and draws the layer itself.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

public class ScaleAnimator extends Animator {

    // 缩放起止值
    private float startX;
    private float endX;
    private float startY;
    private float endY;
    // 缩放像素中心点
    private float pivotX;
    private float pivotY;

    public ScaleAnimator(BaseLayer layer, float startX, float endX, float startY, float endY) {
        // The pivot is read from the layer's center once, at construction; later size or position
        // changes do not move it.
        this(layer, startX, endX, startY, endY, layer.getCenterX(), layer.getCenterY());
    }

    public ScaleAnimator(BaseLayer layer, float startX, float endX, float startY, float endY,
                         float pivotX, float pivotY) {
        super(layer);
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    // ==================== 抽象方法实现：绘制单个图层的缩放 ====================

    /**
     * 逐图层绘制缩放动画。
     */
    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean isFinished) {
        float scaleX, scaleY, progress;
        if (isFinished) {
            scaleX = endX;
            scaleY = endY;
            progress = 1.0f;
        } else {
            progress = getProgress();
            if (interpolator != null) {
                progress = interpolator.getInterpolation(progress);
            }
            scaleX = startX + (endX - startX) * progress;
            // Negative factors are clamped to 0; example start 1 and end -1 at progress 0.75 give
            // -0.5, drawn as 0.
            if (scaleX < 0) {
                scaleX = 0;
            }
            scaleY = startY + (endY - startY) * progress;
            if (scaleY < 0) {
                scaleY = 0;
            }
        }
        applyScale(canvas, layer, scaleX, scaleY, progress);
    }

    private void applyScale(Canvas canvas, BaseLayer layer, float scaleX, float scaleY, float progress) {
        Matrix matrix = layer.matrix;
        matrix.reset();
        matrix.preTranslate(layer.getX(), layer.getY());
        layer.setScale(scaleX, scaleY, pivotX, pivotY, progress);
        // This draw runs regardless of the draw flag, and drawLayerFrame in the base class may
        // draw the layer again.
        drawLayer(canvas, layer);

    }
}
