package com.tencent.reading.utils.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate to a collection of {@link TouchDelegate}
 */
public class TouchDelegateGroup extends TouchDelegate {

    private final List<TouchDelegate> delegates = new ArrayList<>();

    /**
     * Creates an empty group for the given view.
     */
    public TouchDelegateGroup(View mContext) {
        // The base delegate gets an empty rectangle, so only the added delegates handle touches.
        super(emptyRect, mContext);
    }

    /**
     * Add a new {@link TouchDelegate} to the collection.
     *
     * @param delegate the delegate to add. Null is ignored.
     */
    public void addDelegate(TouchDelegate delegate) {
        if (delegate != null) {
            delegates.add(delegate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean res = false;
        for (TouchDelegate delegate : delegates) {
            // Restore the original coordinates before each delegate; every
            // delegate is called, whatever the previous ones returned
            event.setLocation(x, y);
            // The delegate call comes before res in the condition, so an earlier true result never
            // skips it.
            if (delegate.onTouchEvent(event) || res) {
                res = true;
            }
        }
        return res;
    }

    /**
     * Static, so it is set before any constructor passes it to super, even though it is declared
     * later.
     */
    private static final Rect emptyRect = new Rect();
}
