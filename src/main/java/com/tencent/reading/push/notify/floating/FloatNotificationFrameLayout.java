/*
 * A FrameLayout that hands its touch stream to an optional ViewDragHelper so the floating
 * notification can be dragged, while a tap is still reported as a click. Until
 * setDragHelperCallback supplies a non-null callback, it behaves like a plain FrameLayout. While
 * the helper settles a released view, computeScroll and onDraw keep requesting animation frames
 * until continueSettling returns false.
 */
package com.tencent.reading.push.notify.floating;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class FloatNotificationFrameLayout extends FrameLayout {
    ViewDragHelper dragHelper;

    public FloatNotificationFrameLayout(Context context) {
        super(context);
    }

    public FloatNotificationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatNotificationFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    public ViewDragHelper getDragHelper() {
        return dragHelper;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper != null) {
            return dragHelper.shouldInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Cleared once a move passes the touch slop, so a drag that ends with ACTION_UP does not also
     * fire a click.
     */
    boolean canClick = true;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragHelper != null) {
            dragHelper.processTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                canClick = true;
            }
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (dragHelper.checkTouchSlop(ViewDragHelper.DIRECTION_ALL)) {
                    canClick = false;
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (canClick) {
                    performClick();
                }
            }
            // Consuming every event, including ACTION_DOWN, is what makes the later move and up
            // events reach this view and the drag helper.
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setDragHelperCallback(ViewDragHelper.Callback callback) {

        // A null callback leaves any existing helper in place.
        if (callback == null) return;

        dragHelper = ViewDragHelper.create(this, callback);
    }
}
