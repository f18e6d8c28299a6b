/*
 * Layout animation for views inside a FrameLayout: the interpolated position becomes the left and
 * top margins.
 */
package com.tencent.reading.anim;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class FrameMarginAnimation extends LayoutAnimation {

    public FrameMarginAnimation(View view, int startX, int endX, int startY, int endY,
            int startWidth, int endWidth, int startHeight, int endHeight) {
        super(view, startX, endX, startY, endY, startWidth, endWidth, startHeight, endHeight);
    }

    /**
     * The cast throws ClassCastException unless the params are FrameLayout.LayoutParams. The
     * second argument carries y and is used as the top margin.
     */
    @Override
    protected ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams lp, int startToLeft,
            int startToRight, int endToLeft, int endToRight) {
        ((FrameLayout.LayoutParams)lp).setMargins(startToLeft, startToRight, 0, 0);
        return lp;
    }
    
    

}
