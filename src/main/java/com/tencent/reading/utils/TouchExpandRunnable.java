/*
 * Enables a view, widens its hit rectangle by the given margins without clamping, and sets it as a
 * TouchDelegate on the view's parent.
 */
package com.tencent.reading.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchExpandRunnable implements Runnable {
    final int bottom;
    final int left;
    final int right;
    final int top;
    final View view;

    /**
     * The margins are taken in the order top, bottom, left, right.
     */
    TouchExpandRunnable(View view, int top, int bottom, int left, int right) {
        this.view = view;
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }

    @Override // java.lang.Runnable
    public void run() {
        Rect bounds = new Rect();
        this.view.setEnabled(true);
        this.view.getHitRect(bounds);
        bounds.top -= this.top;
        bounds.bottom += this.bottom;
        bounds.left -= this.left;
        bounds.right += this.right;
        TouchDelegate touchDelegate = new TouchDelegate(bounds, this.view);
        // The delegate is installed only when the parent is a View. A parent that is only a
        // ViewParent is skipped, and no delegate is set.
        if (View.class.isInstance(this.view.getParent())) {
            ((View) this.view.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
