/*
 * Drives a swipeable pager of short videos, attaching a video container to each page and
 * preloading the page next to the current one. Containers come from a `ContainerPool` and go back
 * into it when a page already has one. When a neighbour's view does not exist yet, its item is
 * marked in an `ItemStateStore` and bound later when the adapter creates that view. Page views are
 * looked up by an id equal to their pager position.
 */
package com.tencent.reading.smallvideo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.darkmode.view.multiplayer.ContainerPool;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.detail.card.ItemStateStore;
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

public class SmallMultiVideoDetailFragment extends SmallVideoDetailFragment {
    /**
     * Holds items whose views must be bound once the adapter supplies them; each entry is removed
     * once bound.
     */
    protected ItemStateStore preloader = new ItemStateStore();
    protected ContainerPool<MultiChannelSmallVideoContainer> videoContainerPool = new ContainerPool<>();

    public static SmallVideoDetailFragment newInstance(Item item, String str, String str2, boolean z, int i) {
        SmallMultiVideoDetailFragment smallMultiVideoDetailFragment = new SmallMultiVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", str);
        bundle.putString("scheme_from", str2);
        bundle.putBoolean("only_play_local_data", z);
        bundle.putInt("com.tencent_news_list_item", i);
        smallMultiVideoDetailFragment.setArguments(bundle);
        return smallMultiVideoDetailFragment;
    }

    @Override
    public ContainerPool<MultiChannelSmallVideoContainer> getMultiChannelVideoManager() {
        return this.videoContainerPool;
    }

    @Override
    public BixinVideoContainer getVideoView() {
        // The current page is found by using `mPosition` as the view id, and its container is
        // found inside that page.
        View findViewById = this.mViewPager.findViewById(this.mPosition);
        if (findViewById != null) {
            View findViewById2 = findViewById.findViewById(2131362059);
            if (findViewById2 instanceof BixinVideoContainer) {
                return (BixinVideoContainer) findViewById2;
            }
        }
        return null;
    }

    @Override
    public void loadViewContainerFromAdapter(int position, Item item, ViewGroup viewGroup, boolean preloading) {
        // Only items marked earlier by `loadPage` or `onRefreshData` are bound here; removing the
        // mark afterwards stops a second bind when the same view is supplied again.
        if (this.preloader.isItemSelected(item)) {
            bindVideoToItem(position, item, viewGroup, preloading);
            this.preloader.removeItem(item);
        }
    }

    @Override
    public SmallVideoAdapter makeAdapter() {
        return new SmallMultiVideoPagerAdapter(getActivity(), this.mChannelId, this.mSchemeFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page holding a video item view has its container destroyed first; then pending
        // preloads are cancelled and every pooled container is stopped.
        for (int i = 0; i < this.mViewPager.getChildCount(); i++) {
            if (this.mViewPager.getChildAt(i) instanceof BixinVideoItemView) {
                BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) this.mViewPager.getChildAt(i).findViewById(2131362059);
                if (bixinVideoContainer != null) {
                    bixinVideoContainer.onDestroy();
                }
            }
        }
        MainThreadHandler.getInstance().removeCallbacks(this.mPreloadunnable);
        this.videoContainerPool.stopAll();
    }

    @Override
    protected BixinVideoContainer getOrCreateVideoContainer() {
        // Created once and reused; it is made visible again on every call.
        if (this.mVideoContainer == null) {
            this.mVideoContainer = new MultiChannelSmallVideoContainer(getActivity(), this.mChannelId, this);
            this.mVideoContainer.setViewStatus(1);
        }
        this.mVideoContainer.setVisibility(View.VISIBLE);
        return this.mVideoContainer;
    }

    @Override
    protected BixinVideoContainer getContainerAt(int i) {
        MultiChannelSmallVideoContainer multiChannelSmallVideoContainer;
        // A pooled container is reconfigured for the current channel, listener and right-hand
        // view, while a new one receives these through its constructor.
        if (!this.videoContainerPool.isEmpty()) {
            multiChannelSmallVideoContainer = this.videoContainerPool.obtain();
            multiChannelSmallVideoContainer.setChannel(this.mChannelId);
            multiChannelSmallVideoContainer.setVideoContainerLister(this);
            multiChannelSmallVideoContainer.setBixinVideoItemRightView(getRightViewAt(i));
            multiChannelSmallVideoContainer.setVisibility(View.VISIBLE);
        } else {
            multiChannelSmallVideoContainer = new MultiChannelSmallVideoContainer(getActivity(), this.mChannelId, this, getRightViewAt(i));
        }
        return multiChannelSmallVideoContainer;
    }

