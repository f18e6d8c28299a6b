/*
 * Video presenter that defers a resume until the render surface exists. resume() on a paused
 * player starts at once if the surface is ready. Otherwise it sets isResumePendingToPlay and tells
 * a listening controller view onScreenModeChanged(true, false). When onSurfaceReady later attaches
 * the surface and data is ready, it clears the flag, signals the controller with (false, false)
 * and starts playback. reset() drops any pending resume.
 */
package com.tencent.reading.viola.component.video;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.thinker.basecomponent.widget.video.controller.VideoControllerCallbacks;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.player.ItemPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPresenter;
import com.tencent.thinker.framework.core.video.player.state.PlayerStateReader;
import com.tencent.thinker.framework.core.video.player.ui.controller.VideoControllerContract;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class ViolaVideoPresenter extends VideoPlayerCompat {

    /**
     * True only between a resume() that found no ready surface and the next onSurfaceReady start
     * or reset().
     */
    boolean isResumePendingToPlay = false;

    public ViolaVideoPresenter(Context context, PlayerStateReader.StatefulPlayer iPlayerModule) {
        super(context, iPlayerModule);
    }

    @Override
    public ItemPlayer reset() {
        onReset(true);
        // Cleared so that a resume requested before the reset cannot start playback when a surface
        // next becomes ready.
        isResumePendingToPlay = false;
        mPlayer.reset();
        return this;
    }


    /**
     * Adds nothing to the inherited open(); it only returns the superclass result.
     */
    @Override
    public VideoPresenter open() {
        return super.open();
    }

    @Override
    public VideoPresenter resume() {
        UploadLogManager.info("VideoPlayerPresenter", "resume" + VideoItemUtils.getPlayCount(mVideoItem));
        // A resume on a player that is not paused is logged and ignored, and leaves the pending
        // flag untouched.
        if (isPaused()) {
            if (getRenderView() != null && getRenderView().isSurfaceReady()) {
                onResume();
                start(false);
            } else {
                UploadLogManager.warn("VideoPlayerPresenter", "resume, surface not ready, ignore" + VideoItemUtils.getPlayCount(mVideoItem) + ",isResumePendingToPlay= true");
                // Remembered here so onSurfaceReady can perform the start this call could not.
                isResumePendingToPlay = true;
                VideoControllerContract.ControllerView controllerView = getIView().getControllerView();
                // Only controller views that implement ControllerStateListener are told; others
                // get no notice of the deferred start.
                if(controllerView instanceof VideoControllerCallbacks.ControllerStateListener) {
                    ((VideoControllerCallbacks.ControllerStateListener) controllerView).onScreenModeChanged(true, false);
                }
            }
        } else {
            UploadLogManager.warn("VideoPlayerPresenter", "resume, not pausing, ignore" + VideoItemUtils.getPlayCount(mVideoItem));
        }

        return this;
    }

    @Override
    protected void onSurfaceReady(Object surfaceObject) {
        UploadLogManager.info("VideoPlayerPresenter", "onSurfaceReady" + VideoItemUtils.getPlayCount(mVideoItem)+",isResumePendingToPlay="+isResumePendingToPlay+"，mDataReady="+mDataReady);
        // A Surface is handed to setSurface and a SurfaceHolder to setDisplay. Any other object
        // attaches nothing, but the start check below still runs.
        if (surfaceObject instanceof Surface) {
            mPlayer.setSurface((Surface) surfaceObject);
        } else if (surfaceObject instanceof SurfaceHolder) {
            mPlayer.setDisplay((SurfaceHolder) surfaceObject);
        }

        // Render is ready. If player is set to start when ready, start now.
        if (mDataReady && (isResumePendingToPlay || !mPlayer.isPaused())) {
            // Reached only when data is ready and either a resume was deferred or the player is
            // not paused. Clearing the flag first makes a deferred resume fire just once.
            isResumePendingToPlay = false;
            UploadLogManager.info("VideoPlayerPresenter", "onSurfaceReady, start" + VideoItemUtils.getPlayCount(mVideoItem));
            VideoControllerContract.ControllerView controllerView = getIView().getControllerView();
            // Mirrors the (true, false) notice sent when the resume was deferred, now with false
            // as playback actually starts.
            if(controllerView instanceof VideoControllerCallbacks.ControllerStateListener){
                ((VideoControllerCallbacks.ControllerStateListener) controllerView).onScreenModeChanged(false, false);
            }

            super.start(true);
        }
    }
}
