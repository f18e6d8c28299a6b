/*
 * Runs a fixed-step animation between two vertical positions. create and setListener must come
 * before startAnimation, because startAnimation calls the listener without a null check.
 * startAnimation picks a signed step from the direction, reports the start and runs the first
 * frame at once. Later frames run through the handler until the listener declines to continue or
 * stop clears the running flag.
 */
package com.tencent.reading.ui.view.button;

class AnimationController {
    static int MSG_NEXT_FRAME = 256;
    private static int DEFAULT_STEP = 7;
    static int FRAME_DELAY_MS = 16;
    boolean running = false;
    private int startY = 0;
    private int endY = 0;
    private int stepSize = DEFAULT_STEP;
    int currentStep = 0;
    OnAnimateListener listener = null;
    FrameHandler handler = new FrameHandler();

    private AnimationController() {
    }

    static AnimationController create() {
        return new AnimationController();
    }

    AnimationController setListener(OnAnimateListener onAnimateListener) {
        if (onAnimateListener == null) {
            throw new IllegalArgumentException("onAnimateListener can not be null");
        }
        this.listener = onAnimateListener;
        return this;
    }

    void startAnimation(int startY, int endY) {
        this.running = true;
        this.startY = startY;
        this.endY = endY;
        this.currentStep = this.stepSize;
        // With stepSize 7, startY 0 and endY 100 give a step of +7, and startY 100 and endY 0 give
        // -7. Equal positions end at once without onAnimationStart being called.
        if (this.endY > this.startY) {
            this.currentStep = Math.abs(this.stepSize);
        } else if (this.endY >= this.startY) {
            this.running = false;
            this.listener.onAnimationEnd();
            return;
        } else {
            this.currentStep = -Math.abs(this.stepSize);
        }
        this.listener.onAnimationStart();
        new AnimationController$RequireNextFrame(this).run();
    }

    void stop() {
        this.running = false;
    }

    /**
     * Zero or negative sizes fall back to the default of 7.
     */
    public void setStepSize(int i) {
        if (i <= 0) {
            this.stepSize = DEFAULT_STEP;
        } else {
            this.stepSize = i;
        }
    }
}
