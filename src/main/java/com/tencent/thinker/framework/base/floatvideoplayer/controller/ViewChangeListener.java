/*
 * Turns every layout change, ViewPager page event and list scroll callback into one call,
 * player.attachController(), ignoring all event arguments. One instance can be registered as all
 * three listener types on different views.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;

public class ViewChangeListener implements View.OnLayoutChangeListener, ViewPager.OnPageChangeListener, ScrollListener {

    private FloatVideoManager player;

    public ViewChangeListener(FloatVideoManager player) {
        this.player = player;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
        notifyPlayer();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        notifyPlayer();
    }

    @Override
    public void onPageSelected(int position) {
        notifyPlayer();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        notifyPlayer();
    }

    @Override
    public void onScrolled(ViewGroup listView, int dx, int dy) {
        notifyPlayer();
    }

    @Override
    public void onScroll(ViewGroup view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        notifyPlayer();
    }

    @Override
    public void onScrollStateChanged(ViewGroup view, int scrollState) {
        notifyPlayer();
    }

    /**
     * With a null player every callback is a no-op.
     */
    public void notifyPlayer() {
        if (player != null) {
            player.attachController();
        }
    }
}
