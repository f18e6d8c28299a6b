/*
 * Fragment hosting a pager of videos in which each page gets a container, taken from a
 * ContainerPool or newly created, and the neighbouring page can be bound ahead of time. loadPage
 * runs for the selected page: it binds a container or promotes the preloaded one, then preloads
 * the neighbour at once or after one second depending on the pre-play config. When the neighbour's
 * page view does not exist yet, its item is flagged in ItemStateStore so
 * loadViewContainerFromAdapter binds it once the adapter builds that view. Extra pause and resume
 * handling applies only when the host activity is the SplashActivity class.
 */
package com.tencent.reading.bixin.multiplayer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.bixin.BixinHelper;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.bixin.video.support.VideoPlaylist;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.darkmode.view.multiplayer.ContainerPool;
import com.tencent.reading.kkvideo.detail.card.ItemStateStore;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

public class MultiBixinVideolFragment extends BixinVideoFragment {
    /**
     * Pool of reusable containers: getContainerAt takes from it, bindVideoToItem returns an unused
     * container to it, and onDestroy stops all of them.
     */
    protected ContainerPool<MultiBixinVideoContainer> multiBixinVideoManager = new ContainerPool<>();

    /**
     * Items waiting to be bound when their page view appears; flagged by preLoadNextItem and
     * onRefreshData, cleared by loadViewContainerFromAdapter.
     */
    protected ItemStateStore videoItemPreloader = new ItemStateStore();

    /**
     * Packs the item, channel id, scheme source and local-only flag into the argument bundle.
     */
    public static MultiBixinVideolFragment newInstance(Item item, String chlid, String schemeFrom,
                                                       boolean onlyPlayLocal) {
        MultiBixinVideolFragment f = new MultiBixinVideolFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.tencent.reading.detail", item);
        args.putString("com.tencent_news_detail_chlid", chlid);
        args.putString("scheme_from", schemeFrom);
        args.putBoolean("only_play_local_data", onlyPlayLocal);
        f.setArguments(args);
        return f;
    }

    @Override
    public ContainerPool<MultiBixinVideoContainer> getMultiBixinVideoManager() {
        return multiBixinVideoManager;
    }

    @Override
    public BixinVideoContainer getVideoView() {
        // Page views are found by an id equal to their adapter position; the result is null when
        // there is no pager, no page at mPosition, or no container on that page.
        if (mViewPager == null) {
            return null;
        } else {
            View v = mViewPager.findViewById(mPosition);
            if (v != null) {
                View container = v.findViewById(R.id.video_view);
                if (container instanceof BixinVideoContainer) {
                    return (BixinVideoContainer) container;
                }
            }
            return null;
        }
    }

    @Override
    public void loadViewContainerFromAdapter(final int position, Item item, ViewGroup itemView, boolean preload) {
        // Only flagged items are bound here, and the flag is removed right after, so each flag
        // leads to at most one preload bind.
        if (videoItemPreloader.isItemSelected(item)) {
            bindVideoToItem(position, item, itemView, preload);
            videoItemPreloader.removeItem(item);
        }
    }

    @Override
    public void onDestroy() {
        // Each page's container is destroyed before the pooled containers are stopped and the base
        // fragment is destroyed.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View v = mViewPager.getChildAt(i);
            if (v instanceof BixinVideoItemView) {
                BixinVideoContainer container = (BixinVideoContainer) v.findViewById(R.id.video_view);
                if (container != null) {
                    container.onDestroy();
                }
            }
        }

