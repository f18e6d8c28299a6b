/*
 * Drives the on-screen state of a vertical video player from the playback callbacks of
 * ControllerPresenterBase. Each hook sets the cover, loading spinner, top and bottom bars,
 * bottom-bar progress and audio focus on the controller view. The spinner is shown through one
 * shared Runnable posted with a 200 ms delay, so it appears only if start, pause, stop, reset or
 * error has not cancelled it first. The cover is hidden 100 ms after start or after the first
 * rendered frame.
 */
package com.tencent.reading.video.controllerview.verticalvideo.controller;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.controllerview.PlaybackHelper;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerPresenterBase;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;

public class VerticalVideoController extends ControllerPresenterBase<VerticalVideoControllerView, VideoControllerContract.PlayerControllerListener> {
    /**
     * Kept as a single field so cancelLoading can remove the same instance that scheduleLoading
     * posted; it reads the view again when it runs, because the view may be null by then.
     */
    protected Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (VerticalVideoController.this.getControllerView2() != null) {
                VerticalVideoController.this.getControllerView2().setLoadingVisible(true);
            }
        }
    };

    public VerticalVideoController(VerticalVideoControllerView controllerView) {
        super(controllerView);
    }

    @Override
    protected void onOpenImpl() {
        // Opening hides both bars and shows the cover, then schedules the spinner; if onStartImpl
        // arrives within 200 ms, its cancelLoading drops the spinner before it is shown.
        if (getControllerView2() != null) {
            getControllerView2().setCoverVisibleDelayed(false);
            getControllerView2().setTopBarVisible(false);
            getControllerView2().setBottomBarVisible(false);
            getControllerView2().setCoverVisible(true);
        }
        scheduleLoading();
    }

    @Override
    protected void onStartImpl(boolean fromUser) {
        VerticalVideoControllerView controllerView = getControllerView2();
        PlaybackHelper.updatePlaybackState(controllerView);
        requestAudioFocus();
        // The pending spinner is cancelled before loading is hidden below, so a task posted by
        // open or resume cannot show it again after playback starts.
        cancelLoading();
        // The cover is hidden after a 100 ms delay rather than at once, while the bars are hidden
        // right away.
        scheduleCoverHide();
        if (controllerView != null) {
            controllerView.setCoverVisibleDelayed(false);
            controllerView.setLoadingVisible(false);
            controllerView.setTopBarVisible(false);
            controllerView.setBottomBarVisible(false);
            if (controllerView.bottomBar != null) {
                controllerView.bottomBar.pauseProgress();
            }
        }
    }

    @Override
    protected void onResumeImpl() {
        // Resuming schedules the spinner again; the next onStartImpl cancels it.
        scheduleLoading();
    }

    @Override
    protected void onPauseImpl(boolean fromUser) {
        cancelLoading();
        if (getControllerView2() != null) {
            getControllerView2().setLoadingVisible(false);
            if (((VerticalVideoControllerView) getControllerView2()).bottomBar != null) {
                ((VerticalVideoControllerView) getControllerView2()).bottomBar.stopProgress();
            }
        }
        // Audio focus is given up on pause and requested again in onStartImpl.
        abandonAudioFocus();
    }

    @Override
    protected void onStopImpl() {
        cancelLoading();
        if (getControllerView2() != null) {
            getControllerView2().setCoverVisibleDelayed(true);
            getControllerView2().setCoverVisible(true);
            getControllerView2().setLoadingVisible(false);
            if (((VerticalVideoControllerView) getControllerView2()).bottomBar != null) {
                ((VerticalVideoControllerView) getControllerView2()).bottomBar.stopProgress();
                ((VerticalVideoControllerView) getControllerView2()).bottomBar.resumeProgress();
            }
        }
        abandonAudioFocus();
    }

    @Override
    protected void onLifecycleStopImpl() {
        if (getControllerView2() != null) {
            // Only the cover is hidden here; the spinner, bars and audio focus are left unchanged.
            getControllerView2().setCoverVisible(false);
        }
    }

    @Override
    protected void onCompletionImpl() {
        if (getControllerView2() != null) {
            getControllerView2().setCoverVisibleDelayed(true);
            getControllerView2().setCoverVisible(true);
            getControllerView2().setLoadingVisible(false);
            if (((VerticalVideoControllerView) getControllerView2()).bottomBar != null) {
                ((VerticalVideoControllerView) getControllerView2()).bottomBar.stopProgress();
            }
        }
    }

    @Override
    protected void onResetImpl() {
        cancelLoading();
        if (((VerticalVideoControllerView) getControllerView2()).bottomBar != null) {
            ((VerticalVideoControllerView) getControllerView2()).bottomBar.resumeProgress();
        }
    }

    @Override
    protected void onReleaseImpl() {
        if (getControllerView2() != null) {
            getControllerView2().resetWidgets();
        }
        abandonAudioFocus();
    }

    @Override
    protected void onErrorImpl(int what, int extra) {
        // An error cancels the pending spinner, hides any visible one and brings the cover back.
        cancelLoading();
        if (getControllerView2() != null) {
            getControllerView2().setLoadingVisible(false);
            getControllerView2().setCoverVisibleDelayed(true);
            getControllerView2().setCoverVisible(true);
        }
    }

    @Override
    protected void onBufferingStartImpl() {
        // Buffering shows the spinner only while a player presenter exists and is not paused, so a
        // buffering event during a pause leaves the spinner hidden.
        if (getControllerView2() != null && getControllerView2().getPlayerPresenter() != null && !getControllerView2().getPlayerPresenter().isPaused()) {
            getControllerView2().setLoadingVisible(true);
        }
    }

    @Override
    protected void onBufferingEndImpl() {
        if (getControllerView2() != null) {
            getControllerView2().setLoadingVisible(false);
        }
    }

    @Override
    protected void onRenderFirstFrameImpl() {
        // Together with onStartImpl this can post two cover hides; both only set the cover
        // invisible.
        scheduleCoverHide();
    }

    protected void scheduleCoverHide() {
        // A new anonymous Runnable is posted on each call, so cancelLoading does not remove it.
        MainThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (VerticalVideoController.this.getControllerView2() != null) {
                    VerticalVideoController.this.getControllerView2().setCoverVisible(false);
                }
            }
        }, 100);
    }

    protected void scheduleLoading() {
        MainThreadUtils.runOnUiThreadDelayed(this.showLoadingTask, 200);
    }

    protected void cancelLoading() {
        // Only removes a pending showLoadingTask; callers that need the spinner gone also call
        // setLoadingVisible(false).
        MainThreadUtils.cancelRunnable(this.showLoadingTask);
    }
}
