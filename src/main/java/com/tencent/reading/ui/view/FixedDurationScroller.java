/*
 * A Scroller whose every startScroll uses the public duration field (500 ms unless reassigned)
 * instead of the duration passed in.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    public int duration = 500;

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
