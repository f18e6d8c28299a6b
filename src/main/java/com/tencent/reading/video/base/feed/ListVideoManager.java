package com.tencent.reading.video.base.feed;

import android.content.Context;

import com.tencent.reading.video.base.BaseVideoManager;
import com.tencent.reading.video.logo.VideoLogoFactory;
import com.tencent.reading.video.logo.VideoLogoHost;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlaybackPlayer;
import com.tencent.thinker.framework.core.video.player.VideoPlayer.PlayerWithItem;
import com.tencent.thinker.framework.core.video.player.VideoPlayerFactory;

/**
 * Desc: 列表视频的播放器管理：一个播放器，生命周期和播放回调都回到这里。
 */
public abstract class ListVideoManager<P extends ListVideoPresenter> extends BaseVideoManager<P, PlaybackPlayer> {

    public ListVideoManager(Context context, P presenter) {
        super(context, presenter);
    }

    @Override
    public PlaybackPlayer createPlayer() {
        PlayerWithItem videoPlayer = VideoPlayerFactory.createStatePlayer(context);
        videoPlayer.setPlayerLifeCycleListener(this);
        videoPlayer.setVideoPlayerCompatCallBack(this);
        return videoPlayer;
    }

    @Override
    public VideoLogoHost createLogoHelper() {
        boolean normalScreen = presenter == null || presenter.getBusinessLogic() == null || presenter.getBusinessLogic().canPlay();
        return VideoLogoFactory.create(context, normalScreen, false);
    }

    /**
     * Whether a released player stays with this manager to be opened again; a pooled manager that
     * is not playing lets it go, so its next use builds a new one.
     */
    protected boolean shouldKeepPlayer() {
        return true;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (!shouldKeepPlayer()) {
            player = null;
        }
    }
}
