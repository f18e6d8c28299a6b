/*
 * Immersive presenter for the multi-player pool. It answers getPlayer with the preloader, cast to
 * PreloadListener, and reacts to preload lifecycle callbacks. createPlayer registers this object
 * on the compat adapter both as lifecycle listener and as compat callback, so preload open, start
 * and reset events arrive here. Those events drive the pending-history flag and the watermark's
 * visibility.
 */
package com.tencent.reading.video.immersive.multiplayer;

import android.content.Context;

import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.video.immersive.ImmersiveVideoPresenter;
import com.tencent.reading.video.immersive.logic.ImmersivePreloader;
import com.tencent.thinker.framework.core.video.compat.multiplayer.CompatPlayerListener;
import com.tencent.thinker.framework.core.video.compat.multiplayer.PreloadListener;
import com.tencent.thinker.framework.core.video.player.PlayerContracts;
import com.tencent.thinker.framework.core.video.player.VideoViewFactory;

public class ImmersivePlayer extends ImmersiveVideoPresenter implements CompatPlayerListener {
    @Override
    public PlayerContracts.VideoPresenter getPlayer() {
        return getMultiPlayer();
    }

    public ImmersivePlayer(Context context, ImmersivePreloader logic) {
        super(context, logic);
    }

    public PreloadListener getMultiPlayer() {
        PlayerContracts.VideoPresenter videoPresenter = super.getPlayer();
        // In debuggable builds a preloader that is not a PreloadListener fails at once with a
        // RuntimeException; in other builds the cast below throws ClassCastException instead.
        if ((!(preloader instanceof PreloadListener))) {
            if (MobileUtil.isDebuggable()) {
                throw new RuntimeException("must implement IMultiPlayer");
            }
        }
        PreloadListener compatPlayer = (PreloadListener) preloader;
        return compatPlayer;
    }

    @Override
    public PlayerContracts.ItemPlayer createPlayer() {
        PlayerContracts.ItemPlayer player = VideoViewFactory.createCompatAdapter(context);

        // Registering this presenter on both hooks is what routes the onPreload callbacks below to
        // it.
        player.setPlayerLifeCycleListener(this);
        player.setVideoPlayerCompatCallBack(this);
        return player;
    }

    @Override
    public void onPreloadOpen() {
        // Opening a preloaded video marks history as pending and then checks the watermark.
        setHistoryPending(true);
        checkWatermark();
    }

    @Override
    public void onPreloadStart(boolean autoPlay) {
        // The watermark view can be null, so start and reset check it before showing or hiding it.
        if (getWatermarkView() != null) {
            getWatermarkView().show();
        }
    }

    @Override
    public void onPreloadPause(boolean userPaused) {

    }

    @Override
    public void onPreloadStop() {

    }

    @Override
    public void onPreloadReset() {
        if (getWatermarkView() != null) {
            getWatermarkView().hide();
        }
    }

    @Override
    public void onPreloadError(int errorCode, int idx) {

    }


}
