/*
 * applyTransformation computes a linear position and size for each frame and writes the width and
 * height into the current layout params. It then installs whatever the subclass's
 * adjustLayoutParams returns after placing the view.
 */
package com.tencent.reading.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Interpolates a view's position and size; subclasses apply the position to the layout params.
 */
public abstract class LayoutAnimation extends Animation {

    private View view = null;

    private int startX = 0;

    private int startY = 0;

    private int endX = 0;

    private int endY = 0;

    private int startWidth = 0;

    private int endWidth = 0;

    private int startHeight = 0;

    private int endHeight = 0;

    public LayoutAnimation(View view, int startX, int endX, int startY, int endY,
                           int startWidth, int endWidth, int startHeight, int endHeight) {

        this.view = view;
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.endWidth = endWidth;
        this.endHeight = endHeight;

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        
        // The int cast truncates toward zero: startX 0 and endX 5 at time 0.5 give 2.
        int translateX = (int) (this.startX + (this.endX - this.startX) * interpolatedTime);
        int translateY = (int) (this.startY + (this.endY - this.startY) * interpolatedTime);
        
        int w = (int) (this.startWidth + (this.endWidth - this.startWidth) * interpolatedTime);
        int h = (int) (this.startHeight + (this.endHeight - this.startHeight) * interpolatedTime);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = w;
        lp.height = h;
        // The end offsets are always passed as 0, so only the interpolated x and y reach the
        // subclass.
        this.view.setLayoutParams(adjustLayoutParams(lp, translateX, translateY, 0, 0));
        
    }
    
    /**
     * Implementations return the params to install, which may be lp itself after it has been
     * changed.
     */
    protected abstract ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams lp, int startToLeft, int startToRight,
            int endToLeft, int endToRight);
    
    @Override
    public boolean willChangeBounds() {
        return true;
    }
    
}
