package com.tencent.reading.ui.view.button;

/**
 * Drives an AnimationController: told the start, each step, and the end, and asked after each
 * step whether to go on.
 */
interface OnAnimateListener {
    void onAnimationStart();

    void onAnimate(int step);

    boolean shouldContinue();

    void onAnimationEnd();
}
