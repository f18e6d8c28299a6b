/*
 * Drives a small-video pager in which neighbouring pages get their own players ahead of time.
 * Containers come from a ContainerPool, reused when one is available and created otherwise. An
 * ItemStateStore flags items whose page view does not exist yet, so the adapter can bind them once
 * it does. On each page change, loadPage either starts the container already preloaded on that
 * page or binds a new one. It then preloads the neighbour, either immediately when pre-play is
 * enabled or through a runnable that retries every second until the current player is active.
 * onDestroy tears down the page containers, the pending runnable and the pool.
 */
package com.tencent.reading.kkvideo.detail.small.multiplayer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.darkmode.view.multiplayer.ContainerPool;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.detail.card.ItemStateStore;
import com.tencent.reading.kkvideo.detail.small.MultiPlayerReport;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.bixin.ChannelSmallVideolFragment;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiChannelSmallVideolFragment extends ChannelSmallVideolFragment {

    /**
     * getContainerAt draws from this pool, bindVideoToItem returns a container to it when it
     * cannot be attached, and onDestroy stops every container in it.
     */
    protected ContainerPool<MultiChannelSmallVideoContainer> multiChannelVideoManager = new ContainerPool<>();
    /**
     * Items flagged for binding once their page view exists. preLoadNextItem and onRefreshData set
     * the flags; loadViewContainerFromAdapter consumes them.
     */
    protected ItemStateStore preloadManager = new ItemStateStore();

    /**
     * Arguments go into a Bundle so they survive the framework recreating the fragment.
     */
    public static MultiChannelSmallVideolFragment newInstance(Item item, String channelId, String schemeFrom, boolean onlyPlayLocal) {
        MultiChannelSmallVideolFragment videoFragment = new MultiChannelSmallVideolFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        bundle.putString("scheme_from", schemeFrom);
        bundle.putBoolean("only_play_local_data", onlyPlayLocal);
        videoFragment.setArguments(bundle);
        return videoFragment;
    }

    /**
     * Page views are looked up by an id equal to their adapter position. The result is null when
     * the pager, the page or a BixinVideoContainer is missing.
     */
    private BixinVideoContainer findVideoContainer() {
        BixinVideoContainer videoContainer = null;
        if (mViewPager != null) {
            View pageView = mViewPager.findViewById(mPosition);
            if (pageView != null) {
                View cv = pageView.findViewById(R.id.video_layout);
                if (cv instanceof BixinVideoContainer) {
                    videoContainer = (BixinVideoContainer) cv;
                }
            }
        }

        return videoContainer;
    }

    @Override
    public ContainerPool<MultiChannelSmallVideoContainer> getMultiChannelVideoManager() {
        return multiChannelVideoManager;
    }

    @Override
    public BixinVideoContainer getVideoView() {
        // Finds the current page's container the same way as findVideoContainer and returns null
        // when it is absent.
        View parentView = mViewPager.findViewById(mPosition);
        View videoContainer;
        if (parentView != null) {
            videoContainer = parentView.findViewById(R.id.video_layout);
            if (videoContainer instanceof BixinVideoContainer) {
                return (BixinVideoContainer) videoContainer;
            }
        }
        return null;
    }

    @Override
    public void loadViewContainerFromAdapter(final int position, final Item item, final ViewGroup container, boolean ifPreload) {
        // Binds only items flagged earlier, then clears the flag so a later adapter pass does not
        // bind the same item again.
        if (preloadManager.isItemSelected(item)) {
            bindVideoToItem(position, item, container, ifPreload);
            preloadManager.removeItem(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the containers attached to pages first. It then cancels a pending preload retry
        // and stops the pooled containers that are not on any page.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            if (mViewPager.getChildAt(i) instanceof BixinVideoItemView) {
                BixinVideoItemView preView = (BixinVideoItemView) mViewPager.getChildAt(i);
                BixinVideoContainer videoContainer = (BixinVideoContainer) preView.findViewById
                        (R.id.video_layout);
                if (videoContainer != null) {
                    videoContainer.onDestroy();
                }
            }
        }
        MainThreadHandler.getInstance().removeCallbacks(mPreloadunnable);
        //停止所有预加载播放器
        multiChannelVideoManager.stopAll();
    }

    @Override
    public void onVideoStart() {
        if (mHandler != null) {
            // Drops any pending message with what = 1 once playback starts.
            mHandler.removeMessages(1);
        }
    }

    public void preLoadNextItem(int position, int direction) {
        // Direction 1 or 2 targets the next page and any other value the previous one. For
        // example, position 5 with direction 1 gives 6, and direction 0 gives 4. Position 0 going
        // back gives -1, which returns early.
        int preEposition = position - 1;
        if (direction == 1 || direction == 2) {
            preEposition = position + 1;
        }
        if (preEposition < 0) {
            return;
        }
        Item preItem = mViewPagerAdapter.getItem(preEposition);
        if (preItem == null) {
            return;
        }
        try {
            View preViewItem = mViewPager.findViewById(preEposition);
            // If the page view already exists, it is bound right away as a preload (viewStatus 0).
            // Otherwise the item is flagged, but only when pre-play is enabled, so the adapter
            // binds it later.
            if (preViewItem != null && preViewItem instanceof BixinVideoItemView) {
                bindVideoToItem(preEposition, preItem, (BixinVideoItemView) preViewItem, true);
            } else {
                if (VideoConfigHelper.isVideoPrePlayEnabled()) {
                    preloadManager.setItemState(preItem, true);
                }
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so a failed preload never interrupts the page
            // change.
            e.printStackTrace();
        }
    }

    @Override
    protected BixinVideoContainer getOrCreateVideoContainer() {
        // A single container is created lazily as visible (status 1), and its visibility is
        // restored on every call.
        if (mVideoContainer == null) {
            mVideoContainer = new MultiChannelSmallVideoContainer(getActivity(), mChannelId, this);
            mVideoContainer.setViewStatus(1);
        }
        mVideoContainer.setVisibility(View.VISIBLE);
        return mVideoContainer;
    }

    @Override
    protected BixinVideoContainer getContainerAt(final int pos) {
        MultiChannelSmallVideoContainer videoContainer;
        // A pooled container may have served another page, so its channel, listener and right view
        // are rebound for this position; a new container is built only when the pool is empty.
        if (!multiChannelVideoManager.isEmpty()) {
            videoContainer = multiChannelVideoManager.obtain();
            videoContainer.setChannel(mChannelId);
            videoContainer.setVideoContainerLister(this);
            videoContainer.setBixinVideoItemRightView(getRightViewAt(pos));
        } else {
            videoContainer = new MultiChannelSmallVideoContainer(getActivity(), mChannelId, this, getRightViewAt(pos));
        }
        return videoContainer;
    }

    protected MultiChannelVideoPagerAdapter createViewPagerAdapter() {
        return new MultiChannelVideoPagerAdapter(getActivity(), mChannelId, mSchemeFrom);
    }

    @Override
    protected void initAdapter() {
        mViewPagerAdapter = createViewPagerAdapter();
        mViewPagerAdapter.actionListener = this;
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.showMore = isColdChannel();
        // The pager starts with just the opening item; more items arrive through getNextPageData.
        List<Item> items = new ArrayList<>();
        items.add(mItem);
        updateAdapterList(items);
        setPosition(0, true);
        setPagerItem(mPosition, false, false);
        if (mPosition == 0 && mViewPagerAdapter.getSize() == 1) {
            // With only the opening item shown, the next page is requested, posted so it runs
            // after the current setup finishes.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getNextPageData(mPosition, "fetch_more_first_request_start");
                }
            });
        }
        startTimerTask();
        reportExposure(mPosition);
        bindErrorCallback();
    }

    @Override
    protected void loadPage(final int position, final int direction) {
        if (mViewPagerAdapter == null) {
            return;
        }

        // mItem follows the current page even when its view does not exist yet; in that case
        // nothing else happens.
        mItem = mViewPagerAdapter.getItem(position);
        final View contentView = mViewPager.findViewById(position);

        if (contentView != null && contentView instanceof BixinVideoItemView) {
            BixinVideoContainer videoContainer = (BixinVideoContainer) contentView.findViewById(R.id.video_layout);
            // Reports 1 when the page already holds a preloaded container and 0 when one must be
            // bound now.
            reportContainerState(videoContainer);

            // No preloaded container: the pending neighbour preload is cancelled and a new visible
            // container is bound for this page.
            if (videoContainer == null) {
                if (mPreloadunnable != null) {
                    MainThreadHandler.getInstance().removeCallbacks(mPreloadunnable);
                }
                LogUploader.logDebug("MultiChannelSmallVideolFragment", "预加载view不存在 开始播放 pos = " + position + "title = " + (mItem != null ? mItem.getSource() : ""));
                bindVideoToItem(position, mItem, (BixinVideoItemView) contentView, false);
            } else {
                // Promotes the preloaded container: status 1 and unmuted before startVideo, so
                // onVideoStart keeps it playing instead of scheduling a stop.
                videoContainer.setViewStatus(1);
                LogUploader.logDebug("MultiChannelSmallVideolFragment", "预加载view存在 开始播放 pos = " + position + "title = " + (mItem != null ? mItem.getSource() : ""));
                videoContainer.setPreLoadMute(false);
                if (videoContainer.getPlayerView() != null && videoContainer.getPlayerView().getCurrentVideoView() != null) {
                    videoContainer.getPlayerView().getCurrentVideoView().startVideo();
                }
            }

            if (VideoConfigHelper.isVideoPrePlayEnabled()) {
                preLoadNextItem(position, direction);
            } else {
                mPreloadunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Reposts itself every 1000 ms while the current page's player is not
                        // active. onDestroy, or a later loadPage that binds a fresh container,
                        // cancels it.
                        if (!isContainerReady(position)) {
                            MainThreadHandler.getInstance().removeCallbacks(mPreloadunnable);
                            MainThreadHandler.getInstance().postDelayed(mPreloadunnable, 1000);
                            return;
                        }
                        preLoadNextItem(position, direction);
                        // Cleared after a successful run, so the next loadPage has nothing stale
                        // to cancel.
                        mPreloadunnable = null;
                    }
                };
                MainThreadHandler.getInstance().postDelayed(mPreloadunnable, 1000);
            }
        }
    }

    @Override
    protected void bindVideoToItem(int position, Item item, ViewGroup container, boolean ifPreload) {
        if (item == null) {
            return;
        }
        // Items passing the 0.6 aspect check fill the parent. Other items get a height scaled from
        // screen width; for example, 1080 / 1920 × 1080 = 607 px for a 1920×1080 video.
        boolean isTallVideo = VideoItemUtils.isAspectAtLeast(item, 0.6f);
        // If the width parses to 0, the float division yields Infinity: the cast then gives
        // Integer.MAX_VALUE for a positive height, and 0 when the height is also 0.
        int videoHeight = (int) ((float) SmallVideoDimens.SCREEN_WIDTH / StringUtils2.toIntSafe(item.getVideo_channel()
                .getVideo().getWidth())
                * StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight()));

        BixinVideoContainer videoContainer = getContainerAt(position);
        videoContainer.setPlayerStatus(1);
        // A preload gets viewStatus 0, so its container stops itself 100 ms after its player
        // starts; a visible bind gets 1.
        videoContainer.setViewStatus(!ifPreload ? 1 : 0);
        videoContainer.setBixinVideoItemView((BixinVideoItemView) container);
        RelativeLayout.LayoutParams layoutParams;
        if (isTallVideo) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
        }
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The container is attached only if the page has none yet; otherwise it goes back to the
        // pool unused.
        if (container.findViewById(R.id.video_layout) == null) {
            addViewToGroup(container, videoContainer, 0, layoutParams);
            // For a compilation, the first page plays immediately on first load.
            if (mCompilationFlag && position == 0 && mFirstLoad) {
                if (videoContainer.getPlayerView() != null && videoContainer.getPlayerView().getCurrentVideoView() != null) {
                    videoContainer.getPlayerView().getCurrentVideoView().startVideo();
                }
            }
            String playUrl = VideoItemUtils.getPlayUrl(item);
            // With no play URL the container stays attached without an item, and the error toast
            // appears only when the adapter has items.
            if (!TextUtils.isEmpty(playUrl)) {
                // The loading animation depends on the bound item's playable definition, and is
                // never shown for preloads.
                if (!TextUtils.isEmpty(VideoFormatUtils.getPlayableDefinition(item))) {
                    // Preloads never show the loading animation.
                    if (!ifPreload) {
                        showLoadingAnim();
                    }
                }
                BixinVideoItemRightView itemRightView = getRightViewAt(position);
                if (itemRightView != null) {
                    itemRightView.setMediaData(item, mChannelId);
                }
                videoContainer.setItem(item);
            } else {
                if (mViewPagerAdapter.getSize() > 0) {
                    ToastHelper.getInstance().showWithMargin("视频信息错误");
                }
            }
        } else {
            LogUploader.logDebug("MultiChannelSmallVideolFragment", "loadViewContainer can not addview release object");
            multiChannelVideoManager.recycle((MultiChannelSmallVideoContainer) videoContainer);
        }
    }

    @Override
    protected void onRefreshData(RssItemsData rssItemsData) {
        // The first item of refreshed data is flagged so the adapter binds it as soon as its page
        // view is created.
        if (rssItemsData.getNewslist().length > 0) {
            preloadManager.setItemState(rssItemsData.getNewslist()[0], true);
        }
    }

    /**
     * True only when the page view and its container exist and the player reports itself active.
     */
    protected boolean isContainerReady(int position) {
        if (mViewPager != null) {
            View pageView = mViewPager.findViewById(position);
            if (pageView != null) {
                View cv = pageView.findViewById(R.id.video_layout);
                if (cv instanceof BixinVideoContainer) {
                    BixinVideoContainer videoContainer = (BixinVideoContainer) cv;
                    return videoContainer.isPlayerActive();
                }
            }
        }
        return false;
    }

    @Override
    protected void updatePlayState(int position) {
        // 没网络且本地没缓存 不自动播放
        if (!NetStatusReceiver.isNetworkConnected() && TextUtils.isEmpty
                (VideoFormatUtils.getPlayableDefinition(mItem))) {
            // Offline with no playable definition: instead of playing, the current page shows its
            // bottom controls.
            if (mViewPager != null) {
                View videoView = mViewPager.findViewById(mPosition);

                if (videoView instanceof BixinVideoItemView) {
                    BixinVideoItemRightView videoItemRightView = ((BixinVideoItemView) videoView).getRightLayout();
                    if (videoItemRightView != null) {
                        videoItemRightView.setBottomControlsVisible(true);
                    }
                }
            }
        } else {
            playAt(mPosition, position);
        }
    }

    protected void reportContainerState(BixinVideoContainer containerView) {
        // Nothing is reported until SmallVideoDimens.commentLoaded is true.
        if (SmallVideoDimens.commentLoaded) {
            MultiPlayerReport.reportUse(containerView == null ? 0 : 1);
        }
    }

    @Override
    protected void stopContainerMedia() {
        // Acts only on the current page's container and does nothing when there is none.
        BixinVideoContainer container = findVideoContainer();
        if (container != null) {
            container.copyPlayUrl();
            container.pausePlayer();
        }
    }

}
