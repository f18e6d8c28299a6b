/*
 * Ends the subscribed check mark's rise: once the animation set on the add screen's tip view
 * finishes, that view is hidden so it does not stay over the list.
 */
package com.tencent.reading.rss;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the subscribed check mark once its rise animation has ended.
 */
public class SuccessTipAnimationListener implements Animation.AnimationListener {

    private final RssAddBaseActivity activity;

    public SuccessTipAnimationListener(RssAddBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The field is read when the animation ends, so it must still be set at that time.
        activity.successTipView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
