/*
 * Adapts the immersive video manager so its player can be preloaded before it is shown.
 * createVideoPlayer builds a compat player and registers this object as both its lifecycle and
 * compat callback. getPlayer hands that player out as a PreloadPresenter. The preload callbacks
 * then drive the manager's state: they mark a first start on open, reset flags on start and
 * release the player on reset.
 */
package com.tencent.reading.video.immersive.preload;

import android.content.Context;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.video.immersive.ImmersiveVideoManager;
import com.tencent.reading.video.immersive.logic.ImmersiveVideoPresenter;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadLifeCycleListener;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadPresenter;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;

public class ImmersivePlayer extends ImmersiveVideoManager implements PreloadLifeCycleListener {
    public ImmersivePlayer(Context context, ImmersiveVideoPresenter host) {
        super(context, host);
    }

    public PreloadPresenter getPreloadPresenter() {
        super.getVideoPlayer();
        // The player (created lazily by createVideoPlayer) must implement PreloadPresenter. Debug
        // builds throw here; other builds fail at the cast.
        if (!(player instanceof PreloadPresenter) && DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("must implement IMultiPlayer");
        }
        return (PreloadPresenter) player;
    }

    @Override
    public VideoPlayer.PlayerWithItem createPlayer() {
        // The preload framework asks for players through this hook, and it gets the same callback
        // wiring as createVideoPlayer.
        return createVideoPlayer();
    }

    @Override
    public void onPreloadError(int i, int j) {

    }

    @Override
    public VideoPlayer.PlayerWithItem createVideoPlayer() {
        VideoPlayer.PlayerWithItem player = VideoPlayerFactory.createCompatPlayer(context);
        player.setPlayerLifeCycleListener(this);
        player.setVideoPlayerCompatCallBack(this);
        return player;
    }

    @Override
    public VideoPlayer.PlayerWithItem getPlayer() {
        // Playback goes through the preload presenter.
        return getPreloadPresenter();
    }

    @Override
    public void onPreloadOpen() {
        // Opening a preloaded video counts as a first start, and the flag is set before checkLogo
        // runs.
        firstStart = true;
        checkLogo();
    }

    @Override
    public void onPreloadStart(boolean resumeFromPause) {
        // Each start, including a resume from pause, clears the manager's flags.
        resetFlags();
    }

    @Override
    public void onPreloadStop() {

    }

    @Override
    public void onPreloadPause(boolean auto) {

    }

    @Override
    public void onPreloadReset() {
        // A reset releases this manager's player, if one exists.
        releasePlayer();
    }
}
