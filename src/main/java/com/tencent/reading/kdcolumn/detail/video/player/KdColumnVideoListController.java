/*
 * Drives video playback in the column video list: it listens to the pull-refresh list's scrolling,
 * preloads the videos in view, stops the current video once it leaves the screen in view mode 0,
 * and in compact mode scrolls to and auto-plays the next entry. List data, the fragment and
 * visibility come from presenter2, and the player presenter is a KdColumnVideoPlayerController.
 * Two flags link the callbacks: scrollIdle is set by scroll-state changes and gates
 * isNetworkConnected, and scrolledToPlay is set by initPlayer and consumed by autoPlayIfNeeded.
 * Until setListView supplies a list, initPlayer, preloading, auto-play and the visibility check do
 * nothing.
 */
package com.tencent.reading.kdcolumn.detail.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.boss.ReportState;
import com.tencent.reading.config2.detail.DetailRemoteConfig2;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.darkmode.layout.DarkModeHelper;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoPresenter;
import com.tencent.reading.kdcolumn.detail.video.view.KdColumnVideoViewHolder;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.reading.kdcolumn.detail.video.view.VideoListLinearLayoutManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.DebugUtils;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.base.feed.ListVideoBusinessLogic;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的播放controller
 */
public class KdColumnVideoListController extends ListVideoBusinessLogic {

    /**
     * 列表滑动状态
     */
    public boolean scrollIdle = true;

    /**
     * Source of the list data, the fragment and the showing and immersive flags; when it is null,
     * playback is refused and most methods return early.
     */
    public KdColumnVideoPresenter presenter2;

    public PullRefreshRecyclerView listView;

    /**
     * 滑动后是否需要自动播放
     */
    private boolean scrolledToPlay;

    public KdColumnVideoListController(Context context, KdColumnVideoPresenter presenter2) {
        super(context);
        this.presenter2 = presenter2;

        //关闭手势检测
        getListVideoPlayer().setUseGestureDetector(false);
    }

    public KdColumnVideoPlayerController createController() {
        return new KdColumnVideoPlayerController(context, this);
    }

    public KdColumnVideoPlayerController getController() {
        return createController();
    }

    @Override
    public String getChannelId() {
        // presenter2.view is cast to KdColumnVideoListFragment, so any other view type throws
        // ClassCastException; without a presenter or view, the current report page is used
        // instead.
        if (presenter2 != null && presenter2.view != null) {
            return ((KdColumnVideoListFragment) presenter2.view).mChannelId;
        }
        return ReportState.getCurrentPage();
    }

    @Override
    public void initPlayer() {
        if (presenter2 == null) return;

        //下一个item
        int position = getIndex() + 1 + 1;
        // A getIndex() of 3 gives position 5; the method returns when that position is 0 or less,
        // at or past the data size, not an Item, or when no list is set.
        if (position <= 0 || position >= presenter2.getDataList().size() || !(presenter2.getDataList().get(position) instanceof Item) || listView == null) {
            return;
        }

        //对沉浸式做滑动后自动播放处理
        if (ControllerUtils.isCompactMode(getViewMode())) {
            //自动滑动，自动播放（等自动滑动后再自动播放）
            RecyclerView.ViewHolder vh = listView.findViewHolderForAdapterPosition(position);
            if (vh != null) {
                int startScrollPosition = listView.getLayoutManager().getDecoratedTop(vh.itemView);
                int endScrollPosition = listView.getLayoutManager().getDecoratedBottom(vh.itemView);
                int startFixedViewPosition = listView.getLayoutManager().getPaddingTop();
                int endFixedViewPosition = startFixedViewPosition + (listView.getLayoutManager().getHeight() - listView.getLayoutManager().getPaddingBottom() - startFixedViewPosition) / 2;
                int startTriggerScrollPosition = startScrollPosition + (endScrollPosition - startScrollPosition) / 2;
                // dy moves the target's midpoint to the middle of the padded viewport: with
                // padding 0 and height 1000 the middle is 500, and an item spanning 800 to 1200
                // has midpoint 1000, so dy is 500.
                int dy = startTriggerScrollPosition - endFixedViewPosition;
                listView.smoothScrollBy(0, dy);
            } else {
                // The target has no laid-out holder yet, so the list scrolls to it without the dy
                // calculation above.
                listView.smoothScrollToPosition(position);
            }
            //设置自动播放
            scrolledToPlay = true;
        } else {
            // The listener removes itself on the first attach event, so it fires at most once, and
            // it plays that view only if its holder is a KdColumnVideoViewHolder.
            listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(View view) {
                    //自动滑到这个item就开始播
                    listView.removeOnChildAttachStateChangeListener(this);
                    RecyclerView.ViewHolder viewHolder = listView.getChildViewHolder(view);
                    if (viewHolder instanceof KdColumnVideoViewHolder) {
                        ((KdColumnVideoViewHolder) viewHolder).playVideo();
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(View view) {

                }
            });
            //只滑动，自动播放由上面的监听处理
            listView.scrollToPosition(position);
        }
    }

