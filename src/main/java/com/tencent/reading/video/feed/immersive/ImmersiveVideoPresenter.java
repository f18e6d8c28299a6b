/*
 * Business logic for immersive video playback. It answers the player's questions (can play, auto
 * play, allowed mode, channel) from the state of the host feed fragment reached through feedView.
 * It also forwards back presses and playback updates. Every feed lookup degrades to a null, false
 * or fallback value when the fragment view is gone.
 */
package com.tencent.reading.video.feed.immersive;

import android.content.Context;

import com.tencent.reading.boss.BossHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.video.base.feed.ListVideoBusinessLogic;
import com.tencent.reading.video.feed.ImmersiveVideoListFragment;
import com.tencent.reading.video.feed.ImmersiveVideoListPresenter;
import com.tencent.reading.video.feed.VideoFeedAdapter;

/**
 * 沉浸式视频播放时，界面控制 presenter
 */
public class ImmersiveVideoPresenter extends ListVideoBusinessLogic<ImmersiveVideoController> {

    /**
     * Host list presenter. Its view may be null, so each access checks both levels.
     */
    protected ImmersiveVideoListPresenter feedView;

    public ImmersiveVideoPresenter(Context context, ImmersiveVideoListPresenter feedView) {
        super(context);
        getListVideoPlayer().getControllerView().getCover().setDefaultCover(true);
        this.feedView = feedView;
        // The controller view is disabled, and the gesture detector is turned on instead.
        if (getListVideoPlayer().getControllerView() != null) {
            getListVideoPlayer().getControllerView().setEnabled(false);
        }
        getListVideoPlayer().setUseGestureDetector(true);
    }

    private Item getPlayingItem() {
        if (feedView != null && feedView.getView() != null) {
            return feedView.getView().getCurrentItem();
        }
        return null;
    }

    /**
     * Shared by updatePlayback and restartPlayback. A suspended host stops the player, otherwise
     * the player resumes, and the feed's cover is shown in both cases.
     */
    private void updateVideoState() {
        if (isSuspended()) {
            getPresenter().stopPlayer();
        } else {
            getPresenter().onHostResume();
        }
        if (feedView != null && feedView.getView() != null) {
            feedView.getView().showVideoCover();
        }
    }

    @Override
    public boolean onBackPressed() {
        // An open comment panel consumes the back press before the base handling sees it.
        return tryHideComment() || super.onBackPressed();
    }

    private boolean tryHideComment() {
        return feedView != null && feedView.getView() != null && feedView.getView().onHideCommentView();
    }

    @Override
    public ImmersiveVideoController createController() {
        return new ImmersiveVideoController(context, this);
    }

    public VideoFeedAdapter getAdapter() {
        if (feedView != null && feedView.getView() != null) {
            return feedView.getView().getAdapter();
        }
        return null;
    }

    @Override
    public String getChannelId() {
        if (feedView != null && feedView.getView() != null) {
            return feedView.getView().getChlid();
        }
        // Falls back to BossHelper's current page when the feed view is gone.
        return BossHelper.getCurrentPage();
    }

    @Override
    public void initPlayer() {
        if (feedView != null) {
            // Initialising the player here means scrolling the feed to its next item for the
            // current view mode.
            feedView.scrollToNext(getViewMode());
        }
    }

    @Override
    public boolean canPlay() {
        return feedView != null && feedView.getView() != null && feedView.getView().isImmersiveEnabled();
    }

    @Override
    public boolean isAllowed(int mode) {
        // Video ads are never allowed in any mode. Other items are allowed when the base check
        // passes or the comment panel is open.
        boolean able = RadAdHelper.isVideoAd(getPlayingItem());
        return !able && (super.isAllowed(mode) || isCommentViewShown());
    }

    public void updatePlayback() {
        updateVideoState();
    }

    public void restartPlayback() {
        updateVideoState();
    }

    @Override
    public boolean canAutoPlay() {
        // Auto play is permitted only while the feed view reports itself shown.
        return feedView != null && feedView.getView() != null && feedView.getView().isShow();
    }

    public void prePlayVideo(int position) {
        if (feedView != null && feedView.getView() != null) {
            feedView.getView().prePlayVideo(position);
        }
    }

    public boolean isCommentViewShown() {
        if (feedView != null && feedView.getView() != null && feedView.getView().getActivity() != null) {
            // Only answered while the fragment is attached to an activity. The view is cast to
            // ImmersiveVideoListFragment to read its comment panel state.
            return ((ImmersiveVideoListFragment) feedView.getView()).mCommentViewHelper != null && ((ImmersiveVideoListFragment) feedView.getView()).mCommentViewHelper.isPanelOpen();
        }
        return false;
    }

    @Override
    public void release() {
        super.release();
    }
}
