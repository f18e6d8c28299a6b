/*
 * Contract with hooks for dispatching and intercepting a touch event, each given a boolean flag.
 */
package com.tencent.reading.ui.view;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean onTouchDispatch(MotionEvent event, boolean lastDispatch);
    boolean onInterceptTouch(MotionEvent event, boolean lastIntercept);
}
