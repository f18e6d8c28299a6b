/*
 * Rotates a layer between the angles set with setRange about the pivot set with setPivot, all of
 * which stay 0 until set. Each frame resets the layer matrix, translates it to the layer position
 * and post-rotates it. In repeat mode 2, odd passes run from end back to start.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

public class RotateAnimator extends Animator {

    private float startRotation;
    private float endRotation;
    private float pivotX;
    private float pivotY;

    public RotateAnimator(BaseLayer layer) {
        super(layer);
    }

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished) {
        applyRotation(canvas, layer, finished ? getEndValue() : computeRotation());
    }

    private void applyRotation(Canvas canvas, BaseLayer layer, float rotation) {
        Matrix matrix = layer.matrix;
        matrix.reset();

        matrix.preTranslate(layer.getX(), layer.getY());
        // postRotate applies after the translation, so the pivot is in the same coordinate space
        // as the layer position.
        matrix.postRotate(rotation, pivotX, pivotY);
    }

    private float computeRotation() {
        float percent = getProgress();
        if (interpolator != null) {
            percent = interpolator.getInterpolation(percent);
        }
        float currentValue;
        // Example: range 0 to 90, interpolated percent 0.25 and repeatIndex 1 in mode 2 give 90 *
        // 0.75 = 67.5.
        if (repeatMode == 2 && repeatIndex % 2 != 0) {
            //往返模式
            currentValue = getRange() * (1 - percent);
        } else {
            currentValue = getRange() * percent;
        }
        return startRotation + currentValue;
    }

    private float getRange() {
        return endRotation - startRotation;
    }

    private float getEndValue() {
        // An even pass ends at endRotation and an odd one at startRotation, matching
        // computeRotation's direction.
        if ((getRepeatCount() > 1) && (repeatMode == 2)) {
            //往返模式
            if (repeatIndex % 2 == 0) {
                return endRotation;
            } else {
                return startRotation;
            }
        }
        return endRotation;
    }

    public RotateAnimator setRange(float start, float end) {
        this.startRotation = start;
        this.endRotation = end;
        return this;
    }

    /**
     * 设置旋转中心
     */
    public RotateAnimator setPivot(float pivotX, float pivotY) {
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        return this;
    }
}
