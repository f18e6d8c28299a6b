/*
 * Holds a duration that setFactor rescales from the initial value, truncating to long; a repeated
 * factor is skipped, so 4000 with factor 1.5 gives 6000.
 */
package com.tencent.qqlive.mediaplayer.bullet.logic;

/**
 * 时长、匀速以及如何控制
 *
 */
public class Duration {
    private long mInitialDuration;
    private float factor = 1.0f;
    public long value;

    public Duration(long duration) {
        mInitialDuration = duration;
        value = duration;
    }

    public void setFactor(float factor) {
        if(this.factor == factor)
            return ;
        this.factor = factor;
        this.value = (long) (mInitialDuration * factor);
    }
}
