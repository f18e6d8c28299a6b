/*
 * Keeps a pool of ImmersivePlayer managers, sized by the count passed to VideoPool, and builds
 * each one with the stored context and presenter.
 */
package com.tencent.reading.video.immersive.preload;

import android.content.Context;

import com.tencent.reading.video.base.device.VideoPool;
import com.tencent.reading.video.immersive.logic.ImmersiveVideoPresenter;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadPresenter;

public class ImmersivePlayerPool extends VideoPool<ImmersivePlayer> {
    private ImmersiveVideoPresenter host;
    private Context context;

    public ImmersivePlayerPool(int count, Context context, ImmersiveVideoPresenter host) {
        super(count);
        this.context = context;
        this.host = host;
    }

    @Override
    public ImmersivePlayer createManager() {
        return new ImmersivePlayer(context, host);
    }

    @Override
    public PreloadPresenter getCompatPlayer(ImmersivePlayer manager) {
        // Exposes a manager's player as the pool's compat player; in debug builds this throws if
        // the player lacks preload support.
        return manager.getPreloadPresenter();
    }
}