    public void setCoverRadius2(float r) {
        if (getListVideoPlayer().getControllerView() != null && getListVideoPlayer().getControllerView().getCover() != null) {
            getListVideoPlayer().getControllerView().getCover().setCoverRadius(r);
        }
    }

    public void setListView(PullRefreshRecyclerView listView) {
        // Debug builds fail fast on null; release builds store the null and register no scroll
        // listener.
        if (DebugUtils.isDebuggable() && listView == null) {
            throw new NullPointerException("listRecyclerView can not be null");
        }

        this.listView = listView;

        if (listView != null) {
            listView.addPullScrollListener(new ScrollListener() {
                @Override
                public void onScroll(ViewGroup paramViewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    //滑动时检查当前视频是否仍可见
                    if (getViewMode() == 0) {
                        stopIfNotVisible();
                    }
                }

                @Override
                public void onScrollStateChanged(ViewGroup paramViewGroup, int scrollState) {
                    // A state of 0 counts as idle; while the state is anything else,
                    // isNetworkConnected reports false.
                    scrollIdle = scrollState == 0;
                    if (scrollIdle) {
                        //空闲时预加载
                        refreshVisibleVideos();
                        //滑动停止后，按需自动播放
                        autoPlayIfNeeded();
                    }
                }

                @Override
                public void onScrolled(ViewGroup paramViewGroup, int dx, int dy) {

                }
            });
        }
    }

    @Override
    public boolean canPlay() {
        return presenter2 != null && presenter2.isImmersiveEnabled();
    }

    /**
     * Refreshes preloading after the data set changes, using the current visible range.
     */
    public void onDataChanged() {
        refreshVisibleVideos();
    }

    @Override
    public boolean isNetworkConnected() {
        // Reports no connection while the list is scrolling, so any caller that checks it sees no
        // connection until scrolling stops.
        return scrollIdle && super.isNetworkConnected();
    }

    /**
     * 预加载可见区域的视频
     */
    public void refreshVisibleVideos() {
        if (listView == null || presenter2 == null) return;
        List<Item> preloadList = new ArrayList<>();
        List dataList = presenter2.getDataList();
        int firstCompletelyVisibleItemPosition = listView.getFirstVisiblePosition();
        int lastCompletelyVisibleItemPosition = listView.getLastVisiblePosition();

        // Both positions being -1 means no visible range is known, so every Item in the data is
        // preloaded, without the video-id check used below.
        if (firstCompletelyVisibleItemPosition == -1 && lastCompletelyVisibleItemPosition == -1) {
            //预加载全部视频
            for (int i = 0; i < dataList.size(); i++) {
                Object obj = dataList.get(i);
                if (obj instanceof Item)
                    preloadList.add((Item) obj);
            }
        } else {
            //预加载处于可见区域的视频
            int firstVisibleItemPosition = firstCompletelyVisibleItemPosition;
            int lastVisibleItemPosition = lastCompletelyVisibleItemPosition;
            Item item;

            int visibleCount = lastVisibleItemPosition - firstVisibleItemPosition + 1;
            int headerCount = listView.getHeaderViewsCount();
            for (int i = 0; i < visibleCount; i++) {
                // List positions include header views; with first 2, last 4 and one header, data
                // indices 1, 2 and 3 are checked, and any index out of range is skipped.
                int position = firstVisibleItemPosition + i - headerCount;
                if (position >= 0 && position < dataList.size()) {
                    Object o = dataList.get(position);
                    if (o instanceof Item) {
                        item = (Item) o;
                        if (VideoItemUtils.hasVid(item))
                            preloadList.add(item);
                    }
                }
            }
        }
        // Nothing is sent when no item qualified; the cast assumes the player presenter is a
        // KdColumnVideoPlayerController.
        if (preloadList.size() > 0)
            ((KdColumnVideoPlayerController) getPresenter()).preloadVideos(preloadList, 0);
    }

