/*
 * A scroll view whose touch interception can be turned off, and which hands touches back to its
 * parent when a scroll is stopped at the top edge.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public class InterceptScrollView extends ObservableScrollView {

    private boolean interceptEnabled = true;

    /**
     * This flag would allow the parent to
     * intercept the event when this ScrollView has reached the top edge.
     */
    public boolean disallowInterceptAtEdge;

    public InterceptScrollView(Context context) {
        super(context);
    }

    public InterceptScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Scrollable distance of the first child: its height minus the view's inner height, never
     * negative. Example: a 1500 child in a 1000 view with 50 padding top and bottom gives 1500 -
     * 900 = 600.
     */
    public int getScrollRange() {
        int scrollRange = 0;
        if (this.getChildCount() > 0) {
            View child = this.getChildAt(0);
            scrollRange = Math.max(0,
                    child.getHeight() - (this.getHeight() - this.getPaddingBottom() - this.getPaddingTop()));
        }
        return scrollRange;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, events always pass through to children instead of starting a scroll here.
        if (interceptEnabled) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY,
                                  boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // A scrollY of 0 with clampedY means an attempt to scroll past the top. Releasing the
        // disallow flag lets the parent intercept later events again.
        if (disallowInterceptAtEdge && scrollY == 0 && clampedY) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    public void enableIntercept() {
        interceptEnabled = true;
    }

    public void disableIntercept() {
        interceptEnabled = false;
    }
}
