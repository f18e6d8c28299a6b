/*
 * Paints a non-null Drawable into bounds that are rebuilt on every draw from the layer position
 * and its scaled size. The layer alpha is pushed to the drawable each time it draws.
 */
package com.tencent.ams.fusion.widget.animatorview.layer;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableLayer extends BaseLayer {

    public Drawable drawable;
    private float scaleX;
    private float scaleY;

    public DrawableLayer(Drawable drawable) {
        if (drawable == null) {
            throw new IllegalArgumentException("Can't create a drawable layer by a null drawable");
        }
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        // scaleX stays 0 until the first update, so the raw width is used until then.
        if (scaleX > 0) {
            return (int)(scaleX * width);
        }
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        if (scaleY > 0) {
            return (int)(scaleY * height);
        }
        return super.getHeight();
    }

    @Override
    public void setProgress(float progress) {

    }

    @Override
    public void update(float scaleX, float scaleY, float targetCenterX, float targetCenterY, float progress) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        // Moves the top-left corner so the scaled box keeps the current center: centerX 50, width
        // 20 and scaleX 1.5 give x 35 and a drawn width of 30, so the bounds run from 35 to 65.
        this.x = getCenterX() - scaleX * width / 2;
        this.y = getCenterY() - scaleY * height / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        int left = (int)getX();
        int top = (int)getY();
        drawable.setBounds(left, top, left + getWidth(), top + getHeight());
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
    }
}
