/*
 * Replaces the TouchDelegate on a view's parent with one whose rectangle is empty.
 */
package com.tencent.reading.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

final class TouchResetRunnable implements Runnable {
    final View view;

    TouchResetRunnable(View view) {
        this.view = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        Rect bounds = new Rect();
        // An empty rectangle contains no point, so the new delegate forwards no touches and
        // replaces any enlarged area set earlier.
        bounds.setEmpty();
        TouchDelegate touchDelegate = new TouchDelegate(bounds, this.view);
        if (View.class.isInstance(this.view.getParent())) {
            ((View) this.view.getParent()).setTouchDelegate(touchDelegate);
        }
    }
}
