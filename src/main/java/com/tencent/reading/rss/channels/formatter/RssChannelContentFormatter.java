/*
 * Shows one channel's video feed as a two-column staggered grid inside a pull-to-refresh recycler
 * view, and connects the base formatter's refresh, load-more and tip logic to a
 * KuaiShouVideoAdapter. attachView sets things up in a fixed order: it reuses or inflates the
 * content view, configures the list, restores or builds the adapter through a
 * ListAdapterDataHolder, and then installs listeners, the tips controller, the network handler and
 * an event-bus subscription. Feed results arrive in onPageLoadedWithData, which drops videos that
 * lack a size or cover. It prepends or appends the rest by request direction and schedules a
 * delayed visibility check, and updateFootState and the footer methods then adjust the pull header
 * and footer. A tap opens a video detail screen with the list up to the tapped item, and
 * onReserved6 removes handlers, subscriptions and the decoration.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.video.autoplay.VideoDataHolder;
import com.tencent.reading.bixin.video.autoplay.VideoItemMarker;
import com.tencent.reading.bixin.video.detail.VideoDetailIntent;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.dynamicload.bridge.netStatus.NetStatusManager;
import com.tencent.reading.kkvideo.model.KkItemInfo;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.report.PageTracker;
import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.ListAdapterDataHolder;
import com.tencent.reading.rss.channels.adapters.KuaiShouVideoAdapter;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.constants.ChannelStrings;
import com.tencent.reading.rss.event.ItemViewEvent;
import com.tencent.reading.rss.feedlist.AbsFeedItemRouter;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.feedlist.cell.VideoChannelCell;
import com.tencent.reading.rss.feedlist.strategy.EmptyDetailRegistry;
import com.tencent.reading.rss.util.VideoReportCache;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.DispatchDrawCallback;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.recyclerview.RecyclerHeaderFooterWrapper;
import com.tencent.reading.ui.recyclerview.StaggeredDividerDecoration;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.ui.view.RecyclerScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.helper.ClickStateHelper;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.NetErrorMessage;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registers itself with VideoDataHolder as the item marker when a grid item is clicked, so the
 * detail screen can call back into this formatter.
 */
public class RssChannelContentFormatter<T extends RecyclerRssContentView> extends BaseRssContentFormater<T> implements VideoItemMarker {
    /**
     * Two density-independent pixels converted to pixels once, when the class loads.
     */
    private static final int margin = MobileUtil.dp2px(2);

    /**
     * The content view is either taken from saved holder data or inflated by ensureContentView.
     * onReserved6 sets it to null, so code that runs after teardown must not rely on it.
     */
    protected T contentView3;

    /**
     * Created in initNetHelpers and handed to NetTipsReceiver in onLeaveChannel. attachView calls
     * initNetHelpers first, so the receiver gets a non-null handler.
     */
    protected NetStatusHandler handler;

    /**
     * Either built in initViews on first attach or taken back from contentHolder on a later
     * attach, so items survive re-attachment.
     */
    protected KuaiShouVideoAdapter adapter;

    /**
     * Holds the content view and the adapter across attachments, and is what getChannelHolder
     * returns to callers.
     */
    protected ListAdapterDataHolder<T> contentHolder;

    protected PullRefreshRecyclerView pullRefreshView;

    protected PullToRefreshRecyclerLayout pullRefreshLayout;

    /**
     * Rebuilt on every setupListeners call and set on the adapter, which reports item exposure as
     * items bind.
     */
    protected KuaiShouVideoAdapter.OnItemBoundListener itemActionListener;

    /**
     * Passed as the needAddMore argument when onContentLoaded shows the footer.
     */
    protected boolean loadMoreEnabled = true;

    /**
     * Created once and reused. initViews adds it and onReserved6 removes it from the recycler
     * view.
     */
    private StaggeredDividerDecoration itemDecoration;

    /**
     * Subscription to ItemViewEvent. It is also added to disposables, so disposing those in
     * onReserved6 ends it.
     */
    private Disposable itemViewDisposable;

    /**
     * Kept in a field so that setupListeners can remove the same instance before adding it again,
     * which stops a second attach from stacking duplicate listeners.
     */
    private RecyclerView.OnScrollListener spanResetListener;

    public RssChannelContentFormatter(Context context, PtsChannelSource source) {
        super(context, source);
    }

    /**
     * The order of steps matters. The saved view must be restored before ensureContentView so it
     * is not replaced, setupListView needs contentView3, initViews needs the pullRefreshView that
     * setupListView fetched, and setupListeners needs a non-null adapter.
     */
    @Override
    public void attachView(final Intent startIntent, final ChannelDataHolder<? extends RssContentView> savedData, final Refreshable2 view,
                           final RssContentView.RssContentCallback listViewListener, HomeChannelController.HomeTabListener channelUtilsForDialogs) {
        headerView = view;
        contentListener = listViewListener;
        intent = startIntent;
        channelHolder = channelUtilsForDialogs;
        // When saved data exists but its data is null, contentView3 stays null and
        // ensureContentView inflates a new view.
        if (savedData != null) {
            contentView3 = (T) savedData.getData();
        }
        ensureContentView();
        initHandler();
        setupListView();

        if (savedData != null) {
            // Unchecked cast. The saved holder is assumed to be the list holder that this class
            // stored on an earlier attach.
            contentHolder = (ListAdapterDataHolder) savedData;
        } else {
            contentHolder = new ListAdapterDataHolder();
        }
        contentHolder.setData(contentView3);

        // A holder without an adapter means a first attach, so the adapter, layout manager and
        // decoration are built. Otherwise the stored adapter is reused with its items, and
        // initViews is skipped.
        if (contentHolder.getAdapter() == null) {
            initViews();
            contentHolder.setListAdapter(adapter);
        } else {
            adapter = contentHolder.getListAdapter();
        }
        initAdapter();
        setupListeners();
        initTipsController();
        initNetHelpers();
        // Called here to start the network monitor and the item-tap subscription, once handler has
        // been created by initNetHelpers.
        onLeaveChannel();

    }

