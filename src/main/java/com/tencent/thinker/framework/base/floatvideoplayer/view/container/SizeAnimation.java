/*
 * Animates a view's position and size by rewriting its layout params on every frame rather than
 * applying a matrix. Each frame linearly interpolates x, y, width and height between the
 * constructor's start and end values. It writes them as width, height and left/top margins, so the
 * parent lays the view out at its real size. After setEnded(true), frames are ignored.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.container;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SizeAnimation extends Animation {

    private int startY;
    private int endY;
    private int endX;
    private int startX;
    private int startWidth;
    private int startHeight;
    private int endWidth;
    private int endHeight;

    /**
     * Set from outside when the end callback fires; while true, applyTransformation returns
     * without touching the view.
     */
    private boolean ended;

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    private View view;

    public SizeAnimation(View view,
                         int startX, int endX,
                         int startY, int endY,
                         int startWidth, int endWidth,
                         int startHeight, int endHeight) {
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
    protected void applyTransformation(float interpolatedTime, Transformation
            t) {
        if (ended) {
            return;
        }
        int newStartX = startX;
        int newStartY = startY;
        int newWidth = startWidth;
        int newHeight = startHeight;
        // Adds 0.5 and lets the compound assignment truncate to int, which rounds to nearest for
        // non-negative results. For example, startX 0 and endX 100 at time 0.333 give 0 + 0.5 +
        // 33.3 = 33.8, stored as 33.
        newStartX += (0.5 + (endX - startX) * interpolatedTime);
        newStartY += (0.5 + (endY - startY) * interpolatedTime);
        newWidth += (0.5 + (endWidth - startWidth) * interpolatedTime);
        newHeight += (0.5 + (endHeight - startHeight) * interpolatedTime);

        ViewGroup.LayoutParams p = view.getLayoutParams();
        p.width = newWidth;
        p.height = newHeight;
        // Margins are applied only for FrameLayout or RelativeLayout params; for other parent
        // types only width and height change. FrameLayout also gets top-left gravity so the
        // margins count from the parent's corner.
        if (p instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) p).setMargins(newStartX, newStartY, 0, 0);
            ((FrameLayout.LayoutParams) p).gravity = Gravity.LEFT | Gravity.TOP;
        } else if (p instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) p).setMargins(newStartX, newStartY, 0, 0);
        }
        view.setLayoutParams(p);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
