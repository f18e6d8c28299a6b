/*
 * Yields per-tick pixel steps for a damped motion: setInitialVelocity seeds a velocity from the
 * total distance, and each updatePosition call cuts that kept velocity by a drag growing with
 * remaining distance and speed, returning velocity/50.
 */
package com.tencent.reading.topfloatlayer.ui;

public class FlingDecelerator {
    private float velocity = 2500.0F;
    private float timeStep = 0.008333334F;
    private float linearDrag = 7.0F;
    private float quadraticDrag = 15.0F;
    private float minStep = 1.5F;

    private float computeDrag(float velocity, int position, int target, float distanceFactor, float velocityFactor) {
        float diff = position - target;
        return -distanceFactor * (diff < 0.0F ? -diff : diff) - velocityFactor * velocity;
    }

    public int updatePosition(int position, int distance, int target) {
        if (distance == 0)
            return 0;

        float f = computeDrag(this.velocity, position, target, this.linearDrag, this.quadraticDrag);
        this.velocity += this.timeStep * f;
        f = this.velocity / 50.0F;
        // The 1.5 floor truncates to 1, so a moving axis advances at least one pixel. Example:
        // seed 800, position 0, target 100 gives drag -12700, velocity about 694, step 13.
        return (int) (f < this.minStep ? this.minStep : f);
    }

    public void setInitialVelocity(int distance) {
        this.velocity = (8 * Math.abs(distance));
    }
}
