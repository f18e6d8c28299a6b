/*
 * Forwards touches that land inside a given rectangle to a delegate view, and moves each forwarded
 * event so the view sees it at its own centre. A DOWN inside hitRect sets wasInside, which then
 * decides whether later events of the same gesture are forwarded. slopRect, which is hitRect grown
 * by the touch slop on each side, decides whether a forwarded event still counts as on the view.
 */
package com.tencent.reading.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class ExpandedTouchDelegate extends TouchDelegate {
    private Rect hitRect;
    private Rect slopRect;
    private boolean wasInside;
    private int touchSlop;
    private View delegateView;

    public ExpandedTouchDelegate(Rect withinBounds, View delegateView) {
        super(withinBounds, delegateView);
        hitRect = withinBounds;
        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        slopRect = new Rect(withinBounds);
        // Negative insets grow the rectangle: with a slop of 8 px, 0,0–100,100 becomes
        // -8,-8–108,108.
        slopRect.inset(-touchSlop, -touchSlop);
        this.delegateView = delegateView;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean sendToView = false;
        boolean inSlopBounds = true;
        switch (event.getActionMasked()) {
            // These are the MotionEvent action codes: 0 DOWN, 1 UP, 2 MOVE, 3 CANCEL, and 5 and 6
            // pointer down and up. Only DOWN and CANCEL change wasInside.
            case 0:
                sendToView = hitRect.contains(x, y);
                wasInside = sendToView;
                break;
            case 1:
            case 2:
            case 5:
            case 6:
                sendToView = wasInside;
                if (sendToView) {
                    inSlopBounds = slopRect.contains(x, y);
                    break;
                }
                break;
            case 3:
                sendToView = wasInside;
                wasInside = false;
                break;
        }
        if (sendToView) {
            View delegateView = this.delegateView;
            if (inSlopBounds) {
                // The passed-in event object itself is moved, so the caller sees the rewritten
                // coordinates afterwards.
                event.setLocation(delegateView.getWidth() / 2, delegateView.getHeight() / 2);
            } else {
                // Move the event far outside the view so it is treated as leaving it
                float f = -(touchSlop * 2);
                event.setLocation(f, f);
            }
            handled = delegateView.dispatchTouchEvent(event);
        }
        return handled;
    }
}
