/*
 * Behaves as an ordinary LinearLayout: each of its three touch methods switches on the event
 * action with no cases and then returns the LinearLayout result. Touch dispatch, interception and
 * handling are therefore unchanged.
 */
package com.tencent.reading.lockreading.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DebugLinearLayout extends LinearLayout {
    final String tag = "DebugLinearLayout:";

    public DebugLinearLayout(Context context) {
        super(context);
    }

    public DebugLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DebugLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The switch has no cases, so the returned value is always the one LinearLayout computes.
        switch (event.getAction()) {

        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        }
        return super.onInterceptTouchEvent(event);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

        }
        return super.dispatchTouchEvent(event);
    }
}
