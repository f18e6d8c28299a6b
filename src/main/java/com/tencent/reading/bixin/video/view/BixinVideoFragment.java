/*
 * A vertically paged short-video screen where each page holds an item view and one shared player
 * container is moved onto the page being played. Data comes from the presenter through refresh and
 * is appended to the adapter. The first data to reach an empty list selects page 0, hides loading
 * and schedules its play. Selecting a page stops the old media, records the new position and plays
 * it if the screen is showing; otherwise it marks a pending play that onPageShowPlay runs later.
 * The same step reports exposure once per id and asks for more pages near the end of the list.
 * mPosition, mItem, mPageShowing and mPendingPlay tie the lifecycle, pager and container callbacks
 * together, and each lifecycle method also pushes its event to a subject so Rx subscriptions can
 * end with the fragment.
 */
package com.tencent.reading.bixin.video.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.R;
import com.tencent.reading.bixin.multiplayer.MultiBixinVideoContainer;
import com.tencent.reading.bixin.tab.HotTabHelper;
import com.tencent.reading.bixin.video.BixinVideoPagerAdapter;
import com.tencent.reading.bixin.video.components.BixinVideoContainer;
import com.tencent.reading.bixin.video.components.BixinVideoItemRightView;
import com.tencent.reading.bixin.video.components.BixinVideoItemView;
import com.tencent.reading.bixin.video.components.ItemExposeReporter;
import com.tencent.reading.bixin.video.components.VideoContainerLister;
import com.tencent.reading.bixin.video.presenter.VideoListContract;
import com.tencent.reading.bixin.video.presenter.VideoListPresenter;
import com.tencent.reading.bixin.video.support.BixinVideoActionListener;
import com.tencent.reading.darkmode.view.multiplayer.ContainerPool;
import com.tencent.reading.kkvideo.detail.small.SmallVideoPagerAdapter;
import com.tencent.reading.kkvideo.detail.small.multiplayer.MultiChannelSmallVideoContainer;
import com.tencent.reading.kkvideo.detail.view.VerticalViewPager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rss.RssItemsData;
import com.tencent.reading.subscription.fragment.ManualRefreshListener;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;
import com.trello.rxlifecycle3.RxLifecycle;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 小视频上下滑动分屏页：一个竖直 ViewPager，每页一个 BixinVideoItemView，当前页上挂一个
 * BixinVideoContainer 播放。数据由 createPresenter() 给出的 presenter 拉取，结果经
 * VideoListView.refresh 回到这里；播放容器经 VideoContainerLister 回报播放状态，各页的按钮经
 * BixinVideoActionListener 回报动作。子类（多播放器、频道小视频、合集等）替换容器与 adapter 的创建
 * 和页面的加载方式。
 *
 * 参数（newInstance 写入，onSaveInstanceState 也可覆盖）：
 * "com.tencent.reading.detail" 起始条目，"com.tencent_news_detail_chlid" 频道，"scheme_from" 来源，
 * "only_play_local_data" 只播放 VideoPlaylist 中的本地列表，"bixin_compiation_flag" 合集模式，
 * "com.tencent_news_list_item" 起始位置。
 */
