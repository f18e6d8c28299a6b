/*
 * RecyclerView that reports a fling at the bottom of the list through an optional
 * OverScrollCallback. Touch interception can be switched off so that children keep gestures.
 * Exceptions thrown by the base touch handling are dropped. While interception is on, the view
 * keeps a one-pixel padding at top and bottom with clipping to padding turned off; when
 * interception is off, the padding is zero.
 */
package com.tencent.reading.video.immersive.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.utils.MainThreadUtils;

public class ImmersiveRecyclerView extends RecyclerView {

    public ImmersiveRecyclerView(Context context) {
        super(context);
        initPadding();
    }

    public ImmersiveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public ImmersiveRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPadding();
    }

    public OverScrollCallback overScrollCallback;

    private void initPadding() {
        setClipToPadding(false);
        // With clipToPadding false, content may draw into the one-pixel padding;
        // setInterceptEnabled later switches this padding on or off along with interception.
        setPadding(0, 1, 0, 1);
    }


    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean handled = super.fling(velocityX, velocityY);

        // Fires only when the vertical speed exceeds 50 in either direction and the list cannot
        // scroll further down; for example, velocityY -80 at the bottom still fires. The null
        // check sits inside the runnable, so a callback cleared before the runnable runs is
        // skipped.
        if (Math.abs(velocityY) > 50 && !canScrollVertically(1)) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (overScrollCallback != null) {
                        overScrollCallback.onOverScroll();
                    }
                }
            });
        }

        // The base fling result is returned unchanged; the callback has no effect on it.
        return handled;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        // With interception off, this list never takes a gesture away from a child that is
        // handling it.
        if (interceptEnabled) {
            return super.onInterceptTouchEvent(e);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean handled = false;
        try {
            // Any exception from the base handling is dropped, and the event is then reported as
            // not handled.
            handled = super.onTouchEvent(e);
        } catch (Exception e2) {
            // 忽略触摸分发中抛出的异常
        }
        return handled;
    }


    public void setOverScrollCallback(OverScrollCallback overScrollCallback) {
        this.overScrollCallback = overScrollCallback;
    }

    public interface OverScrollCallback {
        void onOverScroll();
    }


    private boolean interceptEnabled = true;

    /**
     * Padding follows the mode: one pixel at top and bottom while intercepting, none otherwise.
     */
    public void setInterceptEnabled(boolean enabled) {
        this.interceptEnabled = enabled;
        if (enabled) {
            this.setPadding(0, 1, 0, 1);
        } else {
            this.setPadding(0, 0, 0, 0);
        }
    }
}
