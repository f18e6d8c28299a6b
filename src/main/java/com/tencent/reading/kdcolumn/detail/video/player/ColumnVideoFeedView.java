/*
 * Drives video playback inside the column video list. A scroll listener on the RecyclerView marks
 * the list busy while it moves, which blocks playback through isNetworkConnected, stops the
 * current video when its row leaves the screen, and on idle hands on-screen special articles to
 * the controller for preloading and may auto-play the centred row. prepareVideo moves on to a
 * later row: in normal mode it scrolls that row to the list centre and sets pendingAutoPlay so the
 * next idle starts it; otherwise it jumps there and plays the row once its holder attaches.
 * setListView must be called first, since the list operations return early while the list is null.
 */
package com.tencent.reading.kdcolumn.detail.video.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.reading.boss.PageState;
import com.tencent.reading.config2.detail.DetailRemoteConfig2Holder;
import com.tencent.reading.config2.detail.DetailRemoteConfig2;
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListFragment;
import com.tencent.reading.kdcolumn.detail.video.KdColumnVideoListPresenter;
import com.tencent.reading.kdcolumn.detail.video.view.KdColumnVideoViewHolder;
import com.tencent.reading.kdcolumn.detail.video.view.VideoListLinearLayoutManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.view.RecyclerScrollListener;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.video.base.VideoContract;
import com.tencent.reading.video.base.feed.ListVideoBusinessLogic;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.ArrayList;
import java.util.List;

public class ColumnVideoFeedView extends ListVideoBusinessLogic {

    private PullRefreshRecyclerView listView;
    /**
     * Set false on any non-idle scroll state and back to true on idle by the listener registered
     * in setListView.
     */
    private boolean scrollIdle = true;
    private KdColumnVideoListPresenter listHost;

    @Override
    public VideoContract.Presenter getPresenter() {
        // Each call builds a new controller from createController.
        return createController();
    }

    //是否在滑动后自动开始播放
    private boolean pendingAutoPlay = false;

    public ColumnVideoFeedView(Context context, KdColumnVideoListPresenter listHost) {
        super(context);
        this.listHost = listHost;
        getVideoPlayerView().setUseGestureDetector(false);//关闭手势控制
    }

    public ColumnVideoController createController() {
        return new ColumnVideoController(context, this);
    }

    @Override
    public String getChannelId() {
        // The cast assumes the host's view is a KdColumnVideoListFragment; without a host or view
        // the current page state is used.
        if (listHost != null && listHost.getView() != null) {
            return ((KdColumnVideoListFragment) listHost.getView()).mChannelId;
        }
        return PageState.getCurrentPage();
    }

    @Override
    public boolean isLandscapeEnabled() {
        // Landscape is allowed only while the host reports immersive mode.
        return getFragment() != null && getFragment().isImmersive();
    }

    @Override
    public boolean isNetworkConnected() {
        //如果正在滚动中，则不开始播放
        return scrollIdle && super.isNetworkConnected();
    }

    @Override
    public boolean canPlay() {
        // Playback is refused whenever the host is missing or its fragment is not showing.
        return getFragment() != null && getFragment().isFragmentShowing();
    }

