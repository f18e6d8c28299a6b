/*
 * Wraps a MotionEvent behind single-pointer accessors. wrap prefers a MotionEventAdapter and falls
 * back to this base class when building one throws VerifyError. The base class forwards the
 * event's primary coordinates only.
 */
package com.tencent.reading.ui.view;

import android.view.MotionEvent;

public class MotionEventCompat2 {
    protected MotionEvent event;

    protected MotionEventCompat2(MotionEvent e) {
        this.event = e;
    }

    public static MotionEventCompat2 wrap(MotionEvent e) {
        try {
            return new MotionEventAdapter(e);
        } catch (VerifyError error) {
            return new MotionEventCompat2(e);
        }
    }

    /**
     * Indexes above 0 throw, so the pointer-indexed getters only ever return the primary pointer's
     * coordinates.
     */
    private void checkPointerIndex(int index) {
        if (index > 0) {
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
        }
    }

    public float getX() {
        return this.event.getX();
    }

    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public int getAction() {
        return this.event.getAction();
    }

    public float getY() {
        return this.event.getY();
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getY();
    }
}
