/*
 * Computes an eased value as one plus a sine wave damped by a power of two.
 */
package com.tencent.reading.mrcard.view;

import android.view.animation.Interpolator;

// Elastic ease-out curve that overshoots and settles at 1.
public final class ElasticInterpolator implements Interpolator {
    private float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // Input 0 gives sin(-π/2) = -1 times 1, plus 1, so 0; at input 1 the wave is damped by
        // 2^-10.
        return (float) (Math.pow(2.0d, (-10.0f) * input) * Math.sin(((input - (this.period / 4.0f)) * 6.283185307179586d) / this.period) + 1.0d);
    }
}
