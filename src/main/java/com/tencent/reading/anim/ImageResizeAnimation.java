/*
 * Animates an ImageView's margins and size from start to end values by rewriting its layout params
 * on every frame. Under a FrameLayout or RelativeLayout parent, the position becomes the left and
 * top margins; under any other parent, only the width and height change.
 */
package com.tencent.reading.anim;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ImageResizeAnimation extends Animation {

    private ImageView view = null;

    private int startX = 0;

    private int startY = 0;

    private int endX = 0;

    private int endY = 0;

    private int extraA = 0;

    private int extraB = 0;

    private int startWidth = 0;

    private int endWidth = 0;

    private int startHeight = 0;

    private int endHeight = 0;

    public ImageResizeAnimation(ImageView view, int a, int b, int startX, int endX,
            int startY, int endY, int startWidth, int endWidth, int startHeight, int endHeight) {

        this.view = view;
        this.extraA = a;
        this.extraB = b;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
        this.endWidth = endWidth;
        this.endHeight = endHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        
        // Adding 0.5 before the int cast rounds to the nearest value for non-negative inputs. For
        // example, start 0 and end 5 at time 0.5 give 3, where plain truncation would give 2.
        int m_startX = (int) (0.5 + this.startX + (this.endX - this.startX) * interpolatedTime);
        int m_startY = (int) (0.5 + this.startY + (this.endY - this.startY) * interpolatedTime);

        int imgWdith = (int) (0.5 + this.startWidth + (this.endWidth - this.startWidth) * interpolatedTime);
        int imgHeight = (int) (0.5 + this.startHeight + (this.endHeight - this.startHeight) * interpolatedTime);
        
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = imgWdith;
        lp.height = imgHeight;

        if (lp instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams mlp = (FrameLayout.LayoutParams)lp;
            mlp.setMargins(m_startX, m_startY, 0, 0);
            // Top-left gravity makes the frame margins measure from the parent's top-left corner.
            mlp.gravity = Gravity.LEFT | Gravity.TOP;
        } else if(lp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams)lp;
            mlp.setMargins(m_startX, m_startY, 0, 0);
        }
        // Setting the params back requests a new layout, so the change shows on screen.
        this.view.setLayoutParams(lp);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