    @Override
    public void initNetHelpers() {
        // The handler references this formatter only weakly.
        handler = new NetStatusHandler(this);
        dispatcher = ActivityStack.getInstance();
    }

    @Override
    protected void ensureContentView() {
        // Inflates only when nothing was restored, so a reused view keeps its loaded state and
        // scroll content.
        if (contentView3 == null) {
            this.contentView3 = (T) LayoutInflater.from(context)
                    .inflate(MainBaseResources.Layout2.rss_recycler_content_view_layout, null);
        }
    }

    @Override
    protected AbsFeedItemRouter getFeedFactory() {
        return EmptyDetailRegistry.getInstance();
    }

    @Override
    public void setupListView() {
        // Binds the formatter before anything else so the view's callbacks already reach this
        // instance when initViews runs.
        contentView3.bindFormatter(context, this);
        contentView3.setChannelId(getChannelType());
        // 视图加载过了就不需要再加载了
        if (!contentView3.isLoaded()) {
            contentView3.initViews();
        }
        // Caches the root layout and its inner recycler view; nearly every other method goes
        // through these two fields.
        pullRefreshLayout = contentView3.getRecyclerListRootLayout();
        pullRefreshLayout.setNeedLBorder(false);
        pullRefreshView = pullRefreshLayout.getPullToRefreshRecyclerView();
        pullRefreshView.setmNeedPreLoad(true);
        pullRefreshView.setCustomizedTag(getCustomizedTag(getChannelType()));
        // Only the channel-list page turns on the channel-page mode of the pull header.
        if (getChannelType().equals(HomeChannelController.channelListTag)) {
            pullRefreshView.setIsChannelPageForPullHead(true);
        }
        // Drops earlier custom scroll listeners so that setupListeners, which adds a new one, does
        // not leave duplicates after a re-attach.
        pullRefreshView.clearCustomScrollListeners();
        pullRefreshView.setFooterType(2);
        if (pullRefreshView.getFootView() != null) {
            pullRefreshView.getFootView().setType(2);
        }
        pullRefreshView.setFootVisibility(true);
        pullRefreshView.setPullTimeTag(getChannelId());
        pullRefreshView.setChannelId(getChannelId());
        // Resets the header only once it has been measured with a positive height.
        if (pullRefreshView.getHeaderView() != null
                && pullRefreshView.getHeaderView().getMeasuredHeight() > 0) {
            pullRefreshView.setNormalState();
        }
        // State 3 is the same value that the retry button and onReserved7 set before a refresh
        // starts.
        pullRefreshLayout.setState(3);
        pullRefreshView.setAutoLoading(true);
        onPageLoaded();
    }

