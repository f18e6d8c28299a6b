/*
 * Shows a horizontal ProgressBar whose value follows a ProgressAnimator. The animator invalidates
 * this view each frame, and dispatchDraw copies its 0–100 progress onto the bar's 0–1000 scale.
 * startProgress and finishProgress pass through to the animator.
 */
package com.tencent.mtt.weapp.component.wxwebview.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class ProgressView extends FrameLayout {
    private ProgressBar progressBar;
    private ProgressAnimator animator;

    public ProgressView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        FrameLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(progressBar, lp);

        // Ten bar steps per animator unit keep fractional progress visible.
        progressBar.setMax(1000);
        // The gradient is clipped from the left, so only the filled portion shows.
        progressBar.setProgressDrawable(new ClipDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -10624257, -11349764, -12536072, -13591051, -14382094 }), Gravity.LEFT, ClipDrawable.HORIZONTAL));
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setIndeterminate(false);

        animator = new ProgressAnimator();
        animator.setView(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Progress 42.37, for example, becomes 423 of 1000.
        progressBar.setProgress((int)(animator.getProgress() * 10));
    }

    public void startProgress() {
        animator.start();
    }

    public void finishProgress() {
        animator.finish();
    }
}
