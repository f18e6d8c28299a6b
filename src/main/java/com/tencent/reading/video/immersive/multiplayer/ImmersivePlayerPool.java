/*
 * Pool of ImmersivePlayer instances with capacity poolSize. Each new player is built with the
 * stored context and preloader, and the pool reaches a player's PreloadListener through
 * getMultiPlayer.
 */
package com.tencent.reading.video.immersive.multiplayer;

import android.content.Context;

import com.tencent.reading.video.base.pool.VideoManagerPool;
import com.tencent.reading.video.immersive.logic.ImmersivePreloader;
import com.tencent.thinker.framework.core.video.compat.multiplayer.PreloadListener;

public class ImmersivePlayerPool extends VideoManagerPool<ImmersivePlayer> {

    private Context context;
    private ImmersivePreloader presenter;

    public ImmersivePlayerPool(int poolSize, Context context, ImmersivePreloader presenter) {
        super(poolSize);
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public ImmersivePlayer createManager() {
        // Every player this creates shares the same context and preloader, so all of them report
        // to one preloader.
        return new ImmersivePlayer(context, presenter);
    }

    @Override
    public PreloadListener getCompatPlayer(ImmersivePlayer item) {
        return item.getMultiPlayer();
    }


}
