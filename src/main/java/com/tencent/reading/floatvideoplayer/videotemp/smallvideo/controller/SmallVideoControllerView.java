/*
 * Controller overlay for a small video player, with a cover, a top bar, a bottom bar and a loading
 * view, all found in one inflated layout; both bars start hidden and taps reach it through a
 * gesture listener. Showing a bar or the cover's play icon posts a runnable that hides it again
 * after 5000 ms, but only if the player is still playing then. Showing again first removes the
 * pending runnable, so the delay restarts instead of stacking. The top bar obeys controller mode:
 * 2 shows it and 0 hides it. Video info and mute state are forwarded to the bottom bar.
 */
package com.tencent.reading.floatvideoplayer.videotemp.smallvideo.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;

import com.tencent.reading.R;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalCover;
import com.tencent.reading.floatvideoplayer.videotemp.normalvideo.view.NormalLoadingView;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.reading.utils.HandlerUtils;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.thinker.framework.core.video.model.VideoInfo;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.presenter.ControllerPresenter;

public class SmallVideoControllerView extends BaseVideoControllerView {

    protected NormalCover cover;
    protected com.tencent.reading.floatvideoplayer.videotemp.smallvideo.view.SmallTopBar topBar;
    protected com.tencent.reading.floatvideoplayer.videotemp.smallvideo.view.SmallBottomBar bottomBar;
    protected NormalLoadingView loadingView;
    protected com.tencent.reading.floatvideoplayer.videotemp.smallvideo.gesture.SmallVideoGestureListener gestureListener;

    public SmallVideoControllerView(Context context) {
        super(context);
    }

    public SmallVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void updateLayoutFlags() {
        super.updateLayoutFlags();
        // Assigned after the super call, so this value is the one kept: immersive is true only
        // when the screen helper reports support and the device allows changing the status bar.
        immersive = ScreenUtils.isImmersiveSupported() && DeviceUtils.canChangeStatusBar();
    }

    @Override
    protected void initViews() {
        // If the layout id were not positive, every child view would stay null, which is why each
        // setter below checks for null.
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
            cover = (NormalCover) findViewById(R.id.small_video_controller_cover);
            topBar = (com.tencent.reading.floatvideoplayer.videotemp.smallvideo.view.SmallTopBar) findViewById(R.id.small_video_controller_top_bar);
            bottomBar = (com.tencent.reading.floatvideoplayer.videotemp.smallvideo.view.SmallBottomBar) findViewById(R.id.small_video_controller_bottom_bar);
            loadingView = (NormalLoadingView) findViewById(R.id.small_video_controller_loading_view);

            // Both bars start hidden, and because visible is false no auto-hide runnable is posted
            // yet.
            setBottomBarVisible(false);
            setTopBarVisible(false);
        }
    }

    @Override
    protected void initGestureDetector() {
        // The listener receives this view before the detector is built around it.
        gestureListener = new com.tencent.reading.floatvideoplayer.videotemp.smallvideo.gesture.SmallVideoGestureListener();
        gestureListener.setControllerView(this);
        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_small_video_controller_view;
    }

    @Override
    public ControllerPresenter createControllerPresenter() {
        // Delegates to createPresenter, whose narrower SmallVideoPresenter return type lets
        // callers and subclasses work with the concrete presenter.
        return createPresenter();
    }

    public SmallVideoPresenter createPresenter() {
        return new SmallVideoPresenter(this);
    }

    /**
     * Left empty, so this controller never changes the system status bar.
     */
    @Override
    protected void setSystemStatusBarVisibility(final int visibility) {

    }

    @Override
    public void toggleControllers() {
        // Each bar is flipped from its own shown state, not from this flag, so bars that differ
        // swap: a shown top bar with a hidden bottom bar ends with the top hidden and the bottom
        // shown.
        controllersShown = !controllersShown;
        if (topBar != null) {
            setTopBarVisible(!topBar.shown);
        }
        if (bottomBar != null) {
            setBottomBarVisible(!bottomBar.shown);
        }
        if (cover != null) {
            // The cover's play icon is shown if it was hidden, which also arms its hide timer, and
            // hidden at once if it was showing.
            autoHideCover(!cover.playIconVisible);
        }
    }

    @Override
    public void setVideoInfo(final VideoInfo videoInfo) {
        super.setVideoInfo(videoInfo);
        // bottomBar is used without a null check, so it must have been found by initViews before
        // video info arrives.
        bottomBar.setVideoInfo(videoInfo);
    }

    @Override
    public void onVoiceStateChanged(final boolean someMute, final boolean isMute) {
        super.onVoiceStateChanged(someMute, isMute);
        // Only the mute flag reaches the bottom bar; someMute goes to the base class alone.
        bottomBar.setVoiceState(isMute, false);
    }

    public void showLoading(final boolean show) {
        if (loadingView != null) {
            if (show) {
                loadingView.showLoading();
            } else {
                loadingView.hideLoading();
            }
        }
    }

    public void setCoverVisible(final boolean visible) {
        if (cover != null) {
            cover.setCoverVisible(visible);
        }
    }

    public void setTopBarVisible(final boolean visible) {
        if (topBar != null) {
            if (visible) {
                // Removing before posting means repeated show calls push the hide back by a full
                // 5000 ms rather than queueing several runnables.
                HandlerUtils.removeCallbacks(hideTopBarTask);
                // A visible request in mode 0 still hides the top bar, and any other mode leaves
                // it as it is; the hide runnable is posted in every case.
                if (controllerMode == 2) {
                    topBar.show();
                } else if (controllerMode == 0) {
                    topBar.hide();
                }
                HandlerUtils.postDelayed(hideTopBarTask, 5000);
            } else {
                // Hiding does not cancel a pending hide runnable; when it runs it just hides the
                // bar again.
                topBar.hide();
            }
        }
    }

    public void setBottomBarVisible(final boolean visible) {
        if (bottomBar != null) {
            if (visible) {
                HandlerUtils.removeCallbacks(hideBottomBarTask);
                bottomBar.show();
                HandlerUtils.postDelayed(hideBottomBarTask, 5000);
            } else {
                bottomBar.hide();
            }
        }
    }

    protected Runnable hideTopBarTask = new Runnable() {

        @Override
        public void run() {
            // While the player is paused or absent the runnable does nothing, so the bar stays up
            // until the next toggle.
            if (player != null && player.isPlaying()) {
                setTopBarVisible(false);
            }
        }
    };

    protected Runnable hideBottomBarTask = new Runnable() {

        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                setBottomBarVisible(false);
            }
        }
    };

    protected Runnable hideCoverTask = new Runnable() {

        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                autoHideCover(false);
            }
        }
    };

    /**
     * true shows the play icon and arms the 5000 ms hide; false hides it immediately.
     */
    public void autoHideCover(final boolean visible) {
        if (cover != null) {
            if (visible) {
                HandlerUtils.removeCallbacks(hideCoverTask);
                cover.setPlayIconVisible(true);
                HandlerUtils.postDelayed(hideCoverTask, 5000);
            } else {
                cover.setPlayIconVisible(false);
            }
        }
    }

}
