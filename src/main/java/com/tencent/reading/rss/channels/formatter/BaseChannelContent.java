/*
 * Implements the formatter contract by storing what the list controller hands over and forwarding
 * each lifecycle, load and result call to protected hooks. Most of those hooks are empty here, so
 * subclasses override only what they need. setup must run first: it builds the content view, then
 * the list listeners, adapter, subscriptions and layout, in that order. Results reach the class
 * through handleLoadError, possibly off the main thread, and are posted to the main thread. There,
 * onFetchResult wraps, annotates and inserts the items before onLoadFinished picks the list, empty
 * or error state. feedAdapter, listView and emptyView may stay null, and most code here checks
 * them before use.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.tencent.reading.R;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.framework.reddot.model.MTT.KuaiBaoRedDotInfo;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.IGetName;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.controller.ChannelController;
import com.tencent.reading.rss.channels.controller.PageController;
import com.tencent.reading.rss.channels.controller.ReadStateStore;
import com.tencent.reading.rss.channels.controller.ScrollController;
import com.tencent.reading.rss.channels.controller.VideoController;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.ItemNameFormatter;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.FeedItemDispatcher;
import com.tencent.reading.rss.feedlist.registry.NormalBinderRegistry;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.feedlist.legacy.LegacyItemData;
import com.tencent.reading.system.KingCardEvent;
import com.tencent.reading.ui.ManuStickHeaderContainer;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.videotab.listener.VideoPlayHost;
import com.tencent.reading.videotab.listener.VideoTabListener;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.rss.event.StringPairEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.shareprefrence.NewsReadPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 频道内容的基类：保存频道上下文、内容视图、列表和feed适配器，把{@link ChannelFormatter2}的调用
 * 分发到子类可覆写的生命周期与数据回调上。
 * <p>
 * 这里不能出现匿名类：KingCardEvent的订阅者是同目录的{@code BaseChannelContent$1}。
 */
