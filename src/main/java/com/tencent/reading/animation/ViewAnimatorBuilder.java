package com.tencent.reading.animation;

import android.animation.Animator;
import android.view.View;

import java.util.HashMap;

/**
 * Chained property animation of one view: set the target values, then start(). Each call to
 * animate(view) gives a builder over the view's own ViewPropertyAnimator.
 */
public abstract class ViewAnimatorBuilder {

    /**
     * Hears the run's progress, from 0 to 1.
     */
    public interface ProgressListener {
        void onProgress(float fraction);
    }

    /**
     * Run when the next started run starts or ends; start() binds them to that run and clears them.
     */
    Runnable startAction;
    Runnable endAction;
    final HashMap<Animator, Runnable> startActions = new HashMap<>();
    final HashMap<Animator, Runnable> endActions = new HashMap<>();
    ProgressListener updateListener;

    public static ViewAnimatorBuilder animate(View view) {
        return new ViewAnimatorBase(view);
    }

    public abstract ViewAnimatorBuilder alpha(float value);

    /**
     * Changes the alpha by the given amount from where it stands; the pendant's press effect dims
     * by 0.2 and the release gives the 0.2 back.
     */
    public abstract ViewAnimatorBuilder tiltBy(float value);

    public abstract ViewAnimatorBuilder duration(long duration);

    public abstract ViewAnimatorBuilder scaleX(float value);

    public abstract ViewAnimatorBuilder scaleY(float value);

    public abstract ViewAnimatorBuilder startDelay(long startDelay);

    public abstract ViewAnimatorBuilder translationX(float value);

    public abstract ViewAnimatorBuilder rotationY(float value);

    public abstract void start();

    /**
     * Called when one of this builder's runs has started, after its start action.
     */
    void animationStarted(Animator animation) {
    }

    /**
     * Called when one of this builder's runs has ended, after its end action.
     */
    void animationEnded(Animator animation) {
    }
}
