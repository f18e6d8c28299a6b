/*
 * Wraps a MotionEvent so callers can ask for coordinates by pointer index. create tries the
 * PointerEventWrapper subclass first. If building that subclass throws VerifyError, create falls
 * back to this base class, which supports a single pointer.
 */
package com.tencent.reading.ui.view;

import android.view.MotionEvent;

public class MotionEventWrapper {
    protected MotionEvent event;

    protected MotionEventWrapper(MotionEvent event) {
        this.event = event;
    }

    public static MotionEventWrapper create(MotionEvent event)
    {
        try {
            return new PointerEventWrapper(event);
        }
        catch(VerifyError e)
        {
            return new MotionEventWrapper(event);
        }
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX() {
        return event.getX();
    }

    /**
     * Pointer 0 maps to the event's primary X; higher indexes throw.
     */
    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public float getY() {
        return event.getY();
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getY();
    }

    private void checkPointerIndex(int pointerIndex)
    {
        // A positive index throws IllegalArgumentException, so callers on this base class must
        // stay on the first pointer.
        if(pointerIndex > 0)
            throw new IllegalArgumentException("Invalid pointer index for Donut/Cupcake");
    }
    
}
