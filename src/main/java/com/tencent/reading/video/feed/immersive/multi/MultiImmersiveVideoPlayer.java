/*
 * Immersive player manager whose player supports preloading. It lazily creates a compat player and
 * registers itself for that player's preload lifecycle. It uses those callbacks to reset the
 * first-start flag and the logo. The base class's getPlayer is routed to the same instance.
 */
package com.tencent.reading.video.feed.immersive.multi;

import android.content.Context;

import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.video.feed.immersive.ImmersiveVideoPlayer;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadLifeCycleListener;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadPresenter;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;

public class MultiImmersiveVideoPlayer extends ImmersiveVideoPlayer implements PreloadLifeCycleListener {
    public MultiImmersiveVideoPlayer(Context context, MultiImmersiveListVideoPresenter viewBox) {
        super(context, viewBox);
    }

    public PreloadPresenter getVideoPlayer() {
        // Created once and registered as this player's lifecycle listener and compat callback.
        if (null == player) {
            player = VideoPlayerFactory.createCompatPlayer(context);
            ((PlayerWithItem) player).setPlayerLifeCycleListener(this);
            ((PlayerWithItem) player).setVideoPlayerCompatCallBack(this);
        }
        // Debuggable builds fail fast when the created player is not a PreloadPresenter.
        if (!(player instanceof PreloadPresenter) && DeviceUtils2.isDebuggable()) {
            throw new RuntimeException("must implement IMultiPlayer");
        }
        return (PreloadPresenter) player;
    }

    @Override
    public PlaybackPlayer getPlayer() {
        // Base-class code asking for the player receives the same preload-capable instance.
        return getVideoPlayer();
    }

    @Override
    protected boolean shouldKeepPlayer() {
        // The player is kept only while this instance is the presenter's current manager.
        return presenter != null && this == presenter.getManager();
    }

    @Override
    public void onPreloadOpen() {
        // A preload open counts as a first start, then the logo check runs.
        firstStart = true;
        checkLogo();
    }

    @Override
    public void onPreloadStart(boolean isOpen) {
        if (null != logoHelper) {
            logoHelper.reset2();
        }
    }

    @Override
    public void onPreloadStop() {
    }

    @Override
    public void onPreloadPause(boolean userAction) {

    }

    @Override
    public void onPreloadReset() {
        if (null != logoHelper) {
            logoHelper.hide();
        }
    }

    @Override
    public void onPreloadError(int type, int code) {

    }
}
