/*
 * Wrapper around a MotionEvent whose per-pointer X and Y getters read directly from the wrapped
 * event at the given index.
 */
package com.tencent.reading.ui.view;

import android.view.MotionEvent;

public class PointerEventWrapper extends MotionEventWrapper {

    protected PointerEventWrapper(MotionEvent e) {
        super(e);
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
