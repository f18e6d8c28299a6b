/*
 * Funnels ViewPager page events, layout changes and view-group scroll callbacks into one action,
 * asking the video controller to bind its callback again. Event arguments are ignored.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.ui.view.ViewGroupScrollListener;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.VideoController;

public class VideoLayoutListener implements View.OnLayoutChangeListener, ViewPager.OnPageChangeListener, ViewGroupScrollListener {

    private VideoController manager;

    public VideoLayoutListener(VideoController manager) {
        this.manager = manager;
    }

    /**
     * A null controller makes every event a no-op; otherwise each event, however small, triggers a
     * full bindCallback.
     */
    public void notifyChanged() {
        if (this.manager != null) {
            this.manager.bindCallback();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        notifyChanged();
    }

    @Override
    public void onPageSelected(int position) {
        notifyChanged();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        notifyChanged();
    }

    @Override
    public void onScrollStateChanged(ViewGroup viewGroup, int i) {
        notifyChanged();
    }

    @Override
    public void onScrolled(ViewGroup viewGroup, int i, int i2, int i3) {
        notifyChanged();
    }

    @Override
    public void onScrolledBy(ViewGroup viewGroup, int i, int i2) {
        notifyChanged();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        notifyChanged();
    }
}
