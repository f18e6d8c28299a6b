/*
 * Animates a view's layout width from minWidth up to targetWidth while a TextView counts up to a
 * percentage.
 */
package com.tencent.reading.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

public class WidthTranslateAnimation extends Animation {

    private View targetView;
    private int targetWidth;
    private TextView percentView;
    private int percent;

    public int minWidth;

    public WidthTranslateAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WidthTranslateAnimation(View view, TextView percentView, int targetWidth, int percent) {
        this.targetView = view;
        this.targetWidth = targetWidth;
        this.percentView = percentView;
        this.percent = percent;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Width and label scale with the interpolated time: targetWidth 400 and percent 80 at time
        // 0.5 give width 200 and "40%". Widths at or under minWidth are clamped to it, so time 0
        // shows minWidth.
        int width = (int) (targetWidth * interpolatedTime);
        if (width <= minWidth) {
            width = minWidth;
        }
        targetView.getLayoutParams().width = width;
        percentView.setText(Math.round(percent * interpolatedTime) + "%");
        // requestLayout is needed for the changed layout width to take effect.
        targetView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that this animation changes the view's bounds.
        return true;
    }
}
