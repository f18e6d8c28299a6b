package com.tencent.reading.lockreading.helper;

import android.content.Context;
import android.view.View;

/**
 * Fades the calendar and fortune cards in and out when their switch changes.
 */
public class PredictionInfoAnimator {

    public PredictionInfoAnimator(Context context) {
    }

    public void fadeIn(final View view, int duration) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).setListener(null).start();
    }

    /**
     * @param endVisibility the visibility the view takes once faded out (GONE or INVISIBLE)
     */
    public void fadeOut(final View view, int duration, final int endVisibility) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(endVisibility);
                view.setAlpha(1f);
            }
        }).start();
    }
}
