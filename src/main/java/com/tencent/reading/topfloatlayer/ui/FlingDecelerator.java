package com.tencent.reading.topfloatlayer.ui;

/**
 * Per-step speed model that FlingScroller uses for startScroll runs whose duration is
 * Integer.MAX_VALUE.
 */
public class FlingDecelerator {
    private float velocity = 2500.0F;
    private float timeStep = 0.008333334F;
    private float linearDrag = 7.0F;
    private float quadraticDrag = 15.0F;
    private float minStep = 1.5F;

    private float computeDrag(float paramFloat1, int paramInt1, int paramInt2, float paramFloat2, float paramFloat3) {
        float diff = paramInt1 - paramInt2;
        return -paramFloat2 * (diff < 0.0F ? -diff : diff) - paramFloat3 * paramFloat1;
    }

    public int updatePosition(int paramInt1, int paramInt2, int paramInt3) {
        // No distance on this axis means no movement.
        if (paramInt2 == 0)
            return 0;

        float f = computeDrag(this.velocity, paramInt1, paramInt3, this.linearDrag, this.quadraticDrag);
        this.velocity += this.timeStep * f;
        f = this.velocity / 50.0F;
        // Step in px is velocity/50 and never less than minStep, so it is at least 1. Example:
        // 2500/50 = 50.
        return (int) (f < this.minStep ? this.minStep : f);
    }

    public void setInitialVelocity(int paramInt) {
        // Speed is 8 times the distance, whatever its sign.
        this.velocity = (8 * Math.abs(paramInt));
    }
}
