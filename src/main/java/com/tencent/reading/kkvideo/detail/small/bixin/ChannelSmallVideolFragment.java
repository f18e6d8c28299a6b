/*
 * Full-screen pager fragment for a channel's small videos that starts from one item and pages
 * forward through data from BixinVideoLoader. initAdapter seeds the adapter with that single item
 * and, when it is the only page, posts an immediate request for more. getNextPageData fetches
 * another page once the user is within four items of the end. One BixinVideoContainer is shared by
 * every page: getOrCreateVideoContainer can adopt the container CurrentVideoHolder holds for the
 * same item, and loadPage moves it into the selected page view.
 */
package com.tencent.reading.kkvideo.detail.small.bixin;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.bixin.video.detail.BixinVideoDetailActivity;
import com.tencent.reading.bixin.video.presenter.VideoListContract;
import com.tencent.reading.bixin.video.support.CurrentVideoHolder;
import com.tencent.reading.bixin.video.view.BixinVideoFragment;
import com.tencent.reading.boss.good.params.page.PageTracker;
import com.tencent.reading.guide.dialog.welfare.model.SceneInfo;
import com.tencent.reading.kkcontext.immersive.IImmersiveService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;
import java.util.List;

public class ChannelSmallVideolFragment extends BixinVideoFragment {
    /**
     * Item read from "last_saved_items" in parseArguments; when non-null, it replaces mItem as the
     * first page in initAdapter.
     */
    private Item savedItem;

    private final String savedItemsKey;

    /**
     * Requests popup info through IRmpService and sets the immersive mode at construction, before
     * any arguments or views exist.
     */
    public ChannelSmallVideolFragment() {
        this.savedItemsKey = "last_saved_items";
        showWelfareView();
    }

    /**
     * Packs the start item, channel id, scheme source and local-only flag into the arguments
     * bundle; the item goes in with putParcelable, so it must be Parcelable.
     */
    public static ChannelSmallVideolFragment newInstance(Item item, String channelId, String schemeFrom, boolean onlyPlayLocalData) {
        ChannelSmallVideolFragment channelSmallVideolFragment = new ChannelSmallVideolFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        bundle.putString("scheme_from", schemeFrom);
        bundle.putBoolean("only_play_local_data", onlyPlayLocalData);
        channelSmallVideolFragment.setArguments(bundle);
        return channelSmallVideolFragment;
    }

    private void showWelfareView() {
        AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(SceneInfo.createPopup(), "read", "short_video");
        AppManifest.getInstance().queryService(IImmersiveService.class).updateImmersiveMode(1, 2);
    }

    /**
     * Loads only when adapter size ≤ position + 4: with 10 items, positions 6 to 9 trigger a load
     * and position 5 does not. mLoadingMore is cleared when the network is available. The adapter
     * size is passed as the cached count, and mItem is the anchor unless the branch below finds
     * one.
     */
    @Override
    public void getNextPageData(int position, String from) {
        if (this.mViewPagerAdapter.getSize() <= position + 4) {
            if (NetStatusReceiver.isNetworkAvailable()) {
                this.mLoadingMore = false;
            }
            if ("18".equals(PageTracker.previousPageId)) {
                // Load more starting from the last item that is not a video ad
                for (int size = this.mViewPagerAdapter.getSize() - 1; size >= 0; size--) {
                    if (!RadAdHelper.isVideoAd(this.mViewPagerAdapter.getItem(size))) {
                        this.presenter.loadMore(1, true, this.mViewPagerAdapter.getItem(size), from, this.mViewPagerAdapter.getSize());
                        return;
                    }
                }
            }
            this.presenter.loadMore(1, true, this.mItem, from, this.mViewPagerAdapter.getSize());
        }
    }

    /**
     * Returns the shared container, creating it on first use.
     */
    @Override
    public BixinVideoContainer getVideoView() {
        return getOrCreateVideoContainer();
    }

