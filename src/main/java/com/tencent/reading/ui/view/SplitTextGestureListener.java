/*
 * Gesture callbacks of a SplitTextView. Every down is claimed so the detector keeps the rest of
 * the gesture. A tap posts message what 0, with the view's position as arg1 and the view as obj,
 * to the static handler shared by all instances.
 */
package com.tencent.reading.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 分行文字的手势：接住按下事件（视图自己吃掉全部触摸），轻点时把这一行的位置交给设置的 Handler。
 */
class SplitTextGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final SplitTextView textView;

    SplitTextGestureListener(SplitTextView textView) {
        this.textView = textView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // With no handler set, taps are still consumed but nothing is sent.
        if (SplitTextView.sHandler != null) {
            SplitTextView.sHandler.obtainMessage(0, textView.position, 0, textView).sendToTarget();
        }
        return true;
    }
}
