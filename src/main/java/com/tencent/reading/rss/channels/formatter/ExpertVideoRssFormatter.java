/*
 * Shows an expert video channel as a two-column staggered grid inside a pull-to-refresh recycler,
 * and drives loading and list upkeep for it. attachView must run first: it reuses or inflates the
 * content view, takes or creates an ExpertVideoDataHolder, and reuses that holder's adapter or
 * builds a new one through initViews before any listeners are installed. A pull refresh calls
 * refreshController.loadMore with 0, and a footer click or preload calls it with 1.
 * onPageLoadedWithData later prepends results on direction 0 and appends them on direction 1,
 * passing both through filterValidVideos, and then updates the pull header. videoAdapter,
 * pullRefreshView and pullRefreshLayout are shared by nearly every method. pendingPosition is set
 * by removeItemsByIds and read once by restoreScrollPosition.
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
import com.tencent.reading.bixin.RelateNameProvider;
import com.tencent.reading.bixin.video.autoplay.VideoDataHolder;
import com.tencent.reading.bixin.video.detail.VideoDetailIntent;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.dynamicload.bridge.netStatus.NetStatusManager;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.expertvideo.ExpertVideoAdapter;
import com.tencent.reading.mediacenter.expertvideo.ExpertVideoDataHolder;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RecyclerRssContentView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.constants.ChannelStrings;
import com.tencent.reading.rss.channels.contentprovider.HttpError;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.support.v7.widget.StaggeredGridLayoutManager;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.NoOpCallback;
import com.tencent.reading.ui.recyclerview.PullRefreshRecyclerView;
import com.tencent.reading.ui.recyclerview.PullToRefreshRecyclerLayout;
import com.tencent.reading.ui.recyclerview.RecyclerHeaderFooterWrapper;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.ui.view.RecyclerScrollListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.skin.ActivityStack;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.videotab.callback.VideoFakeViewHost;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.NetErrorMessage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ExpertVideoRssFormatter extends BaseRssContentFormater<RecyclerRssContentView> {
    protected boolean needReload = true;
    protected PullRefreshRecyclerView pullRefreshView;
    protected PullToRefreshRecyclerLayout pullRefreshLayout;
    /**
     * Set from the data holder's stored view or inflated in ensureContentView. It is shared with
     * videoDataHolder so a later attach can reuse it, and onReserved6 sets it to null.
     */
    protected RecyclerRssContentView contentView2;
    /**
     * Either reused from videoDataHolder or created in initViews. Many methods use it without a
     * null check, so they rely on attachView having run first.
     */
    protected ExpertVideoAdapter videoAdapter;
    /**
     * Created in initNetHelpers and handed to the NetTipsReceiver in onLeaveChannel. attachView
     * calls them in that order, so the receiver gets a non-null handler.
     */
    protected WeakHandler uiHandler;
    protected ExpertVideoDataHolder<RecyclerRssContentView> videoDataHolder;

    public ExpertVideoRssFormatter(Context context, PtsChannelSource ptsChannelSource) {
        super(context, ptsChannelSource);
    }

    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> data, Refreshable2 channelHostView, RssContentView.RssContentCallback callback, HomeChannelController.HomeTabListener callback2) {
        // Keep the host, callbacks and intent before building views, because the steps below read
        // the channel and callbacks through the base class.
        this.headerView = channelHostView;
        this.contentListener = callback;
        this.intent = intent;
        this.channelHolder = callback2;

        // When the holder has no stored view, contentView2 stays null here and ensureContentView
        // inflates a fresh one.
        if (data != null) {
            this.contentView2 = (RecyclerRssContentView) data.getData();
        }
        // These steps must run in this order. setupListView needs contentView2, and initViews
        // needs the pullRefreshView found by setupListView. setupListeners also sets a listener on
        // videoAdapter, so the adapter must already exist.
        ensureContentView();
        initHandler();
        setupListView();
        if (data != null) {
            // This cast assumes any holder passed in is an ExpertVideoDataHolder. Any other
            // ChannelDataHolder subtype fails here with a ClassCastException.
            videoDataHolder = (ExpertVideoDataHolder<RecyclerRssContentView>) data;
        } else {
            videoDataHolder = new ExpertVideoDataHolder<>();
        }
        videoDataHolder.setData(contentView2);
        // A holder that already has an adapter keeps its loaded items, and initViews is skipped.
        // This is consistent because the content view came from the same holder and was configured
        // when that adapter was first made.
        if(videoDataHolder.peekAdapter()==null){
            initViews();
            videoDataHolder.setAdapter(videoAdapter);
        }else {
            videoAdapter = videoDataHolder.getAdapter();
        }
        initAdapter();
        setupListeners();
        initTipsController();
        initNetHelpers();
        // At attach time this only creates the NetTipsReceiver if there is none yet.
        onLeaveChannel();
    }

    @Override
    public void initNetHelpers() {
        // The handler holds the formatter only through a WeakReference, so queued messages do not
        // keep the formatter alive.
        uiHandler = new WeakHandler(this);
        dispatcher = ActivityStack.getInstance();
    }

    @Override
    protected void ensureContentView() {
        if (contentView2 == null) {
            // No parent is passed, so the inflated view is not attached to any container here.
            contentView2 = (RecyclerRssContentView) LayoutInflater.from(context).inflate(MainBaseResources.Layout2.rss_recycler_content_view_layout, null);
        }
    }

    @Override
    public void setupListView() {
        contentView2.bindFormatter(context, this);
        // A content view reused from the holder is already loaded, and this check stops its views
        // from being set up a second time.
        if (!contentView2.isLoaded()) {
            contentView2.initViews();
        }

        pullRefreshLayout = contentView2.getRecyclerListRootLayout();
        pullRefreshLayout.setNeedLBorder(false);
        pullRefreshView = pullRefreshLayout.getPullToRefreshRecyclerView();
        pullRefreshView.setmNeedPreLoad(true);
        pullRefreshView.setCustomizedTag(getCustomizedTag(getChannelType()));

        if (getChannelType().equals(HomeChannelController.channelListTag)) {
            pullRefreshView.setIsChannelPageForPullHead(true);
        }
        // Custom scroll listeners are cleared before setupListeners adds new ones, so a reused
        // view does not pile up callbacks from earlier attaches.
        pullRefreshView.clearCustomScrollListeners();
        pullRefreshView.setFooterType(2);
        if (pullRefreshView.getFootView() != null) {
            pullRefreshView.getFootView().setType(2);
        }
        pullRefreshView.setFootVisibility(true);
        pullRefreshView.setPullTimeTag(getChannelId());
        pullRefreshView.setChannelId(getChannelId());
        // The header is reset to its normal state only if it has already been measured with a
        // positive height.
        if (pullRefreshView.getHeaderView() != null) {
            if (pullRefreshView.getHeaderView().getMeasuredHeight() > 0) {
                pullRefreshView.setNormalState();
            }
        }
        // The layout starts in state 3 before any data arrives. The retry button and onReserved7
        // set the same state.
        pullRefreshLayout.setState(3);
        pullRefreshView.setAutoLoading(true);

        pullRefreshView.setHasHeader(false);
        onPageLoaded();
    }

    @Override
    public void setupListeners() {
        // The retry button does nothing until a refreshController exists. When offline it only
        // shows a toast and leaves the layout state as it is.
        pullRefreshLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onPullRefresh(boolean fromUser, String tag, boolean isNeedHighPRI) {
                // The old and new user-action flags are logged before lastRefreshUserAction is
                // overwritten, so the log shows the transition, for example false -> true.
                UploadLogManager.info(getChannelType(),
                        "onRefresh: lastRefreshUserAction: " + lastRefreshUserAction + " -> " + fromUser);
                lastRefreshUserAction = fromUser;
                if (contentListener != null) {
                    contentListener.onChannelRefresh(getChannelId());
                }
                // This calls the override below, which runs the base handling and then loadMore(0,
                // tag).
                ExpertVideoRssFormatter.this.onStateChanged(fromUser, tag, isNeedHighPRI);
                // The report is always sent. The chlid property is added only when a channel is
                // available.
                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                Channel channel = getChannel();
                if (channel != null) {
                    properties.put("chlid", channel.getServerId());
                }
                BossReporter.trackCustomEventWithProps(context, "boss_channel_pull_refresh", properties);
            }
        });
        pullRefreshView.addCustomScrollListener(new RecyclerScrollListener() {
            @Override
            public void onScroll(ViewGroup group, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // reset the pull header once it is no longer the first child
                if (!pullRefreshView.isRefreshing() && !(group.getChildAt(0) instanceof PullHeadView)
                        && (!(group.getChildAt(0) instanceof RecyclerHeaderFooterWrapper)
                        || ((RecyclerHeaderFooterWrapper) group.getChildAt(0)).getChildAt(0) == null
                        || !(((RecyclerHeaderFooterWrapper) group.getChildAt(0)).getChildAt(0) instanceof PullHeadView))) {
                    pullRefreshView.setNormalState();
                }
                // This tracks scroll direction from the first visible position. Going from 4 to 6
                // sets scrollingDown to true, 6 to 4 sets it to false, and an equal value leaves
                // it unchanged.
                if (firstVisibleItem > lastFirstVisiblePosition) {
                    scrollingDown = true;
                } else if (firstVisibleItem < lastFirstVisiblePosition) {
                    scrollingDown = false;
                }
                lastFirstVisiblePosition = firstVisibleItem;
            }

            @Override
            public void onScrollStateChange(ViewGroup group, int state) {}

            @Override
            public void onScrollOffset(ViewGroup group, int dx, int dy) {}
        });
        pullRefreshView.setOnDispatchDrawListener(new NoOpCallback() {
            @Override
            public void onFirstDispatchDrawFinished() {
                // The first-draw callbacks are posted through mainHandler instead of run inside
                // the draw callback. onFirstDispatchDraw always runs before
                // afterFirstDispatchDraw.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (MobileUtil.isDebuggable()) {
                            UploadLogManager.debug("testChannelload",
                                    "onFirstDispatchDrawFinished url= " + getChannelId() + " startLoadTime="
                                    + System.currentTimeMillis());
                        }
                        ExpertVideoRssFormatter.this.onFirstDispatchDraw();
                        ExpertVideoRssFormatter.this.afterFirstDispatchDraw();
                    }
                });
            }
        });
        pullRefreshView.setOnClickFootViewListener(new PullRefreshRecyclerView.OnClickFootViewListener(10) {
            @Override
            public void onFootViewClick() {
                // The load-more work is handed to TaskExecutor. Any exception inside it is
                // printed, and the task simply ends.
                TaskExecutor.execute(new NamedTask("RssRecommendCotentFormater_initListener") {
                    @Override
                    public void run() {
                        try {
                            if (ExpertVideoRssFormatter.this.refreshController != null) {
                                // If localCacheController reports a failed status check for this
                                // channel type, the footer click is dropped without reporting or
                                // loading.
                                if (ExpertVideoRssFormatter.this.localCacheController != null
                                        && !ExpertVideoRssFormatter.this.localCacheController.onStatusCheck(getChannelType())) {
                                    return;
                                }
                                PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                Channel channel = getChannel();
                                if (channel != null) {
                                    properties.put("chlid", channel.getServerId());
                                }
                                BossReporter.trackCustomEventWithProps(ExpertVideoRssFormatter.this.context, "boss_channel_footer_refresh", properties);
                                // Direction 1 here matches the branch in onPageLoadedWithData that
                                // appends items to the end of the grid.
                                ExpertVideoRssFormatter.this.refreshController.loadMore(1, "refresh_footer");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }

            @Override
            public void onPreLoad() {
                // Preloading goes through the same path as a footer tap, so both report and call
                // loadMore(1) in the same way.
                super.onPreLoad();
                onFootViewClick();
            }
        });
        pullRefreshView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Indexing [1] relies on the array returned by ʻ having at least two entries. The
                // manager is created with two spans in initViews. When both entries are 0, ʻ_4 is
                // called on the manager.
                int[] firstPositions = ((StaggeredGridLayoutManager) pullRefreshView.getLayoutManager()).ʻ(null);
                if (firstPositions[0] == 0 && firstPositions[1] == 0) {
                    ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).ʻ_4();
                }
            }
        });
        videoAdapter.setOnItemClickListener(new ExpertVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeat taps are ignored before any item lookup.
                if (MobileUtil.isFastDoubleClick()) {
                    return;
                }
                if (videoAdapter != null && position >= 0) {
                    Item item = videoAdapter.getItemByPosition(position);
                    if (item == null) {
                        return;
                    }
                    Channel channel = getChannel();
                    if (channel == null) {
                        return;
                    }
                    // boss_ref_area is written onto the clicked Item object itself before the
                    // detail screen opens.
                    item.boss_ref_area = "list_video_talent";
                    // The adapter's whole list goes into the VideoDataHolder singleton, and the
                    // clicked position is passed to VideoDetailIntent.
                    VideoDataHolder.getInstance().setVideoList(videoAdapter.getDataList());
                    VideoDetailIntent.create(getActivity(), item, position, channel.getServerId(),
                            "bixin_media_expert_video_list").start();
                }
            }
        });
    }

    @Override
    public void onEnterChannel() {
        if (videoAdapter != null) {
            // Entering the channel only re-renders the current items; it does not fetch new data.
            videoAdapter.refreshItems();
        }

    }

    @Override
    public void onLeaveChannel() {
        // At most one receiver is created, and it keeps the uiHandler that existed when it was
        // built.
        if (netTipsReceiver == null) {
            netTipsReceiver = new NetTipsReceiver(uiHandler);
        }
    }

    @Override
    protected boolean hasData() {
        // Requires videoAdapter to be set, which attachView guarantees.
        return videoAdapter.getDataCount() > 0;
    }


    @Override
    public void loadPageDelayed(final int index, final String from) {
        // Even with a delay of 0, showPageTip runs later from the view's message queue, not inside
        // this call.
        pullRefreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPageTip(index, from);
            }
        }, 0);
    }


    @Override
    protected void updateFootState(FeedListResult dataResult, int direction) {
        if (pullRefreshView != null) {
            // A null result only resets the header with false and skips the tip logic.
            if (dataResult == null) {
                pullRefreshView.finishHeaderReset(false);
                return;
            }
            ChannelFetchType fetchType = dataResult.getFetchType();
            // The tip logic runs only for FETCH_ALL or direction 0. Other fetch types with
            // direction 1 leave the header untouched.
            if (fetchType == ChannelFetchType.FETCH_ALL || direction == 0) {
                // The offset is the tip view's height minus 4. A height of 40 gives 36 and slides
                // the header to show the tip, while a height of 4 gives 0 and takes the plain
                // reset branch.
                int offset = tipsController.createGirlHang().getViewHeight() - 4;
                // Local data, a non-positive offset, or empty tip words all lead to a plain reset
                // with true instead of a tip.
                if (dataResult.getDataFrom() == ChannelListResultWrapper.DataFrom.FROM_LOCAL || offset <= 0 || !hasText(dataResult.getTipWords())) {
                    pullRefreshView.finishHeaderReset(true);
                    // These diagnostic logs are written only in debuggable builds.
                    if (MobileUtil.isDebuggable()) {
                        if (refreshController == null) {
                            UploadLogManager.info("NoTipView", "callback is null");
                        }
                        if (dataResult.getItemCount() <= 0) {
                            UploadLogManager.info("NoTipView", "result count <= 0, it equals: " + dataResult.getItemCount());
                        }
                    }
                } else {
                    pullRefreshView.updatePullHeader(offset, true);
                }
            }
        }
    }

    @Override
    protected void handleDataResult(FeedListResult dataResult, Message dataQuest) {
        // A null result is treated as having no network.
        if (dataResult == null) {
            showNoNetwork();
            return;
        }
        ChannelListResultWrapper.DataFrom from = dataResult.getDataFrom();
        // A null data source does nothing. dataQuest.what is read only for network results, so
        // local results never touch dataQuest.
        if (from != null) {
            switch (from) {
                case FROM_NET:
                    switch (dataQuest.what) {
                        // Code 202 shows the generic server error, and code 201 depends on
                        // connectivity. Any other code is passed to handleNetItems.
                        case 202:
                            showServerError();
                            return;
                        case 201:
                            if (NetStatusReceiver.isNetConnected()) {
                                String errorMsg = NetErrorMessage.SERVER_ERROR_AND_RETRY.getErrorMsg();
                                // A non-empty channel-list error message from the remote config
                                // replaces the default server-error-and-retry text. Without one,
                                // the default is kept.
                                if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig()!=null&&
                                        !TextUtils.isEmpty(AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getChannelListHttpErrorMsg())) {
                                    errorMsg = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getChannelListHttpErrorMsg();
                                }

                                showErrorWithMessage(errorMsg);
                                return;
                            }
                            // Code 201 while disconnected falls back to the no-network view.
                            showNoNetwork();
                            return;
                        default:
                            handleNetItems(dataResult, dataQuest);
                            return;
                    }
                case FROM_LOCAL:
                    handleLocalItems(dataResult, dataQuest);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void setFootAddMore(FeedListResult dataResult) {
        if (dataResult != null) {
            ChannelFetchType fetchType = dataResult.getFetchType();
            // The footer is shown in its add-more form only for FETCH_FIRST_OTHERS. Other fetch
            // types and a null result change nothing.
            if (fetchType != null && fetchType == ChannelFetchType.FETCH_FIRST_OTHERS) {
                setFootVisibility2(true);
                pullRefreshView.setFootViewAddMore();
            }
        }
    }

    @Override
    protected void updateFootVisibility(ChannelFetchType fetchType) {
        // fetchType must not be null, because switching on a null enum throws
        // NullPointerException. Only the two first-load types change visibility.
        switch (fetchType) {
            case FETCH_FIRST_OTHERS:
                pullRefreshView.setFootVisibility(true);
                return;
            case FETCH_FIRST_SCREEN:
                pullRefreshView.setFootVisibility(false);
                return;
            default:
                return;
        }
    }

    @Override
    protected void onItemClicked(View arg0, int index) {

    }

    @Override
    protected void restoreScrollPosition(FeedListResult dataResult) {
        String topItem = "";
        // Header views are subtracted so the position is an adapter index. pendingPosition then
        // removes the shift caused by the last removeItemsByIds call. For example, first visible
        // 5, one header and 2 removed gives index 2.
        int firstVisiblePosition = pullRefreshView.getFirstVisiblePosition() - pullRefreshView.getHeaderViewsCount();
        int index = firstVisiblePosition - this.pendingPosition;
        // pendingPosition is used once and reset, so a later restore is not shifted again.
        this.pendingPosition = 0;
        try {
            // A negative or out-of-range index, or any lookup exception, leaves topItem as the
            // empty string.
            if (index >= 0) {
                if (index < videoAdapter.getDataCount()) {
                    if (videoAdapter.getItem3(index) != null) {
                        topItem = videoAdapter.getItem3(index).getId();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        int top = 0;
        // top is the pixel offset of the first child, or 0 when no child is laid out.
        View firstHolder = pullRefreshView.getChildAt(0);
        if (firstHolder != null) {
            top = firstHolder.getTop();
        }
        this.onFeedRendered(dataResult, top, topItem);
    }

    @Override
    protected void showEmptyFooter() {
        // The header is reset, the footer is disabled and hidden, and the grid is redrawn.
        pullRefreshView.finishHeaderReset(false);
        pullRefreshView.setFootViewAddMore(false, false, false);
        videoAdapter.refreshItems();
    }

    @Override
    protected void setFootVisibility2(boolean visibility) {
        if (pullRefreshView != null) {
            pullRefreshView.setFootVisibility(visibility);
        }
    }

    @Override
    protected int findItemPosition(String itemId) {
        if (itemId == null) {
            return -1;
        }
        // The search runs from the end, so when ids repeat, the last matching position is
        // returned. A null id or no match returns -1.
        for (int i = videoAdapter.getDataCount() - 1; i >= 0; i--) {
            try {
                Item data = videoAdapter.getItem3(i);
                if (data != null && itemId.equals(data.getId())) {
                    return i;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    @Override
    public void onSwitchOut() {
        // Switching out resets the recycler and dismisses any tip that is still showing.
        if (pullRefreshLayout != null) {
            pullRefreshLayout.resetRecyclerView();
        }
        if (tipsController != null) {
            tipsController.dismissGirlHang();
        }
    }

    @Override
    public void onPageHide() {
        if (videoAdapter != null) {
            videoAdapter.refreshItems();
        }

    }

    @Override
    public void onErrorMessage(String error) {
        // The list jumps back to the first position when an error message arrives.
        if (pullRefreshView != null) {
            pullRefreshView.smoothScrollBy(0, 0);
            pullRefreshView.scrollToPosition(0);
        }

    }

    @Override
    protected void scrollPastHeader(int whichItem) {
        int duration = 0;
        int scroll_height = 0;
        if (pullRefreshView != null && pullRefreshView.getHeaderViewsCount() > 0) {
            duration = pullRefreshView.getHeaderView().getResetDuration();
            // The header count minus whichItem gives the number of header rows still ahead,
            // clamped at zero. Two headers with whichItem 0 gives 2, and one header with whichItem
            // 3 gives 0.
            scroll_height = pullRefreshView.getHeaderViewsCount() - whichItem;
            scroll_height = Math.max(scroll_height, 0);
        }

    }

    @Override
    public void setFootState(boolean enabled, boolean visibility, boolean cnshow, boolean rapiduse) {
        if (pullRefreshView != null) {
            // The first three flags are passed on as enabled, visible and the third footer flag.
            pullRefreshView.setFootViewAddMore(enabled, visibility, cnshow);
        }
    }

    @Override
    public void postListRefreshing(final boolean refreshed) {
        // The header reset goes through mainHandler, so it runs on that handler's thread whichever
        // thread calls this.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pullRefreshView != null) {
                    pullRefreshView.finishHeaderReset(refreshed);
                }
            }
        });
    }

    @Override
    public boolean tryHandleBack(boolean isOpenFromOther, String quitId) {
        if (pullRefreshView != null) {
            // Back handling becomes a refresh start on the list, and its result says whether back
            // was consumed. Returns false when the list does not exist.
            return pullRefreshView.startRefresh(isOpenFromOther, quitId);
        }
        return false;
    }

    @Override
    public void onReserved6() {
        // Pending mainHandler messages are removed first, so no queued result or draw callback
        // runs against views being released below.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (pullRefreshView != null) {
            pullRefreshView.setListViewTouchEventHandler(null);
        }
        if (videoAdapter != null) {
            videoAdapter.clearItems();
        }
        if (contentView2 != null) {
            contentView2.dismissVerticalView();
        }

        // The disposables are disposed only if they have not already been.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
        }
        // After this, contentView2 and contentListener are null until a later attachView sets them
        // again.
        contentView2 = null;
        contentListener = null;

        if (stickHeaderView != null) {
            stickHeaderView.release();
        }

        if (tipsController != null) {
            tipsController.hideGirlHang();
        }
    }

    @Override
    protected boolean hasMoreData(int fetchCount) {
        // Returns true if the grid already has items or the last fetch returned any. An empty grid
        // with 0 fetched gives false.
        return videoAdapter.getDataCount() > 0 || fetchCount > 0;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPageShow() {
        // The refreshing flag is cleared, and the layout state is chosen by whether the adapter
        // holds data: 0 if it does, 2 if not.
        this.refreshing = false;
        pullRefreshView.finishHeaderReset(false);
        if (videoAdapter.getDataCount() > 0) {
            pullRefreshLayout.setState(0);
        } else {
            pullRefreshLayout.setState(2);
        }
    }

    @Override
    public void onLoadFinished() {
        // Unlike onPageShow, an empty adapter leaves the layout state unchanged here.
        this.refreshing = false;
        pullRefreshView.finishHeaderReset(false);
        if (videoAdapter.getDataCount() > 0) {
            pullRefreshLayout.setState(0);
        }
    }

    /**
     * The Handler given to NetTipsReceiver. It reaches the formatter only through a WeakReference
     * and does nothing once the formatter is gone.
     */
    protected static class WeakHandler extends Handler {
        private WeakReference<ExpertVideoRssFormatter> owner;

        public WeakHandler(ExpertVideoRssFormatter owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (owner == null) {
                return;
            }
            ExpertVideoRssFormatter formatter = owner.get();
            // A message must carry a non-null obj. It is cast to Boolean, so any other type would
            // throw ClassCastException.
            if (formatter == null || msg == null || msg.obj == null) {
                return;
            }
            Boolean needNotify = (Boolean) msg.obj;
            if (formatter.videoAdapter != null) {
                Bundle data = msg.getData();
                // The grid is redrawn only when the message's Bundle sets is_net_status_changed to
                // true. A missing key defaults to false.
                if (data != null && data.getBoolean("is_net_status_changed", false)) {
                    if (formatter.videoAdapter != null) {
                        formatter.videoAdapter.refreshItems();
                    }

                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 before an adapter exists.
        return videoAdapter != null ? videoAdapter.getDataCount() : 0;
    }

    @Override
    public Item findItem(Item item) {
        if (videoAdapter != null) {
            // The lookup is delegated to the adapter's convertItem, and null is returned when
            // there is no adapter.
            return videoAdapter.convertItem(item);
        }
        return null;
    }

    protected void removeItemsByIds(List<String> ids) {
        // ids must not be null. beforeBind only calls this with a non-empty list. Matches are
        // removed from the list returned by getDataList.
        List<Item> items = videoAdapter.getDataList();
        // An empty list returns early and leaves pendingPosition at its previous value.
        if (items == null || items.size() == 0) {
            return;
        }
        List<Item> toDelete = new ArrayList<>();
        for (Item i : items) {
            if (i == null) {
                continue;
            }
            // Every id is compared with every item. An id listed twice adds the same item twice,
            // so ids [a, a] matching one item give a toDelete size of 2.
            for (String s : ids) {
                if (s == null) {
                    continue;
                }
                if (s.equals(i.getId())) {
                    toDelete.add(i);
                }
            }
        }
        if (toDelete.size() > 0) {
            items.removeAll(toDelete);
        }
        // This count is what restoreScrollPosition subtracts from the first visible position, and
        // it includes repeated matches.
        this.pendingPosition = toDelete.size();
        // Both the requested and actually matched ids are logged only in debuggable builds.
        if (MobileUtil.isDebuggable()) {
            String doDelete = "";
            String toDeleteString = "";
            for (String s : ids) {
                toDeleteString += s + ",";
            }
            for (Item item : toDelete) {
                if (item != null) {
                    doDelete += item.getId() + ",";
                }
            }
            String msg = "删除Adapter数据， toDelete: " + toDeleteString + "  doDelete: " + doDelete;
            UploadLogManager.info("频道请求记录", msg);
        }
        // After removal, a first remaining item with articletype "19" is also dropped. That
        // removal is not counted in pendingPosition.
        if (items.size() > 0) {
            Item top = items.get(0);
            if (top != null && "19".equals(top.getArticletype())) {
                items.remove(0);
            }
        }
    }

    @Override
    protected void removeFromList(String id) {
        // An empty id or a missing adapter does nothing.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (videoAdapter == null) {
            return;
        }
        List<Item> items = videoAdapter.getDataList();
        if (items != null) {
            int removePos = -1;
            // Only the first item with this id is removed, after which the grid is redrawn.
            for (int i = 0; i < items.size(); ++i) {
                Item item = items.get(i);
                if (item != null && id.equals(item.getId())) {
                    removePos = i;
                    break;
                }
            }
            if (removePos != -1) {
                videoAdapter.removeItemAt(removePos);
                videoAdapter.refreshItems();
            }
        }
    }

    @Override
    protected void onFeedRendered(FeedListResult dataResult, int top, String itemId) {
        // Both a null result and a null fetch type skip onChannelClick.
        if (dataResult == null) {
            return;
        }
        ChannelFetchType fetchType = dataResult.getFetchType();
        if (fetchType != null) {
            switch (fetchType) {
                case FETCH_MORE:
                    // FETCH_MORE with direction 0 falls through into the FETCH_ALL case and calls
                    // onChannelClick. Any other direction returns without it.
                    if (dataResult.getDirection() != 0) {
                        return;
                    }
                case FETCH_ALL:
                    onChannelClick();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onReserved1() {
        if (pullRefreshView != null) {
            // The footer is hidden and all items are cleared, then the grid redraws empty.
            pullRefreshView.setFootVisibility(false);
        }
        if (videoAdapter != null) {
            videoAdapter.clearItems();
            videoAdapter.refreshItems();
        }
    }

    @Override
    public void onReserved4() {
        if (videoAdapter != null) {
            // Only redraws the current items.
            videoAdapter.refreshItems();
        }
    }

    @Override
    public void onReserved5() {
        if (pullRefreshView != null) {
            // The header is reset with true, and the layout switches to state 1 with the empty
            // layout raised above the list.
            pullRefreshView.finishHeaderReset(true);
        }
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setState(1);
            if (pullRefreshLayout.getEmptyLayout() != null) {
                pullRefreshLayout.getEmptyLayout().bringToFront();
            }

            // With showNoDataTips set, the no-interest tip is shown and the footer hidden. A tap
            // on the empty layout then starts a load-more through TaskExecutor, subject to the
            // same cache status check as the footer.
            if (this.showNoDataTips) {
                onTagChanged(AppGlobals.getApplication().getString(MainBaseResources.StringResources.channel_no_interest_data_tips));
                if (pullRefreshView != null) {
                    pullRefreshView.setFootVisibility(false);
                }
                if (pullRefreshLayout.getEmptyLayout() != null) {
                    // Each call replaces the empty layout's click listener rather than adding
                    // another.
                    pullRefreshLayout.getEmptyLayout().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TaskExecutor.execute(new NamedTask("BaseRssCotentFormater_showNoDataView") {
                                @Override
                                public void run() {
                                    if (refreshController != null) {
                                        if (localCacheController != null && !localCacheController.onStatusCheck(getChannelType())) {
                                            return;
                                        }
                                        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
                                        com.tencent.reading.rss.channels.channel.Channel channel = getChannel();
                                        if (channel != null) {
                                            properties.put("chlid", channel.getServerId());
                                        }
                                        BossReporter.trackCustomEventWithProps(context, "boss_channel_footer_refresh", properties);
                                        // Direction 1 is used here too, with the tag refresh_init
                                        // instead of refresh_footer.
                                        refreshController.loadMore(1, "refresh_init");
                                    }
                                }
                            }, 3);
                        }
                    });
                }
            } else {
                // Without showNoDataTips, only the shared no-data text is shown, and no click
                // listener is set.
                onTagChanged(ChannelStrings.noDataTips);
            }
        }
    }

    @Override
    public void onReserved7() {
        // Resets the layout to state 3, the same state setupListView and the retry button use.
        pullRefreshLayout.setState(3);
    }

    @Override
    public void initTipsController() {
        // Needs both contentView2 and pullRefreshView, so it must run after setupListView.
        tipsController = new RecyclerTipsController(contentView2, pullRefreshView);
    }

    @Override
    public void initViews() {
        // With no channel, the adapter gets an empty channel id.
        String channelId = getChannel() != null ? getChannel().getServerId() : "";
        videoAdapter = new ExpertVideoAdapter(context, pullRefreshView, channelId);
        // Two vertical spans give the two-column grid, and the retry scroll listener indexes one
        // entry per span. Gap handling and item prefetch are both turned off.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        manager.setItemPrefetchEnabled(false);
        pullRefreshView.setLayoutManager(manager);
        RelateNameProvider relateNameProvider = new RelateNameProvider(context);
        pullRefreshView.addItemDecoration(relateNameProvider);
        pullRefreshView.setAdapter(videoAdapter);
    }

    @Override
    void afterBind(FeedListResult result) {
        // A null result, null items or a non-positive count adds nothing.
        if (result == null || result.getItems() == null || result.getItemCount() <= 0) {
            return;
        }
        // Invalid videos are dropped before prepending. Ten results with two lacking an image put
        // 8 at the top, and the log reports that filtered count.
        List<Item> items1 = filterValidVideos(result.getItems());
        if (videoAdapter != null) {
            videoAdapter.prependItems(items1);
            videoAdapter.refreshItems();
        }
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.info("频道请求记录", "handleListDownPull 插入到 adapter 头部 " + items1.size() + " 条 , chlidID " + getChannelId());
        }
    }

    @Override
    protected void beforeBind(FeedListResult result) {
        if (result == null) {
            return;
        }
        // Server-requested removals are applied before new items are bound, so pendingPosition
        // reflects this result.
        List<String> idsToRemove = result.getIdsToRemove();
        if (idsToRemove != null && idsToRemove.size() > 0) {
            removeItemsByIds(idsToRemove);
        }
        if (MobileUtil.isDebuggable() && idsToRemove != null && idsToRemove.size() > 0) {
            UploadLogManager.info("频道请求记录", "processRemove " + idsToRemove.size() + " 条 , chlidID " + getChannelId());
        }

    }

    @Override
    protected void onPageLoadedWithData(FeedListResult result) {
        int newOffset;
        if (result != null) {
            ChannelFetchType direction = ChannelFetchType.FETCH_NONE;
            newOffset = result.getDirection();
            // Direction 0 prepends and direction 1 appends. Any other value binds nothing, but
            // updateFootState still runs with that direction.
            switch (newOffset) {
                case 0:
                    afterBind(result);
                    break;
                case 1:
                    afterBindEnd(result);
                    break;
            }
            updateFootState(result, newOffset);
        }
    }

    @Override
    void afterBindEnd(FeedListResult result) {
        // The same guards as afterBind apply. Filtered items go to the end of the grid.
        if (result == null || result.getItems() == null || result.getItemCount() <= 0) {
            return;
        }
        if (videoAdapter != null) {
            List<Item> items1 = filterValidVideos(result.getItems());
            videoAdapter.appendItems(items1);
            videoAdapter.refreshItems();
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.info("频道请求记录", "handleListUpPull 插入到 adapter 尾部 " + items1.size() + " 条 , chlidID " + getChannelId());
            }
        }
    }

    /**
     * Returns a new list in source order, keeping only items whose video has non-empty width,
     * height and image strings. The source elements themselves must be non-null, because getData
     * is called on each one.
     */
    private List<Item> filterValidVideos(List<? extends CardData<Item>> source) {
        List<Item> items = new ArrayList<>();
        if (source != null) {
            for (int i = 0; i < source.size(); i++) {
                Item item = source.get(i).getData();
                if (item != null&&item.getVideo_channel()!=null&&item.getVideo_channel().getVideo()!=null) {
                    VideoInfo video = item.getVideo_channel().getVideo();
                    if (!TextUtils.isEmpty(video.getWidth()) &&!TextUtils.isEmpty(video.getHeight())&&!TextUtils.isEmpty(video.getImg())) {
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    @Override
    public void initAdapter() {

    }

    @Override
    protected void showNoNetwork() {
        // After the base no-network view, the footer is set to disabled and visible, with its
        // third flag on.
        super.showNoNetwork();
        setFootState(false, true, true, false);
    }

    @Override
    protected void refreshPlayingChannel() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onTimeUpdate(long currentTime) {

    }

    @Override
    public void onTagChanged(String message) {
        // The tip text goes into the pull layout, and nothing happens before the layout exists.
        if (pullRefreshLayout != null) {
            pullRefreshLayout.setTipsText(message);
        }
    }

    @Override
    public RecyclerRssContentView getViolaView() {
        return contentView2;
    }

    @Override
    public void onStateChanged(boolean fromUser, String tag, boolean isNeedHighPRI) {
        // The base handling runs first, then a direction-0 load, which onPageLoadedWithData
        // prepends.
        super.onStateChanged(fromUser, tag, isNeedHighPRI);
        if (refreshController != null) {
            refreshController.loadMore(0, tag);
        }
    }

    @Override
    public boolean onResponse(HttpError error, ChannelListResultWrapper wrapper) {
        // When the base class handles the response, it is not also posted.
        if (super.onResponse(error, wrapper)) {
            return true;
        }
        // mainHandler is created on demand, so a response that arrives before setup still has a
        // handler to post to.
        if (mainHandler == null) {
            initHandler();
        }
        // The wrapper is posted as message 200. This method always returns true.
        mainHandler.sendMessage(mainHandler.obtainMessage(200, wrapper));
        return true;
    }

    @Override
    public void onItemTapped(View view, Item item, int position) {
    }

    @Override
    public void playVideo(VideoFakeViewHost playerView, Item item, int layoutPos, int progress, boolean fromUser) {
    }

    @Override
    protected void onContentLoaded(FeedListResult dataResult) {
        // The controller decides from the adapter's item count whether to show bottom progress,
        // and it is false when there is no controller.
        boolean showBottomProgress = localCacheController == null ? false : localCacheController.onKeyAction(videoAdapter == null ? 0 : videoAdapter.getItemCount());
        // A result with an empty item list forces the progress off. A null result keeps the
        // controller's answer.
        if (dataResult != null && CollectionUtils.isEmpty(dataResult.getItems())) {
            showBottomProgress = false;
        }
        pullRefreshView.setFootViewAddMore(true, showBottomProgress, false);
    }

    @Override
    protected void onFetchTypeChanged(ChannelFetchType fetchType, int direction) {
        // Items are cleared only for FETCH_ALL, FETCH_RELOAD or FETCH_FIRST_SCREEN with direction
        // above 0. FETCH_ALL with direction 0 keeps the current items.
        if ((ChannelFetchType.FETCH_ALL == fetchType || ChannelFetchType.FETCH_RELOAD == fetchType || ChannelFetchType.FETCH_FIRST_SCREEN == fetchType) && direction > 0) {
            videoAdapter.clearItems();
        }
    }

    @Override
    public void onDataChanged() {
        // Any data change moves the layout to state 0.
        pullRefreshLayout.setState(0);
    }

}
