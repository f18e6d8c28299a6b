package com.tencent.viola.ui.view.lottie;

import android.animation.Animator;

import com.tencent.viola.ui.component.VLottie;

/**
 * Stand-in for the viola SDK's Lottie view interface, which the host's Lottie view implements.
 */
public interface IVLottieViewProxy {
    void v_setAnimation(String path, VLottie.IVLottieLoadListener listener);

    void v_playAnimation();

    void v_pauseAnimation();

    void v_resumeAnimation();

    void v_cancelAnimation();

    void v_loop(boolean loop);

    void v_addAnimatorListener(Animator.AnimatorListener listener);

    void v_removeAnimatorListener(Animator.AnimatorListener listener);
}
