/*
 * GIF variant of the pull header animation: it hosts one PullRefreshGifView showing its default
 * state while pulling and after a reset, the default loading image during refresh, and a success
 * or failure GIF at the end. The pull-progress hooks do nothing, so height changes do not move it.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.tencent.lib.skin.attr.CustomAttr;
import com.tencent.reading.preload.PullRefreshManager;

public class PullHeaderGif extends AbsPullHeaderAnimationView {
    /**
     * Created in initView; every method that uses it needs initView to have run first.
     */
    private PullRefreshGifView gifView;
    /**
     * Captured in initView: whether success and failure images exist, read by getFlagFor so
     * PullHeadView knows whether a result GIF can play.
     */
    private boolean refreshFlag;
    private boolean releaseFlag;

    public PullHeaderGif(Context context) {
        super(context);
    }

    public PullHeaderGif(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullHeaderGif(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getStartAnimationHeight() {
        return 0;
    }

    @Override
    public void setHeaderHeight(int height) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void setPercentage(float percentage) {
    }

    @Override
    public void applyTheme() {
        this.gifView.resetToDefault();
    }

    @Override
    public void reloadResource() {
    }

    @Override
    public void applyThemeForRoseSildeShowMode() {
        this.gifView.resetToDefault();
    }

    @Override
    public void onCirculationEnd() {
    }

    @Override
    public void initView(ViewGroup.LayoutParams params, CustomAttr.CustomAttrHandler handler) {
        super.initView(params, handler);
        this.refreshFlag = PullRefreshManager.getInstance().hasSucceedImage();
        this.releaseFlag = PullRefreshManager.getInstance().hasFailImage();
        this.gifView = new PullRefreshGifView(getContext());
        this.gifView.setDefault();
        addView(this.gifView);
    }

    public void stopGif() {
        this.gifView.pauseGif();
    }

    public void startGif(boolean isSucceed, PullRefreshGifView.GifFinishListener listener) {
        // Pausing first stops any GIF already playing before the listener is replaced and the
        // result GIF loads.
        this.gifView.pauseGif();
        this.gifView.setGifFinishListerer(listener);
        this.gifView.loadGif(isSucceed);
    }

    public boolean getFlagFor(boolean isSucceed) {
        // true reads the success-image flag, false the failure-image flag.
        return isSucceed ? this.refreshFlag : this.releaseFlag;
    }

    @Override
    public void startShowRefreshState() {
        super.startShowRefreshState();
        this.gifView.loadDefaultImage();
    }

    @Override
    public void reset() {
        super.reset();
        this.gifView.setDefault();
    }
}
