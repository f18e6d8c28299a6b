package com.tencent.reading.live;

import android.view.MotionEvent;

/**
 * A live player container that hands the touches landing on its empty area (those its own
 * handling leaves unconsumed) to a listener, such as the bottom panel that resumes on them.
 */
public interface LiveTouchView {

    void setOnEmptyAreaTouchEvent(TouchEventListener eventListener);

    interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }
}