    @Override
    public boolean canAutoPlay() {
        return presenter2 != null && presenter2.isShowing();
    }

    /**
     * 是否自动播放
     */
    public void autoPlayIfNeeded() {
        DetailRemoteConfig2 config = DetailRemoteConfig2Holder.loadDefault();
        // Auto-play runs either on Wi-Fi with list auto-play enabled in remote config, or when
        // initPlayer left scrolledToPlay set and any network is up.
        if ((NetStatusReceiver.isWifi() && config != null && config.isSpecialListAutoPlayVideo()) ||
                (scrolledToPlay && NetStatusReceiver.isNetworkConnected())) {
            if (presenter2 != null && presenter2.view != null && presenter2.view.getAdapter() != null
                    && listView != null && ControllerUtils.isCompactMode(getViewMode())) {
                // The flag is cleared before posting, so a pending scroll-to-play request is
                // consumed only once.
                scrolledToPlay = false;
                //自动在滑动后播放
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only VideoListLinearLayoutManager can report the centred holder; with
                        // any other layout manager nothing plays.
                        if (listView.getLayoutManager() instanceof VideoListLinearLayoutManager) {
                            RecyclerView.ViewHolder holder = ((VideoListLinearLayoutManager) listView.getLayoutManager()).getCenterViewHolder();
                            if (holder instanceof KdColumnVideoViewHolder) {
                                KdColumnVideoViewHolder vh = (KdColumnVideoViewHolder) holder;
                                // The reference comparison keeps the item already set in the
                                // player from being restarted.
                                if (vh.currentItem != ((KdColumnVideoPlayerController) getPresenter()).getItem())
                                    vh.playVideo();
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * 当前播放的视频不在可见区域时停止播放
     */
    public void stopIfNotVisible() {
        // Returns early when there is no list, no presenter or no current item to look for.
        if (listView == null || presenter2 == null || ((KdColumnVideoPlayerController) getPresenter()).getItem() == null) {
            return;
        }

        boolean isAnyVisible = false;

        for (int i = 0, len = listView.getChildCount(); i < len; i++) {
            View aChild = listView.getChildAt(i);
            // Header children give negative indices and are skipped, along with positions past the
            // data size.
            int adapterPosition = listView.getLayoutManager().getPosition(aChild) - listView.getHeaderViewsCount();
            if (adapterPosition < 0 || adapterPosition >= presenter2.getDataList().size()) {
                continue;
            }
            // Matches by item id through TextUtils.equals, which treats two null ids as equal.
            if (presenter2.getDataList().get(adapterPosition) instanceof Item
                    && TextUtils.equals(((Item) presenter2.getDataList().get(adapterPosition)).getId(), ((KdColumnVideoPlayerController) getPresenter()).getItem().getId())) {
                //可见区域存在此Item
                isAnyVisible = true;
                break;
            }
        }

        if (isAnyVisible && container != null && container.getParent() instanceof View) {
            //播放容器相对父布局的偏移
            int offset = 0;
            try {
                // If the offset lookup throws, offset stays 0 and the player is treated as sitting
                // at the parent's top.
                offset = DarkModeHelper.getOffsetTop(container, (View) container.getParent());
            } catch (Exception e) {
                //ignore
            }
            // The player counts as visible only if its bottom is below the parent's top and its
            // top is above the list height: height 300 at offset -350 gives -50, so it is off
            // screen.
            isAnyVisible = getListVideoPlayer().getHeight() + offset > 0 && listView.getHeight() - offset > 0;
        }

        if (!isAnyVisible) {
            ((KdColumnVideoPlayerController) getPresenter()).stopPlayer();
        }

    }

    /**
     * 当前视频的播放进度（毫秒），评论页从这里接着播；还没有播放器时为 0
     */
    public long getVideoProgress() {
        if (getPresenter() == null || getPresenter().getManager() == null || getPresenter().getManager().getPlayer() == null) {
            return 0L;
        }
        return getPresenter().getManager().getPlayer().getCurrentPosition();
    }
}
