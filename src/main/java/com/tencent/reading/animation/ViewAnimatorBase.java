/*
 * Implements the same builder calls by forwarding them to the view's ViewPropertyAnimator, held
 * weakly so that each setter does nothing once it is gone. start() installs one listener that
 * forwards lifecycle events with a null animator argument and runs the builder's start and end
 * actions. Those actions are keyed by a ValueAnimator that is never started and only serves as a
 * map key. When a progress listener is set, a separate 0-to-1 ValueAnimator with matching
 * duration, start delay and interpolator runs alongside to report progress.
 */
package com.tencent.reading.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

class ViewAnimatorBase extends ViewAnimatorBuilder {
    /**
     * View.animate() hands back the view's own animator, so settings made through this builder
     * land on it directly.
     */
    protected final WeakReference<ViewPropertyAnimator> animatorRef;
    /**
     * When true, start() asks for a hardware layer; it is reset after each end.
     */
    protected boolean hardwareLayer;
    Animator.AnimatorListener listener;
    /**
     * Used here only by the progress animator; cleared after each end or cancel.
     */
    Interpolator interpolator;

    ViewAnimatorBase(View view) {
        this.animatorRef = new WeakReference<>(view.animate());
    }

    /**
     * Returns -1 once the animator has been collected.
     */
    public long getDuration() {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            return animator.getDuration();
        }
        return -1;
    }

    @Override
    public ViewAnimatorBuilder alpha(float value) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.alpha(value);
        }
        return this;
    }

    @Override
    public ViewAnimatorBuilder tiltBy(float value) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.alphaBy(value);
        }
        return this;
    }

    @Override
    public ViewAnimatorBuilder duration(long duration) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.setDuration(duration);
        }
        return this;
    }

    @Override
    public ViewAnimatorBuilder scaleX(float value) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.scaleX(value);
        }
        return this;
    }

    @Override
    public ViewAnimatorBuilder scaleY(float value) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.scaleY(value);
        }
        return this;
    }

    @Override
    public void start() {
        System.currentTimeMillis();
        // This object only keys this run's entries in startActions and endActions, so the listener
        // finds the actions that belong to this start call.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{1.0f});
        ViewPropertyAnimator animator = this.animatorRef.get();
        // With the animator collected nothing starts, and the pending start and end actions stay
        // on the builder.
        if (animator == null) {
            return;
        }
        if (this.startAction != null) {
            this.startActions.put(valueAnimator, this.startAction);
            this.startAction = null;
        }
        if (this.endAction != null) {
            this.endActions.put(valueAnimator, this.endAction);
            this.endAction = null;
        }
        // setListener replaces any listener left from an earlier start on the same
        // ViewPropertyAnimator.
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                if (ViewAnimatorBase.this.listener != null) {
                    ViewAnimatorBase.this.listener.onAnimationCancel(null);
                }
                ViewAnimatorBase.this.interpolator = null;
                // The end action is removed here, so a cancelled run never executes it.
                if (ViewAnimatorBase.this.endActions != null) {
                    ViewAnimatorBase.this.endActions.remove(valueAnimator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Reset so the next start does not inherit a hardware layer or interpolator unless
                // they are set again.
                ViewAnimatorBase.this.hardwareLayer = false;
                ViewAnimatorBase.this.interpolator = null;
                if (ViewAnimatorBase.this.listener != null) {
                    ViewAnimatorBase.this.listener.onAnimationEnd(null);
                }
                if (ViewAnimatorBase.this.endActions != null) {
                    Runnable r = ViewAnimatorBase.this.endActions.get(valueAnimator);
                    if (r != null) {
                        r.run();
                    }
                    ViewAnimatorBase.this.endActions.remove(valueAnimator);
                }
                ViewAnimatorBase.this.animationEnded(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (ViewAnimatorBase.this.listener != null) {
                    ViewAnimatorBase.this.listener.onAnimationRepeat(null);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (ViewAnimatorBase.this.listener != null) {
                    ViewAnimatorBase.this.listener.onAnimationStart(null);
                }
                if (ViewAnimatorBase.this.startActions != null) {
                    Runnable r = ViewAnimatorBase.this.startActions.get(valueAnimator);
                    if (r != null) {
                        r.run();
                    }
                    ViewAnimatorBase.this.startActions.remove(valueAnimator);
                }
                ViewAnimatorBase.this.animationStarted(animation);
            }
        });
        if (animator != null) {
            if (this.hardwareLayer) {
                animator.withLayer();
            }
            if (this.updateListener != null) {
                // Takes the view animation's duration so onProgress tracks it; because the value
                // runs from 0 to 1, the animated value is the interpolated progress.
                ValueAnimator updateAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                updateAnimator.setDuration(getDuration());
                if (this.interpolator != null) {
                    updateAnimator.setInterpolator(this.interpolator);
                }
                // The start delay is copied so that progress begins together with the view
                // animation.
                updateAnimator.setStartDelay(animator.getStartDelay());
                updateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ViewAnimatorBase.this.updateListener.onProgress(((Float) animation.getAnimatedValue()).floatValue());
                    }
                });
                updateAnimator.start();
            }
            animator.start();
        }
    }

    @Override
    public ViewAnimatorBuilder startDelay(long startDelay) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.setStartDelay(startDelay);
        }
        return this;
    }

    @Override
    public ViewAnimatorBuilder translationX(float value) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            animator.translationX(value);
        }
        return this;
    }

    @Override
    public ViewAnimatorBuilder rotationY(float value) {
        ViewPropertyAnimator animator = this.animatorRef.get();
        if (animator != null) {
            // Relative: rotates by value from the current rotationY.
            animator.rotationYBy(value);
        }
        return this;
    }
}
