/*
 * A SeekBar that, once a GestureDetector is set, passes each touch event to that detector before
 * the normal SeekBar handling. Both setters return this so they can be chained.
 */
package com.tencent.reading.video.controllerview.normalvideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.tencent.reading.video.controllerview.normalvideo.gesture.NormalVideoGestureListener;

public class CustomHorizontalSeekBar extends SeekBar {
    GestureDetector gestureDetector;
    NormalVideoGestureListener seekListener;

    public CustomHorizontalSeekBar(Context context) {
        super(context);
    }

    public CustomHorizontalSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CustomHorizontalSeekBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Passing null to setGestureDetector brings back plain SeekBar touch handling.
        if (this.gestureDetector == null) {
            return super.onTouchEvent(motionEvent);
        }
        // The detector's result is ignored. The return value always comes from SeekBar, so
        // dragging and seeking behave as usual.
        this.gestureDetector.onTouchEvent(motionEvent);
        return super.onTouchEvent(motionEvent);
    }

    public CustomHorizontalSeekBar setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
        return this;
    }

    public CustomHorizontalSeekBar setSeekListener(NormalVideoGestureListener normalVideoGestureListener) {
        this.seekListener = normalVideoGestureListener;
        return this;
    }
}
