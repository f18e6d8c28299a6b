/*
 * Base for pull-to-refresh header views that animate while a refresh runs. startShowRefreshState
 * sets the refreshing flag and starts RadarTimer. The timer loops through fixed-length rounds,
 * passes each tick's elapsed fraction to setPercentage, and calls onCirculationEnd at the end of
 * each round. While it loops, it can post a RefreshEvent if the header stays pulled down too long.
 * cancel and detaching from the window stop the loop; initView must run first because it creates
 * the timer.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.reading.rss.event.RefreshEvent;
import com.tencent.thinker.framework.base.event.EventBus;

public abstract class AbsPullHeaderAnimationView extends RelativeLayout {
    protected int extraHeight;
    protected boolean isRefreshing;
    protected PullHeadViewCallback mPullHeadViewCallback;
    private RadarTimer mRadarTimer;
    protected long mLastSaveTime = -1;

    public interface PullHeadViewCallback {
        int getPullDistance();

        int getPullState();
    }

    /**
     * Ticks every 15 ms for one round of the given length, then restarts itself in onFinish until
     * stopRadar sets cancel.
     */
    protected class RadarTimer extends CountDownTimer {
        private final int MAX_APPEAR_RADAR_COUNT = 2;
        /**
         * Round length in ms, kept as a float so the tick fraction is not truncated by integer
         * division.
         */
        private float assign;
        public boolean cancel;
        /**
         * Refresh events posted since the last startRadar, capped at MAX_APPEAR_RADAR_COUNT.
         */
        private int count;
        private long start;

        protected RadarTimer(long j) {
            super(j, 15L);
            this.assign = j;
        }

        private void restartRadar() {
            // This flag stops a finishing round from starting another one after stopRadar.
            if (this.cancel) {
                return;
            }
            this.start = AnimationUtils.currentAnimationTimeMillis();
            start();
        }

        @Override
        public void onFinish() {
            AbsPullHeaderAnimationView.this.onCirculationEnd();
            restartRadar();
        }

        @Override
        public void onTick(long j) {
            int i = -1;
            // Fraction of the current round elapsed; with the 1000 ms timer from initView, a tick
            // 250 ms in gives 0.25.
            float currentAnimationTimeMillis = (AnimationUtils.currentAnimationTimeMillis() - this.start) / this.assign;
            AbsPullHeaderAnimationView.this.setPercentage(currentAnimationTimeMillis);
            // After 5s of refreshing with the header still pulled down, post a limited number of refresh events
            if (System.currentTimeMillis() - AbsPullHeaderAnimationView.this.mLastSaveTime > 5000) {
                // The distance stays -1 unless a callback exists and reports pull state 0, and in
                // that case no event is posted.
                if (AbsPullHeaderAnimationView.this.mPullHeadViewCallback != null && AbsPullHeaderAnimationView.this.mPullHeadViewCallback.getPullState() == 0) {
                    i = AbsPullHeaderAnimationView.this.mPullHeadViewCallback.getPullDistance();
                }
                if (i > 10) {
                    int i2 = this.count;
                    if (i2 < MAX_APPEAR_RADAR_COUNT) {
                        this.count = i2 + 1;
                        EventBus.getInstance().post(new RefreshEvent(RotationRadar.class, 0));
                        // Resetting the timestamp means another event needs a further 5 s, so at
                        // most two arrive per startRadar, at least 5 s apart.
                        AbsPullHeaderAnimationView.this.mLastSaveTime = System.currentTimeMillis();
                    }
                }
            }
        }

        public void startRadar() {
            this.count = 0;
            this.cancel = false;
            restartRadar();
        }

        public void stopRadar() {
            this.count = 0;
            this.cancel = true;
            cancel();
        }
    }

    public abstract void applyTheme();

    public abstract void applyThemeForRoseSildeShowMode();

    public void cancel() {
        this.mRadarTimer.stopRadar();
        // -1 marks that no refresh is being timed.
        this.mLastSaveTime = -1L;
        setRefreshing(false);
    }

    public abstract int getStartAnimationHeight();

    public abstract void initData();

    public abstract void onCirculationEnd();

    public abstract void setHeaderHeight(int i);

    public abstract void setPercentage(float f);

    public AbsPullHeaderAnimationView(Context context) {
        super(context);
    }

    public AbsPullHeaderAnimationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AbsPullHeaderAnimationView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public abstract void reloadResource();

    public AbsPullHeaderAnimationView setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
        return this;
    }

    protected void setPullHeadViewCallback(PullHeadViewCallback pullHeadViewCallback) {
        this.mPullHeadViewCallback = pullHeadViewCallback;
    }

    public void setRefreshing(boolean z) {
        this.isRefreshing = z;
    }

    public void initView(ViewGroup.LayoutParams layoutParams, CustomAttr.CustomAttrHandler customAttrHandler) {
        setLayoutParams(layoutParams);
        // Every round lasts 1000 ms.
        this.mRadarTimer = new RadarTimer(1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RadarTimer radarTimer = this.mRadarTimer;
        if (radarTimer != null) {
            // The null check covers a view detached before initView ran.
            radarTimer.stopRadar();
        }
    }

    public void reset() {
        setRefreshing(false);
    }

    public void startShowRefreshState() {
        setRefreshing(true);
        // The 5 s wait before any refresh event counts from here.
        this.mLastSaveTime = System.currentTimeMillis();
        this.mRadarTimer.startRadar();
    }
}
