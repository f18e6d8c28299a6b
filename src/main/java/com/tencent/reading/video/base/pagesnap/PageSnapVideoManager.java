/*
 * Supplies the page-snap screens with a state player from VideoPlayerFactory. The manager
 * registers itself on that player both as lifecycle listener and as compat callback. getPlayer and
 * getVideoPlayer both return the base class's player cast to PlayerWithItem.
 */
package com.tencent.reading.video.base.pagesnap;

import android.content.Context;

import com.tencent.reading.video.base.BaseVideoManager;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;

/**
 * 上下翻页视频页面使用的视频管理器
 */
public abstract class PageSnapVideoManager<P extends PageSnapPresenter> extends BaseVideoManager<P, PlayerWithItem> implements VideoPlayerCompat.PlayerCompatCallback {

    public PageSnapVideoManager(Context context, P presenter) {
        super(context, presenter);
    }

    public PlayerWithItem getVideoPlayer() {
        return (PlayerWithItem) super.getPlayer();
    }

    @Override
    public PlayerWithItem createPlayer() {
        // Player creation goes through createVideoPlayer, so both callbacks are always registered
        // on the new player.
        return createVideoPlayer();
    }

    public PlayerWithItem createVideoPlayer() {
        PlayerWithItem videoPlayer = VideoPlayerFactory.createStatePlayer(context);
        videoPlayer.setPlayerLifeCycleListener(this);
        videoPlayer.setVideoPlayerCompatCallBack(this);
        return videoPlayer;
    }

    @Override
    public PlayerWithItem getPlayer() {
        // getVideoPlayer reads super.getPlayer, not this override, so the two methods do not
        // recurse into each other.
        return getVideoPlayer();
    }
}