    /**
     * Stores the current item and position under the keys parseArguments reads. initAdapter later
     * calls setPosition(0, true), so a recreated fragment restarts on that item as a one-item
     * list.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("last_saved_items", getCurrentItem());
        bundle.putInt("com.tencent_news_list_item", this.mPosition);
    }

    /**
     * Drops pending what=1 messages and stops the like animation on the current page's right view;
     * it does not call super.
     */
    @Override
    public void onVideoStart() {
        if (this.mHandler != null) {
            this.mHandler.removeMessages(1);
        }
        BixinVideoItemRightView rightViewAt = getRightViewAt(this.mPosition);
        if (rightViewAt != null) {
            rightViewAt.cancelLikeAnimation();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_channel_small_video;
    }

    @Override
    protected VideoListContract createPresenter() {
        return new BixinVideoLoader(this, this.mChannelId);
    }

    /**
     * Only on first load, and only when no container is set yet and CurrentVideoHolder's container
     * has the same rowkey as mItem, is that container adopted. If it still has a parent, its
     * current video view is released and it is removed from that parent. It then gets this
     * fragment as listener and activity status 1. Otherwise a new ChannelSmallVideoContainer with
     * view status 1 is made once.
     */
    @Override
    protected BixinVideoContainer getOrCreateVideoContainer() {
        if (this.mFirstLoad && CurrentVideoHolder.getContainer() != null && this.mItem != null && CurrentVideoHolder.getContainer().isSameRowkey(this.mItem) && this.mVideoContainer == null) {
            if (CurrentVideoHolder.getContainer().getParent() != null) {
                if (CurrentVideoHolder.getContainer().getPlayerView() != null && CurrentVideoHolder.getContainer().getPlayerView().getCurrentVideoView() != null) {
                    CurrentVideoHolder.getContainer().getPlayerView().getCurrentVideoView().release();
                }
                ((ViewGroup) CurrentVideoHolder.getContainer().getParent()).removeView(CurrentVideoHolder.getContainer());
            }
            this.mVideoContainer = CurrentVideoHolder.getContainer();
            this.mVideoContainer.setVideoContainerLister(this);
            this.mVideoContainer.setActivityStatus(1);
        }
        if (this.mVideoContainer == null) {
            this.mVideoContainer = new ChannelSmallVideoContainer(getActivity(), this.mChannelId, this);
            this.mVideoContainer.setViewStatus(1);
        }
        this.mVideoContainer.setVisibility(View.VISIBLE);
        return this.mVideoContainer;
    }

    /**
     * Every position gets the same single container.
     */
    @Override
    protected BixinVideoContainer getVideoContainerAt(int position) {
        return getOrCreateVideoContainer();
    }

    @Override
    protected String getExtraParam() {
        return "";
    }

    /**
     * Seeds the adapter with exactly one item (savedItem if restored, else mItem) and moves to
     * position 0; showMore follows isColdChannel. With one item at position 0, the first load-more
     * is posted to mHandler, so it runs after initAdapter returns. The error callback, timer task
     * and exposure report for the current position follow.
     */
    @Override
    protected void initAdapter() {
        this.mViewPagerAdapter = new ChannelSmallVideoAdapter(getActivity(), this.mChannelId, this.mSchemeFrom);
        this.mViewPagerAdapter.actionListener = this;
        this.mViewPager.setAdapter(this.mViewPagerAdapter);
        this.mViewPagerAdapter.showMore = isColdChannel();
        if (this.savedItem != null) {
            List<Item> arrayList = new ArrayList<>();
            arrayList.add(this.savedItem);
            updateAdapterList(arrayList);
            setPosition(0, true);
        } else {
            List<Item> arrayList2 = new ArrayList<>();
            arrayList2.add(this.mItem);
            updateAdapterList(arrayList2);
            setPosition(0, true);
        }
        setPagerItem(this.mPosition, false, false);
        if (this.mPosition == 0 && this.mViewPagerAdapter.getSize() == 1) {
            this.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ChannelSmallVideolFragment channelSmallVideolFragment = ChannelSmallVideolFragment.this;
                    channelSmallVideolFragment.getNextPageData(channelSmallVideolFragment.mPosition, "fetch_more_first_request_start");
                }
            });
        }
        bindErrorCallback();
        startTimerTask();
        reportExposure(this.mPosition);
    }

    /**
     * Makes the selected page's item current; inside BixinVideoDetailActivity, endThisExternal,
     * setItem and startThisExternal run in that order, before the base handling.
     */
    @Override
    protected void onPageSelectedHandle(int position) {
        this.mItem = this.mViewPagerAdapter.getItem(position);
        FragmentActivity activity = getActivity();
        if (activity instanceof BixinVideoDetailActivity) {
            BixinVideoDetailActivity bixinVideoDetailActivity = (BixinVideoDetailActivity) activity;
            bixinVideoDetailActivity.endThisExternal();
            bixinVideoDetailActivity.setItem(this.mItem);
            bixinVideoDetailActivity.startThisExternal();
        }
        super.onPageSelectedHandle(position);
    }

    /**
     * mItem is updated even when no page view is found. The page is looked up using position as
     * its view id. The shared container is removed from its old parent first, because a view can
     * have only one parent, and then bound to that page.
     */
    @Override
    protected void loadPage(int position, int direction) {
        if (this.mViewPagerAdapter != null) {
            this.mItem = this.mViewPagerAdapter.getItem(position);
            View page = this.mViewPager.findViewById(position);
            if (page != null && (page instanceof BixinVideoItemView)) {
                if (this.mVideoContainer != null && this.mVideoContainer.getParent() != null && (this.mVideoContainer.getParent() instanceof ViewGroup)) {
                    ((ViewGroup) this.mVideoContainer.getParent()).removeView(this.mVideoContainer);
                }
                bindVideoToItem(position, this.mItem, (BixinVideoItemView) page, false);
            }
        }
    }

    /**
     * After the base parsing, reads the saved item and position from the same bundle; savedItem
     * stays null when its key is absent, and Bundle.getInt yields 0.
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        if (bundle != null) {
            this.savedItem = (Item) bundle.getParcelable("last_saved_items");
            setPosition(bundle.getInt("com.tencent_news_list_item"), true);
        }
    }
}
