/*
 * Animates a view's position and size by rewriting its layout params on each frame, moving
 * linearly from the start values to the end values. Callers set the duration and mark the
 * animation finished once it ends, so late frames change nothing.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BoundsAnimation extends Animation {

    public static final int DURATION = 300;

    private View view;

    private int startX;

    private int startY;

    private int endX;

    private int endY;

    private int startWidth;

    private int endWidth;

    private int startHeight;

    private int endHeight;

    /**
     * Set by the owner when the animation ends. While it is true, frames leave the layout params
     * untouched.
     */
    public boolean finished;

    public BoundsAnimation(View view, int startX, int endX, int startY, int endY,
                           int startWidth, int endWidth, int startHeight, int endHeight) {
        super();
        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.startWidth = startWidth;
        this.endWidth = endWidth;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (finished) {
            return;
        }
        // calc current margin info
        int crtMarginLeft = (int) (startX + 0.5 + (endX - startX) * interpolatedTime);
        // Each value, like the left margin above, is the start plus the interpolated delta, with
        // 0.5 added before truncating to round it. For example, width 200 to 1080 at time 0.25
        // gives 200.5 + 220 = 420.
        int crtMarginTop = (int) (startY + 0.5 + (endY - startY) * interpolatedTime);
        int crtWidth = (int) (startWidth + 0.5 + (endWidth - startWidth) * interpolatedTime);
        int crtHeight = (int) (startHeight + 0.5 + (endHeight - startHeight) * interpolatedTime);


        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = crtWidth;
        layoutParams.height = crtHeight;

        // Only frame and relative layout params carry the position, as margins. Other param types
        // get only the new size.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            // requires Margin changed
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            frameLayoutParams.setMargins(crtMarginLeft, crtMarginTop, 0, 0);
            // Top-left gravity makes the margins count from the parent's top-left corner.
            frameLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.setMargins(crtMarginLeft, crtMarginTop, 0, 0);
        }
        view.setLayoutParams(layoutParams);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