    @Override
    public void prepareVideo() {
        if (getFragment() != null) {
            // Two is added to the playback state, so a state of 3 targets position 5; the check
            // below rejects anything outside the data list or not an Item.
            final int nextPos = getPlaybackState() + 1 + 1;
            if(nextPos > 0 && nextPos < getFragment().getDataList().size() && getFragment().getDataList().get(nextPos) instanceof Item){
                if (listView != null) {
                    if (ControllerUtils.isNormalMode(getViewMode())) {
                        RecyclerView.ViewHolder viewHolder = listView.findViewHolderForAdapterPosition(nextPos);
                        //将下一条视频滚动到列表可见区域的中间
                        if (viewHolder != null) {
                            // Worked example: list height 1000, padding top 100, bottom 0 gives a
                            // valid height of 900 and a list centre of 550; a row from 700 to 1100
                            // has its centre at 900, so the list scrolls by 350 and the row centre
                            // lands on 550.
                            int viewTopToScreenTop = listView.getLayoutManager().getDecoratedTop(viewHolder.itemView);
                            int viewBottomToScreenTop = listView.getLayoutManager().getDecoratedBottom(viewHolder.itemView);
                            int listViewPaddingTop = listView.getLayoutManager().getPaddingTop();
                            int listViewValidHeight = listView.getLayoutManager().getHeight() - listView.getLayoutManager().getPaddingBottom() - listViewPaddingTop;
                            int listViewTopToScreenTop = listViewPaddingTop + listViewValidHeight / 2;
                            int viewCenterToScreenTop = viewTopToScreenTop + (viewBottomToScreenTop - viewTopToScreenTop) / 2;
                            int dayPixels = viewCenterToScreenTop - listViewTopToScreenTop;
                            listView.smoothScrollBy(0, dayPixels);
                        } else {
                            // With no holder laid out there is nothing to measure, so the list
                            // only scrolls the row into view without centring it.
                            listView.smoothScrollToPosition(nextPos);
                        }
                        // The scroll ends in an idle state, where autoPlayIfNeeded sees this flag
                        // and starts the centred row.
                        pendingAutoPlay = true;
                    } else {
                        // The listener removes itself once the holder at the target position
                        // attaches, and plays that holder.
                        listView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                            @Override
                            public void onChildViewAttachedToWindow(View view) {
                                RecyclerView.ViewHolder holder = listView.getChildViewHolder(view);
                                // Other rows attaching are ignored, so the listener stays
                                // registered until the target position attaches.
                                if (holder == null || holder.getAdapterPosition() != nextPos) {
                                    return;
                                }
                                listView.removeOnChildAttachStateChangeListener(this);
                                if(holder instanceof KdColumnVideoViewHolder){
                                    KdColumnVideoViewHolder videoHolder=(KdColumnVideoViewHolder) holder;
                                    videoHolder.startPlay();
                                }
                            }

                            @Override
                            public void onChildViewDetachedFromWindow(View view) {

                            }
                        });
                        // The listener is added before the jump so the attach of the target row
                        // cannot be missed.
                        listView.scrollToPosition(nextPos);
                    }
                }
            }
        }
    }

    private KdColumnVideoListPresenter getFragment() {
        return listHost;
    }

    public void setCoverRadius(float coverRadius2) {
        // Nothing happens when the controller view or its cover is absent.
        if (getVideoPlayerView().getControllerView() == null || getVideoPlayerView().getControllerView().getCover() == null) {
            return;
        }
        getVideoPlayerView().getControllerView().getCover().setCoverRadius(coverRadius2);
    }


    public void setListView(PullRefreshRecyclerView listView) {
        // Debuggable builds fail fast on a null list; other builds store null and register no
        // listener.
        if (MobileUtil.isDebuggable() && listView == null) {
            throw new NullPointerException("listRecyclerView can not be null");
        }
        this.listView = listView;
        if (this.listView != null) {
            // Each call adds another listener, so calling this twice runs the idle handling twice.
            this.listView.addScrollListener(new RecyclerScrollListener() {
                @Override
                public void onScrollStateChanged(ViewGroup recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollIdle = true;
                        //在idle的时候去收集屏幕显示的频幕，
                        collectVisibleItems();
                        // Preloading runs before auto-play so the visible videos are queued for
                        // loading when playback starts.
                        autoPlayIfNeeded();
                    } else {
                        scrollIdle = false;
                    }
                }

                @Override
                public void onScrolled(ViewGroup recyclerView, int dx, int dy, int scrollDistance) {
                    // The hidden check runs on every scroll step, but only when the view mode is
                    // 0.
                    if (getViewMode() == 0) {
                        pauseIfCurrentHidden();
                    }
                }

                @Override
                public void onScrollPositionChanged(ViewGroup recyclerView, int firstVisibleItem, int visibleItemCount) {

                }
            });
        }
    }

    /**
     * 重新收集一遍屏幕内的视频
     */
    public void refreshVisibleItems() {
        // Runs the same collection as the idle handler, for callers that change the list without
        // scrolling.
        collectVisibleItems();
    }

    private void collectVisibleItems() {
        if (listView == null || getFragment() == null) {
            return;
        }
        List<Item> itemList = new ArrayList<>();
        List dataList = getFragment().getDataList();

        int firstViewPos = listView.getFirstVisiblePosition();  //可获取到的第一个和最后一个条目的布局，为可见区域包含的条目
        int lastViewPos = listView.getLastVisiblePosition();

        // 某些情况下 firstVisibleItemPosition 和 lastVisibleItemPosition 可能为 -1
        if (firstViewPos == -1 && lastViewPos == -1) {
            for (int i = 0; i < dataList.size(); i++) {
                Object object = dataList.get(i);
                if (object instanceof Item) {
                    itemList.add((Item) object);
                }
            }
        } else {
            // For first 3 and last 6 this gives 4 rows; with one header they map to data indexes 2
            // to 5.
            int visibleCount = lastViewPos - firstViewPos + 1;

            int headerCount = listView.getHeaderViewsCount();

            for (int i = 0; i < visibleCount; i++) {
                // List positions include header views while the data list does not, so headers are
                // subtracted and indexes that fall outside the data are skipped.
                int index = firstViewPos + i - headerCount;
                if (index >= 0 && index < dataList.size()) {
                    Object object = dataList.get(index);
                    if (object instanceof Item) {
                        Item item = (Item) object;
                        if (VideoItemUtils.isSpecialArticle(item)) {
                            itemList.add(item);
                        }
                    }
                }
            }
        }

        // Preloading is requested only when at least one Item was found, starting from index 0 of
        // the list.
        if (itemList.size() > 0) {
            ((ColumnVideoController) getCurrentPresenter()).preloadVideos(itemList, 0);
        }
    }


    private void autoPlayIfNeeded() {
        DetailRemoteConfig2 config = DetailRemoteConfig2Holder.loadDefault();
        // Two triggers: Wi-Fi with the remote config enabling auto-play for the special list, or a
        // pending auto-play from prepareVideo with any network.
        if ((NetStatusReceiver.isWifi() && config != null && config.isSpecialListAutoPlayVideo()) ||
                (pendingAutoPlay && NetStatusReceiver.isNetworkAvailable())) {
            if (listHost != null && listHost.getView() != null && ((KdColumnVideoListFragment) listHost.getView()).getAdapter() != null) {
                if (listView != null && ControllerUtils.isNormalMode(getViewMode())) {
                    // The flag is cleared before posting, so a later idle does not replay the same
                    // request.
                    pendingAutoPlay = false;
                    //增加预判机制，如果已经在播放了，则不适合再播放
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the VideoListLinearLayoutManager can report the centred holder;
                            // with any other layout manager nothing plays.
                            if (listView.getLayoutManager() instanceof VideoListLinearLayoutManager) {
                                RecyclerView.ViewHolder viewHolder = ((VideoListLinearLayoutManager) listView.getLayoutManager()).getCenterViewHolder();
                                if (viewHolder instanceof KdColumnVideoViewHolder) {
                                    KdColumnVideoViewHolder adapter = (KdColumnVideoViewHolder) viewHolder;
                                    //如果和当前不是同一条文章，则切换
                                    if (adapter.item != ((ColumnVideoController)getCurrentPresenter()).getItem()){
                                        adapter.startPlay();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 判断当前播放的视频是否在视图中，不在则停止播放
     */
    private void pauseIfCurrentHidden() {
        // With no current Item there is nothing that could need stopping.
        if (listView == null || getFragment() == null || ((ColumnVideoController) getCurrentPresenter()).getItem() == null) {
            return;
        }
        boolean isPlayingItemVisible = false;
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = listView.getChildAt(i);
            // Header views are subtracted to turn a list position into a data index, as in
            // collectVisibleItems.
            int position = listView.getLayoutManager().getPosition(childView) - listView.getHeaderViewsCount();
            if (position >= 0 && position < getFragment().getDataList().size()) {
                if (getFragment().getDataList().get(position) instanceof Item) {
                    Item item = (Item) getFragment().getDataList().get(position);
                    // Rows are matched to the playing video by Item id.
                    if (TextUtils.equals(item.getId(), ((ColumnVideoController) getCurrentPresenter()).getItem().getId())) {
                        isPlayingItemVisible = true;
                        break;
                    }
                }
            }
        }

        // An attached row can still lie outside the list, so the container's offset inside its
        // parent is checked; if that lookup throws, offset stays 0.
        if (isPlayingItemVisible && getVideoContainer() != null && getVideoContainer().getParent() instanceof View) {
            int offset = 0;
            try {
                offset = DarkModeUtils.getViewOffset(getVideoContainer(), (View) getVideoContainer().getParent());
            } catch (Exception ignore) {

            }
            // With a player height of 300, an offset of -300 or less counts as hidden, and with a
            // list height of 1000 an offset of 1000 or more does too.
            if (getVideoPlayerView().getHeight() + offset <= 0
                    || listView.getHeight() - offset <= 0) {
                isPlayingItemVisible = false;
            }
        }

        if (!isPlayingItemVisible) {
            ((ColumnVideoController) getCurrentPresenter()).stopVideo();
        }

    }

}
