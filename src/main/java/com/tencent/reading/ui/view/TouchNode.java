/*
 * Contract for a touch-handling node that handles events, reports whether it scrolls and its index
 * in its parent, and dispatches events.
 */
package com.tencent.reading.ui.view;

import android.view.MotionEvent;

public interface TouchNode {
    boolean handleTouch(MotionEvent event);
    boolean isScrollable();
    int getIndexInParent();
    int dispatchTouch(MotionEvent event, boolean interest);
}
