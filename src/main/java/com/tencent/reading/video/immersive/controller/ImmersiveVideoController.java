/*
 * Holder for normal video items in the immersive feed, with a bottom card, a lazily inflated
 * next-video tip, an optional floating ad layout, and an action button that posts
 * FilmTvResetEvent. Each progress tick updates the card, may load more recommendations, and may
 * show the next-video tip in mode 1 during the last three seconds. nextTipShown lets the tip
 * appear once per bind, and applyControllerState clears it. Orientation, controller events and
 * cover-tip changes hide the tip or change the card's visibility.
 */
package com.tencent.reading.video.immersive.controller;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.kkvideo.utils.VideoHelper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.ad.sdk.AdUtils;
import com.tencent.reading.video.ad.sdk.VideoFloatAdLayout;
import com.tencent.reading.video.immersive.adapter.VideoListAdapter;
import com.tencent.reading.video.immersive.comment.ImmersiveVideoHelper;
import com.tencent.reading.video.immersive.flimtv.event.FilmTvResetEvent;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;
import com.tencent.reading.video.immersive.logic.ImmersiveFragmentLogic;
import com.tencent.reading.video.immersive.share.ImmersiveShareHelper;
import com.tencent.reading.video.immersive.view.ImmersiveVideoCallback;
import com.tencent.reading.video.immersive.view.NextVideoTipView;
import com.tencent.reading.video.immersive.view.ReadinjoyBottomCard;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.vas.adsdk.gamedispatch.GameDownloadScenes;