    @Override
    protected void loadPage(int position, int scrollState) {
        if (this.mViewPagerAdapter == null) {
            return;
        }
        this.mItem = this.mViewPagerAdapter.getItem(position);
        View findViewById = this.mViewPager.findViewById(position);
        if (findViewById == null || !(findViewById instanceof BixinVideoItemView)) {
            return;
        }
        BixinVideoContainer bixinVideoContainer = (BixinVideoContainer) findViewById.findViewById(2131362059);
        // No container means the page was never preloaded, so any pending preload is cancelled and
        // a non-preloading bind starts the page. An existing container is switched to view status
        // 1, unmuted, detached and paused.
        if (bixinVideoContainer == null) {
            if (this.mPreloadunnable != null) {
                MainThreadHandler.getInstance().removeCallbacks(this.mPreloadunnable);
            }
            StringBuilder sb = new StringBuilder();
            sb.append("预加载view不存在 开始播放 pos = ");
            sb.append(position);
            sb.append("title = ");
            Item item = this.mItem;
            sb.append(item != null ? item.getSource() : "");
            LogUploader.logDebug("SmallMultiVideoDetailFragment", sb.toString());
            bindVideoToItem(position, this.mItem, (BixinVideoItemView) findViewById, false);
        } else {
            bixinVideoContainer.setViewStatus(1);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("预加载view存在 开始播放 pos = ");
            sb2.append(position);
            sb2.append("title = ");
            Item item2 = this.mItem;
            sb2.append(item2 != null ? item2.getSource() : "");
            LogUploader.logDebug("SmallMultiVideoDetailFragment", sb2.toString());
            bixinVideoContainer.setPreLoadMute(false);
            bixinVideoContainer.onDetach();
            bixinVideoContainer.pausePlayer();
        }
        // Preload the neighbouring page in the scroll direction
        int i = scrollState != 1 ? scrollState != 2 ? position - 1 : position + 1 : position + 1;
        if (i < 0) {
            return;
        }
        Item item3 = this.mViewPagerAdapter.getItem(i);
        if (item3 == null) {
            return;
        }
        View findViewById2 = this.mViewPager.findViewById(i);
        if (findViewById2 != null && (findViewById2 instanceof BixinVideoItemView)) {
            bindVideoToItem(i, item3, (BixinVideoItemView) findViewById2, true);
        } else {
            // The neighbour's view is not created yet, so the item is marked and
            // `loadViewContainerFromAdapter` binds it when the view appears.
            this.preloader.setItemState(item3, true);
        }
    }

    @Override
    protected void bindVideoToItem(int position, Item item, ViewGroup viewGroup, boolean preloading) {
        if (item == null) {
            return;
        }
        boolean z = VideoItemUtils.isAspectAtLeast(item, 0.6f);
        int intSafe = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
        int intSafe2 = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight());
        // Height is scaled to the screen width by the video's aspect ratio. For example, a screen
        // width of 1080 with a 540 by 960 video gives 1080 / 540 × 960 = 1920.
        int i = (int) (((SmallVideoDimens.SCREEN_WIDTH * 1.0f) / intSafe) * intSafe2);
        BixinVideoContainer containerAt = getContainerAt(position);
        containerAt.setPlayerStatus(1);
        // Preloaded containers get view status 0 and the visible page gets view status 1.
        containerAt.setViewStatus(preloading ? 0 : 1);
        containerAt.setBixinVideoItemView((BixinVideoItemView) viewGroup);
        // Width matches the parent (-1); height also matches the parent when `isAspectAtLeast`
        // holds, and otherwise uses the scaled height.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, z ? -1 : i);
        layoutParams.addRule(13);
        if (viewGroup.findViewById(2131362059) == null) {
            viewGroup.addView(containerAt, 0, layoutParams);
            // An item without a vid is still attached but gets no item or media data; the error
            // toast appears only when the adapter holds at least one item.
            if (!TextUtils.isEmpty(VideoItemUtils.getVid3(item))) {
                if (!TextUtils.isEmpty(VideoFormatUtils.getPlayableDefinition(item)) && !preloading) {
                    // The loading animation is shown only for the visible page and only when a
                    // playable definition exists.
                    showLoadingAnim();
                }
                BixinVideoItemRightView rightViewAt = getRightViewAt(position);
                if (rightViewAt != null) {
                    rightViewAt.setMediaData(item, this.mChannelId);
                }
                containerAt.setItem(item);
                return;
            }
            if (this.mViewPagerAdapter.getSize() > 0) {
                ToastHelper.getInstance().showWithMargin("视频信息错误");
                return;
            }
            return;
        }
        // The page already has a container, so the one just taken from `getContainerAt` goes into
        // the pool instead of being added.
        this.videoContainerPool.recycle((MultiChannelSmallVideoContainer) containerAt);
    }

    @Override
    protected void onRefreshData(RssItemsData newsData) {
        // An empty refresh marks nothing; otherwise the first new item is marked so its view is
        // bound when created.
        if (newsData.getNewslist().length <= 0) {
            return;
        }
        this.preloader.setItemState(newsData.getNewslist()[0], true);
    }

    @Override
    protected void updatePlayState(int position) {
        // With no network and no playable definition, playback is skipped and only the right
        // layout's bottom controls are shown.
        if (!NetStatusReceiver.isNetworkAvailable() && TextUtils.isEmpty(VideoFormatUtils.getPlayableDefinition(this.mItem))) {
            if (this.mViewPager == null) {
                return;
            }
            View findViewById = this.mViewPager.findViewById(this.mPosition);
            if (findViewById instanceof BixinVideoItemView) {
                BixinVideoItemRightView rightLayout = ((BixinVideoItemView) findViewById).getRightLayout();
                if ((rightLayout != null ? rightLayout : null) == null) {
                    return;
                }
                rightLayout.setBottomControlsVisible(true);
                return;
            }
            return;
        }
        playAt(this.mPosition, position);
    }
}
