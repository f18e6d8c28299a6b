/*
 * Animates view properties with plain ValueAnimators. Each animate call records a property change
 * as a start value and a delta, then posts startRunnable to the view, so calls made before that
 * post runs are batched into one animator. Each running animator's state, a bitmask of its
 * properties plus its changes, lives in pendingStates until it ends. AnimatorCallbacks applies
 * every change from the animated fraction on each update and runs per-animator start and end
 * actions. A new change for a property that a running animator already owns removes it from that
 * animator, and the animator is cancelled once it owns nothing. The view is held weakly, and every
 * view access is skipped once it has been collected.
 */
package com.tencent.reading.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class ValueAnimatorBuilder extends ViewAnimatorBuilder {
    /**
     * Receives every lifecycle event of every animator, and is cleared once the last pending
     * animator ends.
     */
    Animator.AnimatorListener listener;
    /**
     * One callbacks object serves all animators this builder starts and tells them apart by
     * looking each one up in pendingStates.
     */
    AnimatorCallbacks callbacks = new AnimatorCallbacks();
    long duration;
    /**
     * The has* flags keep the ValueAnimator defaults unless the matching setter was called.
     */
    boolean hasDuration;
    boolean hasInterpolator;
    boolean hasStartDelay;
    Interpolator interpolator;
    /**
     * Changes queued since the last startAnimator; they are drained into one new animator.
     */
    ArrayList<PropertyChange> pendingChanges = new ArrayList<>();
    /**
     * Running animators mapped to the properties they still drive; an entry is removed when its
     * animator ends.
     */
    HashMap<Animator, AnimatorState> pendingStates = new HashMap<>();
    long startDelay;
    /**
     * Removing this runnable before each post keeps at most one start pending on the view.
     */
    Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            ValueAnimatorBuilder.this.startAnimator();
        }
    };
    final WeakReference<View> viewRef;

    class AnimatorCallbacks implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        AnimatorCallbacks() {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled animator drops its end action without running it; cancel is followed by
            // onAnimationEnd, which does the remaining cleanup.
            if (ValueAnimatorBuilder.this.listener != null) {
                ValueAnimatorBuilder.this.listener.onAnimationCancel(animation);
            }
            if (ValueAnimatorBuilder.this.endActions != null) {
                ValueAnimatorBuilder.this.endActions.remove(animation);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (ValueAnimatorBuilder.this.listener != null) {
                ValueAnimatorBuilder.this.listener.onAnimationEnd(animation);
            }
            if (ValueAnimatorBuilder.this.endActions != null) {
                Runnable endAction = ValueAnimatorBuilder.this.endActions.get(animation);
                if (endAction != null) {
                    endAction.run();
                }
                ValueAnimatorBuilder.this.endActions.remove(animation);
            }
            // Done here rather than in onAnimationCancel, so finished and cancelled animators are
            // both covered.
            ValueAnimatorBuilder.this.pendingStates.remove(animation);
            // The listener stays set while any animator is still running, so a listener set for
            // one batch also hears the others.
            if (ValueAnimatorBuilder.this.pendingStates.isEmpty()) {
                ValueAnimatorBuilder.this.listener = null;
            }
            ValueAnimatorBuilder.this.animationEnded(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            if (ValueAnimatorBuilder.this.listener != null) {
                ValueAnimatorBuilder.this.listener.onAnimationRepeat(animation);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (ValueAnimatorBuilder.this.listener != null) {
                ValueAnimatorBuilder.this.listener.onAnimationStart(animation);
            }
            if (ValueAnimatorBuilder.this.startActions != null) {
                Runnable startAction = ValueAnimatorBuilder.this.startActions.get(animation);
                if (startAction != null) {
                    startAction.run();
                }
                ValueAnimatorBuilder.this.startActions.remove(animation);
            }
            ValueAnimatorBuilder.this.animationStarted(animation);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The fraction is already interpolated and runs from 0 to 1 over the duration.
            float fraction = animation.getAnimatedFraction();
            if (ValueAnimatorBuilder.this.updateListener != null) {
                ValueAnimatorBuilder.this.updateListener.onProgress(fraction);
            }
            AnimatorState state = ValueAnimatorBuilder.this.pendingStates.get(animation);
            // 511 is bits 1 through 256, every transform property but alpha (512).
            if ((state.mask & 511) != 0) {
                View view = ValueAnimatorBuilder.this.viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }
            ArrayList<PropertyChange> changes = state.changes;
            if (changes != null) {
                int count = changes.size();
                int i = 0;
                while (i < count) {
                    PropertyChange p = changes.get(i);
                    // Linear blend; e.g. start 0 and delta 100 at fraction 0.25 sets the property
                    // to 25.
                    ValueAnimatorBuilder.this.setProperty(p.property, p.startValue + (p.delta * fraction));
                    i++;
                }
            }
            View view2 = ValueAnimatorBuilder.this.viewRef.get();
            if (view2 != null) {
                view2.invalidate();
            }
        }
    }

    /**
     * mask is the OR of the property bits in changes; removeProperty keeps the two in step.
     */
    static class AnimatorState {
        ArrayList<PropertyChange> changes;
        int mask;

        AnimatorState(int mask, ArrayList<PropertyChange> changes) {
            this.mask = mask;
            this.changes = changes;
        }

        /**
         * Removes the first change for the property and clears its bit. Returns false when the bit
         * is unset or there is no list. It returns true even if other properties remain, so
         * callers test mask for zero themselves.
         */
        boolean removeProperty(int property) {
            if ((this.mask & property) == 0 || this.changes == null) {
                return false;
            }
            int count = this.changes.size();
            int i = 0;
            while (i < count) {
                if (this.changes.get(i).property == property) {
                    this.changes.remove(i);
                    this.mask &= ~property;
                    return true;
                }
                i++;
            }
            return false;
        }
    }

    /**
     * The value at fraction f is startValue + delta * f.
     */
    static class PropertyChange {
        float delta;
        int property;
        float startValue;

        PropertyChange(int property, float startValue, float delta) {
            this.property = property;
            this.startValue = startValue;
            this.delta = delta;
        }
    }

    ValueAnimatorBuilder(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /**
     * Property codes are single bits from 1 to 512, so several fit in one mask. An unknown code or
     * a collected view reads as 0.
     */
    float getProperty(int property) {
        float f = 0.0f;
        View view = this.viewRef.get();
        if (view != null) {
            if (property == 1) {
                f = view.getTranslationX();
            } else if (property == 2) {
                f = view.getTranslationY();
            } else if (property == 4) {
                f = view.getScaleX();
            } else if (property == 8) {
                f = view.getScaleY();
            } else if (property == 16) {
                f = view.getRotation();
            } else if (property == 32) {
                f = view.getRotationX();
            } else if (property == 64) {
                f = view.getRotationY();
            } else if (property == 128) {
                f = view.getX();
            } else if (property == 256) {
                f = view.getY();
            } else if (property == 512) {
                f = view.getAlpha();
            }
        }
        return f;
    }

    /**
     * Mirror of getProperty: unknown codes and a collected view are ignored.
     */
    void setProperty(int property, float value) {
        View view = this.viewRef.get();
        if (view != null) {
            if (property == 1) {
                view.setTranslationX(value);
            } else if (property == 2) {
                view.setTranslationY(value);
            } else if (property == 4) {
                view.setScaleX(value);
            } else if (property == 8) {
                view.setScaleY(value);
            } else if (property == 16) {
                view.setRotation(value);
            } else if (property == 32) {
                view.setRotationX(value);
            } else if (property == 64) {
                view.setRotationY(value);
            } else if (property == 128) {
                view.setX(value);
            } else if (property == 256) {
                view.setY(value);
            } else if (property == 512) {
                view.setAlpha(value);
            }
        }
    }

    /**
     * Relative: the animation runs from the current value by delta.
     */
    void animateBy(int property, float delta) {
        animate(property, getProperty(property), delta);
    }

    /**
     * Absolute: e.g. current scaleX 0.5 with target 1 gives start 0.5 and delta 0.5.
     */
    void animateTo(int property, float newValue) {
        float oldValue = getProperty(property);
        animate(property, oldValue, newValue - oldValue);
    }

    void animate(int property, float startValue, float delta) {
        if (this.pendingStates.size() > 0) {
            // cancel a running animator whose only remaining property is this one
            Animator duplicate = null;
            Iterator<Animator> iterator = this.pendingStates.keySet().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Animator anim = iterator.next();
                AnimatorState state = this.pendingStates.get(anim);
                // removeProperty runs on each animator visited until the match. Animators that
                // still own other properties lose only this one and keep running, and the loop
                // stops at the first animator left empty.
                if (state.removeProperty(property) && state.mask == 0) {
                    duplicate = anim;
                    break;
                }
            }
            if (duplicate != null) {
                // Cancelled only after the loop has exited, so the map changes made by the end
                // callback cannot disturb the iteration.
                duplicate.cancel();
            }
        }
        this.pendingChanges.add(new PropertyChange(property, startValue, delta));
        View view = this.viewRef.get();
        if (view != null) {
            // Re-posting coalesces: three calls in a row give one start with three changes.
            view.removeCallbacks(this.startRunnable);
            view.post(this.startRunnable);
        }
    }

    void startAnimator() {
        // The animator's own value is unused; only its fraction drives the changes.
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0f});
        // Copy then clear, so changes queued from now on go to the next animator and this one's
        // list is not shared.
        ArrayList<PropertyChange> changes = (ArrayList) this.pendingChanges.clone();
        this.pendingChanges.clear();
        int count = changes.size();
        // E.g. translationX (1) plus scaleY (8) gives mask 9.
        int propertyMask = 0;
        for (int i = 0; i < count; i++) {
            propertyMask |= changes.get(i).property;
        }
        // Builder-level actions attach to this animator and are consumed, so each runs for one
        // batch only.
        if (this.startAction != null) {
            this.startActions.put(animator, this.startAction);
            this.startAction = null;
        }
        if (this.endAction != null) {
            this.endActions.put(animator, this.endAction);
            this.endAction = null;
        }
        // Stored before start(), since the start and update callbacks look the state up by
        // animator.
        this.pendingStates.put(animator, new AnimatorState(propertyMask, changes));
        animator.addUpdateListener(this.callbacks);
        animator.addListener(this.callbacks);
        if (this.hasStartDelay) {
            animator.setStartDelay(this.startDelay);
        }
        if (this.hasDuration) {
            animator.setDuration(this.duration);
        }
        if (this.hasInterpolator) {
            animator.setInterpolator(this.interpolator);
        }
        animator.start();
    }

    @Override
    public ViewAnimatorBuilder alpha(float value) {
        animateTo(512, value);
        return this;
    }

    @Override
    public ViewAnimatorBuilder tiltBy(float value) {
        animateBy(512, value);
        return this;
    }

    @Override
    public ViewAnimatorBuilder duration(long duration) {
        // Zero is allowed; only negative values are rejected.
        if (duration < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + duration);
        }
        this.hasDuration = true;
        this.duration = duration;
        return this;
    }

    @Override
    public ViewAnimatorBuilder scaleX(float value) {
        animateTo(4, value);
        return this;
    }

    @Override
    public ViewAnimatorBuilder scaleY(float value) {
        animateTo(8, value);
        return this;
    }

    @Override
    public void start() {
        // Starts the batch now. Removing the posted runnable stops it from later starting a second
        // animator with no changes.
        View view = this.viewRef.get();
        if (view != null) {
            view.removeCallbacks(this.startRunnable);
        }
        startAnimator();
    }

    @Override
    public ViewAnimatorBuilder startDelay(long startDelay) {
        if (startDelay < 0) {
            throw new IllegalArgumentException("Animators cannot have negative duration: " + startDelay);
        }
        this.hasStartDelay = true;
        this.startDelay = startDelay;
        return this;
    }

    @Override
    public ViewAnimatorBuilder translationX(float value) {
        animateTo(1, value);
        return this;
    }

    @Override
    public ViewAnimatorBuilder rotationY(float value) {
        animateBy(64, value);
        return this;
    }
}
