/*
 * Horizontal list that keeps touch gestures from its parent until a drag turns out to be mainly
 * vertical. dispatchTouchEvent records each event's position. On a down event it asks the parent
 * not to intercept and sets actionDown. On a move past the touch slop that is more vertical than
 * horizontal, it releases the parent and drops the event. Only setIsActionDown clears actionDown.
 */
package com.tencent.reading.dynamicload.exportView.HListView.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.tencent.reading.dynamicload.internal.PluginContextHelper;
import com.tencent.reading.system.Application;

public class HListViewEx extends HListView {
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean intercepting;
    private int touchSlop;
    private boolean actionDown;

    private Context hostContext;

    public HListViewEx(Context context) {
        this(context, null);
    }

    public HListViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);

        initContext(context);
    }

    private void initContext(Context context) {
        hostContext = PluginContextHelper.getPluginContext(context);
        // Slop comes from the application context's configuration in density-scaled pixels. A
        // vertical move must exceed it before the parent gets the gesture.
        final ViewConfiguration configuration = ViewConfiguration.get(Application.getAppContext());
        touchSlop = configuration.getScaledTouchSlop();

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        lastX = ev.getX();
        lastY = ev.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                intercepting = true;
                downY = ev.getY();
                downX = ev.getX();
                getParent().requestDisallowInterceptTouchEvent(true);

                actionDown = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: down at (100,100), move to (110,130) gives dx=10 and dy=30; with a slop
                // of 24, 30>24 and 30>10, so the parent takes over.
                int dx = (int) (lastX - downX);
                int dy = (int) (lastY - downY);
                // a mainly vertical drag is handed back to the parent
                if (intercepting && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // Clearing the flag makes the release happen once per gesture; later moves go
                    // on to super.dispatchTouchEvent.
                    intercepting = false;
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Returning false tells the caller that this view did not handle the event.
                    return false;
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isActionDown() {
        return actionDown;
    }

    public void setIsActionDown(boolean actionDown) {
        this.actionDown = actionDown;
    }

}
