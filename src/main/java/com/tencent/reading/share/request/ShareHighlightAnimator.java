/*
 * Flashes a view's background from transparent to a fixed color and back over 1.6 seconds.
 * ArgbEvaluator makes the int animator blend each color channel separately instead of stepping
 * through raw integers. An attach-state listener cancels the animation if the view leaves its
 * window. The animator's end and cancel callbacks then remove that listener, so the view does not
 * keep it after the run.
 */
package com.tencent.reading.share.request;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ShareHighlightAnimator {
    public static void highlightView(final View view) {
        final ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", 0, -533035, 0);
        animator.setDuration(1600L);
        animator.setEvaluator(new ArgbEvaluator());
        final View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override // android.view.View.OnAttachStateChangeListener
            public void onViewAttachedToWindow(View v) {
            }

            @Override // android.view.View.OnAttachStateChangeListener
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        };
        animator.addListener(new Animator.AnimatorListener() {
            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animation) {
                view.removeOnAttachStateChangeListener(listener);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animation) {
                view.removeOnAttachStateChangeListener(listener);
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animation) {
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animation) {
            }
        });
        // The listener is registered before start(), so a detach at any point during the run
        // cancels the animation.
        view.addOnAttachStateChangeListener(listener);
        animator.start();
    }
}
