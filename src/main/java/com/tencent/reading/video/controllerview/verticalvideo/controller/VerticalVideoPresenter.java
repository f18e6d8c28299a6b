/*
 * Maps player lifecycle callbacks onto the vertical controller view: the cover and its play icon,
 * the loading indicator, both bars, the bottom bar's progress, and audio focus. The loading
 * indicator is never shown at once: showLoadingRunnable is posted 200 ms ahead, and start, pause,
 * stop, error and reset cancel it, so a playback that starts quickly never flashes the indicator.
 * The cover is hidden 100 ms after a start or after the first rendered frame. Each view update is
 * skipped when getView() is null.
 */
package com.tencent.reading.video.controllerview.verticalvideo.controller;

import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.controllerview.VideoControllerHelper;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoPresenter;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

public class VerticalVideoPresenter extends BaseVideoPresenter<VerticalVideoControllerView, ControllerContracts.ControllerEventListener> {
    public VerticalVideoPresenter(VerticalVideoControllerView controller) {
        super(controller);
    }

    @Override
    protected void onOpenInternal() {
        if (getView() != null) {
            // On open, the play icon and both bars are hidden while the bare cover stays up, so
            // the poster shows behind the pending loading indicator.
            getView().setCoverVisible(false);
            getView().setTopBarVisible(false);
            getView().setBottomBarVisible(false);
            getView().setCoverShown(true);
        }
        postShowLoading();
    }

    @Override
    protected void onStartInternal(boolean fromPause) {
        VerticalVideoControllerView controllerView = getView();
        VideoControllerHelper.pauseIfUnmuted(controllerView);

        // The pending loading runnable is removed before the indicator is hidden, so it cannot
        // show the indicator again after playback has begun.
        cancelShowLoading();
        postHideCover();

        if (controllerView != null) {
            controllerView.setCoverVisible(false);
            controllerView.setLoadingVisible(false);
            controllerView.setTopBarVisible(false);
            controllerView.setBottomBarVisible(false);
            if (controllerView.bottomBar != null) {
                controllerView.bottomBar.startProgress();
            }
        }
        // Audio focus is requested only for an item that is not muted; when there is no view, null
        // is passed as the item.
        if (!VideoMuteHelper.isMutedForItem(controllerView != null ? controllerView.getItem() : null)) {
            requestVolumeFocus();
        }
    }

    @Override
    protected void onResumeInternal() {
        // Resuming schedules the loading indicator again, and the next start callback cancels it.
        postShowLoading();
    }

    @Override
    protected void onPauseInternal(boolean fromUser) {
        // Pause stops the progress but does not reset it, so the bar keeps its position, and audio
        // focus is released.
        cancelShowLoading();
        if (getView() != null) {
            getView().setLoadingVisible(false);
            if (getView().bottomBar != null) {
                getView().bottomBar.stopProgress();
            }
        }
        abandonVolumeFocus();
    }

    @Override
    protected void onStopInternal() {
        cancelShowLoading();
        if (getView() != null) {
            // After a stop, the cover and play icon return and the progress goes back to the
            // start. The icon's 5-second hide timer does nothing here because the player is no
            // longer playing.
            getView().setCoverVisible(true);
            getView().setCoverShown(true);
            getView().setLoadingVisible(false);
            if (getView().bottomBar != null) {
                getView().bottomBar.stopProgress();
                getView().bottomBar.resetProgress();
            }
        }
        abandonVolumeFocus();
    }

    @Override
    protected void onErrorInternal(int msgId, int what) {
        // An error puts the cover back but leaves the progress and audio focus untouched.
        cancelShowLoading();
        if (getView() != null) {
            getView().setLoadingVisible(false);
            getView().setCoverVisible(true);
            getView().setCoverShown(true);
        }
    }

    @Override
    protected void onCompletionInternal() {
        // On completion the progress is stopped, not reset, so the bar stays at its end position
        // until a reset or stop arrives.
        if (getView() != null) {
            getView().setCoverVisible(true);
            getView().setCoverShown(true);
            getView().setLoadingVisible(false);
            if (getView().bottomBar != null) {
                getView().bottomBar.stopProgress();
            }
        }
    }

    @Override
    protected void onResetInternal() {
        cancelShowLoading();
        if (getView() != null && getView().bottomBar != null) {
            getView().bottomBar.resetProgress();
        }
    }

    @Override
    protected void onReleaseInternal() {
        if (getView() != null) {
            getView().notifyWidgetsReset();
        }
        abandonVolumeFocus();
    }

    @Override
    protected void onBufferingStartInternal() {
        // The buffering indicator is shown only while the player is not paused, so seeking or
        // stalling while paused shows no spinner.
        if (getView() != null && getView().getPlayerPresenter() != null && !getView().getPlayerPresenter().isPaused()) {
            getView().setLoadingVisible(true);
        }
    }

    @Override
    protected void onBufferingEndInternal() {
        if (getView() != null) {
            getView().setLoadingVisible(false);
        }
    }

    @Override
    protected void onRenderFirstFrameInternal() {
        postHideCover();
    }

    @Override
    protected void onLifecycleStopInternal() {
        if (getView() != null) {
            getView().setCoverShown(false);
        }
    }

    /**
     * Each call posts a new anonymous runnable that nothing keeps a reference to, so
     * cancelShowLoading does not affect it, and it always runs 100 ms later if a view is still
     * attached.
     */
    protected void postHideCover() {
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().setCoverShown(false);
                }
            }
        }, 100);
    }

    /**
     * A single shared runnable is used so that cancelShowLoading can remove exactly what this
     * method posted.
     */
    protected void postShowLoading() {
        MainThreadUtils.postDelayed(showLoadingRunnable, 200);
    }

    protected void cancelShowLoading() {
        MainThreadUtils.removeCallbacks(showLoadingRunnable);
    }

    protected Runnable showLoadingRunnable = new Runnable() {
        @Override
        public void run() {
            if (getView() != null) {
                getView().setLoadingVisible(true);
            }
        }
    };
}
