package com.tencent.reading.ui.view;

import android.view.animation.Interpolator;

/**
 * The easing of a timed scroll: fast at the start, slowing to rest at the end (quintic ease-out,
 * 0 at 0 and 1 at 1).
 */
public class ScrollInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float t = input - 1.0f;
        return t * t * t * t * t + 1.0f;
    }
}