        multiBixinVideoManager.stopAll();
        super.onDestroy();
    }

    @Override
    public void onVideoStart() {
        // Once a video starts, any pending message 1 on the handler is dropped.
        if (mHandler != null) {
            mHandler.removeMessages(1);
        }
    }

    private void showWelfareView() {
        // Calls stopTotal on the container of every page currently in the pager; selectNextPage
        // runs this before moving on.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            View v = mViewPager.getChildAt(i);
            if (v instanceof BixinVideoItemView) {
                BixinVideoContainer container = (BixinVideoContainer) v.findViewById(R.id.video_view);
                if (container != null) {
                    container.stopTotal();
                }
            }
        }
    }

    public void preLoadNextItem(int currentPosition, int swipeDirection) {
        int nextPosition;
        // Directions 1 and 2 step forward, any other value steps back: position 4 gives 5 for
        // direction 1 and 3 for direction 0, while position 0 stepping back gives -1 and returns.
        if (swipeDirection == 1 || swipeDirection == 2) {
            nextPosition = currentPosition + 1;
        } else {
            nextPosition = currentPosition - 1;
        }
        if (nextPosition < 0) {
            return;
        }
        Item item = mViewPagerAdapter.getItem(nextPosition);
        if (item == null) {
            return;
        }

        try {
            // 预加载后面的 Item
            View viewGroup = mViewPager.findViewById(nextPosition);
            // An existing neighbour page is bound right away in preload mode (viewStatus 0);
            // otherwise its item is flagged, but only when pre-play is enabled.
            if (viewGroup != null && viewGroup instanceof BixinVideoItemView) {
                bindVideoToItem(nextPosition, item, (BixinVideoItemView) viewGroup, true);
            } else {
                if (VideoConfigHelper.isVideoPrePlayEnabled()) {
                    videoItemPreloader.setItemState(item, true);
                }
            }
        } catch (Exception e) {
            // A failed preload is only printed, so page selection carries on.
            e.printStackTrace();
        }
    }

    @Override
    protected BixinVideoContainer getOrCreateVideoContainer() {
        // One container is created lazily with view status 1 and reused on later calls, being made
        // visible each time.
        if (mVideoContainer == null) {
            mVideoContainer = new MultiBixinVideoContainer(getActivity(), mChannelId, this);
            mVideoContainer.setViewStatus(1);
        }
        mVideoContainer.setVisibility(View.VISIBLE);
        return mVideoContainer;
    }

    @Override
    protected BixinVideoContainer getContainerAt(final int position) {
        BixinVideoContainer container;
        // A pooled container may have served another page, so its channel, listener and right view
        // are set again; a new container receives them through the constructor.
        if (!multiBixinVideoManager.isEmpty()) {
            container = multiBixinVideoManager.obtain();
            container.setChannel(mChannelId);
            container.setVideoContainerLister(this);
            container.setBixinVideoItemRightView(getRightViewAt(position));
        } else {
            container = new MultiBixinVideoContainer(getActivity(), mChannelId, this,
                    getRightViewAt(position));
        }
        return container;
    }

    @Override
    protected void initAdapter() {
        mViewPagerAdapter = new MultiBixinVideoPagerAdapter(getActivity(), mChannelId, mSchemeFrom);
        mViewPagerAdapter.actionListener = this;
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPagerAdapter.showMore = isColdChannel();
        bindErrorCallback();

        // The local playlist is used only when local play is requested and the channel is not one
        // of the bixin tab's own feeds. The pager then jumps to the playlist position without
        // animation.
        if (mOnlyPlayLocal && !BixinHelper.isBixinChannel(mChannelId)) {
            // The local playlist supplies both the items and the start position, and the pager
            // jumps there without a scroll animation.
            mViewPagerAdapter.setItems(VideoPlaylist.getInstance().items);
            setPosition(VideoPlaylist.getInstance().position, true);
            mItem = mViewPagerAdapter.getItem(mPosition);
            mViewPager.setCurrentItem(mPosition, false);
            startTimerTask();
            reportExposure(mPosition);
        } else {
            // With an item from the arguments the first item plays; otherwise position 0 is
            // selected while the loading image and loading state are shown.
            if (mItem != null) {
                playFirstItem();
            } else {
                setPosition(0, true);
                mLoadingImage.setVisibility(View.VISIBLE);
                showLoading("");
                mViewPager.setCurrentItem(mPosition, false);
            }
        }
    }

    @Override
    protected void loadPage(final int position, final int direction) {
        if (mViewPagerAdapter != null) {
            // mItem always follows the page being loaded, including when the page view is missing.
            mItem = mViewPagerAdapter.getItem(position);
            View viewGroup = mViewPager.findViewById(position);
            if (viewGroup != null && viewGroup instanceof BixinVideoItemView) {
                BixinVideoContainer container = (BixinVideoContainer) viewGroup.findViewById(R.id
                        .video_view);
                // A page with no container is bound now as the visible page after any pending
                // delayed preload is cancelled. A page that already has one was preloaded: it is
                // set to status 1, unmuted, detached and then passed through pausePlayer.
                if (container == null) {
                    if (mPreloadunnable != null) {
                        MainThreadHandler.getInstance().removeCallbacks(mPreloadunnable);
                    }
                    bindVideoToItem(position, mItem, (BixinVideoItemView) viewGroup, false);
                } else {
                    container.setViewStatus(1);
                    LogUploader.logDebug("MultiBixinVideolFragment", "预加载view存在 开始播放 pos = " + position
                            + "title = " + (mItem != null ? mItem.getSource() : ""));
                    container.setPreLoadMute(false);
                    container.onDetach();
                    container.pausePlayer();
                }

                // With pre-play on the neighbour is preloaded at once; otherwise after 1000 ms
                // through mPreloadunnable, which clears itself when it runs and is cancelled if
                // the next page needs a fresh bind first. Both only happen when the page view
                // exists.
                if (VideoConfigHelper.isVideoPrePlayEnabled()) {
                    preLoadNextItem(position, direction);
                } else {
                    mPreloadunnable = new Runnable() {
                        @Override
                        public void run() {
                            preLoadNextItem(position, direction);
                            mPreloadunnable = null;
                        }
                    };
                    MainThreadHandler.getInstance().postDelayed(mPreloadunnable, 1000L);
                }
            }
        }
    }

    @Override
    protected void bindVideoToItem(final int position, final Item item, final ViewGroup itemView,
                                         final boolean preload) {
        // Player status 1 and a view status of 0 for preload or 1 for visible are set before the
        // container is tied to the page view.
        BixinVideoContainer container = getContainerAt(position);
        container.setPlayerStatus(1);
        container.setViewStatus(preload ? 0 : 1);
        container.setBixinVideoItemView((BixinVideoItemView) itemView);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        // A page keeps the first container attached to it; if one is already there, the container
        // just obtained goes back to the pool without being used.
        View oldContainer = itemView.findViewById(R.id.video_view);
        if (oldContainer == null) {
            // 添加 VideoContainer
            addViewToGroup(itemView, container, 0, layoutParams);
            // An item without a vid3 leaves the container attached with no item, and the error
            // toast appears only when the adapter holds items.
            if (item == null || TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                if (mViewPagerAdapter.getSize() > 0) {
                    ToastHelper.getInstance().showWithMargin("视频信息错误");
                }
            } else {
                showLoadingAnim();
                BixinVideoItemRightView rightView = getRightViewAt(position);
                if (rightView != null) {
                    rightView.setMediaData(item, mChannelId);
                }
                LogUploader.logDebug("MultiBixinVideolFragment", "预加载view不存在 开始播放 pos = "
                        + position + "title = " + item.getSource());
                // The item is handed to the container only after the loading animation and right
                // view are set up.
                container.setItem(item);

            }
        } else {
            LogUploader.logDebug("MultiBixinVideolFragment", "loadViewContainer can not add" +
                    "view release object");
            multiBixinVideoManager.recycle((MultiBixinVideoContainer) container);
        }
    }

    @Override
    protected void onRefreshData(RssItemsData rssItemsData) {
        // The first item of a refreshed list is flagged so it binds as soon as its page view is
        // created; an empty list flags nothing.
        if (rssItemsData.getNewslist().length > 0) {
            videoItemPreloader.setItemState(rssItemsData.getNewslist()[0], true);
        }
    }

    @Override
    protected void selectNextPage() {
        // Every page container is stopped before the base class moves to the next page.
        showWelfareView();
        super.selectNextPage();
    }

    @Override
    protected void onPageShowPlay() {
        // The page is showing in any host; the rest only applies when the host activity is the
        // SplashActivity class. The saved container is used once and then cleared.
        mPageShowing = true;
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(getActivity())) {
            // With a pending play, a saved container showing the same item gets onClickPause;
            // otherwise it is paused through onActivityPaused and the current position plays with
            // mode 2. Without a pending play, a saved container is paused and the current position
            // played.
            if (mPendingPlay) {
                if (savedVideoContainer != null) {
                    if (savedVideoContainer.isSameItem(mItem)) {
                        savedVideoContainer.onClickPause();
                    } else {
                        savedVideoContainer.onActivityPaused();
                        playAt(mPosition, 2);
                    }
                    savedVideoContainer = null;
                } else {
                    playAt(mPosition, 2);
                }
                showNetTips();
            } else {
                if (savedVideoContainer != null) {
                    savedVideoContainer.onActivityPaused();
                    savedVideoContainer = null;
                    playAt(mPosition, 2);
                }
            }
        }
    }

    /**
     * Container that was visible when the page was hidden under SplashActivity; onPageShowPlay
     * uses it once and clears it.
     */
    protected BixinVideoContainer savedVideoContainer;

    @Override
    protected void onPageHidePause() {
        super.onPageHidePause();
        if (KBIntentAgent.getActivityClass("SplashActivity").isInstance(getActivity())) {
            // Captured after the base pause so onPageShowPlay can compare it with the item shown
            // when the page returns.
            savedVideoContainer = getVideoView();
        }
    }
}