public class BixinVideoFragment extends BaseBixinVideoFragment
        implements VideoListView, VideoContainerLister, BixinVideoActionListener, ManualRefreshListener {

    /** 延迟显示 loading 的消息；视频开始播放时移除 */
    protected static final int MSG_SHOW_LOADING = 1;
    /**
     * The loading view appears only if nothing cancels the message within this many milliseconds;
     * onVideoStart, onVideoStop and hideLoading all remove it.
     */
    private static final long LOADING_DELAY = 500L;
    /** 离列表末尾不到这么多页时拉取下一页 */
    private static final int PRELOAD_PAGES = 4;

    protected VerticalViewPager mViewPager;
    protected BixinVideoPagerAdapter mViewPagerAdapter;
    /**
     * The one player container of this class. It is created lazily by getOrCreateVideoContainer
     * and reattached to whichever page plays.
     */
    protected BixinVideoContainer mVideoContainer;
    protected View mLoadingImage;

    protected Item mItem;
    /**
     * Index of the page shown now. mPrimaryPosition follows it only when setPosition is called
     * with primary true (start, restored, first-data or replaced position), never on a swipe or a
     * removal.
     */
    protected int mPosition;
    private int mPrimaryPosition;
    /** The heart tab's page is built with no channel: it shows the tab's hot channel. */
    protected String mChannelId = HotTabHelper.createChannel().getServerId();
    protected String mSchemeFrom;
    protected boolean mOnlyPlayLocal;
    protected boolean mCompilationFlag;
    protected long mCompilationStartTime;
    /**
     * True until the user swipes to another page; replaceData sets it back.
     */
    protected boolean mFirstLoad = true;
    /**
     * Keeps at most one load-more request outstanding. refresh clears it whether data came back or
     * not.
     */
    protected boolean mLoadingMore;
    /**
     * Set when a play was asked for while the screen was hidden; onPageShowPlay consumes it by
     * playing mPosition.
     */
    protected boolean mPendingPlay;
    /**
     * Nothing in this class sets it false, and the updateHasMore hook here is empty.
     */
    protected boolean hasMore = true;
    protected Runnable mPreloadunnable;
    /**
     * Written only by onPageShowPlay and onPageHidePause; playAt reads it to decide between
     * playing now and deferring.
     */
    protected boolean mPageShowing;
    /**
     * Ids already reported as exposed by this fragment, stored through String.valueOf, so
     * revisiting a page reports nothing new.
     */
    private final Set<String> mExposedIds = new HashSet<>();

    /**
     * Main-thread handler for the delayed loading message and the retried play runnable; onDestroy
     * clears both.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_LOADING) {
                showLoading("");
            }
        }
    };

    /**
     * A BehaviorSubject replays the latest fragment event to late subscribers. START and RESUME
     * are pushed after super, while PAUSE, STOP and DESTROY are pushed before it.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /** 按 Fragment 生命周期结束订阅，例如 bindUntilEvent(FragmentEvent.DESTROY) */
    protected final LifecycleProvider<FragmentEvent> lifecycleProvider = new LifecycleProvider<FragmentEvent>() {
        @Override
        public Observable<FragmentEvent> lifecycle() {
            // hide() exposes only the Observable, so callers cannot push events into the subject.
            return lifecycleSubject.hide();
        }

        @Override
        public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
            // The bound stream completes when the given event is emitted.
            return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
        }

        @Override
        public <T> LifecycleTransformer<T> bindToLifecycle() {
            // Ends the stream at the event that mirrors the last one emitted; for example, a
            // subscription made after RESUME ends at PAUSE.
            return RxLifecycleAndroid.bindFragment(lifecycleSubject);
        }
    };

    /**
     * Posted by startTimerTask. It polls every 100 ms until the pager has built the page for
     * mPosition, then plays it, or marks the play pending if the screen is hidden.
     */
    private final Runnable mPlayCurrentRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops retrying once the pager is gone or the fragment is detached, so the loop
            // cannot run forever.
            if (mViewPager == null || getActivity() == null) {
                return;
            }
            // 当前页的 view 还没建出来时稍后再试
            if (mViewPager.findViewById(mPosition) == null) {
                mHandler.postDelayed(this, 100L);
                return;
            }
            if (isPageShowing()) {
                // Direction 2 marks a play not caused by a swipe; swipes pass 1 or 0.
                updatePlayState(2);
            } else {
                mPendingPlay = true;
            }
        }
    };

    /**
     * Sets no position key, so parseArguments leaves the position at its default unless saved
     * state supplies one.
     */
    public static BixinVideoFragment newInstance(Item item, String channelId, String schemeFrom, boolean onlyPlayLocal) {
        BixinVideoFragment fragment = new BixinVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        bundle.putString("scheme_from", schemeFrom);
        bundle.putBoolean("only_play_local_data", onlyPlayLocal);
        fragment.setArguments(bundle);
        return fragment;
    }

    // ---- 生命周期 ----

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Copies the arguments so the saved state merged in next overrides them without changing
        // the fragment's own bundle; a saved position 3, for example, replaces the start position.
        Bundle args = getArguments() != null ? new Bundle(getArguments()) : new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        parseArguments(args);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
        // Plays only when this fragment is the visible one in its pager; otherwise
        // onVisibilityChanged or onPageShow starts it later.
        if (getUserVisibleHint()) {
            onPageShowPlay();
        }
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        onPageHidePause();
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Drops the delayed loading message and any queued play retry before the player is
        // destroyed, so neither runs against a released container.
        mHandler.removeCallbacksAndMessages(null);
        releaseVideoView();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Comes back through onCreate and parseArguments, which restore it as both the current and
        // the primary position.
        bundle.putInt("com.tencent_news_list_item", mPosition);
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        if (visible) {
            onPageShowPlay();
        } else {
            onPageHidePause();
        }
    }

    /**
     * Each value falls back to the current field when its key is absent, so a partial bundle such
     * as replaceData's changes only the keys it contains.
     */
    protected void parseArguments(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A Parcelable Item must be read with its own class loader, or unmarshalling can fail with
        // ClassNotFoundException.
        bundle.setClassLoader(Item.class.getClassLoader());
        if (bundle.containsKey("com.tencent.reading.detail")) {
            mItem = (Item) bundle.getParcelable("com.tencent.reading.detail");
        }
        mChannelId = bundle.getString("com.tencent_news_detail_chlid", mChannelId);
        mSchemeFrom = bundle.getString("scheme_from", mSchemeFrom);
        mOnlyPlayLocal = bundle.getBoolean("only_play_local_data", mOnlyPlayLocal);
        mCompilationFlag = bundle.getBoolean("bixin_compiation_flag", mCompilationFlag);
        mCompilationStartTime = bundle.getLong("bixin_compiation_start_time", mCompilationStartTime);
        if (bundle.containsKey("com.tencent_news_list_item")) {
            setPosition(bundle.getInt("com.tencent_news_list_item"), true);
        }
    }

    /**
     * 用新的启动参数（例如从其它页面带着条目跳回本 tab）替换当前内容。
     */
    public void replaceData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        parseArguments(bundle);
        // Without an adapter the views are not set up yet, and initAdapter will play the parsed
        // item itself; with no item the current list stays.
        if (mViewPagerAdapter != null && mItem != null) {
            mFirstLoad = true;
            playFirstItem();
        }
    }

    // ---- BaseBixinVideoFragment ----

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_short_video_detail;
    }

    @Override
    protected VideoListContract createPresenter() {
        return new VideoListPresenter(this, mChannelId);
    }

    @Override
    protected void setupViews() {
        mViewPager = (VerticalViewPager) wrapLayout.findViewById(R.id.view_pager);
        mLoadingImage = wrapLayout.findViewById(R.id.bixin_video_loading);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageSelectedHandle(position);
            }
        });
        initAdapter();
        syncAutoplay();
        showTipsIfHot();
    }

    protected SmallVideoPagerAdapter createViewPagerAdapter() {
        return new BixinVideoPagerAdapter(getActivity(), mChannelId, mSchemeFrom);
    }

    protected void initAdapter() {
        // The cast requires overrides of createViewPagerAdapter to return a
        // BixinVideoPagerAdapter; any other SmallVideoPagerAdapter throws ClassCastException here.
        mViewPagerAdapter = (BixinVideoPagerAdapter) createViewPagerAdapter();
        // Page buttons and data changes in the adapter report back to this fragment.
        mViewPagerAdapter.actionListener = this;
        mViewPager.setAdapter(mViewPagerAdapter);
        // The more entry shows when the screen was opened with an item or in local-only mode.
        mViewPagerAdapter.showMore = isColdChannel();
        bindErrorCallback();
        // With a start item, that item plays alone and the rest are fetched after it. Without one,
        // the list starts at page 0 behind the loading view and the presenter loads the first
        // page.
        if (mItem != null) {
            playFirstItem();
        } else {
            setPosition(0, true);
            showLoading("");
            presenter.loadInitial(mSchemeFrom);
        }
    }

    /** 自动播放设置变化时的钩子，子类在这里订阅事件 */
    protected void syncAutoplay() {
    }

    /** 热门频道的提示，子类决定是否显示 */
    protected void showTipsIfHot() {
    }

    protected void showTopTip() {
    }

    protected void showNetTips() {
    }

    // ---- 数据 ----

    protected void playFirstItem() {
        // Replaces the whole list with the single start item, dropping any earlier pages. Size 1
        // is within PRELOAD_PAGES of position 0, so the call below loads more anchored on this
        // item.
        List<Item> items = new ArrayList<>();
        items.add(mItem);
        updateAdapterList(items);
        setPosition(0, true);
        mViewPager.setCurrentItem(mPosition, false);
        // The play waits for the pager to build page 0, which the posted runnable polls for.
        startTimerTask();
        reportExposure(mPosition);
        getNextPageData(mPosition, "fetch_more_first_request_start");
    }

    /**
     * Loads when at most PRELOAD_PAGES pages lie beyond position. With 10 items, position 6 loads
     * (10 <= 10) and position 5 does not (10 > 9). The anchor is the last item, or mItem on an
     * empty list, and the current size is passed as the extra count.
     */
    protected void getNextPageData(int position, String from) {
        if (mViewPagerAdapter == null || mLoadingMore || !hasMore) {
            return;
        }
        if (mViewPagerAdapter.getSize() <= position + PRELOAD_PAGES) {
            mLoadingMore = true;
            Item anchor = mViewPagerAdapter.getSize() > 0
                    ? mViewPagerAdapter.getItem(mViewPagerAdapter.getSize() - 1) : mItem;
            presenter.loadMore(1, true, anchor, from, mViewPagerAdapter.getSize());
        }
    }

    protected void updateAdapterList(List<Item> items) {
        mViewPagerAdapter.setItems(items);
        mViewPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh(RssItemsData data, int requestType) {
        mLoadingMore = false;
        if (data == null) {
            if (mViewPagerAdapter == null || mViewPagerAdapter.getSize() == 0) {
                showLoading("");
            }
            return;
        }
        updateHasMore(data);
        if (handleEmptyData(data)) {
            return;
        }
        updateListData(data, requestType);
    }

    protected void updateHasMore(RssItemsData data) {
    }

    /**
     * @return true 表示没有可显示的数据，本次结果不再处理
     */
    protected boolean handleEmptyData(RssItemsData data) {
        // A missing or zero-length news array counts as empty; by this point refresh has already
        // run updateHasMore.
        return data.getNewslist() == null || data.getNewslist().length == 0;
    }

    /**
     * A refresh (type 0) runs the hook first, then every type is appended with its type passed to
     * the adapter. Only the change from zero items to some selects page 0 as current and primary,
     * hides loading, and schedules its play and exposure.
     */
    public void updateListData(RssItemsData data, int type) {
        if (type == 0) {
            onRefreshData(data);
        }
        boolean wasEmpty = mViewPagerAdapter.getSize() == 0;
        mViewPagerAdapter.appendItems(data, type);
        refreshItemViews();
        if (wasEmpty && mViewPagerAdapter.getSize() > 0) {
            hideLoading();
            setPosition(0, true);
            mItem = mViewPagerAdapter.getItem(0);
            mViewPager.setCurrentItem(0, false);
            startTimerTask();
            reportExposure(0);
        }
    }

    /** 刷新得到新数据时的钩子 */
    protected void onRefreshData(RssItemsData data) {
    }

    protected void refreshItemViews() {
        mViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Works on a copy of the adapter list and replaces it whole; Item equality decides the match,
     * and an item not found changes nothing. If the last page was removed the position steps back:
     * removing page 4 of 5 gives 4 >= 4, so the position becomes 3.
     */
    protected void onItemRemoved(Item item) {
        if (mViewPagerAdapter == null || item == null) {
            return;
        }
        List<Item> items = new ArrayList<>(mViewPagerAdapter.getItems());
        if (!items.remove(item)) {
            return;
        }
        updateAdapterList(items);
        if (mPosition >= items.size()) {
            setPosition(Math.max(0, items.size() - 1), false);
        }
        mItem = mViewPagerAdapter.getItem(mPosition);
        // Schedules a play of whatever page now sits at mPosition.
        startTimerTask();
    }

    @Override
    public void onManualRefresh(String from) {
        if (presenter != null && !presenter.isLoading()) {
            presenter.loadInitial(from);
        }
    }

    /** 频道页可以下拉刷新；详情页（只看给定条目及其后续）的子类返回 false */
    public boolean canPullDownRefresh() {
        return true;
    }

    public boolean isHotChannel() {
        // Hot means opened with no start item and not limited to the local list.
        return mItem == null && !mOnlyPlayLocal;
    }

    /**
     * 从某条视频进入（而不是频道首页）时为“冷”频道，各页显示“更多”入口。
     */
    protected boolean isColdChannel() {
        return !isHotChannel();
    }

    // ---- 翻页与播放 ----

    protected void setPosition(int position, boolean primary) {
        mPosition = position;
        if (primary) {
            mPrimaryPosition = position;
        }
    }

    protected void setPagerItem(int position, boolean smoothScroll, boolean toRequestData) {
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(position, smoothScroll);
        if (toRequestData) {
            getNextPageData(position, "fetch_more_request_start_by_page_select");
        }
    }

    protected void selectNextPage() {
        // Stops at the last page, so completion of the final video leaves it in place.
        if (mViewPagerAdapter != null && mPosition + 1 < mViewPagerAdapter.getSize()) {
            setPagerItem(mPosition + 1, true, true);
        }
    }

    protected void onPageSelectedHandle(int position) {
        // Computed before mPosition changes: 1 for moving forward or staying, 0 for moving back.
        // For example, page 3 to page 2 gives 0.
        int direction = position >= mPosition ? 1 : 0;
        // The old media stops before the shared container is rebound to the new page.
        stopContainerMedia();
        setPosition(position, false);
        mItem = mViewPagerAdapter.getItem(position);
        mFirstLoad = false;
        updatePlayState(direction);
        reportExposure(position);
        getNextPageData(position, "fetch_more_request_start_by_page_select");
    }

    /** 离开当前页之前的处理 */
    protected void stopContainerMedia() {
        BixinVideoContainer container = getVideoView();
        if (container != null) {
            container.stopTotal();
        }
    }

    protected void updatePlayState(int direction) {
        playAt(mPosition, direction);
    }

    protected void playAt(int position, int direction) {
        // A hidden screen only records the request; onPageShowPlay replays it at mPosition, which
        // may have changed by then.
        if (!isPageShowing()) {
            mPendingPlay = true;
            return;
        }
        mPendingPlay = false;
        loadPage(position, direction);
    }

    protected void startTimerTask() {
        // Removing first keeps at most one copy of the play runnable queued, so repeated calls do
        // not play twice.
        mHandler.removeCallbacks(mPlayCurrentRunnable);
        mHandler.post(mPlayCurrentRunnable);
    }

    protected void loadPage(int position, int direction) {
        if (mViewPagerAdapter == null) {
            return;
        }
        mItem = mViewPagerAdapter.getItem(position);
        // Pages are looked up with their position as the view id; binding happens only once that
        // page exists as a BixinVideoItemView.
        View page = mViewPager.findViewById(position);
        if (page instanceof BixinVideoItemView) {
            bindVideoToItem(position, mItem, (ViewGroup) page, false);
        }
    }

    protected void bindVideoToItem(int position, Item item, ViewGroup itemView, boolean preload) {
        if (item == null) {
            return;
        }
        BixinVideoContainer container = getContainerAt(position);
        // Status 0 marks a preloaded page and 1 the page being played.
        container.setViewStatus(preload ? 0 : 1);
        if (itemView instanceof BixinVideoItemView) {
            container.setBixinVideoItemView((BixinVideoItemView) itemView);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Skips re-adding when the container is already on this page, so a playing view is not
        // removed and added again. Index 0 draws it beneath the page's other children.
        if (container.getParent() != itemView) {
            addViewToGroup(itemView, container, 0, layoutParams);
        }
        BixinVideoItemRightView rightView = getRightViewAt(position);
        if (rightView != null) {
            rightView.setMediaData(item, mChannelId);
        }
        if (!preload) {
            showLoadingAnim();
        }
        // The item is set last, once the container is attached and the right view is updated.
        container.setItem(item);
    }

    protected void addViewToGroup(ViewGroup parent, BixinVideoContainer child, int index, ViewGroup.LayoutParams params) {
        // A view can have only one parent, so it is detached from its previous page first;
        // otherwise addView throws IllegalStateException.
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        parent.addView(child, index, params);
    }

    protected BixinVideoContainer getOrCreateVideoContainer() {
        // Every position shares this one container, and it is made visible each time it is handed
        // out.
        if (mVideoContainer == null) {
            mVideoContainer = new BixinVideoContainer(getActivity(), mChannelId, this);
            mVideoContainer.setViewStatus(1);
        }
        mVideoContainer.setVisibility(View.VISIBLE);
        return mVideoContainer;
    }

    protected BixinVideoContainer getVideoContainerAt(int position) {
        // Both lookups end at the shared container; subclasses may override either to give each
        // position its own.
        return getOrCreateVideoContainer();
    }

    protected BixinVideoContainer getContainerAt(int position) {
        return getVideoContainerAt(position);
    }

    /** 当前页正在使用的播放容器 */
    public BixinVideoContainer getVideoView() {
        // Null until the first page has been bound.
        return mVideoContainer;
    }

    protected BixinVideoItemRightView getRightViewAt(int position) {
        if (mViewPager == null) {
            return null;
        }
        View page = mViewPager.findViewById(position);
        // Null when the pager or the page view does not exist yet.
        return page instanceof BixinVideoItemView ? ((BixinVideoItemView) page).getRightLayout() : null;
    }

    protected void reportExposure(int position) {
        Item item = mViewPagerAdapter != null ? mViewPagerAdapter.getItem(position) : null;
        // Set.add returns false for an id already seen, so each id is reported once per fragment;
        // a null item is skipped.
        if (item != null && mExposedIds.add(String.valueOf(item.getId()))) {
            ItemExposeReporter.reportExposure(mChannelId, item);
        }
    }

    protected boolean isPageShowing() {
        return mPageShowing;
    }

    /** The hosting channel view is shown: playback resumes or the pending play starts. */
    public void onPageShow() {
        onPageShowPlay();
    }

    /** The hosting channel view is hidden: playback pauses. */
    public void onPageHide() {
        onPageHidePause();
    }

    /** The hosting channel is selected in the outer pager: the current video plays. */
    public void onPageSelected() {
        onPageShowPlay();
    }

    protected void onPageShowPlay() {
        mPageShowing = true;
        // A pending play takes precedence over resuming. With neither a pending play nor a
        // container nothing has played yet, so the current page is scheduled.
        if (mPendingPlay) {
            playAt(mPosition, 2);
        } else {
            BixinVideoContainer container = getVideoView();
            if (container != null) {
                container.onActivityResumed();
            } else {
                // 还没有播放过：当前页建好后播放它
                startTimerTask();
            }
        }
    }

    protected void onPageHidePause() {
        mPageShowing = false;
        BixinVideoContainer container = getVideoView();
        if (container != null) {
            container.onActivityPaused();
        }
    }

    /** 页面退出时释放播放器 */
    public void releaseVideoView() {
        // Cancels the queued play first, so it cannot rebind the destroyed container.
        mHandler.removeCallbacks(mPlayCurrentRunnable);
        if (mVideoContainer != null) {
            mVideoContainer.onDestroy();
        }
    }

    /**
     * 宿主可否滑出本页：只在第一页（上面没有视频）时可以。
     */
    public boolean canExit(int direction) {
        // The direction is ignored: on page 0 the host may exit, on page 1 it may not.
        return mPosition <= 0;
    }

    /** @return 是否关掉了分享面板 */
    public boolean onHideShareView() {
        return false;
    }

    /** @return 是否关掉了评论面板 */
    public boolean onHideCommentView() {
        return false;
    }

    /** @return 是否由本页处理了退出 */
    public boolean handleQuitActivity() {
        return false;
    }

    protected String getExtraParam() {
        return "";
    }

    // ---- loading ----

    protected void showLoading(String text) {
        if (mLoadingImage != null) {
            mLoadingImage.setVisibility(View.VISIBLE);
        }
    }

    protected void showLoadingAnim() {
        // Restarting the delay means repeated calls show loading 500 ms after the last call, not
        // the first.
        mHandler.removeMessages(MSG_SHOW_LOADING);
        mHandler.sendEmptyMessageDelayed(MSG_SHOW_LOADING, LOADING_DELAY);
    }

    /** 加载失败时点击 loading 区域重试 */
    protected void bindErrorCallback() {
        if (mLoadingImage == null) {
            return;
        }
        mLoadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries only while the list is still empty and no request is in flight, so taps
                // during loading or over content do nothing.
                if (mViewPagerAdapter != null && mViewPagerAdapter.getSize() == 0 && !presenter.isLoading()) {
                    presenter.loadInitial(mSchemeFrom);
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // The delayed message is removed first so a pending show cannot make the view visible
        // again right after it is hidden.
        mHandler.removeMessages(MSG_SHOW_LOADING);
        if (mLoadingImage != null) {
            mLoadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public String getChannelId() {
        return mChannelId;
    }

    // ---- VideoContainerLister ----

    @Override
    public int getPrimaryPosition() {
        return mPrimaryPosition;
    }

    @Override
    public int getCurrentPosition() {
        return mPosition;
    }

    @Override
    public Item getCurrentItem() {
        return mItem;
    }

    @Override
    public int getAdapterPosition(Item item) {
        // Returns -1 when there is no adapter.
        return mViewPagerAdapter != null ? mViewPagerAdapter.indexOfItem(item) : -1;
    }

    @Override
    public String getSessionId(boolean renew) {
        return getSession(renew).sessionId;
    }

    @Override
    public void onVideoStart() {
        hideLoading();
    }

    @Override
    public void onVideoStop() {
        // Cancels only a pending show; a loading view already visible stays.
        mHandler.removeMessages(MSG_SHOW_LOADING);
    }

    @Override
    public void onVideoComplete() {
        // A finished video moves to the next page, which also triggers load-more through
        // setPagerItem and onPageSelectedHandle.
        selectNextPage();
    }

    @Override
    public void startDelayVideoLoading() {
        showLoadingAnim();
    }

    @Override
    public void stopVideoLoading() {
        hideLoading();
    }

    @Override
    public void startLoading(boolean show) {
        if (show) {
            showLoading("");
        } else {
            hideLoading();
        }
    }

    // ---- BixinVideoActionListener ----

    /**
     * 9 不感兴趣（移除当前条目），10 下一个视频，11 播放结束；其它动作由子类处理。
     */
    @Override
    public void onViewActionClick(int actionType) {
        switch (actionType) {
            case 9:
                // Removes the page showing now, because mItem follows the current page.
                onItemRemoved(mItem);
                break;
            case 10:
            case 11:
                selectNextPage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDataSetChanged() {
        // Keeps mItem in step with the current page after the adapter's data changes; an
        // out-of-range position leaves it unchanged.
        if (mViewPagerAdapter != null && mPosition < mViewPagerAdapter.getSize()) {
            mItem = mViewPagerAdapter.getItem(mPosition);
        }
    }

    @Override
    public void loadViewContainerFromAdapter(int position, Item item, ViewGroup itemView, boolean preload) {
    }

    @Override
    public ContainerPool<MultiBixinVideoContainer> getMultiBixinVideoManager() {
        // This single-container screen has no container pools.
        return null;
    }

    @Override
    public ContainerPool<MultiChannelSmallVideoContainer> getMultiChannelVideoManager() {
        return null;
    }
}
