/*
 * Timer task that starts slide play on one page's image view, unless the adapter's slideEnabled
 * flag is set at the moment it fires.
 */
package com.tencent.reading.ui.adapter;

import com.tencent.reading.ui.view.TouchImageView;

import java.util.TimerTask;

class ImageDetailViewPagerAdapter$SlideTask extends TimerTask {
    private TouchImageView slideView = null;
    final ImageDetailViewPagerAdapter adapter;

    public ImageDetailViewPagerAdapter$SlideTask(ImageDetailViewPagerAdapter imageDetailViewPagerAdapter, TouchImageView slideView) {
        this.adapter = imageDetailViewPagerAdapter;
        this.slideView = slideView;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // The flag is read when the task runs, not when it is created, so setSlideEnabled(true)
        // before the delay ends stops this start.
        if (!this.adapter.slideEnabled) {
            this.slideView.startSlidePlay();
        }
    }
}
