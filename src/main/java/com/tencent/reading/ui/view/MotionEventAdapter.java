/*
 * Wraps a MotionEvent and answers pointer-indexed coordinate queries by passing the index straight
 * to the wrapped event's getX and getY.
 */
package com.tencent.reading.ui.view;

import android.view.MotionEvent;

public class MotionEventAdapter extends MotionEventCompat2 {

    protected MotionEventAdapter(MotionEvent event) {
        super(event);
    }

    @Override
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }
}
