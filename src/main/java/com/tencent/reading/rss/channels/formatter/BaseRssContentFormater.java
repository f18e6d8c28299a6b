/*
 * Base class for a channel feed controller: it keeps the channel source, host view and callbacks
 * handed in by the controller, then routes each page of list results to hooks that subclasses
 * override. attachView stores the host references and runs the setup hooks in a fixed order.
 * handleDataResult splits results by source: local cache pages are inserted at the top and the
 * scroll position restored, while network pages first drop removed ids, then append or insert by
 * direction. The shared refreshing flag gates canLoadMore, and page loads and errors route back
 * through the ControllerCallback. A main-thread Handler queues the network check and delayed page
 * loads, and onDestroy clears them and disposes subscriptions.
 */
package com.tencent.reading.rss.channels.formatter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;

import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.ScrollListener;
import com.tencent.reading.rss.channels.ScrollListenerRegistrar;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.controller.ControllerCallback;
import com.tencent.reading.rss.channels.controller.Filterable;
import com.tencent.reading.rss.channels.controller.ItemActionListener;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.ui.view.ManualStickHeaderView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.reading.videotab.callback.VideoLayoutHost;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 频道内容格式化器的基类：保存频道来源、宿主视图和控制器给的回调，把列表结果按来源和方向分发到
 * 子类覆写的钩子（下拉插入、上拉追加、删除、渲染完成、底部状态）。
 * <p>
 * 网络检查和滚动到顶的两个任务是同目录的 {@code BaseRssContentFormater$7} 和 {@code $8}。
 */
