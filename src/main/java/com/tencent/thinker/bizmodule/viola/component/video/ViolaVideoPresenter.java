/*
 * Video presenter for Viola pages that holds back playback until the render surface exists.
 * resume() on a paused player either starts at once or, when the surface is missing or not ready,
 * records a pending resume in isResumePendingToPlay and tells the controller view with
 * onVisibilityChanged(true, false). onSurfaceReady later binds the surface and starts playback
 * when data is ready and either a resume is pending or the player is not paused; it clears the
 * flag and calls onVisibilityChanged(false, false). reset() clears the flag and releases the
 * player, so a surface arriving after a reset does not replay a stale resume.
 */
package com.tencent.thinker.bizmodule.viola.component.video;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.tencent.reading.log.LogUploader;
import com.tencent.thinker.basecomponent.widget.controller.listener.ActivityHelper;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.player.stateplayer.PlayerStateQuery;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts.ControllerView;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class ViolaVideoPresenter extends VideoPlayerCompat {
    /**
     * Set only by resume() when the surface is not ready; cleared when onSurfaceReady starts
     * playback and by reset().
     */
    boolean isResumePendingToPlay;

    public ViolaVideoPresenter(Context context, PlayerStateQuery.StatefulPlayer player) {
        super(context, player);
    }


    @Override
    protected void onSurfaceReady(Object surface) {
        LogUploader.logInfo("VideoPlayerPresenter", "onSurfaceReady"
                + VideoItemUtils.describe(mVideoItem) + ",isResumePendingToPlay=" + isResumePendingToPlay + "，mDataReady=" + mDataReady);
        // 绑定surface
        if (surface instanceof Surface) {
            // A Surface and a SurfaceHolder are bound through different player calls; any other
            // object binds nothing, but the start check below still runs.
            mPlayer.setSurface((Surface) surface);
        } else if (surface instanceof SurfaceHolder) {
            mPlayer.setDisplay((SurfaceHolder) surface);
        }
        // A paused player with no pending resume stays paused when its surface comes back. A
        // player that was never paused starts as soon as data is ready.
        if (mDataReady && (isResumePendingToPlay || !mPlayer.isPaused())) {
            isResumePendingToPlay = false;
            LogUploader.logInfo("VideoPlayerPresenter", "onSurfaceReady, start"
                    + VideoItemUtils.describe(mVideoItem));
            ControllerView controllerView = getIView().getControllerView();
            if (controllerView instanceof ActivityHelper.Listener) {
                ((ActivityHelper.Listener) controllerView).onVisibilityChanged(false, false);
            }
            // This path calls the superclass start with true, while the direct path in resume()
            // calls start(false).
            super.start(true);
        }
    }

    /**
     * Adds nothing to the superclass open.
     */
    @Override
    public PlaybackPlayer open() {
        return super.open();
    }

    @Override
    public PlayerWithItem reset() {
        // onReset(true) runs before the pending flag is cleared and before the player is released.
        // The same object is returned for chaining.
        onReset(true);
        isResumePendingToPlay = false;
        mPlayer.release();
        return this;
    }

    @Override
    public PlaybackPlayer resume() {
        LogUploader.logInfo("VideoPlayerPresenter", "resume"
                + VideoItemUtils.describe(mVideoItem));
        // Resuming a player that is not paused only logs a warning and changes no state.
        if (!isPaused()) {
            LogUploader.logWarn("VideoPlayerPresenter", "resume, not pausing, ignore"
                    + VideoItemUtils.describe(mVideoItem));
            return this;
        }
        // surface未就绪时不直接恢复播放，等onSurfaceReady时再开始
        if (getRenderView() == null || !getRenderView().isSurfaceReady()) {
            LogUploader.logWarn("VideoPlayerPresenter", "resume, surface not ready, ignore"
                    + VideoItemUtils.describe(mVideoItem) + ",isResumePendingToPlay= true");
            // onSurfaceReady reads this flag to start playback once the surface exists.
            isResumePendingToPlay = true;
            ControllerView controllerView = getIView().getControllerView();
            if (controllerView instanceof ActivityHelper.Listener) {
                ((ActivityHelper.Listener) controllerView).onVisibilityChanged(true, false);
            }
            return this;
        }
        // The surface is ready here, so resume callbacks run first and playback starts right away.
        onResume();
        start(false);
        return this;
    }
}
