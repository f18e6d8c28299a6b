/*
 * Drives the normal video controller view from player callbacks, using two main-thread runnables
 * whose pending state carries across callbacks. hideRunnable is posted 500 ms after open or resume
 * and turns the loading indicator on. Start, pause, stop, error, reset, buffering end and
 * completion remove it first, so loading only appears if none of them arrives within the delay.
 * updateRunnable refreshes the controller UI with the isStopped flag set by postUpdate;
 * removeUpdateCallbacks and cancelUpdate drop it and push an immediate refresh instead. Volume
 * focus is requested on start unless the item is muted, and abandoned on pause, stop and release.
 */
package com.tencent.reading.video.controllerview.normalvideo.controller;

import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.video.controllerview.VideoControllerHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.player.VideoPlayerPresenter;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoPresenter;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUiListener;

public class NormalVideoController<ControllerListener extends ControllerUiListener> extends BaseVideoPresenter {
    /**
     * Set to true by onOpenInternal and overwritten by each postUpdate. updateRunnable reads it
     * when it runs, not when it is posted, so the latest write wins.
     */
    public boolean isStopped;
    // Shows the loading indicator once the delay has passed.
    protected Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (NormalVideoController.this.getView() != null) {
                ((NormalVideoControllerView) NormalVideoController.this.getView()).setLoadingVisible(true);
            }
        }
    };
    /**
     * Posted only through postUpdate. The first argument to updateControllerUi is always false
     * here.
     */
    protected Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (NormalVideoController.this.getView() != null) {
                ((NormalVideoControllerView) NormalVideoController.this.getView()).updateControllerUi(false, NormalVideoController.this.isStopped);
            }
        }
    };

    public NormalVideoController(NormalVideoControllerView normalVideoControllerView) {
        super(normalVideoControllerView);
    }

    /**
     * Removes the pending update even when there is no view. Only the (false, false) refresh needs
     * the view, which differs from removeUpdateCallbacks.
     */
    private void cancelUpdate() {
        MainThreadUtils.removeCallbacks(this.updateRunnable);
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).updateControllerUi(false, false);
        }
    }

    @Override
    public ControllerContracts.ControllerEventListener getListener() {
        return getTypedListener();
    }

    /**
     * The cast to the type parameter is unchecked in Java generics, so a listener of another type
     * only fails where the result is used as ControllerListener.
     */
    public ControllerListener getTypedListener() {
        return (ControllerListener) super.getListener();
    }

    @Override
    protected void onOpenInternal() {
        // The controller counts as stopped from open until the next postUpdate replaces the flag.
        this.isStopped = true;
        if (getView() != null) {
            removeUpdateCallbacks();
            ((NormalVideoControllerView) getView()).setProgressBarVisible(false);
            // A PlayerWithItem that is preloading keeps its current voice state. Any other
            // presenter, or a PlayerWithItem that is not preloading, gets the global mute state
            // applied with false as the second argument.
            if (!(((NormalVideoControllerView) getView()).getPlayerPresenter() instanceof PlayerWithItem) || !((PlayerWithItem) ((NormalVideoControllerView) getView()).getPlayerPresenter()).isPreload()) {
                ((NormalVideoControllerView) getView()).setVoiceState(VideoMuteHelper.isMuted(), false);
            }
        }
        // Posted even without a view; the runnable checks for the view itself when it runs.
        postHideDelayed();
    }

    @Override
    protected void onErrorInternal(int what, int extra) {
        removeHideCallbacks();
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).setLoadingVisible(false);
            ((NormalVideoControllerView) getView()).onFocusChanged(true);
            removeUpdateCallbacks();
            // The toast is shown only when extra equals 230 and the network is unavailable. For
            // example, extra 230 with a network returns here, and any other extra returns
            // regardless of the network.
            if (extra != 230 || NetStatusReceiver.isNetworkAvailable()) {
                return;
            }
            ToastHelper.getInstance().showSuccess(((NormalVideoControllerView) getView()).getResources().getString(2131756235));
        }
    }

    /**
     * Removing first keeps at most one update queued. For example, postUpdate(100, false) followed
     * within 100 ms by postUpdate(0, true) leaves only the second update, which runs with stopped
     * true.
     */
    protected void postUpdate(int delayMs, boolean stopped) {
        MainThreadUtils.removeCallbacks(this.updateRunnable);
        this.isStopped = stopped;
        MainThreadUtils.postDelayed(this.updateRunnable, delayMs);
    }

    @Override
    protected void onStartInternal(boolean replay) {
        removeHideCallbacks();
        if (replay) {
            // A replay hides controls after 500 ms.
            postUpdate(500, false);
        }
        // The view may be null here. pauseIfUnmuted still receives it, and the mute check then
        // falls back to a null item.
        NormalVideoControllerView normalVideoControllerView = (NormalVideoControllerView) getView();
        if (normalVideoControllerView != null) {
            normalVideoControllerView.setLoadingVisible(false);
            normalVideoControllerView.setProgressBarVisible(false);
            ((NormalVideoControllerView) getView()).getCover().setPlayIconResource(false);
            startBottomProgress();
        }
        VideoControllerHelper.pauseIfUnmuted(normalVideoControllerView);
        // Volume focus is only requested when the current item is not muted.
        if (VideoMuteHelper.isMutedForItem(normalVideoControllerView != null ? normalVideoControllerView.getItem() : null)) {
            return;
        }
        requestVolumeFocus();
    }

    /**
     * onStopInternal passes this result to onFocusChanged. Since the method is public and
     * non-final, a subclass can change it.
     */
    public boolean canShowControls() {
        return true;
    }

    @Override
    protected void onResumeInternal() {
        postHideDelayed();
        // On resume, the loading indicator is scheduled for 500 ms and a non-stopped UI refresh
        // for 100 ms.
        postUpdate(100, false);
    }

    @Override
    protected void onPauseInternal(boolean fromUser) {
        removeHideCallbacks();
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).setLoadingVisible(false);
            ((NormalVideoControllerView) getView()).getCover().setPlayIconResource(false);
            stopBottomProgress();
        }
        // Called outside the view check, so focus is released even when there is no view.
        abandonVolumeFocus();
    }

    @Override
    protected void onStopInternal() {
        removeHideCallbacks();
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).onFocusChanged(canShowControls());
            removeUpdateCallbacks();
            ((NormalVideoControllerView) getView()).setLoadingVisible(false);
            stopBottomProgress();
            ((NormalVideoControllerView) getView()).resetProgress();
        }
        abandonVolumeFocus();
    }

    @Override
    protected void onLifecycleStopInternal() {
        // Lifecycle stop drops the pending update and calls updateControllerUi with true
        // first.
        removeUpdateCallbacks();
    }

    @Override
    public void onResumeLifecycle() {
        // Lifecycle resume drops the pending update and calls updateControllerUi with
        // (false, false).
        cancelUpdate();
    }

    @Override
    protected void onCompletionInternal() {
        // Everything here, including removal of both runnables, only happens when a view exists.
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).onFocusChanged(true);
            removeUpdateCallbacks();
            removeHideCallbacks();
            ((NormalVideoControllerView) getView()).setLoadingVisible(false);
            stopBottomProgress();
            ((NormalVideoControllerView) getView()).resetProgress();
        }
    }

    @Override
    protected void onResetInternal() {
        removeHideCallbacks();
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).onPlayStart();
        }
    }

    @Override
    protected void onReleaseInternal() {
        if (getView() != null) {
            ((NormalVideoControllerView) getView()).release();
        }
        abandonVolumeFocus();
    }

    @Override
    protected void onBufferingStartInternal() {
        // Loading is shown only when a presenter exists and is not paused. Buffering that starts
        // while paused leaves the indicator as it is.
        if (getView() == null || ((NormalVideoControllerView) getView()).getPlayerPresenter() == null || ((NormalVideoControllerView) getView()).getPlayerPresenter().isPaused()) {
            return;
        }
        ((NormalVideoControllerView) getView()).setLoadingVisible(true);
    }

    @Override
    protected void onBufferingEndInternal() {
        if (getView() != null) {
            removeHideCallbacks();
            ((NormalVideoControllerView) getView()).setLoadingVisible(false);
        }
    }

    @Override
    protected void onRenderFirstFrameInternal() {
        // The delay is 0 when the presenter is a VideoPlayerPresenter with mPlayerSdkType equal to
        // 1, and 100 in every other case, including a missing view. The update always runs with
        // stopped true.
        postUpdate((getView() == null || !(((NormalVideoControllerView) getView()).getPlayerPresenter() instanceof VideoPlayerPresenter) || ((VideoPlayerPresenter) ((NormalVideoControllerView) getView()).getPlayerPresenter()).mPlayerSdkType != 1) ? 100 : 0, true);
    }

    /**
     * Both progress helpers do nothing when the view or its bottom bar is missing.
     */
    public void startBottomProgress() {
        if (getView() == null || ((NormalVideoControllerView) getView()).getBottomBar() == null) {
            return;
        }
        ((NormalVideoControllerView) getView()).getBottomBar().startProgress();
    }

    public void stopBottomProgress() {
        if (getView() == null || ((NormalVideoControllerView) getView()).getBottomBar() == null) {
            return;
        }
        ((NormalVideoControllerView) getView()).getBottomBar().stopProgress();
    }

    /**
     * The 500 ms delay is shared by onOpenInternal and onResumeInternal.
     */
    protected void postHideDelayed() {
        MainThreadUtils.postDelayed(this.hideRunnable, 500);
    }

    protected void removeHideCallbacks() {
        MainThreadUtils.removeCallbacks(this.hideRunnable);
    }

    /**
     * Without a view, nothing happens at all, so a pending update stays queued; the runnable then
     * checks the view itself.
     */
    protected void removeUpdateCallbacks() {
        if (getView() != null) {
            MainThreadUtils.removeCallbacks(this.updateRunnable);
            ((NormalVideoControllerView) getView()).updateControllerUi(true, false);
        }
    }
}