    @Override
    public void onEnterChannel() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The clicked-item check needs the adapter list and the data controller; without them only
        // the notify and the state reset happen.
        if (adapter != null && adapter.getDataList() != null && dataController != null) {
            dataController.clear();
            try {
                // The position must be 0 or above. Both the bound and the lookup use
                // getDataListCopy.
                if (clickedView != null && clickedPosition >= 0
                        && clickedPosition < getDataListCopy().size()) {
                    if (dataController.contains(getDataListCopy().get(clickedPosition).getId())) {
                        // 把列表里面的该内容删除了
                        adapter.removeItemAt(clickedPosition);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 清空状态
        clickedPosition = -1;
        clickedView = null;
    }

    @Override
    public void onLeaveChannel() {
        // 开始监听网络状态
        if (networkStateMonitor == null) {
            networkStateMonitor = new NetTipsReceiver(handler);
        }
        // Subscribes only when there is no live subscription, so calling this repeatedly never
        // doubles the event handling.
        if (itemViewDisposable == null || itemViewDisposable.isDisposed()) {
            itemViewDisposable =
                EventBus.getInstance().
                        toObservable(ItemViewEvent.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object s) throws Exception {
                                onEvent((ItemViewEvent) s);
                            }

                            public void onEvent(ItemViewEvent tag) {
                                // Only events tagged with this channel's id are handled; taps
                                // meant for other channels are ignored.
                                if (TextUtils.equals(tag.tag, getChannelId())) {
                                    onItemTapped(tag.view, tag.item, tag.position);
                                }
                            }
                        });
            disposables.add(itemViewDisposable);
        }
    }

    @Override
    public void setupListeners() {
        // Retry does nothing without a refresh controller. With no network it shows a toast and
        // leaves the layout state unchanged.
        pullRefreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshController != null) {
                    if (NetStatusManager.getInstance().isAvailable()) {
                        pullRefreshLayout.setState(3);
                        refreshController.refresh(true, "refresh_init");
                    } else {
                        ToastManager.getInstance().showToast(AppGlobals.getApplication().getResources()
                                .getString(MainBaseResources.StringResources.string_http_data_nonet));
                    }
                }
            }
        });
        pullRefreshView.setOnRefreshListener(new PullRefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(boolean userAction, String reason, boolean needBroadcast) {
                UploadLogManager.debug(getChannelType(),
                        "onRefresh: lastRefreshUserAction: " + lastRefreshUserAction + " -> " + userAction);
                lastRefreshUserAction = userAction;
                if (contentListener != null) {
                    contentListener.onChannelRefresh(getChannelId());
                }
                onStateChanged(userAction, reason, needBroadcast);
                // The header view is notified only after the adapter exists.
                if (headerView != null && adapter != null) {
                    headerView.onPullRefresh();
                }
                // The channel's server id is added to the report only when a channel is present.
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                Channel channel = getChannel();
                if (channel != null) {
                    properties.put("chlid", channel.getServerId());
                }
                BossReporter.trackCustomEventWithProps(context, "boss_channel_pull_refresh", properties);
            }
        });
        // Forwards every scroll callback to the shared scrollListener, if one is set, after
        // updating local state.
        pullRefreshView.addCustomScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScrollStateChanged(ViewGroup group, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(group, scrollState);
                }
            }

            @Override
            public void onScroll(ViewGroup group, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 顶部不是下拉头时恢复下拉头的普通状态
                if (!pullRefreshView.isRefreshing() && !(group.getChildAt(0) instanceof PullHeadView)
                        && (!(group.getChildAt(0) instanceof RecyclerHeaderFooterWrapper)
                        || ((RecyclerHeaderFooterWrapper) group.getChildAt(0)).getChildAt(0) == null
                        || !(((RecyclerHeaderFooterWrapper) group.getChildAt(0)).getChildAt(0) instanceof PullHeadView))) {
                    pullRefreshView.setNormalState();
                }
                // When the first visible index is unchanged, isScrollDown keeps its old value. For
                // example, going from 3 to 5 sets it true, and going from 5 to 3 sets it false.
                if (firstVisibleItem > lastFirstVisibleItem) {
                    isScrollDown = true;
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    isScrollDown = false;
                }
                lastFirstVisibleItem = firstVisibleItem;
                if (scrollListener != null) {
                    scrollListener.onScroll(group, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }

            @Override
            public void onScrolled(ViewGroup group, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(group, dx, dy);
                }
            }
        });
        pullRefreshView.setOnDispatchDrawListener(new DispatchDrawCallback() {
            @Override
            public void onDispatchDraw() {
                // Posted to the main handler so the first-draw work runs after the current draw
                // pass. onReserved6 removes this if it is still pending.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.warn("testChannelload",
                                    "onFirstDispatchDrawFinished url= " + getChannelId() + " startLoadTime="
                                            + System.currentTimeMillis());
                        }
                        afterFirstDraw();
                        onFirstScreenShown();
                    }
                });
            }
        });
        pullRefreshView.setOnClickFootViewListener(new PullRefreshRecyclerView.OnClickFootViewListener() {
            @Override
            public void onClickFootView() {
                // The footer load runs as a background task instead of on the click path.
                TaskExecutor.execute(new NamedTask("RssRecommendCotentFormater_initListener") {
                    @Override
                    public void run() {
                        try {
                            if (refreshController != null) {
                                // A failed local cache status check cancels the load before
                                // anything is reported.
                                if (localCacheController != null && !localCacheController.onStatusCheck(getChannelType())) {
                                    return;
                                }
                                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                Channel channel = getChannel();
                                if (channel != null) {
                                    properties.put("chlid", channel.getServerId());
                                }
                                // The reason string depends on whether the footer was loaded
                                // automatically or by a tap.
                                String reason = pullRefreshView.isFooterAutoLoad() ? "android_quit_refresh" : "refresh_footer";
                                BossReporter.trackCustomEventWithProps(context, "boss_channel_footer_refresh", properties);
                                // Load-more uses 1 here, while a pull-down refresh reaches
                                // loadMore with 0 through onStateChanged.
                                refreshController.loadMore(1, reason);
                                ChannelExposureReporter.getInstance().flushCurrentExposure();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }
        });
        if (spanResetListener == null) {
        spanResetListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 回到顶部时重新分配瀑布流的列，避免顶部留白
                int[] firstPositions = ((StaggeredGridLayoutManager) pullRefreshView.getLayoutManager())
                        .findFirstVisibleItemPositions(null);
                // The layout manager has two spans, so both indices are read. For example, {0,0}
                // causes the spans to be reassigned and the grid redrawn, while {0,1} does
                // nothing. The check runs on every scroll state change.
                if (firstPositions[0] == 0 && firstPositions[1] == 0) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).invalidateSpanAssignments();
                    adapter.notifyDataSetChanged();
                }
            }
        };
        }
        // Removing before adding keeps a single copy of the listener however many times
        // setupListeners runs.
        pullRefreshView.removeOnScrollListener(spanResetListener);
        pullRefreshView.addOnScrollListener(spanResetListener);
        itemActionListener = new KuaiShouVideoAdapter.OnItemBoundListener() {
            @Override
            public void onItemBound(Item item) {
                if (item == null) {
                    return;
                }
                // Items with a null or empty id are bound without an exposure report.
                String id = item.getId();
                if (id != null && id.length() > 0) {
                    String channelId = getChannelId();
                    ChannelExposureReporter.getInstance().reportItemExposure(channelId, item);
                }
            }
        };
        adapter.setOnItemBoundListener(itemActionListener);
        adapter.setOnItemClickListener(new KuaiShouVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps within 800 ms of the previous one are ignored.
                if (MobileUtil.isFastClick(800L)) {
                    return;
                }
                Item item = adapter.getItem3(position);
                if (item != null) {
                    // Saves the clicked view and position for onEnterChannel, which looks them up
                    // when the user comes back.
                    clickedView = view;
                    clickedPosition = position;
                    item.boss_ref_area = "list_article";
                    PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                    properties.put("chlid", getChannelKey());
                    properties.put("articleType", item.getArticletype());
                    properties.put("newsId", item.getId());
                    properties.put("seq_no", item.getSeq_no());
                    // If the real server id contains both prefixes, the article branch is checked
                    // first and wins.
                    if (getChannel() != null
                            && StringFormatUtils.nullToEmpty(getChannel().getRealServerId()).contains("media_center_article_")) {
                        properties.put("user_center", "article");
                    } else if (getChannel() != null
                            && StringFormatUtils.nullToEmpty(getChannel().getRealServerId()).contains("vip_plus_")) {
                        properties.put("user_center", "video");
                    }
                    properties.put("currentTab", INavigateManager.PROXY.get().getCurrentTab());
                    BossReporter.trackCustomEventWithProps(context, "boss_channel_list_item_click", properties);
                    ElementActionReport.create()
                            .setArea("list_article")
                            .setActionInfo(ElementParamFactory.createClickParams())
                            .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                            .sendDefault();
                    // Passes the items up to and including the tapped one; for example, position 4
                    // gives the first five items.
                    VideoDataHolder.getInstance().setDataList(adapter.getDataList().subList(0, position + 1));
                    VideoDataHolder.getInstance().setItemMarker(RssChannelContentFormatter.this);
                    VideoDetailIntent.build(getActivity(), item, position, getChannel().getServerId(),
                            "bixin_small_video_list", false).start();
                }
            }
        });
    }

    @Override
    public void onHide() {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.onHide();
        }
        if (tipsController != null) {
            tipsController.onHide();
        }
    }

    @Override
    public void onPageShow() {
        refreshing = false;
        pullRefreshView.finishHeaderReset(false);
        if (adapter.getDataCount() > 0) {
            pullRefreshLayout.setState(0);
        } else {
            pullRefreshLayout.setState(2);
        }
    }

    @Override
    public void showRefreshDone() {
        refreshing = false;
        pullRefreshView.finishHeaderReset(false);
        if (adapter.getDataCount() > 0) {
            pullRefreshLayout.setState(0);
        }
    }

    @Override
    public void onReserved5() {
        if (pullRefreshView != null) {
            pullRefreshView.finishHeaderReset(true);
        }
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setState(1);
            if (pullRefreshLayout.getEmptyLayout() != null) {
                pullRefreshLayout.getEmptyLayout().bringToFront();
            }
            // With showNoDataTips set, the interest tip is shown, the footer is hidden, and
            // tapping the empty area loads more. Without it, only the generic no-data text is set.
            if (showNoDataTips) {
                onTagChanged(AppGlobals.getApplication()
                        .getString(MainBaseResources.StringResources.channel_no_interest_data_tips));
                if (pullRefreshView != null) {
                    pullRefreshView.setFootVisibility(false);
                }
                if (pullRefreshLayout.getEmptyLayout() != null) {
                    pullRefreshLayout.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the same path as a footer tap, including the cache status
                            // check, but with the reason "refresh_init".
                            TaskExecutor.execute(new NamedTask("BaseRssCotentFormater_showNoDataView") {
                                @Override
                                public void run() {
                                    if (refreshController != null) {
                                        if (localCacheController != null && !localCacheController.onStatusCheck(getChannelType())) {
                                            return;
                                        }
                                        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                        Channel channel = getChannel();
                                        if (channel != null) {
                                            properties.put("chlid", channel.getServerId());
                                        }
                                        BossReporter.trackCustomEventWithProps(context, "boss_channel_footer_refresh", properties);
                                        refreshController.loadMore(1, "refresh_init");
                                        ChannelExposureReporter.getInstance().flushCurrentExposure();
                                    }
                                }
                            }, 3);
                        }
                    });
                }
            } else {
                onTagChanged(ChannelStrings.noDataTips);
            }
        }
    }

    @Override
    public void onDataChanged() {
        // Switches the layout to state 0 whenever the data changes.
        pullRefreshLayout.setState(0);
    }

    @Override
    public void onReserved7() {
        pullRefreshLayout.setState(3);
    }

    @Override
    public void initTipsController() {
        // Needs both contentView3 and pullRefreshView, so it must run after setupListView.
        // updateFootState relies on it existing.
        tipsController = new RecyclerRssGirlHangController(contentView3, pullRefreshView);
    }

    @Override
    public void onReserved1() {
        if (pullRefreshView != null) {
            pullRefreshView.setFootVisibility(false);
        }
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadPageDelayed(final int refresh, final String reason) {
        // A delay of 0 still defers showPageTip until the current message has finished, so pending
        // view updates run first.
        pullRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPageTip(refresh, reason);
            }
        }, 0);
    }

    @Override
    protected void updateFootState(FeedListResult result, int requestDirection) {
        if (pullRefreshView == null) {
            return;
        }

        if (result == null) {
            pullRefreshView.finishHeaderReset(false);
            return;
        }

        if (result.getFetchType() == ChannelFetchType.FETCH_ALL || requestDirection == 0) {
            // The tip distance is the hang view height minus 4. For example, 60 gives 56 and the
            // header is opened by that much; a height of 4 gives 0, so the header simply resets.
            int girlWaterYDistance = tipsController.createGirlHang().getViewHeight() - 4;
            // The header opens only for results that did not come from the local cache and that
            // carry tip words.
            if (result.getDataFrom() != ChannelListResultWrapper.DataFrom.FROM_LOCAL && (girlWaterYDistance > 0) && hasText(result.getTipWords())) {
                pullRefreshView.updatePullHeader(girlWaterYDistance, true);
            } else {
                pullRefreshView.finishHeaderReset(true);
                // The debug logs only explain why no tip was shown; they do not change behavior.
                if (MobileUtil.isDebuggable()) {
                    if (TextUtils.isEmpty(result.getTipWords())) {
                        UploadLogManager.debug("NoTipView", "recommendWording is empty");
                    }
                    if (result.getItemCount() <= 0) {
                        UploadLogManager.debug("NoTipView", "result count <= 0, it equals: " + result.getItemCount());
                    }
                }
            }
        }
    }

    @Override
    protected void handleDataResult(FeedListResult result, Message msg) {
        if (result == null) {
            showNoNetwork();
            return;
        }

        ChannelListResultWrapper.DataFrom dataFrom = result.getDataFrom();
        if (dataFrom != null) {
            switch (dataFrom) {
                case FROM_NET:
                    switch (msg.what) {
                        case 0x0c9:
                            // With a network available, a non-empty channel-list error message
                            // from remote config replaces the default server error text; otherwise
                            // the no-network view is shown.
                            if (NetStatusReceiver.isNetworkAvailable()) {
                                String errmsg = NetErrorMessage.SERVER_ERROR_AND_RETRY.getErrorMsg();
                                String remoteErrorTipMsg = AppManifest.getInstance().
                                        queryService(INewsRemoteConfigHelper.class).getConfig() != null ?
                                        AppManifest.getInstance().
                                                queryService(INewsRemoteConfigHelper.class).getConfig().getChannelListHttpErrorMsg() : null;
                                if (!TextUtils.isEmpty(remoteErrorTipMsg)) {
                                    errmsg = remoteErrorTipMsg;
                                }
                                showErrorWithMessage(errmsg);
                            } else {
                                showNoNetwork();
                            }
                            break;
                        // Message code 0x0ca goes to the server error view. Any code other than
                        // the two handled here is treated as items.
                        case 0x0ca:
                            showServerError();
                            break;
                        default:
                            handleNetItems(result, msg);
                    }
                    break;
                case FROM_LOCAL:
                    handleLocalItems(result, msg);
                    break;
            }
        }
    }

    @Override
    protected void setFootAddMore(FeedListResult result) {
        if (result != null) {
            ChannelFetchType fetchType = result.getFetchType();
            if (fetchType != null) {
                if (fetchType == ChannelFetchType.FETCH_FIRST_OTHERS) {
                    setFootVisibility2(true);
                    pullRefreshView.setFootViewAddMore();
                    return;
                }
            }
        }
    }

    @Override
    protected void updateFootVisibility(ChannelFetchType fetchType) {
        switch (fetchType) {
            case FETCH_FIRST_SCREEN:
                pullRefreshView.setFootVisibility(false);
                break;
            case FETCH_FIRST_OTHERS:
                pullRefreshView.setFootVisibility(true);
                break;
        }
    }

    @Override
    protected void restoreScrollPosition(FeedListResult result) {
        int firstPostion = pullRefreshView.getFirstVisiblePosition() - pullRefreshView.getHeaderViewsCount();
        firstPostion = firstPostion - pendingPosition;
        // Cleared right away so the removal offset is applied to only one restore.
        pendingPosition = 0;
        String firstItemId = "";
        try {
            // Out of range or a null item leaves the id empty, which is then passed on.
            if (firstPostion >= 0 && firstPostion < adapter.getDataCount() && adapter.getItem3(firstPostion) != null) {
                firstItemId = adapter.getItem3(firstPostion).getId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        View firstView = pullRefreshView.getChildAt(0);
        // The first attached child's top offset, or 0 when the list has no children.
        int firstTop = firstView != null ? firstView.getTop() : 0;
        onFeedRendered(result, firstTop, firstItemId);
    }


    @Override
    protected void showEmptyFooter() {
        pullRefreshView.finishHeaderReset(false);
        pullRefreshView.setFootViewAddMore(false, false, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setFootVisibility2(boolean visibility) {
        if (pullRefreshView != null) {
            pullRefreshView.setFootVisibility(visibility);
        }
    }

    @Override
    protected void onItemClicked(View view, int position) {
        String alinfo = "";
        if (adapter != null && position >= 0) {
            Item item = adapter.getItemAt(position);
            if (item == null) {
                return;
            }
            try {
                // The algorithm info comes from the adapter's video entity for this item id and is
                // empty when there is none.
                VideosEntity videosEntity = adapter.getEntityMap().get(item.getId());
                if (videosEntity != null && videosEntity.getAlginfo() != null) {
                    alinfo = videosEntity.getAlginfo();
                } else {
                    alinfo = "";
                }

                if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                    VideoReporter.reportVideoDisplayAlt("videoBigCard",
                            "commonView", item.getVideo_channel().getVideo().getVid(),
                            alinfo, PageTracker.getPageTab());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ElementActionReport.create()
                    .setActionInfo(ElementParamFactory.createClickParams())
                    .setArea("list_article")
                    .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                    .sendDefault();
            // Items of these four article types are reported but open no detail page, and they
            // skip the ad click report further down.
            if (item != null && ("1801".equals(item.getArticletype()) ||
                    "1201".equals(item.getArticletype()) ||
                    "1901".equals(item.getArticletype()) ||
                    "1501".equals(item.getArticletype()))) {
                return;
            }

            if (item != null && !"".equals(item.getTitle())) {
                // The item is marked clicked and given the channel key before the rapid-repeat
                // check, so a repeated tap still updates that state.
                ClickStateHelper.getInstance().markClicked();
                item.setServerId(getChannelKey());
                if (MobileUtil.isRapidRepeat()) {
                    return;
                }
                AbstractMap.SimpleImmutableEntry[] algoInfos = {new AbstractMap.SimpleImmutableEntry<>(
                        "video_tab_playing_item_algoinfo", alinfo)};

                // 打开详情页
                boolean needVideoBadge = shouldShowVideoBadge() && !"channel_preview".equals(getChannelType());
                ChannelListItemHelper.openDetailPage(context, item, position, 0, getChannel(), getChannelId(), getChannelType(),
                        needVideoBadge, false, algoInfos);

                // Autoplay is turned off once the detail page has been opened.
                if (videoPlayPolicy != null) {
                    videoPlayPolicy.setEnabled(false);
                }
            }
            // Ad items are reported even when the title check above failed.
            if (RadUtils.isAdItem(item)) {
                AdEventReporter.reportFeedClick(item, null, null, 10, ReportManager.buildClickInfo(pullRefreshView, view), position, getChannel() != null ? getChannel().getServerId() : "", true);
            }
        }
    }

    @Override
    public void onErrorMessage(String message) {
        if (pullRefreshView != null) {
            pullRefreshView.smoothScrollBy(0, 0);
            pullRefreshView.scrollToPosition(0);
        }
    }


    @Override
    protected void scrollPastHeader(int movePixel) {
        if (pullRefreshView != null && pullRefreshView.getHeaderViewsCount() > 0) {

            pullRefreshView.getHeaderView().getResetDuration();

            Math.max(pullRefreshView.getHeaderViewsCount() - movePixel, 0);
        }
    }

    @Override
    public void setFootState(boolean showMore, boolean needAddMore, boolean enableAddMore, boolean shortVideo) {
        if (pullRefreshView != null) {
            pullRefreshView.setFootViewAddMore(showMore, needAddMore, enableAddMore);
        }
    }

    @Override
    public void postListRefreshing(final boolean isRefreshing) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshView != null) {
                    pullRefreshView.finishHeaderReset(isRefreshing);
                }
            }
        });
    }

    @Override
    public boolean tryHandleBack(boolean bFromWebView, String strWxCircleBgImgUrl) {
        if (pullRefreshView != null) {
            return pullRefreshView.startRefresh(bFromWebView, strWxCircleBgImgUrl);
        }
        return false;
    }

    @Override
    public boolean tryHandleBackAlt(boolean bFromWebView, String strWxCircleBgImgUrl) {
        if (pullRefreshView != null) {
            return pullRefreshView.startLoadMore(bFromWebView, strWxCircleBgImgUrl);
        }
        return false;
    }

    @Override
    public void onReserved6() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        if (pullRefreshView != null) {
            pullRefreshView.setListViewTouchEventHandler(null);
        }
        if (adapter != null) {
            adapter.clearItems();
        }
        if (pullRefreshView != null && itemDecoration != null) {
            pullRefreshView.removeItemDecoration(itemDecoration);
        }
        if (contentView3 != null) {
            contentView3.dismissVerticalView();
        }
        // Disposing the shared container also ends the item-tap subscription added in
        // onLeaveChannel.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        // After this, getViolaView returns null and attachView has to restore or inflate a view
        // again.
        contentView3 = null;
        contentListener = null;
        if (stickHeaderView != null) {
            stickHeaderView.reset();
        }
        if (tipsController != null) {
            tipsController.hideGirlHang();
        }
    }

    @Override
    protected boolean hasMoreData(int exceuteFlag) {
        return adapter.getDataCount() > 0 || exceuteFlag > 0;
    }

    @Override
    protected boolean hasData() {
        return adapter.getDataCount() > 0;
    }

    @Override
    protected int findItemPosition(String id) {
        if (id == null) {
            return -1;
        }
        int posInAdapter = -1;
        for (int i = adapter.getDataCount() - 1; i >= 0; --i) {
            try {
                Item item = adapter.getItem3(i);
                if (item != null && id.equals(item.getId())) {
                    posInAdapter = i;
                    break;
                }
            } catch (Exception e) {
                // adapter 取数据可能抛异常，这里静默处理，不影响主流程
                e.printStackTrace();
            }
        }
        return posInAdapter;
    }

    @Override
    public void onPageHide() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        if (adapter != null) {
            return adapter.getDataCount();
        }
        return 0;
    }

    @Override
    public Item findItem(Item item) {
        if (adapter != null) {
            return adapter.convertItem(item);
        }
        return null;
    }

    @Override
    protected void removeFromList(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (adapter != null) {
            List<Item> itemList = adapter.getDataList();
            if (itemList != null) {
                int index = -1;
                for (int i = 0; i < itemList.size(); i++) {
                    Item item = itemList.get(i);
                    if (item != null && id.equals(item.getId())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    adapter.removeItemAt(index);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onReserved4() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onContentLoaded(FeedListResult result) {
        if (result != null && result.getDataFrom() == ChannelListResultWrapper.DataFrom.FROM_NET && isEmptyData(result)) {
            bindFeedAdapter();
        } else {
            pullRefreshView.setFootVisibility(true);
            pullRefreshView.setFootViewAddMore(true, loadMoreEnabled, false);
        }
    }

    @Override
    protected void onFetchTypeChanged(ChannelFetchType fetchType, int fetchMode) {
        if ((ChannelFetchType.FETCH_ALL == fetchType
                || ChannelFetchType.FETCH_RELOAD == fetchType
                || ChannelFetchType.FETCH_FIRST_SCREEN == fetchType)
                && fetchMode > 0) {
            adapter.clearItems();
        }
    }

    @Override
    public void onItemTapped(View view, Item item, final int position) {
        if (adapter != null) {
            adapter.removeItem(item);
        }
    }

    @Override
    public void onTagChanged(String tag) {
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setTipsText(tag);
        }
    }

    @Override
    public void onRefresh() {
        onScrollEmpty();
    }

    @Override
    public void onStateChanged(boolean enable, String reason, boolean needBroadcast) {
        super.onStateChanged(enable, reason, needBroadcast);
        if (refreshController != null) {
            refreshController.loadMore(0, reason);
        }
        ChannelExposureReporter.getInstance().flushCurrentExposure();

    }


    @Override
    public void stopRefreshing() {
        if (pullRefreshView != null) {
            pullRefreshView.scrollToTopAndReset();
        }
    }

    @Override
    public void initViews() {
        // The adapter gets an empty server id when no channel is set yet.
        adapter = new KuaiShouVideoAdapter(context, pullRefreshView, getChannel() != null ? getChannel().getServerId() : "", mainHandler);
        adapter.setOverlayView(headerView).setChannel(getChannel());
        // Two spans, which the span-reset listener's check on firstPositions[0] and [1] relies on.
        // Prefetch is turned off.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, 1);
        layoutManager.setGapStrategy(0);
        layoutManager.setItemPrefetchEnabled(false);
        pullRefreshView.setLayoutManager(layoutManager);
        if (itemDecoration == null) {
            itemDecoration = new StaggeredDividerDecoration(context);
        }
        pullRefreshView.addItemDecoration(itemDecoration);
        pullRefreshView.setAdapter(adapter);
        // Only the channel-list tag and the "VideoTabFragment" type get a blank header, which also
        // shifts the header count used by restoreScrollPosition.
        if (HomeChannelController.channelListTag.equals(getChannelType()) ||
                "VideoTabFragment".equals(getChannelType())) {
            if (pullRefreshView != null) {
                pullRefreshView.addBlankHeader();
            }
        }
    }

    /**
     * 插入到adapter的头部
     */
    @Override
    void handleListDownPull(FeedListResult result) {
        // Filters first, so only valid videos get KkItemInfo and are prepended. If filtering drops
        // everything, nothing is added but the grid is still redrawn.
        if (result != null && result.getItems() != null && result.getItemCount() > 0) {
            List<Item> items = filterValidVideos(result.getItems());
            attachKkItemInfo(items);
            flushFeedCache(result);
            if (adapter != null) {
                adapter.prependItems(items);
                adapter.notifyDataSetChanged();
            }
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("频道请求记录", "handleListDownPull 插入到 adapter 头部 " + items.size() + " 条 , chlidID " + getChannelId());
            }
        }
    }

    /**
     * Clears cached small-video report data only for results that came from the network.
     */
    private void flushFeedCache(FeedListResult result) {
        if (result != null && result.getDataFrom() == ChannelListResultWrapper.DataFrom.FROM_NET) {
            VideoReportCache.getInstance().clearSmallVideoData();
        }
    }

    /**
     * Gives each non-null item a new KkItemInfo built from its video common data, replacing any
     * earlier one.
     */
    private void attachKkItemInfo(List<Item> items) {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                items.get(i).setKkItemInfo(new KkItemInfo(items.get(i).getVideoCommon()));
            }
        }
    }

    /**
     * 插入到adapter的尾部
     */
    @Override
    void handleListUpPull(FeedListResult result) {
        // Same steps as the pull-down path, except the items are appended. Without an adapter,
        // nothing is filtered or flushed.
        if (result != null && result.getItems() != null && result.getItemCount() > 0) {
            if (adapter != null) {
                List<Item> items = filterValidVideos(result.getItems());
                attachKkItemInfo(items);
                flushFeedCache(result);
                adapter.appendItems(items);
                adapter.notifyDataSetChanged();
                if (MobileUtil.isDebuggable()) {
                    UploadLogManager.debug("频道请求记录", "handleListUpPull 插入到 adapter 尾部 " + items.size() + " 条 , chlidID " + getChannelId());
                }
            }
        }
    }

    @Override
    public T getViolaView() {
        return contentView3;
    }

    @Override
    public void setVideoListener(VideoFakeViewHost host, Item item, int dataPlayFlag, int clickedPosition, boolean fromDetail) {

    }

    @Override
    public void onTimeUpdate(final long current) {
    }

    @Override
    protected void refreshPlayingChannel() {

    }

    @Override
    protected void onPageLoadedWithData(final FeedListResult result) {
        if (result != null) {
            ConcurrentHashMap<String, VideosEntity> entities = null;
            ChannelFetchType fetchType = ChannelFetchType.FETCH_NONE;
            if (result instanceof VideoChannelCell) {
                entities = ((VideoChannelCell) result).getVideoMap();
                fetchType = result.getFetchType();
            }
            if (adapter != null) {
                adapter.putEntities(entities);
            }
            int direction = result.getDirection();
            // Direction 0 prepends and 1 appends; any other direction adds nothing but still
            // schedules the visibility check and updates the footer.
            if (direction != 0) {
                if (direction == 1) {
                    handleListUpPull(result);
                }
            } else {
                handleListDownPull(result);
            }

            final List<CardData<Item>> cards = result.getItems();
            if (mainHandler != null) {
                int showTipPosition;
                // The visibility position is 0 for a full fetch and otherwise the direction. For
                // example, a VideoChannelCell with FETCH_ALL and direction 1 appends its items and
                // checks position 0.
                if (fetchType == ChannelFetchType.FETCH_ALL) {
                    showTipPosition = 0;
                } else {
                    showTipPosition = direction;
                }
                final int position = showTipPosition;
                // After 1 second, network results clear the report cache again and check
                // visibility using the first card's item, or null when there are no cards.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && result.getDataFrom() == ChannelListResultWrapper.DataFrom.FROM_NET) {
                            VideoReportCache.getInstance().clearSmallVideoData();
                            adapter.handleVisibilityChange(position, cards.size() > 0 ? cards.get(0).getData() : null);
                        }
                    }
                }, 1000L);
            }
            updateFootState(result, direction);
        }
    }

    @Override
    protected void processRemove(FeedListResult result) {
        if (result != null) {
            List<String> trashList = result.getIdsToRemove();
            if (trashList != null && trashList.size() > 0) {
                removeItemsById(trashList);
            }
            if (MobileUtil.isDebuggable()) {
                if (trashList != null && trashList.size() > 0) {
                    UploadLogManager.debug("频道请求记录", "processRemove " + trashList.size() + " 条 , chlidID " + getChannelId());
                }
            }
        }
    }

    @Override
    protected void onFeedRendered(FeedListResult result, int lastFirstVisibleItemTop, String topItemId) {
        if (result != null) {
            ChannelFetchType fetchType = result.getFetchType();
            if (fetchType != null) {
                switch (fetchType) {
                    case FETCH_ALL:
                        onChannelClick();
                        break;
                    case FETCH_MORE:
                        int direction = result.getDirection();
                        if (direction == 0) {
                            onChannelClick();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Removes matching items directly from the adapter's list without a redraw. Records in
     * pendingPosition how many were removed, which restoreScrollPosition subtracts once. For
     * example, [a,b,c] with ids [b,x] removes b and sets it to 1.
     */
    protected void removeItemsById(List<String> toDelete) {
        List<Item> doDelete = adapter.getDataList();
        if (doDelete == null || doDelete.size() == 0) {
            return;
        }

        List<Item> itemArr2 = new ArrayList<Item>();
        for (Item item : doDelete) {
            if (item == null) {
                continue;
            }
            // A duplicated id adds the same item twice to the removal list, so pendingPosition
            // counts it twice.
            for (String id : toDelete) {
                if (id != null && id.equals(item.getId())) {
                    itemArr2.add(item);
                }
            }
        }

        if (itemArr2.size() > 0) {
            doDelete.removeAll(itemArr2);
        }

        pendingPosition = itemArr2.size();

        if (MobileUtil.isDebuggable()) {
            String toDeleteStr = "";
            for (String position : toDelete) {
                toDeleteStr += position;
                toDeleteStr += ",";
            }

            String doDeleteStr = "";
            for (Item i : itemArr2) {
                if (i != null) {
                    doDeleteStr += i.getId();
                    doDeleteStr += ",";
                }
            }
            UploadLogManager.debug("频道请求记录", "删除Adapter数据， toDelete: " + toDeleteStr + "  doDelete: " + doDeleteStr);
        }

        // After removal, a first item of article type "19" is removed as well; this extra removal
        // is not counted in pendingPosition.
        if (doDelete.size() > 0) {
            Item onTopItem = doDelete.get(0);
            if (onTopItem != null) {
                String articleid = onTopItem.getArticletype();
                if ("19".equals(articleid)) {
                    doDelete.remove(0);
                }
            }
        }
    }

    @Override
    public ChannelDataHolder getChannelHolder() {
        return contentHolder;
    }

    /**
     * Shows the footer with its add-more state but without enabling load-more.
     */
    protected void bindFeedAdapter() {
        pullRefreshView.setFootVisibility(true);
        pullRefreshView.setFootViewAddMore(true, false, false);
    }

    /**
     * Page tracking and the exposure report happen only for channels that render as KUAI_SHOU.
     */
    protected void onScrollEmpty() {
        if (getChannel() != null) {
            if (ChannelRenderType.KUAI_SHOU.equals(getChannel().getRender())) {
                PageTracker.setPageId("videoChannelPage");
                PageTracker.setChannelId(getChannel().getServerId());
                PageTracker.setPageTab("");
                VideoReporter.reportPageExposure("videoChannelPage");
            }
        }
    }

    /**
     * Keeps an item only if its video has a non-empty width, height and image. Items without a
     * video are dropped without a log, and incomplete videos are logged. For example, cards with
     * no video, with an empty image, and complete give one item.
     */
    private List<Item> filterValidVideos(List<? extends CardData<Item>> cardResult) {
        List<Item> result = new ArrayList<>();
        if (cardResult != null) {
            for (int i = 0; i < cardResult.size(); i++) {
                Item item = cardResult.get(i).getData();
                if (item != null) {
                    if (item.getVideo_channel() != null && item.getVideo_channel().getVideo() != null) {
                        VideoInfo video = item.getVideo_channel().getVideo();
                        if (TextUtils.isEmpty(video.getWidth()) || TextUtils.isEmpty(video.getHeight()) || TextUtils.isEmpty(video.getImg())) {
                            UploadLogManager.info("RssChannelKuaiShouContentFormater", "非法数据 " + item);
                            continue;
                        }
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected void showNoNetwork() {
        super.showNoNetwork();
        setFootState(false, true, true, false);
    }

    @Override
    public void initAdapter() {
    }

    /**
     * Holds the formatter through a weak reference, so queued messages do not keep a discarded
     * formatter alive.
     */
    protected static class NetStatusHandler extends Handler {
        private WeakReference<RssChannelContentFormatter> activityRef;

        public NetStatusHandler(RssChannelContentFormatter activity) {
            super();
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                RssChannelContentFormatter formatter = activityRef.get();
                if (formatter != null && msg != null && msg.obj != null) {
                    // 检查到网络状态改变
                    Boolean isNetConnected = (Boolean) msg.obj;
                    if (formatter.adapter != null) {
                        Bundle data = msg.getData();
                        if (data != null && data.getBoolean("is_net_status_changed", false)) {
                            formatter.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }
}
