/*
 * Detail fragment that plays the focused page and preloads the neighbouring page in the swipe
 * direction. loadPage sets mItem for the focused page and either binds a fresh container to it or
 * reuses one a preload already attached. It then binds the next page as a preload, or flags that
 * item in preloadManager when its view does not exist yet; the adapter later calls
 * loadViewContainerFromAdapter, which binds flagged items once their page is created. Containers
 * are drawn from and returned to multiChannelVideoManager, and preload sessions are recorded by
 * session id so loadPage can tell a preloaded item from an ordinary one.
 */
package com.tencent.reading.smallvideo;

import android.app.Activity;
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
import com.tencent.reading.kkvideo.detail.small.SmallVideoDimens;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;
import com.tencent.reading.kkvideo.utils.VideoFormatUtils;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.superplayer.view.RenderViewHost;
import com.tencent.superplayer.view.a_2;
import com.tencent.thinker.framework.core.video.legacy.capability.PlayerCapability;
import com.tencent.thinker.framework.core.video.pool.VideoPlaylistPool;
import com.tencent.thinker.framework.core.video.videocheck.VideoItemUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallPreloadVideoDetailFragment extends SmallVideoDetailFragment {

    // 多实例视频组件管理器
    protected ContainerPool<MultiChannelSmallVideoContainer> multiChannelVideoManager = new ContainerPool<>();

    // 预加载管理器
    protected ItemStateStore preloadManager = new ItemStateStore();

    // session map
    private HashMap<Integer, Integer> requestPositions = new HashMap<>();
    /**
     * Session id to preloaded item; loadPage searches its values to decide whether a newly focused
     * container should keep the preloaded item or be paused.
     */
    private HashMap<Integer, Item> requestItems = new HashMap<>();

    /**
     * Uses the same bundle keys as SmallVideoDetailFragment.newInstance and the intent extras
     * parsed by SmallVideoDetailActivity.
     */
    public static SmallVideoDetailFragment newInstance(Item mItem, String mChlid, String schemeFrom, boolean playlocal, int msmallVideoposition) {
        SmallPreloadVideoDetailFragment smallVideoDetailFragment = new SmallPreloadVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", mItem);
        bundle.putString("com.tencent_news_detail_chlid", mChlid);
        bundle.putString("scheme_from", schemeFrom);
        bundle.putBoolean("only_play_local_data", playlocal);
        bundle.putInt("com.tencent_news_list_item", msmallVideoposition);
        smallVideoDetailFragment.setArguments(bundle);
        return smallVideoDetailFragment;
    }

    @Override
    public ContainerPool<MultiChannelSmallVideoContainer> getMultiChannelVideoManager() {
        return this.multiChannelVideoManager;
    }

    @Override
    public BixinVideoContainer getVideoView() {
        // The focused page is found by a view id equal to mPosition, the same lookup loadPage uses
        // for any position.
        View parentView = mViewPager.findViewById(mPosition);
        if (parentView != null) {
            View childView = parentView.findViewById(R.id.video_view);
            if (childView instanceof BixinVideoContainer) {
                return (BixinVideoContainer) childView;
            }
        }
        return null;
    }

    @Override
    public void loadViewContainerFromAdapter(int position, Item item, ViewGroup viewGroup, boolean isPreload) {
        // Only items flagged earlier by loadPage or onRefreshData are bound here. The flag is
        // cleared after binding, so a later instantiation of the same page does not bind it a
        // second time.
        if (preloadManager.isItemSelected(item)) {
            bindVideoToItem(position, item, viewGroup, isPreload);
            preloadManager.removeItem(item);
        }
    }

    @Override
    public SmallVideoAdapter makeAdapter() {
        return new SmallMultiVideoPagerAdapter(getActivity(), this.mChannelId, this.mSchemeFrom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls onDestroy on the video container of every item page still attached to the pager,
        // then drops any pending preload runnable and stops the pooled containers.
        for (int i = 0; i < mViewPager.getChildCount(); i++) {
            if (mViewPager.getChildAt(i) instanceof BixinVideoItemView) {
                BixinVideoContainer video = (BixinVideoContainer) mViewPager.getChildAt(i)
                        .findViewById(R.id.video_view);
                if (video != null) {
                    video.onDestroy();
                }
            }
        }
        MainThreadHandler.getInstance().removeCallbacks(mPreloadunnable);
        multiChannelVideoManager.stopAll();
    }

    /**
     * @brief 初始化viewcontainer
     */
    @Override
    protected BixinVideoContainer getOrCreateVideoContainer() {
        // Created once and then reused; the view status is set only at creation, but visibility is
        // restored on every call.
        if (mVideoContainer == null) {
            mVideoContainer = new MultiChannelSmallVideoContainer(getActivity(), mChannelId, this);
            mVideoContainer.setViewStatus(1);
        }
        mVideoContainer.setVisibility(View.VISIBLE);
        return mVideoContainer;
    }

    /**
     * @brief 获取一个视频容器
     */
    @Override
    protected BixinVideoContainer getContainerAt(int position) {
        BixinVideoContainer container;
        // A pooled container still carries the channel, listener and right view of its previous
        // page, so all three are reset before reuse; a new container receives them through its
        // constructor.
        if (!multiChannelVideoManager.isEmpty()) {
            container = multiChannelVideoManager.obtain();
            ((MultiChannelSmallVideoContainer) container).setChannel(mChannelId);
            ((MultiChannelSmallVideoContainer) container).setVideoContainerLister(this);
            ((MultiChannelSmallVideoContainer) container).setBixinVideoItemRightView(getRightViewAt(position));
            container.setVisibility(View.VISIBLE);
        } else {
            container = new MultiChannelSmallVideoContainer(getActivity(), mChannelId, this, getRightViewAt(position));
        }
        return container;
    }

    @Override
    protected void loadPage(int pos, int dir) {
        // Direction 1 or 2 preloads the following page, and any other value preloads the previous
        // one. For example, pos 3 with dir 1 preloads page 4, pos 3 with dir 0 preloads page 2,
        // and pos 0 with dir 0 gives -1 and stops.
        if (mViewPagerAdapter != null) {
            mItem = mViewPagerAdapter.getItem(pos);
            // 为自己加载
            View itemContainer = mViewPager.findViewById(pos);
            if (itemContainer != null && itemContainer instanceof BixinVideoItemView) {
                BixinVideoContainer video = (BixinVideoContainer) itemContainer
                        .findViewById(R.id.video_view);
                // A page without a container was never preloaded, so any pending preload runnable
                // is cancelled and the item is bound as the focused one (isPreload false), which
                // hands the item to the container for playback.
                if (video == null) {
                    if (mPreloadunnable != null) {
                        MainThreadHandler.getInstance().removeCallbacks(mPreloadunnable);
                    }
                    LogUploader.logDebug("SmallMultiVideoDetailFragment", "预加载view不存在 开始播放 pos = " + pos + "title = "
                            + (mItem != null ? mItem.getSource() : ""));
                    bindVideoToItem(pos, mItem, (BixinVideoItemView) itemContainer, false);
                } else {
                    // A preload already attached a container, so it is switched to the focused
                    // status, unmuted and detached before deciding what to play.
                    video.setViewStatus(1);
                    LogUploader.logDebug("SmallMultiVideoDetailFragment", "预加载view存在 开始播放 pos = "
                            + pos + "title = " + (mItem != null ? mItem.getSource() : ""));
                    video.setPreLoadMute(false);
                    video.onDetach();
                    // 不在预加载map中，为普通的成为焦点的item
                    if (!requestItems.containsValue(mItem)) {
                        video.setPreLoadMute(false);
                        video.pausePlayer();
                    } else {
                        video.setItem(mItem);
                    }
                }

                int nextPos;
                if (dir == 1 || dir == 2) {
                    nextPos = pos + 1;
                } else {
                    nextPos = pos - 1;
                }
                // A negative index only occurs when moving backward from page 0. Past the end of
                // the list, a null item from getItem ends the preload instead.
                if (nextPos < 0) {
                    return;
                }
                Item item = mViewPagerAdapter.getItem(nextPos);
                if (item == null) {
                    return;
                }
                View r = mViewPager.findViewById(nextPos);
                // view已存在时直接预加载
                if (r != null && r instanceof BixinVideoItemView) {
                    bindVideoToItem(nextPos, item, (BixinVideoItemView) r, true);
                } else {
                    // 若view数据没有加载出来，先标记，待view创建后再预加载
                    preloadManager.setItemState(item, true);
                }
            }
        }
    }

    /**
     * @brief 绑定
     */
    @Override
    protected void bindVideoToItem(int position, Item item, ViewGroup viewContainer, boolean mIsPreLoad) {
        if (item == null) {
            return;
        }

        // Items with an aspect of at least 0.6 fill the parent's height; others get a height
        // scaled to the screen width. For example, a 720x405 video on a 1080-wide screen gives
        // 1080 / 720 * 405 = 607.5, which becomes 607.
        boolean isTallVideo = VideoItemUtils.isAspectAtLeast(item, 0.6F);
        final int width = StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getWidth());
        int defaultHeight = (int) ((1.0f * SmallVideoDimens.SCREEN_WIDTH / width) *
                StringUtils2.toIntSafe(item.getVideo_channel().getVideo().getHeight()));

        // A container is obtained before checking whether the page already has one; if it does,
        // the container goes straight back to the pool in the final else branch.
        BixinVideoContainer video = getContainerAt(position);
        video.setPlayerStatus(1);
        // Preloads get view status 0 and the focused item gets 1, the same value loadPage sets
        // when a preloaded page gains focus.
        video.setViewStatus(mIsPreLoad ? 0 : 1);

        BixinVideoItemView bixinVideoItemView = (BixinVideoItemView) viewContainer;
        video.setBixinVideoItemView(bixinVideoItemView);

        final RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                isTallVideo ? RelativeLayout.LayoutParams.MATCH_PARENT : defaultHeight);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Both the item view and the container start with preload success cleared, before anything
        // is bound to them.
        bixinVideoItemView.setPreLoadSuccess(false);
        video.setPreLoadSuccess(false);
        if (viewContainer.findViewById(R.id.video_view) == null) {
            // Index 0 places the video beneath the page's other children, so the right-side panel
            // draws over it.
            viewContainer.addView(video, 0, mLayoutParams);
            // Without a play URL, the container stays added but nothing plays. The toast appears
            // only when the adapter holds at least one item.
            if (TextUtils.isEmpty(VideoItemUtils.getPlayUrl(item))) {
                // 至少要有一个adapter数据来源
                if (mViewPagerAdapter.getSize() > 0) {
                    ToastHelper.getInstance().showWithMargin("视频信息错误");
                }
                return;
            }
            // The loading animation is shown only for the focused item, and only when a playable
            // definition exists.
            if (!TextUtils.isEmpty(VideoFormatUtils.getPlayableDefinition(item)) && !mIsPreLoad) {
                showLoadingAnim();
            }

            BixinVideoItemRightView rightV = getRightViewAt(position);
            if (rightV != null) {
                rightV.setMediaData(item, mChannelId);
            }
            NewPlayerVideoView playerVideoView = video.getPlayerView();
            // A preload sets up the render view first. Only when that render view is an a_2 is a
            // session started on playlist 2 with a one-item list, and its id is recorded for
            // loadPage.
            if (mIsPreLoad) {
                playerVideoView.setupRenderView(false, PlayerCapability.getInstance().isTvkPlayerEnabled());
                if (playerVideoView.getCurrentVideoView().getRenderView() instanceof RenderViewHost) {
                    ArrayList<Item> itemss = new ArrayList<>();
                    itemss.add(item);
                    // 非焦点item开启预加载会话
                    if (video.getPlayerView().getCurrentVideoView().getRenderView() instanceof a_2) {
                        int sessionId = VideoPlaylistPool.INSTANCE.getPlaylist(2).playItems((Activity) getContext(), itemss,
                                (a_2) video.getPlayerView().getCurrentVideoView().getRenderView());
                        requestPositions.put(sessionId, position);
                        requestItems.put(sessionId, item);
                    }
                }
            } else {
                // 焦点item直接播放
                video.setItem(item);
            }
        } else {
            // 若view已经add过，回收容器
            multiChannelVideoManager.recycle((MultiChannelSmallVideoContainer) video);
        }
    }

    @Override
    protected void onRefreshData(RssItemsData rssItemsData) {
        // After a refresh, the first item of the new list is flagged so its page is bound when the
        // adapter creates it; an empty list flags nothing.
        if (rssItemsData.getNewslist().length > 0) {
            preloadManager.setItemState(rssItemsData.getNewslist()[0], true);
        }
    }

    @Override
    protected void updatePlayState(int position) {
        // When offline with no playable definition, the focused page only shows its bottom
        // controls and playAt is skipped; otherwise playback moves from mPosition to the given
        // position.
        if (!NetStatusReceiver.isNetworkAvailable()
                && TextUtils.isEmpty(VideoFormatUtils.getPlayableDefinition(mItem))) {
            if (mViewPager != null) {
                View view = mViewPager.findViewById(mPosition);
                if (view instanceof BixinVideoItemView) {
                    BixinVideoItemRightView rightView = ((BixinVideoItemView) view).getRightLayout();
                    if (rightView != null) {
                        rightView.setBottomControlsVisible(true);
                    }
                }
            }
            return;
        }
        playAt(mPosition, position);
    }
}
