package com.tencent.reading.video.base.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.BaseVideoLogic;
import com.tencent.reading.video.base.BaseVideoPresenter;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

/**
 * Desc: 列表视频的业务逻辑：一个播放器视图在列表的各个视频容器之间移动，当前播放的容器和视图记在这里。
 */
public abstract class ListVideoBusinessLogic<C extends ListVideoPresenter> extends BaseVideoLogic<C> {
    /**
     * 当前播放的视频容器
     */
    public ViewGroup container;
    protected ListVideoPlayerView listVideoPlayer;

    public ListVideoBusinessLogic(Context context) {
        super(context);
    }

    public abstract C createController();

    @Override
    public C createPresenter() {
        return createController();
    }

    /**
     * The same presenter as getPresenter(), typed as the base presenter.
     */
    public BaseVideoPresenter getPresenter2() {
        return getPresenter();
    }

    /**
     * Created on first use, so the logic can set it up before any container shows it.
     */
    public ListVideoPlayerView getListVideoPlayer() {
        if (listVideoPlayer == null) {
            listVideoPlayer = new ListVideoPlayerView(context);
        }
        return listVideoPlayer;
    }

    public boolean isNetworkConnected() {
        return NetStatusReceiver.isNetworkConnected();
    }

    /**
     * Whether the page may play by itself now; the list logics ask their page.
     */
    public boolean canAutoPlay() {
        return true;
    }

    /**
     * Suspended while the page can't play by itself.
     */
    public boolean isSuspended() {
        return !canAutoPlay();
    }

    /**
     * Whether the next video is decoded ahead in a second player; only the multi-player logic does.
     */
    public boolean isPreloadEnabled() {
        return false;
    }

    /**
     * Moves the player view into {@code container} and plays {@code item} there. Nothing happens
     * offline or without an item or a container.
     */
    public void showVideo(int position, Item item, ViewGroup container, ControllerContracts.ControllerEventListener listener) {
        if (!isNetworkConnected() || item == null || container == null) {
            return;
        }
        ListVideoPlayerView playerView = getListVideoPlayer();
        ViewParent parent = playerView.getParent();
        if (parent != container) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(playerView);
            }
            container.removeAllViews();
            container.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        playerView.setListVideoPresenter(getPresenter());
        playerView.setExternalControllerListener(listener);
        playerView.setVisibility(View.VISIBLE);
        playerView.bind(item);
        playerView.setChannelId(getChannelId());
        this.container = container;
        getPresenter().playVideo(position, item, playerView.getVideoView());
    }

    /**
     * Stops the video and lets the player go.
     */
    public void release() {
        getPresenter().stopIfPlaying();
        getPresenter().getManager().releasePlayer();
    }
}