public abstract class BaseChannelContent<T extends RssContentView>
        implements ChannelFormatter2<T, ChannelListResultWrapper>, AbsListView.OnScrollListener, CommonActionListener {

    /**
     * Used to inflate the default content view and as the context for routing to detail pages.
     */
    protected Context context;
    /**
     * 频道上下文，给feed适配器和pts数据用
     */
    protected IPtsChannelContext ptsHolder;
    /**
     * The latest intent, replaced on each onNewIntent.
     */
    protected Intent intent;
    /**
     * A channel state that may already hold a content view; initViews reuses that view instead of
     * inflating a new one.
     */
    protected ChannelState<RssContentView> contentHolder;
    /**
     * Set in initViews, either taken from contentHolder or inflated. listView and emptyView are
     * read from it.
     */
    protected T contentView;
    /**
     * Told by onLoadFinished when a load succeeded. It may be null, and that call is then skipped.
     */
    protected RssContentView.ChannelHost channelHost;
    protected Refreshable2 headerCallback;
    protected HomeChannelController.HomeTabListener tabListener;

    /**
     * Null for non-list content or when the view has no list. List operations here check it for
     * null.
     */
    protected PullRefreshListView listView;
    /**
     * Root layout whose setListStatus switches between the list (0), empty (4) and error (6)
     * states used below.
     */
    protected PullToRefreshFrameLayout emptyView;
    /**
     * 列表上方的提示（girl view），内容视图就绪后创建
     */
    protected GirlViewHelper tipsView;
    /**
     * 列表顶部手动置顶条目的容器
     */
    protected ManuStickHeaderContainer manuStickHeader;
    /**
     * Built by subclasses in setupAdapter. While it is null, isDataEmpty is true and getItemList
     * returns a fresh empty list.
     */
    protected CombinedFeedAdapter<? extends ChannelListAdapter> feedAdapter;
    /**
     * Main-looper handler that moves successful results from handleLoadError onto the UI thread.
     */
    protected Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * 列表控制器的回调，加载更多与刷新请求都经由它回到控制器
     */
    protected PageController loader;
    protected ChannelController controller;
    protected ScrollController scrollController;
    protected ReadStateStore readStateStore;
    protected FragmentUtils dataListener;
    protected VideoTabListener videoTabListener;
    protected VideoController videoController;
    /**
     * 生成标题排版时给条目打分
     */
    protected ItemScoreProvider scoreProvider;

    /**
     * 打开详情页的条目位置和视图，返回频道时据此处理该条目；-1表示没有
     */
    protected int pendingIndex = -1;
    /**
     * The view of the item at pendingIndex.
     */
    protected View pendingView;
    protected int removedItemCount;
    /**
     * True between onViewShown and onViewHidden.
     */
    protected boolean showFlag;
    protected boolean initialized;
    /**
     * True while a load-more runs. onLoadFinished and onLoadFailed clear it, and isLoadingMore
     * reports it.
     */
    protected boolean footLoading;
    /**
     * 列表底部是否为“加载更多”状态
     */
    protected boolean footAddMore;
    /**
     * 列表滚到底部时是否自动加载更多；为false时只经由底部点击加载
     */
    protected boolean autoLoadEnabled = true;
    /**
     * 列表头部（封面占位）是否已随内容显示
     */
    protected boolean headerShown;

    /**
     * Only stores the context and the channel context; views and listeners are built later by
     * setup.
     */
    public BaseChannelContent(Context context, IPtsChannelContext ptsHolder) {
        this.context = context;
        this.ptsHolder = ptsHolder;
    }

    // ---------------------------------------------------------------- 频道信息

    @Override
    public Channel getChannel() {
        // Null when no channel context was given. getCurrentChannelId then falls back to an empty
        // string.
        return this.ptsHolder != null ? this.ptsHolder.getChannel() : null;
    }

    /**
     * 当前频道的server id，没有频道时为空串
     */
    protected String getCurrentChannelId() {
        Channel channel = getChannel();
        return channel != null ? channel.getServerId() : "";
    }

    protected String getChannelId() {
        // Equal to getCurrentChannelId here. It is the hook that supplies the detail page's
        // channel extra.
        return getCurrentChannelId();
    }

    protected String getChannelKey() {
        return this.ptsHolder != null ? this.ptsHolder.getListId() : "";
    }

    protected String getSessionKey() {
        return this.ptsHolder != null ? this.ptsHolder.getCacheKey() : "";
    }

    protected String getPageKey() {
        return this.ptsHolder != null ? this.ptsHolder.getPageKey() : "";
    }

    protected String getLogTag() {
        // Uses the runtime class's simple name, so each subclass logs under its own name.
        return getClass().getSimpleName();
    }

    @Override
    public int getChannelType() {
        // Returns 0 unless a subclass overrides it.
        return 0;
    }

    @Override
    public T getContentView() {
        return this.contentView;
    }

    @Override
    public ChannelState<RssContentView> getContentHolder() {
        return this.contentHolder;
    }

    public List<Item> getItemList() {
        // Without an adapter this returns a new empty list, so changes made to it are lost.
        if (this.feedAdapter != null) {
            return this.feedAdapter.getTypedDataList();
        }
        return new ArrayList<>();
    }

    /**
     * 按id在当前条目中查找位置，找不到返回-1
     */
    protected int findPositionById(String id) {
        // A linear scan in which the first item whose id equals id wins and null items are
        // skipped; a null id gives -1. For example, items [a, null, b] with id b give 2.
        List<Item> items = getItemList();
        if (id != null && items != null) {
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                if (item != null && id.equals(item.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public boolean isDataEmpty() {
        // Counts adapter rows, not items, so a missing adapter counts as empty.
        return this.feedAdapter == null || this.feedAdapter.getCount() == 0;
    }

    @Override
    public boolean isLoadingMore() {
        return this.footLoading;
    }

    // ---------------------------------------------------------------- 初始化

    @Override
    public void init(Intent intent, ChannelState<? extends RssContentView> contentHolder, Refreshable2 contentReporter,
                     RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener listener) {
        // The formatter's init entry point just runs setup.
        setup(intent, contentHolder, contentReporter, channelHost, listener);
    }

    @SuppressWarnings("unchecked")
    public void setup(Intent intent, ChannelState<? extends RssContentView> channelState, Refreshable2 refreshable2,
                      RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener homeTabListener) {
        this.intent = intent;
        // An unchecked cast: the holder is stored as ChannelState<RssContentView>, whatever its
        // actual bound.
        this.contentHolder = (ChannelState<RssContentView>) channelState;
        this.headerCallback = refreshable2;
        this.channelHost = channelHost;
        this.tabListener = homeTabListener;
        // initViews must come first, because the list, adapter and layout steps below read
        // contentView and listView.
        initViews();
        // The base isListContent returns false, so only subclasses that return true get the list
        // listeners.
        if (isListContent()) {
            initListView();
        }
        // setupAdapter, bindAdapterListeners, subscribeIfReady and initListeners are empty here. A
        // subclass creates feedAdapter in setupAdapter, before the later steps use it.
        setupAdapter();
        bindAdapterListeners();
        subscribeIfReady();
        initListeners();
        // initLayout runs after the listeners, so applyAutoLoad acts on a list that is already
        // configured.
        initLayout();
        // Each setup call adds one more KingCardEvent subscription.
        initAccountSubscription();
    }

    /**
     * 列表与适配器都就绪后订阅列表的事件，子类按需覆写
     */
    public void subscribeIfReady() {
    }

    /**
     * 监听设好后初始化列表布局：按自动加载开关设置列表底部
     */
    public void initLayout() {
        applyAutoLoad();
    }

    /**
     * 关闭自动加载时，列表底部每次重设后都回到手动加载
     */
    protected void applyAutoLoad() {
        // Does nothing when auto loading is enabled, so the list keeps its own setting; it also
        // does nothing while listView is null.
        if (!this.autoLoadEnabled && this.listView != null) {
            this.listView.setAutoLoading(false);
        }
    }

    /**
     * 内容视图取自频道状态；状态里没有时由子类在initEmptyView中创建。两种都在那里绑定频道、取出列表
     */
    @SuppressWarnings("unchecked")
    public void initViews() {
        // A view already held by the channel state is reused. The unchecked cast assumes that view
        // is of type T.
        if (this.contentHolder != null && this.contentHolder.getValue() != null) {
            this.contentView = (T) this.contentHolder.getValue();
        }
        // Runs in both cases, but its default inflates only when contentView is still null.
        initEmptyView();
        // The list and root layout are read after findViews has run in initEmptyView.
        if (this.contentView != null) {
            this.listView = this.contentView.getmListView();
            this.emptyView = this.contentView.getmListRootLayout();
            if (this.listView != null) {
                // The tip helper needs both the content view and the list, so it exists only when
                // the list does.
                this.tipsView = new GirlViewHelper(this.contentView, this.listView);
            }
        }
    }

    @SuppressWarnings("unchecked")
    protected void initEmptyView() {
        // 默认的列表内容视图：没有可复用的视图时新建，绑定频道后取出列表
        if (this.contentView == null) {
            // Inflated with a null parent, so the root's layout params are not applied until the
            // view is added to a container.
            this.contentView = (T) LayoutInflater.from(this.context).inflate(R.layout.rss_content_view_layout, null);
        }
        // bindChannel and findViews run for a reused view too, so that view is bound to this
        // content.
        this.contentView.bindChannel(this.context, this);
        this.contentView.findViews();
    }

    /**
     * 只有列表型内容才初始化列表
     */
    protected boolean isListContent() {
        // The base content is not a list. A subclass with a list returns true here to get
        // initListView.
        return false;
    }

    public void initListView() {
        if (this.listView != null) {
            // 列表自己的滚动监听负责上拉加载，本类的滚动回调挂在它的附加监听上
            this.listView.setOnScrollPositionListener(new ScrollForwarder(this));
            // Item clicks go through ItemClickForwarder, which subtracts the header views from the
            // position.
            this.listView.setOnItemClickListener(new ItemClickForwarder(this));
            // A pull refresh is passed to loader, if one is set.
            this.listView.setOnRefreshListener(new RefreshForwarder(this));
        }
    }

    /**
     * 下拉刷新：向页面控制器要新的一页
     */
    private static final class RefreshForwarder implements PullRefreshListView.RefreshListener {
        private final BaseChannelContent<?> content;

        RefreshForwarder(BaseChannelContent<?> content) {
            this.content = content;
        }

        @Override
        public void onRefresh(boolean isUserAction, String source, boolean manual) {
            // A refresh that comes before setPageController is dropped. The manual flag is not
            // passed on.
            if (this.content.loader != null) {
                this.content.loader.onRefreshRequest(isUserAction, source);
            }
        }
    }

    /**
     * 点击列表条目：上报后打开条目的详情（不用匿名类，见类注释）
     */
    private static final class ItemClickForwarder implements AdapterView.OnItemClickListener {
        private final BaseChannelContent<?> content;

        ItemClickForwarder(BaseChannelContent<?> content) {
            this.content = content;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Adapter positions count header views, so they are subtracted: with 2 headers,
            // position 5 is item 3.
            int index = position - this.content.listView.getHeaderViewsCount();
            List<Item> items = this.content.getItemList();
            // Taps on headers or the footer fall outside the item range and are ignored.
            if (index < 0 || index >= items.size()) {
                return;
            }
            Item item = items.get(index);
            // Reports the click first, then opens the detail page with no extras.
            this.content.onItemClick(view, null, item, null);
            this.content.actionStartNextActivity(item, index, (Map<String, String>) null);
        }
    }

    /**
     * 把列表的附加滚动回调转给{@link AbsListView.OnScrollListener}的两个方法（不用匿名类，见类注释）
     */
    private static final class ScrollForwarder implements ScrollListener {
        private final AbsListView.OnScrollListener target;

        ScrollForwarder(AbsListView.OnScrollListener target) {
            this.target = target;
        }

        @Override
        public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // The cast is needed because ScrollListener passes a ViewGroup, while this list is an
            // AbsListView.
            this.target.onScroll((AbsListView) viewGroup, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
            this.target.onScrollStateChanged((AbsListView) viewGroup, scrollState);
        }

        /**
         * Pixel scroll deltas have no counterpart in OnScrollListener, so they are dropped.
         */
        @Override
        public void onScrolled(ViewGroup viewGroup, int dx, int dy) {
        }
    }

    /**
     * Empty here. A subclass builds feedAdapter in this step, before bindAdapterListeners runs.
     */
    public void setupAdapter() {
    }

    /**
     * feed适配器按它分发条目的样式
     */
    protected FeedItemDispatcher createFeedListStyle() {
        // Returns the shared registry instance unless a subclass overrides this.
        return NormalBinderRegistry.getInstance();
    }

    /**
     * 标题排版取条目显示名的方式
     */
    protected IGetName createNameProvider() {
        // Creates a new formatter on each call, bound to the current channel at that moment.
        return new ItemNameFormatter(getChannel());
    }

    /**
     * 标题排版参数：当前频道和取名方式
     */
    protected ListTitleTextLayoutParam getDisplayParams() {
        // Built fresh on each call; toListWrapper calls it once per result.
        ListTitleTextLayoutParam param = new ListTitleTextLayoutParam();
        param.channel = getChannel();
        param.titleGetter = createNameProvider();
        return param;
    }

    public void bindAdapterListeners() {
    }

    public void initListeners() {
    }

    /**
     * 大王卡状态变化时刷新数据，订阅者见{@code BaseChannelContent$1}
     */
    @SuppressWarnings("unchecked")
    public void initAccountSubscription() {
        // The subscriber is given this content, so it can reach the content when the event
        // arrives.
        EventBus.getInstance().toObservable(KingCardEvent.class).subscribe(new BaseChannelContent$1(this));
    }

    // ---------------------------------------------------------------- 控制器交给的对象

    @Override
    public void setScrollController(ScrollController controller) {
        this.scrollController = controller;
    }

    /**
     * Records an item whose video a list has started playing in place, as the inline player
     * records what it plays: the item is marked read, the lists of the channel are told to redraw
     * its read state, and it joins the read history.
     */
    public static void recordItemPlay(Item item, Context context, String channelId) {
        // Static, so it needs no content instance; a null item does nothing. The steps run in
        // order: mark as read, post the (channel id, item key) pair, then add to the read history.
        if (item == null) {
            return;
        }
        NewsReadPrefs.markRead(item.getId());
        // The event pairs the channel id with the item's key in that channel, so that channel's
        // lists can find the row to redraw.
        EventBus.getInstance().post(new StringPairEvent(channelId, ItemTypeUtils.getItemKey(item, channelId)));
        ReadHistoryHelper.addReadHistory(item);
    }

    @Override
    public void setReadStateStore(ReadStateStore controller) {
        this.readStateStore = controller;
    }

    @Override
    public void setPageController(PageController controller) {
        this.loader = controller;
    }

    @Override
    public void setDataListener(FragmentUtils utils) {
        this.dataListener = utils;
    }

    @Override
    public void setVideoTabListener(VideoTabListener listener) {
        this.videoTabListener = listener;
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    // ---------------------------------------------------------------- 生命周期

    @Override
    public void onViewShown() {
        // The flag is set before onShow, so the hook already sees the content as shown.
        this.showFlag = true;
        onShow();
    }

    @Override
    public void onViewHidden() {
        this.showFlag = false;
    }

    @Override
    public void onFirstShow() {
        // The first show and later shows both end in onVisible.
        onVisible();
    }

    @Override
    public void onChannelShown() {
        onVisible();
    }

    @Override
    public void onChannelHidden() {
        // Hiding the channel maps to onDetach, while onViewHidden only clears the flag.
        onDetach();
    }

    @Override
    public void onChannelResume() {
        // The resume hook runs first, then the comment-change check.
        onResume();
        refreshIfCommentChanged();
    }

    /**
     * 回到频道时，离开期间评论有变化的列表重绘一次
     */
    public void refreshIfCommentChanged() {
    }

    @Override
    public void onChannelPause() {
        onPause();
    }

    @Override
    public void onViewDestroyed() {
        // Teardown runs in this order: view hook, release of list resources, final detach, then
        // destroy.
        onViewDestroy();
        onRelease();
        onDetach2();
        onDestroy();
    }

    public void onShow() {
    }

    public void onVisible() {
    }

    public void onDetach() {
    }

    /**
     * 视图最终脱离时调用（在onDestroy之前），子类在此解除订阅
     */
    public void onDetach2() {
    }

    /**
     * 视图销毁时释放列表持有的资源（在onDestroy之前）
     */
    public void onRelease() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onViewDestroy() {
    }

    public void onDestroy() {
    }

    public void onRecycle() {
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent is only stored; no reload happens here.
        this.intent = intent;
    }

    @Override
    public void onTimeSpent(long timeSpentInMillis) {
    }

    @Override
    public void onPageSelected() {
    }

    @Override
    public void onActivate() {
    }

    @Override
    public void onNetworkChanged() {
    }

    @Override
    public void onCityLocated() {
    }

    public void onAccountEvent() {
    }

    public void onContentReady() {
    }

    public void onEnabledChanged(boolean isEnabled) {
    }

    // ---------------------------------------------------------------- 频道与标题

    @Override
    public void onChannelNameChanged(String channelName) {
        // The new name is passed through onChannelRenamed and on to onChannelChanged as its
        // argument.
        onChannelRenamed(channelName);
    }

    public void onChannelRenamed(String newName) {
        onChannelChanged(newName);
    }

    protected void onChannelChanged(String currentChannelId) {
    }

    @Override
    public void onTitleChanged(String title) {
        onTopicChanged(title);
    }

    /**
     * 频道标题（话题）变化
     */
    public void onTopicChanged(String topic) {
    }

    @Override
    public void onStateChanged(boolean state, String msg, boolean forceJustHeader) {
    }

    @Override
    public KuaiBaoRedDotInfo consumeRedDotInfo() {
        // There is no red dot to hand over by default.
        return null;
    }

    @Override
    public Item filterItem(Item item) {
        // Items pass unchanged unless a subclass filters them.
        return item;
    }

    // ---------------------------------------------------------------- 加载过程

    @Override
    public void onLoadStart() {
        // The formatter's load start counts as not a pull.
        onLoadStart(false);
    }

    public void onLoadStart(boolean isByPull) {
    }

    @Override
    public void onFirstLoad() {
    }

    @Override
    public void onCacheLoaded() {
    }

    @Override
    public void onDataRefresh() {
        // A data refresh from the controller just redraws the list.
        onDataChanged();
    }

    /**
     * 列表数据变了，重绘列表
     */
    public void onDataChanged() {
        if (this.feedAdapter != null) {
            this.feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataRefreshed() {
    }

    public void onDataReset() {
    }

    @Override
    public void onRefreshEnd() {
        // Called without a result, so the pull ends as not successful.
        onRefreshEnd(false);
    }

    /**
     * 列表的下拉刷新随这次加载结束，成功时记下刷新时间；结果可能来自线程池，交给列表的线程
     */
    protected void onRefreshEnd(boolean success) {
        if (this.listView != null) {
            // Posted rather than run inline, so it runs on the list's UI thread whichever thread
            // calls. The runnable holds only the list and the flag.
            this.listView.post(new RefreshEnd(this.listView, success));
        }
    }

    /**
     * 结束列表的下拉刷新（不用匿名类，见类注释）
     */
    private static final class RefreshEnd implements Runnable {
        private final PullRefreshListView list;
        private final boolean success;

        RefreshEnd(PullRefreshListView list, boolean success) {
            this.list = list;
            this.success = success;
        }

        @Override
        public void run() {
            this.list.finishRefresh(this.success);
        }
    }

    @Override
    public void onLoadComplete() {
    }

    @Override
    public void onListLoaded(List items) {
        // A loaded list is appended like a load-more page.
        onMoreDataLoaded(items);
    }

    /**
     * 加载到的一页条目接到列表尾部
     */
    @SuppressWarnings("unchecked")
    public void onMoreDataLoaded(List data) {
        if (this.feedAdapter != null && data != null) {
            // Nothing redraws until notifyDataSetChanged, so it follows the append.
            this.feedAdapter.addMoreDataList(data);
            this.feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onPreLoad(boolean success, String msg) {
        // Returns false, so the preload result is not consumed here.
        return false;
    }

    @Override
    public boolean onRequestResult(boolean success, String msg) {
        // Uses the current channel and no tab refresh, and always returns false to the caller.
        onLoadFinished(success, getCurrentChannelId(), false);
        return false;
    }

    /**
     * After a load the content state follows the result: the list when it holds items, the
     * no-data state when a successful load left it empty, the error state when a failed load
     * left it empty. A failed load over listed items keeps the list. A pull that waits on the load
     * ends with it. A successful load tells the channel's host that the channel loaded.
     */
    public void onLoadFinished(boolean isSuccess, String channelId, boolean needRefreshTab) {
        // The load-more flag is cleared first, so isLoadingMore reads false before any state call.
        this.footLoading = false;
        // Ends the pull with the load's outcome. It is posted, so it completes after this method
        // returns.
        onRefreshEnd(isSuccess);
        // For example, a failed refresh over 10 listed items keeps the list, while a successful
        // load with 0 items shows the no-data state.
        if (!isDataEmpty()) {
            showContent();
        } else if (isSuccess) {
            showNoData();
        } else {
            showError();
        }
        // channelId is the caller's value and is not read again here; ResultDelivery passes the
        // current one.
        if (isSuccess && this.channelHost != null) {
            this.channelHost.onChannelLoaded(channelId);
        }
    }

    // ---------------------------------------------------------------- 内容状态

    public void showContent() {
        if (this.emptyView != null) {
            // Status 0 is the list state, as opposed to 4 for empty and 6 for error below.
            this.emptyView.setListStatus(0);
        }
        // Records whether the list has any header view when content appears; it is false without a
        // list.
        this.headerShown = this.listView != null && this.listView.getHeaderViewsCount() > 0;
    }

    public void showNoData() {
        showEmptyView();
    }

    /**
     * 空态：列表无底部，空态内容由子类填充
     */
    public void showEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.setListStatus(4);
        }
        // Called even when emptyView is null.
        updateEmptyTips();
    }

    /**
     * 无数据时刷新空态内容，子类按频道填充
     */
    public void updateEmptyTips() {
    }

    public void showError() {
        if (this.emptyView != null) {
            // 6 is the error status. Unlike the empty state, no tips update happens here.
            this.emptyView.setListStatus(6);
        }
    }

    /**
     * The list controller hands every result here, possibly from a pool thread: with no error the
     * result is the list's data and goes through onFetchResult on the main thread; with an error
     * the load failed.
     */
    @Override
    public boolean handleLoadError(HttpError errorType, ChannelListResultWrapper tag) {
        // A non-null error and a null result both count as failure. On success the result is
        // posted and true returns at once, before the result is applied.
        if (errorType == null && tag != null) {
            this.uiHandler.post(new ResultDelivery(this, tag));
            return true;
        }
        // The failure path runs on the calling thread. The message is the enum name, for example
        // ERROR gives "ERROR", and a null error gives an empty string.
        onLoadError(0, errorType != null ? errorType.name() : "");
        return false;
    }

    /**
     * 把一次结果交给列表（不用匿名类，见类注释）
     */
    private static final class ResultDelivery implements Runnable {
        private final BaseChannelContent<?> content;
        private final ChannelListResultWrapper result;

        ResultDelivery(BaseChannelContent<?> content, ChannelListResultWrapper result) {
            this.content = content;
            this.result = result;
        }

        @Override
        public void run() {
            // Wrapping and title layout happen here on the main thread, then onLoadFinished picks
            // the state with success set to true.
            this.content.onFetchResult(this.content.toListWrapper(this.result));
            this.content.onLoadFinished(true, this.content.getCurrentChannelId(), false);
        }
    }

    /**
     * 结果的条目按feed适配器的样式包成列表项
     */
    @SuppressWarnings("unchecked")
    protected ChannelListWrapper toListWrapper(ChannelListResultWrapper result) {
        // Without an adapter or a result list, the wrapper is returned as create built it, and no
        // wrapped items are set here.
        ChannelListWrapper wrapper = ChannelListWrapper.create(result);
        if (this.feedAdapter != null && result.resultList != null) {
            // An unchecked cast assumes wrapItems returns feed items of Item. For the title
            // layout, a subclass that implements ChannelListener is passed as the type mapper;
            // otherwise null is passed.
            wrapper.setItems((List<FeedItem<Item>>) this.feedAdapter.wrapItems(result.resultList));
            // 条目进列表前排好标题
            TitleLayoutHelper.getInstance().generateLayouts(wrapper.items, this.scoreProvider,
                    this instanceof ChannelListener ? (ChannelListener) this : null, getDisplayParams());
        }
        return wrapper;
    }

    public void onLoadError(int code, String message) {
        // The code and message pass straight to onLoadFailed.
        onLoadFailed(code, message);
    }

    public void onLoadFailed(int type, String value) {
        // Clears load-more and ends the pull as unsuccessful; the content state is left unchanged.
        this.footLoading = false;
        onRefreshEnd(false);
    }

    @Override
    public void onRetry() {
        // Retry goes to onReload, which is empty by default.
        onReload();
    }

    protected void onReload() {
    }

    // ---------------------------------------------------------------- 结果处理

    protected void onChannelDataLoaded(ChannelListResultWrapper result) {
    }

    public void onFetchResult(ChannelListWrapper channelListWrapper) {
        // The steps run in this order so that report fields are on the items before they reach the
        // adapter, and the footer sees the same wrapper last.
        processRemovedItems(channelListWrapper);
        fillItems(channelListWrapper);
        handleFetchResult(channelListWrapper);
        updateFootView(channelListWrapper);
    }

    /**
     * 方向0为下拉刷新，1为上拉加载更多
     */
    protected void handleFetchResult(ChannelListWrapper fetchResult) {
        if (fetchResult == null) {
            return;
        }
        // Any direction other than 1, including unknown values, is handled as a pull-down.
        if (fetchResult.getDirection() == 1) {
            handleListUpPull(fetchResult);
        } else {
            handleListDownPull(fetchResult);
        }
    }

    /**
     * 下拉结果放在列表前部（全量刷新先清空列表），再定位到结果给的位置
     */
    void handleListDownPull(ChannelListWrapper fetchResult) {
        if (this.feedAdapter == null) {
            return;
        }
        // A subclass decides from the fetch type and result count whether to clear; the base keeps
        // the existing items.
        clearAdapterIfNeeded(fetchResult.getFetchType(), fetchResult.getItemCount());
        // Prepended, so new items sit above the old ones.
        this.feedAdapter.prependItems(fetchResult.items);
        this.feedAdapter.notifyDataSetChanged();
        // Passes a scroll distance of 0 and no last id; the base scroll hook does nothing.
        scrollToFetchPosition(fetchResult, 0, null);
    }

    /**
     * 上拉结果接在列表后面
     */
    void handleListUpPull(ChannelListWrapper fetchResult) {
        if (this.feedAdapter == null) {
            return;
        }
        // Appended below the existing items, followed by the same redraw and scroll hook as a
        // pull-down.
        this.feedAdapter.addMoreDataList(fetchResult.items);
        this.feedAdapter.notifyDataSetChanged();
        scrollToFetchPosition(fetchResult, 0, null);
    }

    protected void appendData(ChannelListWrapper channelListWrapper) {
    }

    protected void onItemsLoaded(ChannelListWrapper channelListWrapper, int direction) {
    }

    /**
     * 本列表附加在上报里的字段，没有时为null
     */
    protected Map.Entry<String, String>[] getReportEntries() {
        return null;
    }

    /**
     * 由getReportEntries组成的上报参数
     */
    protected Map<String, String> buildReportParams() {
        // A new map on each call. Null entries are skipped, and a later entry with the same key
        // overwrites an earlier one: [(a,1),(a,2)] gives {a=2}.
        Map<String, String> report = new HashMap<>();
        Map.Entry<String, String>[] entries = getReportEntries();
        if (entries != null) {
            for (Map.Entry<String, String> entry : entries) {
                if (entry != null) {
                    report.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return report;
    }

    /**
     * 结果里的条目在进列表前逐条补上报字段；下拉结果（方向0）放在列表前部
     */
    protected void fillItems(ChannelListWrapper channelListWrapper) {
        if (channelListWrapper == null || channelListWrapper.items == null) {
            return;
        }
        Map<String, String> report = buildReportParams();
        // Direction 0 marks the items as front; every other direction counts as not front.
        boolean isFront = channelListWrapper.getDirection() == 0;
        List<FeedItem<Item>> items = channelListWrapper.items;
        // i is the position within this result, not within the whole list.
        for (int i = 0; i < items.size(); i++) {
            FeedItem<Item> feedItem = items.get(i);
            Item item = feedItem != null ? feedItem.getData() : null;
            if (item != null) {
                // The flag passed says whether the feed item is a LegacyItemData wrapper.
                fillItemExtra(item, feedItem instanceof LegacyItemData, i, isFront, report);
            }
        }
    }

    /**
     * 上报字段写进条目：boss_ref_area只在条目还没有时取列表的值，其余字段进条目的上报附加信息
     */
    protected void fillItemExtra(Item item, boolean isCompatible, int position, boolean isFront, Map<String, String> report) {
        if (item == null || report == null) {
            return;
        }
        for (Map.Entry<String, String> entry : report.entrySet()) {
            if ("boss_ref_area".equals(entry.getKey())) {
                // An item's own non-empty value wins over the list's: an item with "x" and a list
                // with "y" keeps "x", while an item with "" gets "y".
                if (item.boss_ref_area == null || item.boss_ref_area.length() == 0) {
                    item.boss_ref_area = entry.getValue();
                }
            } else {
                // Other keys go into putExtraInfo for every item, whatever its flag and position.
                item.putExtraInfo(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 微博状态变了（label为条目id，count为新状态）：改掉列表中该条目的状态并重绘
     */
    public void updateStatusCount(String label, int count) {
        if (label == null || label.length() == 0 || this.feedAdapter == null) {
            return;
        }
        // Only the first item with that id is updated.
        int position = findPositionById(label);
        if (position >= 0) {
            getItemList().get(position).weiboStatus = count;
        }
        // Redraws even when no item matched.
        this.feedAdapter.notifyDataSetChanged();
    }

    protected void processRemovedItems(ChannelListWrapper wrapper) {
    }

    protected void clearAdapterIfNeeded(ChannelFetchType fetchType, int allResultSize) {
    }

    protected void scrollToFetchPosition(ChannelListWrapper fetchResult, int scrollDistance, String lastNewsId) {
    }

    public void handleMessage(ChannelListWrapper channelListWrapper, Message msg) {
        // A null message is handled as what 0.
        handleMessageResult(channelListWrapper, msg != null ? msg.what : 0, msg);
    }

    public boolean handleMessageResult(ChannelListWrapper channelListWrapper, int what, Message msg) {
        // what is not checked here; every message ends in onFetchFinished and returns false.
        onFetchFinished(channelListWrapper, msg);
        return false;
    }

    protected void onFetchFinished(ChannelListWrapper channelListWrapper, Message message) {
    }

    // ---------------------------------------------------------------- 列表底部

    protected void updateFootView(ChannelListWrapper channelListWrapper) {
    }

    public void setFooterState(boolean isVisible, boolean isEnable, boolean isAddMore, boolean addTips) {
        if (this.listView != null) {
            // Visibility and the add-more state are set first. Auto loading is then applied again,
            // so a disabled auto load stays disabled after the footer changes.
            this.listView.setFootVisibility(isVisible);
            this.listView.setFootViewAddMore(isEnable, isAddMore, addTips);
            applyAutoLoad();
        }
    }

    public void setEmptyTips(String tips) {
        if (this.emptyView != null) {
            this.emptyView.setEmptyTipsText(tips);
        }
    }

    // ---------------------------------------------------------------- 列表事件

    public void onItemDelete(View view, Item item, int deleteType) {
    }

    public void onItemClick(View view, String[] clickReportKey, Item item, String forwardDotSeq) {
        // Null items are not reported.
        if (item != null) {
            reportItemClicked(item);
        }
    }

    @Override
    public void actionStartNextActivity(Item item, int position, int extra) {
        // The int extra is dropped, and no extras map is passed.
        actionStartNextActivity(item, position, (Map<String, String>) null);
    }

    /**
     * 经条目路由打开详情页（按条目的文章类型），带上频道和列表位置；标题为空的条目不打开
     */
    @Override
    public void actionStartNextActivity(Item item, int position, Map<String, String> extras) {
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        // The route is chosen from the converted item. The channel id and the list index ride
        // along as strings, so index 3 is sent as "3".
        RouteBuilder route = Router.route(this.context, ItemConverter.fromOldItem(item))
                .withExtra("com.tencent_news_detail_chlid", getChannelId())
                .withExtra("com.tencent_news_list_item", String.valueOf(position));
        if (extras != null) {
            // Caller extras are added after the two fixed ones.
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                route.withExtra(extra.getKey(), extra.getValue());
            }
        }
        // Nothing opens until navigate runs.
        route.navigate();
    }

    @Override
    public void actionShare(Item item, String[] imageUrls, View view, int position, int headerPosition) {
    }

    @Override
    public String actionGetChannelName() {
        // Returns the channel's server id, not its display name.
        return getCurrentChannelId();
    }

    /**
     * 列表条目点击上报，子类按频道补充
     */
    protected void reportItemClicked(Item item) {
    }

    public void onVideoItemShown(VideoPlayHost target, Item item, int loopIndex, int loopStartIndex, boolean isIntegralSecond) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