public class ImmersiveVideoController extends BaseImmersiveVideoController
        implements NextVideoTipView.OnClickPlayListener, ImmersiveVideoCallback {
    private ReadinjoyBottomCard bottomCard;
    private NextVideoTipView nextTipView;
    /**
     * Set once the tip has been shown for the current bind. It stops maybeShowNextTip from doing
     * more until applyControllerState clears it.
     */
    private boolean nextTipShown;

    private VideoFloatAdLayout floatAdLayout;
    /**
     * Copied into the bottom card on each applyControllerState.
     */
    public RssCatListItem catItem;

    private Button actionButton;

    public ImmersiveVideoController(View itemView, ImmersiveVideoFragment fragment) {
        super(itemView, fragment);
        if (bottomCard != null) {
            bottomCard.setChannelId(channelId);
        }
    }

    /**
     * A fullscreen update always loads with the flag true. A progress update loads with false only
     * when the like-more section is shown, progress has passed the item's like-more ratio, and the
     * remote config flag equals 1.
     */
    private void loadMoreIfNeeded(boolean isFullscreenUpdate, long position, long duration) {
        if (hostFragment == null) {
            return;
        }
        if (isFullscreenUpdate) {
            // 切换屏幕时，无论配置怎样都进行加载
            hostFragment.getPresenter().loadRecommend(
                    hostFragment.getPresenter().getPosition(), true, "immerse", currentItem);
        } else if (ImmersiveVideoHelper.isLikeMoreShown(currentItem)
                && VideoHelper.isProgressReached(position, duration, VideoItemUtils.getLikeMoreRatio(currentItem))) {
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // 当且仅当远端配置开启时
            if (remoteConfig != null && remoteConfig.getIsGetMoreInFullScreen() == 1) {
                hostFragment.getPresenter().loadRecommend(
                        hostFragment.getPresenter().getPosition(), false, "immerse", currentItem);
            }
        }
    }

    @Override
    public void onBottomBarClick() {
        super.onBottomBarClick();
        if (bottomCard != null) {
            bottomCard.resetProgress();
        }
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public void onPlayProgressChanged(long position, long duration, boolean allowLowerPosition) {
        super.onPlayProgressChanged(position, duration, allowLowerPosition);
        // The card gets progress only while playing. The load check and the tip check below run on
        // every tick.
        if (bottomCard != null && hostFragment != null && hostFragment.getVideoBusinessLogic().isPlaying2()) {
            //将当前进度传递给底部卡片
            bottomCard.setImmersiveProgress(position, duration);
        }

        loadMoreIfNeeded(false, position, duration);
        maybeShowNextTip(position, duration);
    }

    @Override
    public void onPlayStateChanged(int state) {
        super.onPlayStateChanged(state);
        if (floatAdLayout != null) {
            // State 5 starts the floating ad with the immersion scene value. Every state,
            // including 5, is then passed to setScene.
            if (state == 5) {
                floatAdLayout.start(GameDownloadScenes.TYPE_VIDEO_IMMERSION.getValue(), currentItem);
            }
            floatAdLayout.setScene(state);
        }
    }

    @Override
    ImageView getLikeIcon() {
        return bottomCard.getImmersiveVideoFuntionBar().getLikeLv();
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        if (bottomCard != null && bottomCard.getImmersiveVideoFuntionBar() != null) {
            bottomCard.getImmersiveVideoFuntionBar().setVideoFuntionListener(this);
        }

        if (actionButton != null) {
            // Throttled clicks post a FilmTvResetEvent on the shared EventBus.
            actionButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onSingleClick(View v) {
                    FilmTvResetEvent resetEvent = new FilmTvResetEvent();
                    EventBus.getInstance().post(resetEvent);
                }
            });
        }
    }

    @Override
    public void onOrientationChanged(int displayMode) {
        super.onOrientationChanged(displayMode);

        if (bottomCard != null) {
            bottomCard.setControllerMode(displayMode);
        }

        // Mode 0 reports the card as shown and mode 1 as hidden; other modes report nothing.
        switch (displayMode) {
            case 0:
                onShowChanged(true);
                break;
            case 1:
                onShowChanged(false);
                break;
        }

        // The tip is only shown in mode 1, so switching to mode 0 hides it.
        if (displayMode == 0) {
            hideNextTip();
        }
    }

    @Override
    protected void setVideoLayoutSize(int width, int height, int initFlag) {
        super.setVideoLayoutSize(width, height, initFlag);
    }

    @Override
    public void onVideoStateChanged(int displayMode, boolean isVideoPlaying) {
        if (hostFragment != null) {
            final ImmersiveShareHelper shareController = hostFragment.getShareController();
            // This cast requires the business logic to be an ImmersiveFragmentLogic. The report
            // params are set before showShare so that the share uses them.
            shareController.setExtraMap(((ImmersiveFragmentLogic) hostFragment.getVideoBusinessLogic()).getReportParams());
            shareController.showShare(currentItem, 134,
                    true, displayMode);
        }
    }

    /**
     * The tip is a candidate only within 3000 of the end, end itself excluded. For example, with
     * duration 60000, position 58000 leaves 2000 and goes on, while position 56000 leaves 4000 and
     * hides the tip.
     */
    public void maybeShowNextTip(long position, long duration) {
        ensureNextTipView();
        if (nextTipShown) {
            return;
        }

        if (duration <= 0
                || position >= duration
                || duration - position > 3 * 1e3F /* 3s */
                || hostFragment == null) {
            hideNextTip();
            return;
        }

        if (getDisplayMode() == 1) {
            // A tip that is already showing is left alone, and nextTipShown is not set.
            if (nextTipView.isShowing) {
                return;
            }
            // Looks for the next playable item after the presenter's position in the adapter's
            // list; the adapter must be a VideoListAdapter.
            Item next = ImmersiveVideoHelper.findNextPlayableItem(
                    ((VideoListAdapter) hostFragment.getAdapter()).getDataList(),
                    hostFragment.getPresenter().getPosition());
            RemoteConfigV2 remoteConfig = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
            // Showing needs a next item and the remote flag equal to 1. Setting nextTipShown makes
            // later ticks return early.
            if (next != null && remoteConfig != null && remoteConfig.getIsFullScreenShowNextTips() == 1) {
                nextTipView.setData(next);
                nextTipView.setVisibility(View.VISIBLE);
                nextTipShown = true;
                return;
            }

        }

        // Reached in mode 0, or when there is no next item or the flag is off.
        hideNextTip();
    }

    @Override
    public void onItemViewClicked(View v) {
        if (hostFragment != null) {
            hostFragment.onMoreLike(v);
        }
    }

    @Override
    public void onItemSelected(Item item) {
        if (hostFragment != null) {
            // The last argument is true only if the selected item has a watched position above 0
            // and the current item (not the selected one) is commentable.
            hostFragment.showComment(
                    item, videoView, ImmersiveVideoHelper.getVideoViewHeight(videoView),
                    VideoItemUtils.getWatchedPosition(item) > 0 && com.tencent.reading.utils.ArticleConfigHelper.isCommentable(currentItem));
        }
    }

    public void onShowChanged(boolean isShown) {
    }

    public void onNextTipVisibleWithTag(boolean isShown, String tag) {
    }

    @Override
    public boolean handleControllerEvent(int event) {
        final boolean result = super.handleControllerEvent(event);
        // The tip is hidden only when the base handled the event; the card mode is updated either
        // way.
        if (result) {
            hideNextTip();
        }
        if (bottomCard != null) {
            bottomCard.setControllerMode(event);
        }
        return result;
    }

    @Override
    protected void applyControllerState(int displayMode, boolean isControllerVisible) {
        super.applyControllerState(displayMode, isControllerVisible);
        if (bottomCard != null) {
            bottomCard.rssCatListItem = catItem;
            bottomCard.setItem(currentItem);
            bottomCard.setControllerMode(displayMode);
        }

        // Each rebind hides the tip and clears the flag, so the new video can show its own tip.
        hideNextTip();
        nextTipShown = false;
    }

    @Override
    public void setCoverTipsVisible(boolean isShown) {
        super.setCoverTipsVisible(isShown);

        if (bottomCard != null) {
            // The card uses INVISIBLE rather than GONE, so it keeps its layout space in mode 1 or
            // while hidden.
            if (getDisplayMode() == 1 || !isShown) {
                bottomCard.setVisibility(View.INVISIBLE);
            } else {
                bottomCard.setVisibility(View.VISIBLE);
            }
        }

        onShowChanged(isShown);
    }

    @Override
    public void initViews() {
        super.initViews();
        bottomCard = rootView.findViewById(R.id.bottom_card_view);
        actionButton = rootView.findViewById(R.id.actionBtn);

        // The floating ad is created at most once per holder, only when video ads are enabled and
        // the root can hold it.
        if (floatAdLayout == null
                && AdUtils.isVideoAdEnabled()
                && rootView instanceof ViewGroup) {
            floatAdLayout = new VideoFloatAdLayout(rootView.getContext());
            floatAdLayout.attachTo((ViewGroup) rootView);
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullscreen) {
        super.onFullScreenChanged(isFullscreen);
        // Forces a recommendation load. The zero position and duration are not read on the
        // fullscreen path.
        loadMoreIfNeeded(true, 0, 0);
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (floatAdLayout != null) {
            floatAdLayout.release();
        }
        if (bottomCard != null) {
            bottomCard.release();
        }
    }

    @Override
    protected void onLikeDone() {
        if (bottomCard != null && bottomCard.getImmersiveVideoFuntionBar() != null) {
            bottomCard.getImmersiveVideoFuntionBar().doLike(false, true);
        }
    }

    /**
     * Inflates the stub the first time. If the stub is not found, it looks up a view with the same
     * id, so the inflated view must carry that id.
     */
    public void ensureNextTipView() {
        if (nextTipView == null) {
            ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.video_immersive_next_tip);
            nextTipView = (NextVideoTipView) (viewStub != null
                    ? viewStub.inflate()
                    : rootView.findViewById(R.id.video_immersive_next_tip));
            nextTipView.setNextVideoTipViewListener(this);
        }
    }

    public void hideNextTip() {
        if (nextTipView != null) {
            nextTipView.setVisibility(View.GONE);
        }
    }

    public void setNextTipData(Item item) {
        // nextTipShown is set only after ensureNextTipView, so nextTipView is non-null whenever
        // this check reaches it.
        if (item != null && nextTipShown && nextTipView.isShowing) {
            nextTipView.setData(item);
        }
    }
}
