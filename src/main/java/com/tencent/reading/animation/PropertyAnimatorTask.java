/*
 * Runs one animation on the ViewPropertyAnimator from animatorHolder. Pending start and end
 * actions are moved into the shared startActions and endActions maps under a fresh key, so each
 * run fires only its own actions, once, and later actions wait for the next run. Lifecycle events
 * go to externalListener with a null animator, then to onAnimatorStart and onAnimatorEnd.
 */
package com.tencent.reading.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 使用 {@link android.view.ViewPropertyAnimator} 实现动画
 */

class PropertyAnimatorTask extends ViewAnimatorBase {
    PropertyAnimatorTask(View targetView) {
        super(targetView);
    }

    @Override
    public void runAnimation() {
        // This ValueAnimator is not started here. It only serves as the map key for this run's
        // actions.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f);
        final ViewPropertyAnimator animator = animatorHolder.get();
        if (pendingStartAction != null) {
            // Clearing the pending slot after moving it keeps one action from being attached to
            // two runs.
            startActions.put(valueAnimator, pendingStartAction);
            pendingStartAction = null;
        }
        if (pendingEndAction != null) {
            endActions.put(valueAnimator, pendingEndAction);
            pendingEndAction = null;
        }
        // A ViewPropertyAnimator holds a single listener, so this replaces whatever an earlier run
        // set.
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (externalListener != null) {
                    externalListener.onAnimationStart(null);
                }
                if (startActions != null) {
                    Runnable pendingAction = startActions.get(valueAnimator);
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                    // Removed after running so the map keeps no entries for finished runs.
                    startActions.remove(valueAnimator);
                }
                onAnimatorStart(animator);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The hardware layer request applies to one run only.
                useLayer = false;
                if (externalListener != null) {
                    externalListener.onAnimationEnd(null);
                }
                if (endActions != null) {
                    Runnable pendingAction = endActions.get(valueAnimator);
                    if (pendingAction != null) {
                        pendingAction.run();
                    }
                    endActions.remove(valueAnimator);
                }
                onAnimatorEnd(animator);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (externalListener != null) {
                    externalListener.onAnimationCancel(null);
                }
                // 取消时同时移除结束回调
                if (endActions != null) {
                    // Dropping the end action here means onAnimationEnd finds nothing under this
                    // run's key, so a cancelled run does not execute it.
                    endActions.remove(valueAnimator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                if (externalListener != null) {
                    externalListener.onAnimationRepeat(null);
                }
            }
        });
        if (animator != null) {
            if (useLayer) {
                animator.withLayer();
            }
            if (valueUpdater != null) {
                animator.setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float currentVal = (Float) animation.getAnimatedValue();
                        // Passes the animator's current float value to valueUpdater on each frame.
                        valueUpdater.update(currentVal);
                    }
                });
            }
            animator.start();
        }
    }
}
