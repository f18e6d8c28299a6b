package com.tencent.reading.rss;

import android.view.animation.Animation;

/**
 * When the added channel's icon has reached the title bar, the bar's buttons show the new
 * subscription count.
 */
public class IconAnimationListener implements Animation.AnimationListener {

    private final RssGuideActivity activity;

    public IconAnimationListener(RssGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.updateTitleBar();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
