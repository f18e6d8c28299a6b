/*
 * ViewPager variant whose paging gestures can be switched off: while the fling flag is set, it
 * neither intercepts nor handles touch events.
 */
package com.tencent.reading.mediacenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.ui.view.ViewPagerEx;

public class MediaViewPager extends ViewPagerEx {

    private boolean fling = false;

    public MediaViewPager(Context context) {
        super(context);
    }

    public MediaViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Returning false here lets child views keep the gesture. Returning false from
        // onTouchEvent leaves the gesture unconsumed for the parent.
        if (fling) {
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (fling) {
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void setFling(boolean fling) {
        this.fling = fling;
    }
}