public abstract class BaseRssContentFormater<T extends RssContentView>
        implements RssChannelController<T, ChannelListResultWrapper>, ScrollListenerRegistrar {

    protected Context context;
    protected PtsChannelSource channelSource;
    protected Intent intent;
    /** 宿主的下拉头 */
    protected Refreshable2 headerView;
    protected RssContentView.RssContentCallback contentListener;
    protected HomeChannelController.HomeTabListener channelHolder;
    protected T contentView;
    protected ChannelDataHolder<RssContentView> channelDataHolder;

    /**
     * Bound to the main looper, so posted work runs on the UI thread; the network check and
     * delayed page loads queue here, and onDestroy removes every pending callback.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds subclass subscriptions; disposed in onDestroy, after which RxJava disposes anything
     * added to it immediately.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected ActivityStack dispatcher;

    /** 控制器给的刷新/翻页回调 */
    protected ControllerCallback refreshController;
    /** 已读/已删条目的过滤 */
    protected Filterable dataController;
    /** 按键、条目动作与缓存状态的询问 */
    protected ItemActionListener localCacheController;
    protected ChannelStateCallback stateCallback;
    protected VideoLayoutHost videoListener;
    protected ScrollListener scrollListener;
    protected RssGirlHangController tipsController;
    protected ManualStickHeaderView stickHeaderView;
    protected NetTipsReceiver networkStateMonitor;
    protected NetTipsReceiver netTipsReceiver;
    /** 旧一代ListView列表，滚动到顶时用 */
    protected ListView listView;

    /**
     * Passed as the user-action flag when showPageTip asks the controller for a refresh.
     */
    protected boolean lastRefreshUserAction;
    /**
     * Set by onRefresh and cleared by network results, errors, onLoadFinished and stopRefreshing;
     * canLoadMore returns false while it is true.
     */
    protected boolean refreshing;
    protected boolean showNoDataTips = true;
    protected boolean isScrollDown;
    protected boolean scrollingDown;
    protected int lastFirstVisibleItem;
    protected int lastFirstVisiblePosition;
    /** 刚被删掉的条目数，恢复滚动位置时扣除一次 */
    protected int pendingPosition;
    /**
     * -1 means no item has been tapped yet; onItemClicked overwrites it together with clickedView.
     */
    protected int clickedPosition = -1;
    protected View clickedView;
    /**
     * Together with waitingNetworkCheck, keeps initNetHelpers from queuing more than one network
     * check.
     */
    protected boolean networkChecked;
    protected boolean waitingNetworkCheck;
    /**
     * Mirrors the last value given to onStateChanged.
     */
    protected boolean enabled = true;

    /**
     * Read from the intent extras and handed out at most once by takeRedDotInfo.
     */
    private KuaiBaoRedDotInfo redDotInfo;

    public BaseRssContentFormater(Context context, PtsChannelSource channelSource) {
        this.context = context;
        this.channelSource = channelSource;
    }

    // ---- 频道 ----

    @Override
    public Channel getChannel() {
        // Null when no source was given, so every caller must handle a missing channel.
        return channelSource == null ? null : channelSource.getChannel();
    }

    protected String getChannelId() {
        Channel channel = getChannel();
        // Falls back to an empty string rather than null, so keys and reports built from it never
        // see null.
        return channel == null ? "" : channel.getServerId();
    }

    /** 频道标识：列表视图与下拉头以它区分频道 */
    protected String getChannelType() {
        // Defaults to the server id; subclasses can return a different identity for the list view
        // and header.
        return getChannelId();
    }

    /** 上报用的频道键 */
    protected String getChannelKey() {
        return getChannelId();
    }

    /** 下拉头的定制样式，-1 是默认样式 */
    protected int getCustomizedTag(String channelType) {
        return -1;
    }

    /** 列表条目的样式路由，默认由适配器自己决定 */
    protected AbsFeedItemRouter getFeedFactory() {
        return null;
    }

    protected Activity getActivity() {
        // Null when the context is not an Activity, for example an application context.
        return context instanceof Activity ? (Activity) context : null;
    }

    protected static boolean hasText(String text) {
        // True only if the text has a non-whitespace character: null, "" and "  " all give false.
        return !TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim());
    }

    // ---- 控制器接入 ----

    @Override
    public void handleIntent(Intent intent) {
        this.intent = intent;
        // Stored info is replaced only when the extra is present, so a later intent without it
        // keeps the earlier red-dot info.
        if (intent != null && intent.getExtras() != null) {
            KuaiBaoRedDotInfo info = (KuaiBaoRedDotInfo) intent.getExtras().getSerializable("key_channel_red_dot");
            if (info != null) {
                redDotInfo = info;
            }
        }
    }

    @Override
    public KuaiBaoRedDotInfo takeRedDotInfo() {
        // Take-once: the field is cleared, so a second call returns null until handleIntent stores
        // new info.
        KuaiBaoRedDotInfo ret = redDotInfo;
        redDotInfo = null;
        return ret;
    }

    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> holder, Refreshable2 hostView,
                           RssContentView.RssContentCallback callback, HomeChannelController.HomeTabListener guideCallback) {
        this.intent = intent;
        this.headerView = hostView;
        this.contentListener = callback;
        this.channelHolder = guideCallback;
        // The content view is ensured first so every later hook can use it; list, views, adapter,
        // listeners and tips follow, and the network check is queued last.
        ensureContentView();
        initHandler();
        setupListView();
        initViews();
        initAdapter();
        setupListeners();
        initTipsController();
        initNetHelpers();
    }

    @Override
    public void setControllerCallback(ControllerCallback cb) {
        this.refreshController = cb;
    }

    @Override
    public void setFilterable(Filterable filter) {
        this.dataController = filter;
    }

    @Override
    public void setItemActionListener(ItemActionListener listener) {
        this.localCacheController = listener;
    }

    @Override
    public void setVideoListener(VideoLayoutHost videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void setStateCallback(ChannelStateCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    @Override
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public ChannelDataHolder<RssContentView> getContentHolder() {
        // The holder is created lazily and reused, but its data is reset to the current
        // contentView on every call so it follows a replaced view.
        if (channelDataHolder == null) {
            channelDataHolder = new ChannelDataHolder<>();
        }
        channelDataHolder.setData(contentView);
        return channelDataHolder;
    }

    @Override
    public T getViolaView() {
        return contentView;
    }

    public ChannelDataHolder getChannelHolder() {
        return getContentHolder();
    }

    // ---- 子类搭建视图的钩子 ----

    protected abstract void ensureContentView();

    protected void initHandler() {
        // Fetched once; later calls keep the existing instance.
        if (dispatcher == null) {
            dispatcher = ActivityStack.getInstance();
        }
    }

    public void setupListView() {
    }

    public void initViews() {
    }

    public void initAdapter() {
    }

    public void setupListeners() {
    }

    public void initTipsController() {
    }

    /** 网络状态在下一个主线程循环里检查一次，结果交给 {@link #onNetworkChecked(boolean)} */
    public void initNetHelpers() {
        // Skips when a check already ran or is still queued.
        if (networkChecked || waitingNetworkCheck) {
            return;
        }
        // Set before posting so a second call before the task runs does not queue another check.
        waitingNetworkCheck = true;
        // The check runs on a later main-loop turn, after the current setup finishes.
        mainHandler.post(new BaseRssContentFormater$7(this));
    }

    protected void onNetworkChecked(boolean isAvailable) {
        // The no-network view is shown only for an empty list; cached items stay visible when
        // offline.
        if (!isAvailable && !hasData()) {
            showNoNetwork();
        }
    }

    protected void onPageLoaded() {
        if (localCacheController != null) {
            localCacheController.onAction();
        }
    }

    protected void afterFirstDraw() {
    }

    protected void onFirstScreenShown() {
    }

    /**
     * The first dispatch draw is passed on as afterFirstDraw; afterFirstDispatchDraw below
     * likewise becomes onFirstScreenShown.
     */
    protected void onFirstDispatchDraw() {
        afterFirstDraw();
    }

    protected void afterFirstDispatchDraw() {
        onFirstScreenShown();
    }

    /** 旧一代列表平滑滚到 position 并贴顶 */
    protected void scrollToPositionTop(int position) {
        if (listView != null) {
            // Posted to the list itself so the scroll runs after pending layout; this post is not
            // removed by onDestroy, which only clears mainHandler.
            listView.post(new BaseRssContentFormater$8(this, position));
        }
    }

    // ---- 数据 ----

    public int getItemCount() {
        return 0;
    }

    protected boolean hasData() {
        // The base getItemCount returns 0, so without an override hasData is false and every error
        // shows the no-network view.
        return getItemCount() > 0;
    }

    protected boolean hasMoreData(int count) {
        // Any positive count means more data; 0 or negative means none.
        return count > 0;
    }

    protected List<Item> getDataListCopy() {
        return new ArrayList<>();
    }

    protected boolean isEmptyData(FeedListResult result) {
        // A null result, a null item list and an empty list all count as empty.
        return result == null || result.getItems() == null || result.getItems().isEmpty();
    }

    protected int findItemPosition(String id) {
        return -1;
    }

    public Item findItem(Item item) {
        return null;
    }

    protected void removeFromList(String id) {
    }

    /**
     * 分发一页结果：网络结果先删后插（方向1是上拉追加，其余是下拉插入），本地缓存整页放到头部并恢复滚动位置。
     */
    protected void handleDataResult(FeedListResult result, Message msg) {
        // A result with no source is dropped without touching the refreshing flag or the footer.
        if (result == null || result.getDataFrom() == null) {
            return;
        }
        if (result.getDataFrom() == ChannelListResultWrapper.DataFrom.FROM_LOCAL) {
            handleLocalItems(result, msg);
        } else {
            handleNetItems(result, msg);
        }
    }

    protected void handleNetItems(FeedListResult result, Message msg) {
        // The fetch type is reported before any list change, so subclasses can adjust state first.
        onFetchTypeChanged(result.getFetchType(), result.getDirection());
        // Removals run before the insert so pendingPosition counts only rows deleted by this page.
        processRemove(result);
        // Direction 1 appends at the bottom; every other value, such as 0 or -1, is treated as a
        // pull-down insert at the top.
        if (result.getDirection() == 1) {
            handleListUpPull(result);
        } else {
            handleListDownPull(result);
        }
        onContentLoaded(result);
        onPageLoadedWithData(result);
        updateFootState(result, result.getDirection());
        // Cleared only after the list, content and footer hooks have run.
        refreshing = false;
    }

    protected void handleLocalItems(FeedListResult result, Message msg) {
        onFetchTypeChanged(result.getFetchType(), result.getDirection());
        // Local pages skip processRemove and are always inserted at the top, then the saved scroll
        // position is restored.
        handleListDownPull(result);
        restoreScrollPosition(result);
        onContentLoaded(result);
        onPageLoadedWithData(result);
        updateFootState(result, result.getDirection());
    }

    protected void beforeBind(FeedListResult result) {
    }

    void afterBind(FeedListResult result) {
    }

    void afterBindEnd(FeedListResult result) {
    }

    public void onLoadFinished() {
        refreshing = false;
    }

    void handleListDownPull(FeedListResult result) {
    }

    void handleListUpPull(FeedListResult result) {
    }

    protected void processRemove(FeedListResult result) {
        if (result == null || result.getIdsToRemove() == null) {
            return;
        }
        // Reset on each network page; ids not found in the list are not counted. Example: ids a,
        // b, c with only a and c present remove two rows, so pendingPosition is 2.
        pendingPosition = 0;
        for (String id : result.getIdsToRemove()) {
            if (findItemPosition(id) >= 0) {
                removeFromList(id);
                pendingPosition++;
            }
        }
    }

    protected void onFetchTypeChanged(ChannelFetchType fetchType, int direction) {
    }

    protected void onContentLoaded(FeedListResult result) {
    }

    protected void onPageLoadedWithData(FeedListResult result) {
    }

    protected void onFeedRendered(FeedListResult result, int firstVisibleTop, String topItemId) {
    }

    protected void restoreScrollPosition(FeedListResult result) {
    }

    /** 控制器的加载结果；返回 true 表示已处理（出错时），子类不再处理 */
    public boolean onResponse(HttpError error, ChannelListResultWrapper wrapper) {
        // Without an error it returns false so the subclass goes on to handle the wrapper.
        if (error != null) {
            return onLoadError(error, wrapper);
        }
        return false;
    }

    @Override
    public boolean onLoadError(HttpError error, ChannelListResultWrapper holder) {
        // The spinner is stopped first; the no-network view only replaces an empty list, and true
        // marks the error as handled.
        stopRefreshing();
        if (!hasData()) {
            showNoNetwork();
        }
        return true;
    }

    // ---- 底部与提示 ----

    protected void updateFootState(FeedListResult result, int direction) {
        // A null result leaves the footer unchanged.
        if (result != null) {
            setFootAddMore(result);
        }
    }

    protected void setFootAddMore(FeedListResult result) {
    }

    protected void updateFootVisibility(ChannelFetchType fetchType) {
    }

    protected void showEmptyFooter() {
    }

    protected void setFootVisibility2(boolean visibility) {
    }

    public void setFootState(boolean showMore, boolean needAddMore, boolean enableAddMore, boolean shortVideo) {
    }

    protected void scrollPastHeader(int distance) {
    }

    public void postListRefreshing(boolean isRefreshing) {
        // Only records the flag here; subclasses can also drive the header view.
        refreshing = isRefreshing;
    }

    public void stopRefreshing() {
        postListRefreshing(false);
    }

    public void showRefreshDone() {
        stopRefreshing();
    }

    /** 下拉刷新或翻页的提示：交给控制器去加载 */
    protected void showPageTip(int direction, String reason) {
        // Without a controller the request is dropped.
        if (refreshController == null) {
            return;
        }
        // Direction 1 asks for the next page; any other direction becomes a refresh carrying the
        // last user-action flag.
        if (direction == 1) {
            refreshController.loadMore(direction, reason);
        } else {
            refreshController.refresh(lastRefreshUserAction, reason);
        }
    }

    public void loadPageDelayed(final int direction, final String reason) {
        // Deferred to a later main-loop turn; if onDestroy runs first the request is removed and
        // never sent.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showPageTip(direction, reason);
            }
        });
    }

    protected void showNoNetwork() {
        stopRefreshing();
    }

    protected void showServerError() {
        stopRefreshing();
    }

    protected void showErrorWithMessage(String message) {
        stopRefreshing();
        // A blank message still stops refreshing but shows no toast.
        if (hasText(message)) {
            ToastManager.getInstance().showTip(message);
        }
    }

    public void onErrorMessage(String message) {
        showErrorWithMessage(message);
    }

    // ---- 条目 ----

    protected void onItemClicked(View view, int position) {
        // Kept so subclasses can find the last tapped row and view later.
        clickedView = view;
        clickedPosition = position;
    }

    public void onItemTapped(View view, Item item, int position) {
        onItemClicked(view, position);
    }

    /** 频道被点了一次（进入或刷新），上报给控制器 */
    protected void onChannelClick() {
        if (refreshController != null) {
            // Reports the fixed event "channel_click" with an empty second argument and the
            // channel id, which is "" when there is no channel.
            refreshController.onReport("channel_click", "", getChannelId());
        }
    }

    /** 列表里的视频条目请求播放：交给 {@link #playVideo} */
    public void setVideoListener(VideoFakeViewHost host, Item item, int playFlag, int position, boolean fromDetail) {
        // This overload stores no listener; it forwards straight to playVideo, which does nothing
        // in the base class.
        playVideo(host, item, playFlag, position, fromDetail);
    }

    public void playVideo(VideoFakeViewHost host, Item item, int playFlag, int position, boolean fromDetail) {
    }

    protected boolean shouldShowVideoBadge() {
        return false;
    }

    protected void refreshPlayingChannel() {
    }

    // ---- 生命周期 ----

    @Override
    public void onEnterChannel() {
        // Entering a channel counts as a channel click and is reported to the controller.
        onChannelClick();
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    public void onHide() {
    }

    @Override
    public void onSwitchIn() {
    }

    @Override
    public void onSwitchOut() {
    }

    @Override
    public void onRefresh() {
        // Blocks canLoadMore until a result, an error, onLoadFinished or stopRefreshing clears the
        // flag.
        refreshing = true;
    }

    @Override
    public void onDataChanged() {
    }

    @Override
    public void onTimeUpdate(long time) {
    }

    @Override
    public void onTagChanged(String tag) {
        if (localCacheController != null) {
            localCacheController.onTagChanged(tag);
        }
    }

    @Override
    public void onStateChanged(boolean enable, String reason, boolean needBroadcast) {
        // Stored even when no state callback is set, so enabled stays current.
        enabled = enable;
        if (stateCallback != null) {
            stateCallback.setStateUpdate(enable);
        }
    }

    @Override
    public boolean tryHandleBack(boolean fromWebView, String extra) {
        return false;
    }

    @Override
    public boolean tryHandleBackAlt(boolean fromWebView, String extra) {
        // Delegates to tryHandleBack, so overriding that one method covers both paths.
        return tryHandleBack(fromWebView, extra);
    }

    @Override
    public void onListLoaded(List items) {
    }

    @Override
    public void onMapLoaded(Map<String, Item> all) {
    }

    @Override
    public void playItemAnimation(View view, Item item, Animation.AnimationListener l, int type) {
        // No animation plays; the listener is told at once with a null Animation, so any listener
        // must accept null.
        if (l != null) {
            l.onAnimationEnd(null);
        }
    }

    @Override
    public boolean hasNoMore() {
        return false;
    }

    @Override
    public boolean canLoadMore() {
        // Paging is refused while a refresh is in flight, so the two loads never overlap.
        return !refreshing;
    }

    @Override
    public void onFlagChanged(boolean swipeToRefresh) {
    }

    @Override
    public void onRelease() {
        // Release is treated the same as destroy.
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Passing null removes every queued callback and message, including a pending network
        // check and delayed page loads.
        mainHandler.removeCallbacksAndMessages(null);
        // Guarded so dispose runs at most once.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        // Dropped so this object no longer holds the host callback after teardown.
        contentListener = null;
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onViewDestroyed() {
    }

    @Override
    public void onThemeChanged() {
    }

    @Override
    public void onTextSizeChanged() {
    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public void onTabReselected() {
    }

    @Override
    public void onScrollToTop() {
    }

    public void onDataRefreshed() {
    }

    public void onReserved1() {
    }

    public void onReserved4() {
    }

    public void onReserved5() {
    }

    public void onReserved6() {
    }

    public void onReserved7() {
    }
}
