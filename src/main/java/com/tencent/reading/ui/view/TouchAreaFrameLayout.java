/*
 * Frame layout that records where the latest touch-down landed, in screen coordinates and in its
 * own coordinates, for callers to read through the getters. Touch handling otherwise goes on as in
 * FrameLayout.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchAreaFrameLayout extends FrameLayout {
    private float downRawX = 0.0f;
    private float downRawY = 0.0f;
    private float downX = 0.0f;
    private float downY = 0.0f;

    public TouchAreaFrameLayout(Context context) {
        super(context);
    }

    public TouchAreaFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TouchAreaFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public float getDownRawX() {
        return this.downRawX;
    }

    public float getDownRawY() {
        return this.downRawY;
    }

    public float getDownX() {
        return this.downX;
    }

    public float getDownY() {
        return this.downY;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Masking with 255 drops the pointer-index bits, so 0 means ACTION_DOWN, and later moves
        // and ups leave the stored point unchanged. Only events that reach this layout's own
        // onTouchEvent are seen, so a down consumed by a child is not recorded.
        if ((motionEvent.getAction() & 255) == 0) {
            motionEvent.getRawX();
            motionEvent.getRawY();
            this.downRawX = motionEvent.getRawX();
            this.downRawY = motionEvent.getRawY();
            this.downX = motionEvent.getX();
            this.downY = motionEvent.getY();
        }
        return super.onTouchEvent(motionEvent);
    }
}
