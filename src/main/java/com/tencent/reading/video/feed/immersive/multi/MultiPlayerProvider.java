/*
 * Pools MultiImmersiveVideoPlayer managers for one multi-immersive presenter. Each manager is
 * created bound to that presenter, and its preload-capable player is exposed to the base pool.
 */
package com.tencent.reading.video.feed.immersive.multi;

import android.content.Context;

import com.tencent.reading.video.base.device.VideoPool;
import com.tencent.thinker.framework.core.video.compat.preload.PreloadPresenter;

public class MultiPlayerProvider extends VideoPool<MultiImmersiveVideoPlayer> {
    private MultiImmersiveListVideoPresenter presenter;
    private Context context;

    public MultiPlayerProvider(int size, Context context, MultiImmersiveListVideoPresenter presenter) {
        super(size);
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public MultiImmersiveVideoPlayer createManager() {
        return new MultiImmersiveVideoPlayer(context, presenter);
    }

    @Override
    public PreloadPresenter getCompatPlayer(MultiImmersiveVideoPlayer player) {
        return player.getVideoPlayer();
    }

    /**
     * 判断当前的播放器{@param player}是否可用。可用的意义是可以进行播放。
     */
    @Override
    protected boolean isPlayable(MultiImmersiveVideoPlayer player) {
        // A player whose compat player is paused counts as not playable, even when the base pool
        // would accept it.
        return super.isPlayable(player) && !getCompatPlayer(player).isPaused();
    }

}
