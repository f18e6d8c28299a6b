/*
 * Keeps a layer at its own position: each frame resets the layer matrix to a translation to the
 * layer's coordinates, ignoring progress, and the base class may then draw it.
 */
package com.tencent.ams.fusion.widget.animatorview.animator;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.tencent.ams.fusion.widget.animatorview.layer.BaseLayer;

public class MatrixAnimator extends Animator {

    public MatrixAnimator(BaseLayer layer) {
        super(layer);
    }

    @Override
    protected void drawLayerProgress(Canvas canvas, BaseLayer layer, boolean finished) {

        Matrix matrix = layer.matrix;
        matrix.reset();
        matrix.preTranslate(layer.getX(), layer.getY());
    }
}
