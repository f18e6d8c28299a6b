/*
 * Implements a dark mode detail item for multi-player screens, using a
 * ListVideoHolderViewDrakMultiPlayer as its holder and replacing the click, subscribe, tag,
 * comment and share handling. Most entry points follow one rule: while this item's video is not
 * playing, the tap goes to the holder's play button, so the first tap starts playback. Player
 * state changes update the alpha helper and, once a video plays, remove the dark video container
 * from the play container. Progress callbacks show the share preview and the next-item tip, and
 * can ask the list for more items. A delayed scroll is posted only when the host fragment is a
 * MultiPlayerDarkModeFragment.
 */
package com.tencent.reading.darkmode.view.multiplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.darkmode.stats.DarkModeStats;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.darkmode.view.KkVideoDetailDarkModeItemView;
import com.tencent.reading.kkvideo.helper.VideoNavigationHelper;
import com.tencent.reading.kkvideo.view.VideoPullRefreshListView;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.subscription.data.SubscriptionManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.SystemHelper;
import com.tencent.reading.ui.view.player.shareExpose.ShareExposeReporter;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.ItemUtils;
import com.tencent.reading.utils.OnViewClickListener;
import com.tencent.reading.utils.toast.TipsToaster;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class VideoDetailDarkModeMultiPlayerItemView extends KkVideoDetailDarkModeItemView {

    public VideoDetailDarkModeMultiPlayerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoDetailDarkModeMultiPlayerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VideoDetailDarkModeMultiPlayerItemView(Context context, Item item) {
        super(context, item);
    }

    @Override
    protected ListVideoHolderViewDrakMultiPlayer createHolderView(Item item) {
        // The holder is built with this item view as its callback, so holder events come back to
        // the overrides in this class.
        return new ListVideoHolderViewDrakMultiPlayer(mContext, this, coverClickListener, item);
    }

    @Override
    public void onPlayerStateChanged(boolean isPlaying) {
        // Visibility is updated first; the removal below does nothing unless a video is playing.
        alphaHelper.updateVisibility(isPlaying);
        removeDarkVideoContainer();
    }

    @Override
    public void removeDarkVideoContainer() {
        // 正在播放时移除dark模式的视频容器
        if (isVideoPlaying()) {
            // The container is released, unregistered from the fragment's dark video manager and
            // detached from the view tree, and only then is the dark play position reset to -1.
            DarkVideoContainer darkVideoContainer = (DarkVideoContainer) getPlayContainerView().findViewById(R.id.dark_video_container);
            if (darkVideoContainer != null) {
                darkVideoContainer.release();
                detailParent.getKkVideoDetailDarkModeFragment().getDarkVideoManager().removeContainer(darkVideoContainer);
                getPlayContainerView().removeView(darkVideoContainer);
                adapter.getVideoPlayer().setmCurrentPlayPosDark(-1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks and a missing adapter are ignored before anything else is read from
        // the adapter.
        if (DisplayUtils.isFastClick() || adapter == null) {
            return;
        }
        // 没有详情页宿主或当前是在暗黑模式则不处理
        if (adapter.getDetailHost() == null || adapter.getDetailHost().getKkVideoDetailDarkModeFragment() == null || adapter.getDetailHost().getKkVideoDetailDarkModeFragment().isInDarkMode()) {
            return;
        }

        //未播放，去播放
        if (!isVideoPlaying()) {
            // The tap goes through the play button's own listener, so the holder decides how
            // playback starts.
            getVideoHolderView().getPlayButton().performClick();
            return;
        }
        // When offline, a no-network toast is shown and nothing else happens.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            TipsToaster.getInstance().show(mContext.getResources().getString(R.string.string_http_data_nonet));
            return;
        }
        // When the app is in the background and the view is not part of the function bar, the
        // video state is reset, but handling goes on.
        if (!SystemHelper.isAppForeground() && !isFunctionBarView(v))
            resetVideoState(false);
        // While the operation cover is at all visible, the tap only shows the subscribe views and
        // is consumed; the actions below need the cover fully transparent.
        if (operationCover.getAlpha() != 0) {
            setSubscribeViews(true, true);
            return;
        }

        setSubscribeViews(true, true);

        try {
            // When the controller is neither playing nor paused, any view outside the function bar
            // opens the detail page; the switch below still runs. Exceptions from the controller
            // lookup are printed.
            if (!getScrollVideoHolderView().getPlayerController().isPlaying() && !getScrollVideoHolderView().getPlayerController().isPausedState()) {
                if (!isFunctionBarView(v)) {
                    holderView.openVideoDetail(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each share button first reports a share-expose event, then calls shareToPlatform with
        // its own code: 3, 4, 5 or 1.
        switch (v.getId()) {
            case R.id.wx_friend_share:
                ShareExposeReporter.report(currentItem, "shareToWXfriend", false);
                shareToPlatform(3, shareSource);
                break;
            case R.id.wx_circle_share:
                ShareExposeReporter.report(currentItem, "shareToWXcircle", false);
                shareToPlatform(4, shareSource);
                break;
            case R.id.qq_friend_share:
                ShareExposeReporter.report(currentItem, "shareToQQ", false);
                shareToPlatform(5, shareSource);
                break;
            case R.id.qzone_share:
                ShareExposeReporter.report(currentItem, "shareToQQzone", false);
                shareToPlatform(1, shareSource);
                break;
            case R.id.more_ex:
                if (ItemUtils.isKkVideo(currentItem) && !DarkModeViewUtils.isBlocked(currentItem)) {
                    showShareDialog();
                    ShareExposeReporter.report(currentItem, "3Dot", false);
                }
                break;
            case R.id.tv_title:
                if (operationCover.getAlpha() == 0) {
                    if (isVideoPlaying()) {
                        openCommentDetail(false);
                    }
                }
                break;
            case R.id.left_view:
                if (ItemUtils.canSubscribe(currentItem)) {
                    // Liking is offered only for items that ItemUtils allows to be subscribed.
                    onLikeClicked(false);
                }
                break;
            case R.id.middle_view:
                openComment();
                break;
            case R.id.right_view:
                openShare();
                break;
            default:
                break;
        }
    }

    @Override
    protected void openComment() {
        //打开评论页的时候需要检查视频是否正在播放。
        if (detailParent != null && detailParent.getKkVideoDetailDarkModeFragment() != null
                && detailParent.getScrollVideoHolderView() != null && !detailParent.getScrollVideoHolderView().isPlayingVideo()
                && !TextUtils.equals(currentItem.getCommentid(), "-1") && !DarkModeViewUtils.isBlocked(currentItem)) {
            // Opens only when the detail parent, the fragment and the scroll player all exist, no
            // video is playing, the comment id is not "-1" and the item is not blocked.
            detailParent.getKkVideoDetailDarkModeFragment().openCommentPage(this, currentItem, videoEntity, getPosition());
        }
    }

    @Override
    protected void openShare() {
        // Only unblocked kk videos can be shared; the stats call follows the dialog.
        if (ItemUtils.isKkVideo(currentItem) && !DarkModeViewUtils.isBlocked(currentItem)) {
            showShareDialog();
            DarkModeStats.showSharePage(getContext());
        }
    }

    @Override
    protected void onTagClick() {
        // Same guard as onClick: fast clicks are dropped, and when the video is not playing the
        // tap starts playback instead of toggling the subscription.
        if (DisplayUtils.isFastClick()) {
            return;
        }
        //未播放，去播放
        if (!isVideoPlaying()) {
            getVideoHolderView().getPlayButton().performClick();
            return;
        }
        toggleSubscribe();
    }

    @Override
    protected void updateChannelTag() {
        // The tag is hidden when there is no item, when the channel name, icon or id is empty, or
        // when the id is "-1".
        if (currentItem == null || TextUtils.isEmpty(currentItem.getChlname()) || TextUtils.isEmpty(currentItem.getChlicon())
                || TextUtils.isEmpty(currentItem.getChlid()) || TextUtils.equals(currentItem.getChlid(), "-1")) {
            tagView.setVisibility(View.GONE);
            return;
        }
        tagView.setTagColor(Application.getInstance().getResources().getColor(R.color.video_detail_dark_mode_comment_color));
        // The tag gets the channel name and icon with the literal "7" and the subscribe tag color;
        // refresh redraws it with this data.
        tagView.setData(currentItem.getChlname(), currentItem.getChlicon(), "7", R.color.video_detail_detail_subscribe_tag_color);
        tagView.refresh();
        tagView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick();
            }
        });
        // The default background and padding are cleared so the tag sits flush in the dark layout.
        tagView.setBackgroundResource(0);
        tagView.setVisibility(View.VISIBLE);
        tagView.setPadding(0, 0, 0, 0);
    }

    @Override
    protected void setupSubscribe() {
        subscribeView.setSubscribeClickListener(new OnViewClickListener() {
            @Override
            public void onSubscribeClick(View v) {
                // Before playback, a subscribe tap starts the video instead.
                if (!isVideoPlaying()) {
                    //未播放，去播放
                    getVideoHolderView().getPlayButton().performClick();
                    return;
                }
                // When either cover is still visible, the tap only reveals the subscribe views and
                // resyncs the button from SubscriptionManager without changing the subscription.
                if (operationCover.getAlpha() != 0 || coverBorder.getAlpha() != 0) {
                    setSubscribeViews(true, true);
                    refreshSubscribe();
                    subscribeView.refresh();
                    boolean subscribed = SubscriptionManager.getInstance().isSubscribed(getRssCatListItem());
                    setSubscribedState(subscribed);
                    return;
                }
                setSubscribeViews(true, true);
                // Only with both covers fully transparent is the subscribe tracked and performed.
                DarkModeStats.trackSubscribe(getContext());
                performSubscribe();
            }
        });
    }

    @Override
    public void onVideoStart() {
        if (adapter != null) {
            // The adapter's current position is set to the next row, one past this item's
            // position.
            adapter.setCurrentPosition(position + 1);
        }
    }

    @Override
    public void dispatchConfigurationChanged(Configuration newConfig) {
        try {
            // Any exception raised while dispatching the configuration change is swallowed and
            // tracked under "itemview".
            super.dispatchConfigurationChanged(newConfig);
        } catch (Exception e) {
            DarkModeStats.trackError(getContext(), "itemview");
        }
    }

    @Override
    public void onPlayProgress(long curr, long total, int fromType) {
        // Both the item and the video entity are needed by every check below, so progress is
        // ignored until they exist.
        if (currentItem == null || videoEntity == null) {
            return;
        }
        // 播放进度超过曝光比例且分享预览隐藏时显示分享预览
        if (total > 0 && total > curr && ((float) curr / (float) total) > currentItem.getShareExposedTimePercentage()
                && wxShareLayout.getVisibility() == View.GONE) {
            // For example, curr 6000 and total 10000 give 0.6; with an exposure percentage of 0.5
            // and the preview gone, it is shown. The total > curr test leaves out finished
            // playback.
            updateShareVisibility(true);
        }
        // 剩余时间小于5s且非全屏时显示下一条提示
        if (total > 0 && total > curr && (total - curr) < 5000 && (!nextTipShown)
                && detailParent != null && detailParent.getScrollVideoHolderView() != null && !detailParent.getScrollVideoHolderView().isFullScreen()) {
            // For example, total 60000 and curr 56000 leave 4000 ms, under 5000, so the tip shows
            // if it has not been shown yet and the player is not full screen.
            showNextTip();
        }
        // Load-more needs the cast below, so other list types stop here.
        if (!(listView instanceof VideoPullRefreshListView)) {
            return;
        }
        // Because && binds tighter than ||, fromType 0 is always eligible, fromType 1 only when
        // the full-screen load-more config is 1, and other values never are; canLoadMore and the
        // progress ratio check must also pass.
        if ((fromType == 0
                || fromType == 1 && NewsRemoteConfigHelper.getInstance().getConfig().getIsGetMoreInFullScreen() == 1)
                && canLoadMore() && VideoNavigationHelper.shouldLoadMore(curr, total, getOneMoreRatio())) {
            loadMore((VideoPullRefreshListView) listView, position, true, videoEntity);
        }
    }

    @Override
    protected void scrollFragmentDelayed(VideoPullRefreshListView listView, int headerCount, int curPosition, final int position) {
        // Only a MultiPlayerDarkModeFragment host can scroll; with any other host nothing is
        // scheduled.
        if (detailParent != null && detailParent.getKkVideoDetailDarkModeFragment() != null
                && detailParent.getKkVideoDetailDarkModeFragment() instanceof MultiPlayerDarkModeFragment) {
            // The scroll runs 500 ms later and reads the fragment again at that time; exceptions
            // thrown then are printed.
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        ((MultiPlayerDarkModeFragment) detailParent.getKkVideoDetailDarkModeFragment()).scrollTo(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 500L);
        }
    }
}
