/*
 * Runs one animation frame: while the controller is running, it reports the controller's current
 * step to the listener. It then either stops the controller and reports the end, when the listener
 * declines to continue, or posts a message carrying itself to the controller's handler after the
 * frame delay.
 */
package com.tencent.reading.ui.view.button;

import android.os.Message;

class AnimationController$RequireNextFrame implements Runnable {
    private final AnimationController controller;

    AnimationController$RequireNextFrame(AnimationController animationController) {
        this.controller = animationController;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Checking the flag first lets stop() end the chain: a frame message already queued does
        // nothing once running is false.
        if (this.controller.running) {
            calcNextFrame();
            this.controller.listener.onAnimate(this.controller.currentStep);
            if (!this.controller.listener.shouldContinue()) {
                this.controller.stop();
                this.controller.listener.onAnimationEnd();
                return;
            }
            requireNextFrame();
        }
    }

    private void calcNextFrame() {
    }

    private void requireNextFrame() {
        Message obtainMessage = this.controller.handler.obtainMessage();
        obtainMessage.what = AnimationController.MSG_NEXT_FRAME;
        obtainMessage.obj = this;
        this.controller.handler.sendMessageDelayed(obtainMessage, AnimationController.FRAME_DELAY_MS);
    }
}
