/*
 * Interpolates a single float between a start and an end value and applies it to the layer as its
 * rotation, after resetting the layer matrix to a plain translation to the layer's position.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

public class FloatAnimator extends Animator {

    private float startValue;
    private float endValue;

    public FloatAnimator(BaseLayer layer, float startValue, float endValue) {
        super(layer);
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished) {
        if (finished) {
            applyValue(canvas, layer, endValue);
        } else {
            // Example: start 0, end 90 and interpolated progress 0.5 give 45; the finished branch
            // uses the end value exactly, with no interpolator.
            float progress = getProgress();
            if (interpolator != null) {
                progress = interpolator.getInterpolation(progress);
            }

            float currentValue = startValue + (endValue - startValue) * progress;
            applyValue(canvas, layer, currentValue);
        }
    }

    private void applyValue(Canvas canvas, BaseLayer layer, float value) {
        Matrix matrix = layer.matrix;
        matrix.reset();
        matrix.preTranslate(layer.getX(), layer.getY());

        layer.setRotation(value);
    }
}
