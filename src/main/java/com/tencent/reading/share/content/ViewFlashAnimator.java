/*
 * Flashes a view's background from transparent to a light tint and back over 1600 ms, tied to the
 * view's window attachment. A detach listener cancels the animator. The animator's end and cancel
 * callbacks then remove that listener, so none stays on the view after the flash.
 */
package com.tencent.reading.share.content;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewFlashAnimator {
    public static void flashBackground(final View view) {
        final ObjectAnimator animator = ObjectAnimator.ofInt(view, "backgroundColor", 0x00000000, 0xfff7ddd5, 0x00000000);
        animator.setDuration(1600);
        // Without ArgbEvaluator, ofInt would interpolate the packed color numerically; with it,
        // each channel blends separately.
        animator.setEvaluator(new ArgbEvaluator());
        final View.OnAttachStateChangeListener detachListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        };

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // animation finished, unregister the detach listener
                view.removeOnAttachStateChangeListener(detachListener);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // animation cancelled, unregister the detach listener
                view.removeOnAttachStateChangeListener(detachListener);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // register listener, cancel animation when view is detached.
        view.addOnAttachStateChangeListener(detachListener);

        animator.start();
    }
}
