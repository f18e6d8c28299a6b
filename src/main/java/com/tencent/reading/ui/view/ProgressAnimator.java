/*
 * Drives a ProgressBar as a simulated loading indicator on a 0–1000 scale. start() shows the bar
 * at 10% and runs a chained animation that creeps toward 95% but never reaches the end. finish()
 * cancels that chain, runs a short fill to 1000, then hides the bar and calls the listener. Both
 * phases share the bar and completeAnimator, so calling start() during a fill cancels the fill
 * without hiding the bar.
 */
package com.tencent.reading.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class ProgressAnimator {
    private AnimatorSet animatorSet;
    private ValueAnimator completeAnimator;
    public OnFinishListener listener;
    public ProgressBar progressBar;
    private ValueAnimator slowAnimator;
    private ValueAnimator startAnimator;

    public interface OnFinishListener {
        void onFinished();
    }

    public ProgressAnimator(ProgressBar progressBar) {
        this.progressBar = progressBar;
        // A max of 1000 makes the targets 500, 950 and 1000 read as 50%, 95% and 100%.
        progressBar.setMax(1000);
        this.progressBar.setVisibility(View.GONE);
        this.animatorSet = new AnimatorSet();
        // A single-value ofInt animates from whatever progress the bar has when it starts. After
        // start() this runs from 100 to 500 over 2 s, then slowAnimator runs from 500 to 950 over
        // 5 s.
        this.startAnimator = ObjectAnimator.ofInt(progressBar, "progress", 500).setDuration(2000L);
        this.startAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.slowAnimator = ObjectAnimator.ofInt(progressBar, "progress", 950).setDuration(5000L);
        this.slowAnimator.setInterpolator(new DecelerateInterpolator());
        this.animatorSet.playSequentially(this.startAnimator, this.slowAnimator);
    }

    public void start() {
        // Listeners are removed before cancel because cancelling still calls onAnimationEnd. That
        // would hide the bar start() is about to show and fire onFinished.
        if (this.completeAnimator != null && this.completeAnimator.isRunning()) {
            this.completeAnimator.removeAllListeners();
            this.completeAnimator.cancel();
        }
        // Resets to 10% of max (100 on the 1000 scale), so each run restarts from the same point.
        this.progressBar.setProgress((int) (this.progressBar.getMax() * 0.1d));
        this.progressBar.setVisibility(View.VISIBLE);
        this.animatorSet.start();
    }

    public void finish() {
        if (this.animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        // A fill that is already running is left alone, so repeated finish() calls fire onFinished
        // once per fill.
        if (this.completeAnimator == null || !this.completeAnimator.isRunning()) {
            // A fresh animator is built each time. It fills from wherever the cancelled chain left
            // the progress.
            this.completeAnimator = ObjectAnimator.ofInt(this.progressBar, "progress", 1000).setDuration(500L);
            this.completeAnimator.setInterpolator(new AccelerateInterpolator());
            this.completeAnimator.setEvaluator(new IntEvaluator());
            this.completeAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (ProgressAnimator.this.progressBar != null) {
                        ProgressAnimator.this.progressBar.setVisibility(View.GONE);
                    }
                    if (ProgressAnimator.this.listener != null) {
                        ProgressAnimator.this.listener.onFinished();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.completeAnimator.start();
        }
    }
}
