/*
 * Widens a view's hit rectangle by the given margins, clamps each edge at 0, and installs it on
 * parent as a TouchDelegate for the view.
 */
package com.tencent.reading.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchAreaRunnable implements Runnable {
    final int bottom;
    final int left;
    final View parent;
    final int rigth;
    final int top;
    final View view;

    /**
     * Arguments come in the order top, left, rigth, bottom, which differs from
     * TouchExpandRunnable.
     */
    TouchAreaRunnable(View view, int top, int left, int rigth, int bottom, View parent) {
        this.view = view;
        this.top = top;
        this.left = left;
        this.rigth = rigth;
        this.bottom = bottom;
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public void run() {
        Rect bounds = new Rect();
        // getHitRect gives the view's bounds in its parent's coordinates, so it must run after
        // layout.
        this.view.getHitRect(bounds);
        bounds.top -= this.top;
        bounds.left -= this.left;
        bounds.right += this.rigth;
        bounds.bottom += this.bottom;
        // For a hit rect of (10, 10, 50, 50) with top 20 and left 5, top becomes -10 and is
        // clamped to 0, and left becomes 5. Edges are only floored at 0 and never capped at the
        // parent's size.
        bounds.top = bounds.top < 0 ? 0 : bounds.top;
        bounds.left = bounds.left < 0 ? 0 : bounds.left;
        bounds.right = bounds.right < 0 ? 0 : bounds.right;
        bounds.bottom = bounds.bottom < 0 ? 0 : bounds.bottom;
        this.parent.setTouchDelegate(new TouchDelegate(bounds, this.view));
    }
}
