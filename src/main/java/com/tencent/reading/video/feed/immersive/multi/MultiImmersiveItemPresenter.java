/*
 * Immersive presenter variant backed by a pool of players. It enables preloading, places a
 * reusable player view into each item container, and plays through
 * MultiImmersiveListVideoPresenter. updatePlayback and restartPlayback are replaced with
 * pause-or-stop and stop-then-resume behaviour.
 */
package com.tencent.reading.video.feed.immersive.multi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.R;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.video.base.BaseVideoPresenter;
import com.tencent.reading.video.base.feed.ListVideoPlayerView;
import com.tencent.reading.video.feed.ImmersiveVideoListPresenter;
import com.tencent.reading.video.feed.immersive.ImmersiveVideoPresenter;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;

public class MultiImmersiveItemPresenter extends ImmersiveVideoPresenter {
    public MultiImmersiveItemPresenter(Context context, ImmersiveVideoListPresenter feedView) {
        super(context, feedView);
    }

    /**
     * Both presenter getters return the same base presenter, cast to the multi-player type.
     */
    @Override
    public BaseVideoPresenter getPresenter2() {
        return getListPresenter();
    }

    @Override
    public MultiImmersiveListVideoPresenter getPresenter() {
        return getListPresenter();
    }

    @Override
    public MultiImmersiveListVideoPresenter createController() {
        return new MultiImmersiveListVideoPresenter(context, this);
    }

    @Override
    public void showVideo(int position, Item item, ViewGroup container, ControllerContracts.ControllerEventListener listener) {
        // Skipped when there is no network, item or container.
        if (isNetworkConnected() && item != null && container != null) {
            this.listVideoPlayer = (ListVideoPlayerView) container.findViewById(R.id.wrappedPlayerView);
            // A player view already in the container is reused as is. Only a newly created one is
            // bound to the item and given the listener and channel, and the container is cleared
            // before it is added.
            if (this.listVideoPlayer == null) {
                this.listVideoPlayer = new ListVideoPlayerView(context);
                container.removeAllViews();
                this.listVideoPlayer.setId(R.id.wrappedPlayerView);
                container.addView(this.listVideoPlayer);
                this.listVideoPlayer.setListVideoPresenter(getListPresenter());

                this.listVideoPlayer.setExternalControllerListener(listener);
                this.listVideoPlayer.setVisibility(View.VISIBLE);
                this.listVideoPlayer.bind(item);
                this.listVideoPlayer.setChannelId(getChannelId());
            }
            this.container = container;
            // Playback goes through the list presenter, which takes a player from its pool. The
            // item is then added to read history.
            getListPresenter().playVideo(position, item, listVideoPlayer.getVideoView());
            ReadHistoryHelper.addReadHistory(item);
        }
    }

    public MultiImmersiveListVideoPresenter getListPresenter() {
        return (MultiImmersiveListVideoPresenter) super.getPresenter();
    }

    @Override
    public void updatePlayback() {
        // Unlike the parent, a suspended host pauses the player instead of stopping it, and an
        // active host stops it instead of resuming.
        if (isSuspended()) {
            getListPresenter().pausePlayer(false);
        } else {
            getListPresenter().stopPlayer();
        }
        if (feedView != null && feedView.getView() != null) {
            feedView.getView().showVideoCover();
        }
    }

    @Override
    public boolean isPreloadEnabled() {
        return true;
    }

    @Override
    public void restartPlayback() {
        // Restart ignores suspension: it always stops and then resumes.
        getListPresenter().stopPlayer();
        getListPresenter().onHostResume();
        if (feedView != null && feedView.getView() != null) {
            feedView.getView().showVideoCover();
        }
    }
}
