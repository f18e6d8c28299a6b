/*
 * Runs one channel's feed list: it attaches a composite feed adapter to a pull-refresh list,
 * merges each loaded page into the adapter and moves the scroll position once the page is
 * rendered. Direction 0 pages are put at the head after outdated cards are pruned. Direction 1
 * pages are appended, or inserted after an anchor card. The class also keeps a per-channel pinned
 * ("stick") header: pinned items live in StickyItemCache, are mirrored in a PinnedItemAdapter and
 * are shown by a ManualStickHeaderView inside a ManuStickHeaderContainer, with height, fade and
 * move animations as items are pinned or unpinned. Deleting a row collapses it, removes its card,
 * then recounts feed cards plus cached sticky items. The fields stickHeaderShown, stickHeaderView,
 * stickAdapter and feedAdapter are shared by all of these paths, and initAdapter,
 * setupItemListeners and setupListeners dereference feedAdapter, so initViews must create it
 * first.
 */
package com.tencent.reading.rss.channels.formatter;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.kkcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kkcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kkvideo.VideoPreloader;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.mediacenter.MediaTagInfo;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.SwipeGuideManager;
import com.tencent.reading.module.rad.report.events.ExposureReporter;
import com.tencent.reading.plugin.verticlal.VerticalCellItem;
import com.tencent.reading.plugin.verticlal.VerticalChannelUtils;
import com.tencent.reading.plugin.verticlal.switcher.BaseSwitcher;
import com.tencent.reading.plugin.verticlal.switcher.SwitcherFactory;
import com.tencent.reading.pts.card.feed.PtsPayloadKt;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssReporter;
import com.tencent.reading.rss.channels.ChannelDataHolder;
import com.tencent.reading.rss.channels.ItemScorer;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter2;
import com.tencent.reading.rss.channels.adapters.FilteredTypeAdapter;
import com.tencent.reading.rss.channels.adapters.PinnedItemAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.MediaHeaderBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.source.PtsChannelSource;
import com.tencent.reading.rss.channels.util.AnimationHelper;
import com.tencent.reading.rss.channels.util.RssItemUtil;
import com.tencent.reading.rss.channels.util.StickyItemCache;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.event.PositionEvent;
import com.tencent.reading.rss.feedlist.CompositeFeedListAdapter;
import com.tencent.reading.rss.feedlist.binding.CardData;
import com.tencent.reading.rss.feedlist.binding.FeedListResult;
import com.tencent.reading.rss.framedrop.DropFrameMonitor;
import com.tencent.reading.rss.framedrop.DropFrameUtil;
import com.tencent.reading.rss.util.DeletionRecordManager;
import com.tencent.reading.rss.util.VideoReportCache;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.thread.MainThreadHandler;
import com.tencent.reading.ui.ChannelPreViewActivity;
import com.tencent.reading.ui.ManuStickHeaderContainer;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.ManualStickHeaderView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.viola.vinstance.VInstanceHelper;
import com.tencent.reading.viola.vinstance.VInstanceResManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Many overrides call the super implementation first and then add channel-specific list,
 * sticky-header, plugin or reporting work on top.
 */
public class ChannelContentFormatter<T extends RssContentView>
extends BaseRssContentFormater<T> {
    /**
     * Returned by getExtraChannelKey. It is public, static and not final, so a reassignment
     * anywhere changes the key for every instance.
     */
    public static String DEFAULT_CHANNEL_TYPE = "common";
    /**
     * Set by the MediaTagInfo subscription. onPause consumes it with a single notifyDataSetChanged
     * and then clears it, so any number of tag events between pauses costs one redraw.
     */
    private boolean needRefresh = false;
    /**
     * Holds only the PositionEvent subscription, which exists for timeline channels only, and is
     * disposed in onReserved6. The MediaTagInfo subscription is not stored here; it is tied to the
     * list view's lifecycle instead.
     */
    private Disposable eventDisposable;
    /**
     * Swipe-guide helper. It is fed from setupListeners, onItemClicked and showNoDataTipsAlt when
     * isChannelEligible is true, and from onStateChanged on timeline channels.
     */
    private SwipeGuideManager scrollHelper = new SwipeGuideManager();
    /**
     * A PositionEvent with position 2 or 3 that waits until handleDataSource sees data from the
     * matching source. It is cleared when consumed or in onReserved6.
     */
    private PositionEvent pendingStickEvent;
    /**
     * Recomputed by updateDailyFlag in attachView and onPause. It drives drop-frame scene start
     * and stop in the scroll listener and the scene report in onDestroy.
     */
    private boolean isDailyTimeline = false;
    /**
     * Starts true and is read only by onContentLoaded to set up the footer. Nothing in this class
     * assigns it, but subclasses can, because it is protected.
     */
    protected boolean hasMoreData = true;
    /**
     * Limits the vertical plugin cell to one display per formatter. It is set by
     * onRefreshCompleted for two saved article types and by startVerticalPlugin on every call that
     * passes its guard.
     */
    protected boolean pluginShown = false;
    protected ExposureReportCallback exposureCallback;
    /**
     * Created in initAdapter, keyed by the channel id or by "daily_timeline" when the id is empty,
     * and used by onRefresh to report the visible items.
     */
    protected ExposureReporter reportEvent;
    /**
     * Registered on the feed adapter in initAdapter and unregistered in onReserved6. Each data
     * change posts a runnable to mainHandler.
     */
    DataSetObserver dataObserver2 = new DataSetObserver(){

        @Override
        public void onChanged() {
            super.onChanged();
            ChannelContentFormatter.this.mainHandler.post(new Runnable(){

                @Override
                public void run() {
                }
            });
        }
    };

    public ChannelContentFormatter(Context context, PtsChannelSource channelSource) {
        super(context, channelSource);
    }

    @Override
    public void attachView(Intent intent, ChannelDataHolder<? extends RssContentView> channelDataHolder, Refreshable2 channelHostView, RssContentView.RssContentCallback rssContentCallback, HomeChannelController.HomeTabListener guideViewCallback) {
        // The daily flag is recomputed here and again in onPause, so onDestroy and the scroll
        // listener see the value from whichever of these ran last.
        super.attachView(intent, channelDataHolder, channelHostView, rssContentCallback, guideViewCallback);
        this.updateDailyFlag();
    }

    @Override
    protected String getExtraChannelKey() {
        return DEFAULT_CHANNEL_TYPE;
    }

    @Override
    public void onPause() {
        super.onPause();
        this.updateDailyFlag();
        // The media-tag redraw is deferred to pause. The adapter null check matters because the
        // flag can be set before initViews has created feedAdapter.
        if (this.needRefresh && this.feedAdapter != null) {
            this.needRefresh = false;
            this.feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The drop-frame scene is reported on destroy only when monitoring applied to this
        // channel, which is when drop frames are enabled and the id is "daily_timeline".
        if (this.isDailyTimeline) {
            DropFrameMonitor.getInstance().reportScene("daily_timeline");
        }
    }

    @Override
    public void setupListView() {
        // The order matters: the list is configured, its header is added, and then bindFeedAdapter
        // attaches the sticky container and starts loading cached sticky items into it.
        super.setupListView();
        this.listView.setChannelId(this.getChannelId());
        this.listView.setFootViewAddMore(true, true, true);
        this.listView.setDividerHeight(0);
        this.listView.setHeaderRssCallback(this.headerView);
        this.contentView.addListHeader();
        this.bindFeedAdapter();
        // Marks the next refresh as user-initiated right after the list is set up.
        this.lastRefreshUserAction = true;
    }

    @Override
    protected void showNoNetwork() {
        super.showNoNetwork();
        // The no-network case and the error case leave the footer in the same state.
        this.setFootState(false, true, true, false);
    }

    @Override
    protected void showErrorWithMessage(String string2) {
        super.showErrorWithMessage(string2);
        // Same footer state as showNoNetwork, applied after the base class shows the message.
        this.setFootState(false, true, true, false);
    }

    protected void bindFeedAdapter() {
        // A container the list already holds is reused, so calling this again does not stack a
        // second sticky container.
        this.stickHeaderContainer = this.listView.getManuStickContainer();
        if (this.stickHeaderContainer == null) {
            this.stickHeaderContainer = new ManuStickHeaderContainer(this.context);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the container spans the list width and
            // sizes itself to the header.
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(-1, -2);
            this.stickHeaderContainer.setLayoutParams(layoutParams);
            // A DoublyPullRefreshListView holds the container in a dedicated slot. Any other list
            // gets it as an ordinary header view, which then counts in getHeaderViewsCount and
            // shifts the adapter positions used elsewhere.
            if (this.listView instanceof DoublyPullRefreshListView) {
                ((DoublyPullRefreshListView)this.listView).setManuStickContainer(this.stickHeaderContainer);
            } else {
                this.listView.addHeaderView(this.stickHeaderContainer);
            }
        }
        // Builds the header from whatever the sticky cache already holds for this channel.
        this.onScrollEmpty();
    }

    protected void onScrollEmpty() {
        // Reading the cache and laying out titles run on a background task, and every view change
        // is posted back to mainHandler. The second argument to execute is passed through as
        // given.
        TaskExecutor.execute(new NamedTask("init_stick_info"){

            @Override
            public void run() {
                // When the channel has cached sticky items, a wrapper item is created whose
                // special list items are all of them, laid out with itemRanker and stickCallback.
                if (StickyItemCache.getInstance().getItemCount(ChannelContentFormatter.this.getChannelId()) > 0) {
                    final Item item = AnimationHelper.getInstance().createStickHeaderItem(new Item());
                    List<Item> list = StickyItemCache.getInstance().getItems(ChannelContentFormatter.this.getChannelId());
                    TitleLayoutHelper.getInstance().layoutItems(list, ChannelContentFormatter.this.itemRanker, ChannelContentFormatter.this.stickCallback, ChannelContentFormatter.this.createTitleParam());
                    // If getItems returns null despite a positive count, nothing is posted and the
                    // header stays as it was.
                    if (list != null) {
                        Item[] arritem = new Item[list.size()];
                        list.toArray(arritem);
                        item.setSpecialListItems(arritem);
                        ChannelContentFormatter.this.mainHandler.post(new Runnable(){

                            @Override
                            public void run() {
                                // A fresh header view replaces stickHeaderView each time, and
                                // bindStickAdapter reuses an adapter only if that view already
                                // carries one.
                                ChannelContentFormatter.this.stickHeaderView = new ManualStickHeaderView(ChannelContentFormatter.this.context);
                                ChannelContentFormatter.this.bindStickAdapter(item, ChannelContentFormatter.this.stickHeaderView, 0);
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                                ChannelContentFormatter.this.stickHeaderView.setLayoutParams(layoutParams);
                                if (ChannelContentFormatter.this.stickHeaderContainer != null) {
                                    ChannelContentFormatter.this.stickHeaderContainer.removeAllViews();
                                    ChannelContentFormatter.this.stickHeaderContainer.addView(ChannelContentFormatter.this.stickHeaderView);
                                    // The shown flag becomes true only when a container exists to
                                    // hold the header.
                                    ChannelContentFormatter.this.stickHeaderShown = true;
                                }
                            }
                        });
                    }
                    return;
                }
                // With an empty cache the container is emptied and the header is marked hidden.
                ChannelContentFormatter.this.mainHandler.post(new Runnable(){

                    @Override
                    public void run() {
                        ChannelContentFormatter.this.stickHeaderContainer.removeAllViews();
                        ChannelContentFormatter.this.stickHeaderShown = false;
                    }
                });
            }

        }, 14);
    }

    @Override
    public void initViews() {
        // feedAdapter must exist before initAdapter, setupItemListeners and setupListeners run,
        // because they dereference it.
        this.feedAdapter = this.createAdapter();
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    public void initAdapter() {
        if (this.feedAdapter != null) {
            this.feedAdapter.bindListView(this.listView, this.headerView, this.mainHandler, this.getChannel(), this.getChannelType(), this.channelParams);
            this.feedAdapter.setActionListener((CommonActionListener) this);
            // The provider is called on demand, so the adapter always receives the current
            // container rather than a snapshot taken here.
            this.feedAdapter.setViewGroupProvider(new ViewGroupProvider(){

                @Override
                public ViewGroup getViewGroup() {
                    return ChannelContentFormatter.this.getStickContainer();
                }
            });
            this.feedAdapter.setListName(this.contentListener.getListName());
            this.feedAdapter.registerDataSetObserver(this.dataObserver2);
            this.feedAdapter.setVideoPlayPolicy(this.videoPlayPolicy);
            this.feedAdapter.setRefreshController(this.refreshController);
            // When a card's item changes, only that item's title layout is regenerated, scored by
            // itemRanker with this formatter as the callback.
            this.feedAdapter.setItemChangedListener(new ChannelListAdapter2.ItemChangedListener(){

                @Override
                public void onItemChanged(Item item) {
                    TitleLayoutHelper.getInstance().generateItemTitleLayout(item, ChannelContentFormatter.this.itemRanker, ChannelContentFormatter.this, ChannelContentFormatter.this.createTitleParam(), true);
                }
            });
        }
        // Installs the shared item listener on feedAdapter and, if one already exists, on
        // stickAdapter.
        this.setupItemListeners();
        String string2 = this.getChannelId();
        // Exposure reports fall back to the key "daily_timeline" when the channel id is empty.
        if (TextUtils.isEmpty(string2)) {
            string2 = "daily_timeline";
        }
        if (this.feedAdapter != null) {
            this.reportEvent = new ExposureReporter(string2);
            this.feedAdapter.setReportEvent(this.reportEvent);
        }
        // Subscriptions need both views: the MediaTagInfo stream is bound to listView's lifecycle,
        // and its handler writes to feedAdapter.
        if (this.listView != null && this.feedAdapter != null) {
            this.subscribeEvents();
        }
    }

    protected void setupItemListeners() {
        // One listener instance serves both the feed list and the sticky header, and
        // bindStickAdapter attaches it to any sticky adapter made later, so pin, unpin and load
        // events from either side reach this code.
        this.itemBinderAdapter = new ChannelListAdapter2.ItemEventListener(){

            @Override
            public void onItemClick(Item item, View view, int n) {
                if (ChannelContentFormatter.this.listView != null && view != null && item != null) {
                    // The header state and header-area visibility are captured before
                    // prepareStickItem changes the cache and the adapter.
                    boolean bl = ChannelContentFormatter.this.stickHeaderShown;
                    boolean bl2 = ChannelContentFormatter.this.isHeaderAreaVisible();
                    item.setOriginViewHeight(view.getHeight());
                    item.setOriginItemPosition(n);
                    // Read before prepareStickItem adds the item to the cache, so bl3 means the
                    // clicked item is the first one pinned in this channel.
                    boolean bl3 = StickyItemCache.getInstance().getItemCount(ChannelContentFormatter.this.getChannelId()) == 0;
                    ChannelContentFormatter.this.prepareStickItem(item);
                    PinnedItemAdapter pinnedItemAdapter = new PinnedItemAdapter(ChannelContentFormatter.this.context, ChannelContentFormatter.this.headerView, ChannelContentFormatter.this.mainHandler, null, ChannelContentFormatter.this.listView, ChannelContentFormatter.this.getChannelType(), ChannelContentFormatter.this.getChannel());
                    pinnedItemAdapter.setupChannelList(ChannelContentFormatter.this.listView, ChannelContentFormatter.this.headerView, ChannelContentFormatter.this.mainHandler, ChannelContentFormatter.this.getChannel(), ChannelContentFormatter.this.getChannelType(), ChannelContentFormatter.this.channelParams);
                    pinnedItemAdapter.bindPinnedItem(item, 0);
                    // A throwaway pinned row is built and recycled at once. measure(0, 0) uses
                    // UNSPECIFIED in both directions, so n2 is the row's natural height.
                    View view2 = pinnedItemAdapter.getView(0, null, ChannelContentFormatter.this.listView);
                    pinnedItemAdapter.recycleView(0);
                    view2.measure(0, 0);
                    int n2 = view2.getMeasuredHeight();
                    // When the header area is off screen, the click handler is given a freshly
                    // built feed row for position n instead of the pinned row.
                    if (!bl2) {
                        view2 = ChannelContentFormatter.this.feedAdapter.getView(n, null, ChannelContentFormatter.this.listView);
                    }
                    // Pinning the top row as the first pin needs no expand animation: the card
                    // leaves the feed and the new header is attached directly.
                    if (n == 0 && bl3) {
                        ChannelContentFormatter.this.buildStickItem(item);
                        List<CardData<Item>> list = ChannelContentFormatter.this.feedAdapter.getDataList();
                        if (list != null && list.size() > 0) {
                            // Here n is 0, so the clicked card is removed from the adapter data,
                            // and the local cache controller is told its id.
                            list.remove(n);
                            if (ChannelContentFormatter.this.localCacheController != null) {
                                ChannelContentFormatter.this.localCacheController.onItemRemoved(item.getId());
                            }
                        }
                        if (ChannelContentFormatter.this.feedAdapter != null) {
                            ChannelContentFormatter.this.feedAdapter.notifyDataSetChanged();
                        }
                        if (ChannelContentFormatter.this.stickHeaderView != null && ChannelContentFormatter.this.stickHeaderContainer != null) {
                            ChannelContentFormatter.this.stickHeaderContainer.removeAllViews();
                            ChannelContentFormatter.this.stickHeaderContainer.addView(ChannelContentFormatter.this.stickHeaderView);
                        }
                        ChannelContentFormatter.this.stickHeaderShown = true;
                    } else {
                        // In every other case an expand job animates the header open. Pic show
                        // type "3" and live videos open without animation; the flag is set only
                        // when a job exists and the header area is visible.
                        AnimationHelper.ExpandJob expandJob = ChannelContentFormatter.this.expandStickHeader(item, bl3, n, n2);
                        if (expandJob != null && bl2) {
                            if (ChannelContentFormatter.this.getChannel() == null) {
                                AnimationHelper.getInstance().resetExpandJob((String) null);
                            }
                            if ("3".equals(item.getPicShowType()) || RssItemUtil.isLiveVideo(item)) {
                                expandJob.setAnimated(false);
                            } else {
                                expandJob.setAnimated(true);
                            }
                        }
                        // The shared helper takes over the rest of the click, using both views and
                        // the header states captured above.
                        ChannelListItemHelper.handleItemClick(view, view2, item, n, ChannelContentFormatter.this.getChannel(), ChannelContentFormatter.this.listView, ChannelContentFormatter.this.feedAdapter, ChannelContentFormatter.this.contentView, ChannelContentFormatter.this.channelHolder, bl, ChannelContentFormatter.this.itemBinderAdapter, ChannelContentFormatter.this.stickHeaderView, ChannelContentFormatter.this.stickHeaderContainer, bl2, bl3, RssItemUtil.isLiveVideo(item));
                    }
                    // The pin toast is shown for every click that passes the null checks, in both
                    // branches.
                    ToastHelper.getInstance().showSuccess(AppGlobals.getApplication().getResources().getString(MainBaseResources.StringResources.rose_stick_tips));
                }
            }

            @Override
            public void onItemSubViewClick(Item item, View view, View view2) {
                // The target position is computed first: the index of the tenth ordinary card, or
                // the card count when there are fewer.
                int n = ChannelContentFormatter.this.findStickPosition(9);
                // Unpinning runs before re-insertion, so stickItemAt's cache-count check already
                // sees the item gone.
                int n2 = ChannelContentFormatter.this.removeStickItem(item, view, view2);
                ChannelContentFormatter.this.stickItemAt(item, n2, view, n);
            }

            @Override
            public void onLoadStateChanged(boolean bl) {
                // Acts only when the list's sticky container exists and holds a
                // ManualStickHeaderView as its first child.
                if (ChannelContentFormatter.this.listView == null || ChannelContentFormatter.this.listView.getManuStickContainer() == null) {
                    return;
                }
                ManuStickHeaderContainer manuStickHeaderContainer = ChannelContentFormatter.this.listView.getManuStickContainer();
                if (manuStickHeaderContainer.getChildCount() <= 0) return;
                if (!(manuStickHeaderContainer.getChildAt(0) instanceof ManualStickHeaderView)) {
                    return;
                }
                // Both the container and the header return to WRAP_CONTENT height, undoing fixed
                // heights set during animations, such as the 1-pixel header set in
                // expandStickHeader.
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)manuStickHeaderContainer.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new AbsListView.LayoutParams(-1, -2);
                } else {
                    layoutParams.height = -2;
                }
                manuStickHeaderContainer.setLayoutParams(layoutParams);
                if (ChannelContentFormatter.this.stickHeaderView == null) return;
                ViewGroup.LayoutParams layoutParams2 = ChannelContentFormatter.this.stickHeaderView.getLayoutParams();
                if (layoutParams2 == null) {
                    layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
                } else {
                    layoutParams2.height = -2;
                }
                ChannelContentFormatter.this.stickHeaderView.setLayoutParams(layoutParams2);
                // Divider visibility follows the argument: load paths pass false, and the end of
                // the unpin height animation passes true.
                ChannelContentFormatter.this.stickHeaderView.setHeaderDividerVisible(bl);
            }

            @Override
            public void onItemsLoaded(ArrayList<Item> arrayList, int n, String string2) {
                // Events with no items, or for another channel id, are ignored.
                if (arrayList == null || arrayList.size() == 0) {
                    return;
                }
                if (!ChannelContentFormatter.this.getChannelId().equals(string2)) {
                    return;
                }
                // Mode 3 empties the sticky adapter, resets the header heights and marks the
                // header hidden.
                if (n == 3) {
                    ChannelContentFormatter.this.stickAdapter.clearData();
                    this.onLoadStateChanged(false);
                    ChannelContentFormatter.this.stickHeaderShown = false;
                    return;
                }
                // Mode 1 binds the first item into the header, rebuilds the header from the cache
                // if the view is missing or detached, and then moves every item into the feed.
                if (n == 1) {
                    if (ChannelContentFormatter.this.stickAdapter != null) {
                        ChannelContentFormatter.this.stickAdapter.bindPinnedItem(arrayList.get(0), 0);
                    }
                    ChannelContentFormatter.this.stickHeaderShown = true;
                    if (ChannelContentFormatter.this.stickHeaderView == null || ChannelContentFormatter.this.stickHeaderView.getParent() == null) {
                        ChannelContentFormatter.this.onScrollEmpty();
                    }
                    this.onLoadStateChanged(false);
                    Iterator<Item> iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        Item item = iterator.next();
                        // Each item is dropped from the local cache before being inserted, and the
                        // adapter is notified after every insert rather than once.
                        ChannelContentFormatter.this.deleteItemFromCache(item.getId());
                        ChannelContentFormatter.this.feedAdapter.insertItem(item);
                        ChannelContentFormatter.this.feedAdapter.notifyDataSetChanged();
                    }
                    return;
                }
                // Mode 2 reloads the sticky adapter from the cache and hides the header if the
                // cache is empty. Other modes do nothing.
                if (n != 2) return;
                ChannelContentFormatter.this.stickAdapter.clearData();
                List<Item> list = StickyItemCache.getInstance().getItems(ChannelContentFormatter.this.getChannelId());
                ChannelContentFormatter.this.stickAdapter.addDataList(list);
                if (list.size() == 0) {
                    ChannelContentFormatter.this.stickHeaderShown = false;
                }
                this.onLoadStateChanged(false);
            }

            @Override
            public void onItemCommentChanged(String string2, Item item) {
                // Only comment changes for this channel with a non-null item are handled.
                if (StringFormatUtils.isEmpty((CharSequence)string2) || !string2.equals(ChannelContentFormatter.this.getChannelId()) || item == null) {
                    return;
                }
                new Channel().setServerId(string2);
                TitleLayoutHelper.getInstance().generateItemTitleLayout(item, ChannelContentFormatter.this.itemRanker, ChannelContentFormatter.this.stickCallback, ChannelContentFormatter.this.createTitleParam(), true);
                // The cache entry is replaced only if the item is already pinned, so a comment
                // update never pins anything new.
                if (StickyItemCache.getInstance().containsItem(item.getId(), string2)) {
                    StickyItemCache.getInstance().replaceItem(item.getId(), string2, item);
                }
                if (ChannelContentFormatter.this.stickAdapter == null) return;
                List<Item> list = ChannelContentFormatter.this.stickAdapter.getDataList();
                int n2 = -1;
                // The loop does not break, so when several entries are equal to the item, the last
                // match is the one replaced.
                for (int i = 0; i < list.size(); ++i) {
                    Item item2 = list.get(i);
                    if (item2 != null && item2.equals(item)) {
                        n2 = i;
                    }
                }
                if (n2 < 0 || n2 >= list.size()) return;
                list.remove(n2);
                list.add(n2, item);
                // Only a replacement at index 0 triggers the height reset and hides the divider.
                if (n2 != 0) return;
                this.onLoadStateChanged(false);
            }
        };
        // Sticky adapters created later receive the same listener in bindStickAdapter.
        if (this.stickAdapter != null) {
            this.stickAdapter.setItemEventListener(this.itemBinderAdapter);
        }
        this.feedAdapter.setAdapterListener(this.itemBinderAdapter);
    }

    protected void stickItemAt(Item item, int n, View view, int n2) {
        // With nothing pinned and target position 0, the item goes straight back into the feed
        // with no appear animation and no ghost view.
        if (StickyItemCache.getInstance().getItemCount(this.getChannelId()) <= 0 && n2 == 0) {
            this.getItemType(item, false, n2);
            return;
        }
        // A separate pinned adapter builds a ghost row that flies from the clicked view's place to
        // the item's new slot in the feed.
        PinnedItemAdapter pinnedItemAdapter = new PinnedItemAdapter(this.context, this.headerView, this.mainHandler, null, this.listView, this.getChannelType(), this.getChannel());
        pinnedItemAdapter.setupChannelList(this.listView, this.headerView, this.mainHandler, this.getChannel(), this.getChannelType(), this.channelParams);
        pinnedItemAdapter.bindPinnedItem(item, 0);
        // The ghost row is built while top_rose is 1. The item then gets rssHead "1" and top_rose
        // 0 before getItemType inserts it, so the feed card binds with the reset flag.
        item.setTop_rose(1);
        View view2 = pinnedItemAdapter.getView(0, null, this.listView);
        item.setRssHead("1");
        item.setTop_rose(0);
        if (view2 == null) {
            return;
        }
        // The ghost takes the height of the view that was clicked.
        view2.setLayoutParams(new ViewGroup.LayoutParams(-1, view.getMeasuredHeight()));
        pinnedItemAdapter.recycleView(0);
        Float[] arrf = new Float[2];
        arrf[0] = 0.0f;
        int[] arrn = new int[2];
        // n3 is the child index of the first non-header row on screen. For example, 2 header views
        // with first visible position 0 give n3 = 2, and first visible position 5 gives 0.
        int n3 = Math.max(0, this.listView.getHeaderViewsCount() - this.listView.getFirstVisiblePosition());
        Float[] arrf2 = new Float[2];
        // The start point is (0, window y of the clicked view), read before the insertion changes
        // the layout.
        view.getLocationInWindow(arrn);
        arrf2[0] = 0.0f;
        arrf2[1] = (float) arrn[1];
        this.getItemType(item, true, n2);
        // The end y is the start y plus the measured heights of the on-screen rows before the
        // target, capped at the screen height. Example: start 400, n3 = 2, n2 = 3 gives children
        // 2, 3 and 4; heights of 300 each would give 1300, which is cut to heightPixels if the
        // screen is shorter.
        if (this.feedAdapter.getCount() > 0) {
            int n4 = n2 + n3;
            arrf[1] = arrf2[1].floatValue();
            for (; n3 < Math.min(this.listView.getChildCount(), n4); n3++) {
                View childView = this.listView.getChildAt(n3);
                if (childView != null) {
                    arrf[1] = arrf[1] + childView.getMeasuredHeight();
                }
                float screenHeight = AppGlobals.getApplication().getResources().getDisplayMetrics().heightPixels;
                if (arrf[1] > screenHeight) {
                    arrf[1] = screenHeight;
                    break;
                }
            }
        } else {
            // An empty adapter sends the ghost to y = 0.
            arrf[1] = 0.0f;
        }
        AnimationHelper.getInstance().animateViewFromTo(view2, arrf2, arrf, this.channelHolder);
    }

    @Override
    public int getItemType(Item item, boolean bl, int n) {
        // The appear-animation flag is set before insertion. A non-empty feed inserts at n only if
        // the local cache controller allows it; an empty feed always gets the card appended. The
        // adapter is notified in every case, and n is returned unchanged.
        item.setNeedAppearAnim(bl);
        if (this.feedAdapter.getCount() > 0) {
            if (this.shouldInsertAt(item, n)) {
                this.insertAdapterItem(item, n);
            }
        } else {
            this.feedAdapter.addCard(this.getFeedFactory().createCard(item, this.channelParams));
        }
        this.feedAdapter.notifyDataSetChanged();
        return n;
    }

    /**
     * Skips cards marked stick == 1 or of article type "19" and returns the index of the n-th
     * remaining card, counting from 0. Example: with 2 stick cards first and n = 9, index 2 is
     * ordinary card 0, so index 11 is returned. n <= 0, a feed of n cards or fewer, or running out
     * of ordinary cards all return the card count, or 0 when empty.
     */
    private int findStickPosition(int n) {
        int n2 = 0;
        if (n > 0 && this.feedAdapter.getCount() > n) {
            int n3 = 0;
            for (int i = 0; i < this.feedAdapter.getCount(); ++i) {
                Item item = (Item)this.feedAdapter.getCardAt(i).getData();
                if (item != null && (item.getStick() == 1 || "19".equals(item.getArticletype()))) continue;
                if (n3 == n) return i;
                ++n3;
            }
        }
        return this.feedAdapter.getCount() > 0 ? this.feedAdapter.getCount() : n2;
    }

    private boolean shouldInsertAt(Item item, int n) {
        // Without a local cache controller nothing is inserted into a non-empty feed.
        if (this.localCacheController != null) {
            return this.localCacheController.canInsertAt(item, n);
        }
        return false;
    }

    private void insertAdapterItem(Item item, int n) {
        // n may equal the count, which appends at the end. Larger positions are dropped silently.
        if (item != null && (n <= this.feedAdapter.getCount() || n == 0)) {
            this.feedAdapter.insertCard(this.getFeedFactory().createCard(item, this.channelParams), n);
        }
    }

    /**
     * A null item does nothing. A null channel only resets the expand job without pinning;
     * otherwise the item is pinned in the cache and bound into the header.
     */
    protected void prepareStickItem(Item item) {
        if (item == null) {
            return;
        }
        if (this.getChannel() == null) {
            AnimationHelper.getInstance().resetExpandJob((String) null);
            return;
        }
        this.addManuStickData(item);
    }

    private AnimationHelper.ExpandJob expandStickHeader(final Item item, final boolean bl, final int n, int n2) {
        // When a header is already shown, the job is created without a new header item, view or
        // container (flag false, type 0).
        if (this.stickHeaderShown) {
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("stick", "createExpand Job - hasExpandedStickHeader");
            }
            return AnimationHelper.getInstance().createExpandJob(false, this.listView, this.mainHandler, n2, this.getChannel().getServerId(), 0, null, this.feedAdapter, null, null, bl, n);
        }
        if (MobileUtil.isDebuggable()) {
            UploadLogManager.debug("stick", "createExpand Job - not hasExpandedStickHeader");
        }
        // Otherwise a new wrapper item and header view are built; the header starts 1 pixel high,
        // and onLoadStateChanged or onItemDivider later return it to WRAP_CONTENT.
        final Item item2 = this.buildStickItem(item);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, 1);
        this.stickHeaderView.setLayoutParams(layoutParams);
        // A job exists only for a DoublyPullRefreshListView that has a container. The new header
        // is swapped into that container and marked shown; in every other case null is returned
        // and the new view stays detached.
        if (this.listView instanceof DoublyPullRefreshListView) {
            ManuStickHeaderContainer manuStickHeaderContainer = ((DoublyPullRefreshListView)this.listView).getManuStickContainer();
            if (manuStickHeaderContainer != null) {
                AnimationHelper.ExpandJob expandJob = AnimationHelper.getInstance().createExpandJob(true, this.listView, this.mainHandler, n2, this.getChannel().getServerId(), 1, item2, this.feedAdapter, this.stickHeaderView, manuStickHeaderContainer, bl, n);
                this.stickHeaderShown = true;
                manuStickHeaderContainer.removeAllViews();
                manuStickHeaderContainer.addView(this.stickHeaderView);
                return expandJob;
            }
        }
        return null;
    }

    private Item buildStickItem(Item item) {
        // Wraps the item for the header, replaces stickHeaderView with a new view, and binds it at
        // position 0.
        Item item2 = AnimationHelper.getInstance().createStickHeaderItem(item);
        this.stickHeaderView = new ManualStickHeaderView(this.context);
        this.bindStickAdapter(item2, this.stickHeaderView, 0);
        return item2;
    }

    protected void bindStickAdapter(final Item item, ManualStickHeaderView manualStickHeaderView, final int n) {
        // The adapter already attached to the header view is reused. A new adapter, and a new
        // stickCallback scorer with it, is created only when the view has none.
        this.stickAdapter = (PinnedItemAdapter)manualStickHeaderView.getAdapter();
        if (this.stickAdapter == null) {
            this.stickAdapter = new PinnedItemAdapter(this.context, this.headerView, this.mainHandler, manualStickHeaderView, this.listView, this.getChannelType(), this.getChannel());
            this.stickAdapter.setChannel(this.getChannel());
            if (this.itemBinderAdapter != null) {
                this.stickAdapter.setItemEventListener(this.itemBinderAdapter);
            }
            this.stickCallback = new ItemScorer(){

                @Override
                public int get(Item item) {
                    // The scorer ranks an item by its index in the sticky adapter's dataList.
                    return ChannelContentFormatter.this.stickAdapter.indexOfItem(((PinnedItemAdapter) ChannelContentFormatter.this.stickAdapter).dataList, item);
                }
            };
        }
        // The wrapper's special list items are added as pinned rows, then titles are laid out with
        // stickItemRanker before binding, with the header's divider and footer hidden.
        this.stickAdapter.addPinnedItems(item.getSpecialListItems());
        this.stickAdapter.setFormatter(this);
        this.stickAdapter.setSelectedPosition(n);
        this.stickAdapter.setHeaderView(manualStickHeaderView);
        manualStickHeaderView.setIsShowHeaderDivider(false);
        manualStickHeaderView.setShowFooter(false);
        TitleLayoutHelper.getInstance().layoutItems(this.stickAdapter.getDataList(), this.stickItemRanker, this.stickCallback, this.createTitleParam());
        manualStickHeaderView.bindAdapter(this.stickAdapter, this.getChannel(), item, "channel_manustick", n, false, 0);
        // A footer click opens the next activity for the wrapper item at the bound position.
        manualStickHeaderView.setOnFooterClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                ChannelContentFormatter.this.actionStartNextActivity(item, n, 0);
            }
        });
    }

    private void addManuStickData(Item item) {
        // The cache is written first, so even when stickAdapter is still null the item is pinned,
        // and onScrollEmpty can later rebuild the header from the cache.
        StickyItemCache.getInstance().stickItem(item, this.getChannelId());
        if (this.stickAdapter != null) {
            this.stickAdapter.bindPinnedItem(item, 0);
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("stick", "addManuStickData");
            }
        }
    }

    /**
     * Unpins the item from the cache and the sticky adapter, then animates the header. Returns the
     * header's new height: 0 when nothing is left, otherwise the new first row's measured height,
     * plus AnimationHelper's stick height only when two or more items remain.
     */
    private int removeStickItem(Item item, View view, final View view2) {
        String string2 = this.getChannelId();
        StickyItemCache.getInstance().removeItem(item.getId(), string2);
        if (this.stickAdapter != null) {
            this.stickAdapter.removePinnedItem(item);
        }
        int n = AnimationHelper.getInstance().getStickHeight();
        // The last pin was removed: the header collapses away instead of being re-measured.
        if (StickyItemCache.getInstance().getItemCount(this.getChannelId()) <= 0) {
            if (this.stickHeaderContainer != null && this.stickHeaderContainer.getChildCount() > 0) {
                View childView = this.stickHeaderContainer.getChildAt(0);
                if (childView != null) {
                    // The first container child shrinks to 1 pixel over 600 ms. Header children
                    // are made INVISIBLE (4) at the start, and the views are removed after the
                    // end.
                    this.startHeightExpand(childView, new Animation.AnimationListener(){

                        @Override
                        public void onAnimationStart(Animation animation) {
                            for (int i = 0; i < ChannelContentFormatter.this.stickHeaderView.getChildCount(); ++i) {
                                if (ChannelContentFormatter.this.stickHeaderView.getChildAt(i) == null) continue;
                                ChannelContentFormatter.this.stickHeaderView.getChildAt(i).setVisibility(4);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ChannelContentFormatter.this.stickHeaderShown = false;
                            ChannelContentFormatter.this.mainHandler.post(new Runnable(){

                                @Override
                                public void run() {
                                    ChannelContentFormatter.this.stickHeaderContainer.removeAllViews();
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                    });
                    // Runs 650 ms later, 50 ms after the 600 ms collapse should finish, and clears
                    // the container and the flag if any child is still attached.
                    this.mainHandler.postDelayed(new Runnable(){

                        @Override
                        public void run() {
                            if (ChannelContentFormatter.this.stickHeaderContainer != null && ChannelContentFormatter.this.stickHeaderContainer.getChildCount() > 0) {
                                ChannelContentFormatter.this.stickHeaderShown = false;
                                ChannelContentFormatter.this.stickHeaderContainer.removeAllViews();
                            }
                        }
                    }, 650L);
                }
            }
            n = 0;
        } else if (this.itemBinderAdapter != null && this.stickAdapter != null) {
            // Exactly one item left means no stick height is added, only the new first row's
            // height.
            if (StickyItemCache.getInstance().getItemCount(string2) == 1) {
                n = 0;
            }
            // The first remaining item is rebound at index 0 and measured with width AT_MOST the
            // container width (Integer.MIN_VALUE) and height UNSPECIFIED (0).
            Item item2 = this.stickAdapter.getItemAt(0);
            int n3;
            if (this.stickHeaderView != null && this.stickHeaderView.getAdapter() != null) {
                this.stickHeaderView.getAdapter().setItemAt(item2, 0);
                View view3 = this.stickHeaderView.getAdapter().getView(0, null, this.listView);
                if (view3 != null) {
                    view3.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    view3.measure(View.MeasureSpec.makeMeasureSpec(this.stickHeaderContainer.getMeasuredWidth(), Integer.MIN_VALUE), View.MeasureSpec.makeMeasureSpec(this.stickHeaderContainer.getMeasuredHeight(), 0));
                    this.stickHeaderView.getAdapter().recycleView(0);
                    n3 = view3.getMeasuredHeight();
                    n += n3;
                } else {
                    n3 = 0;
                }
            } else {
                n3 = 0;
            }
            // The clicked row fades out and, through fillAfter, stays hidden. view2 is not
            // clickable until the height animation ends, which blocks a second unpin.
            Animation animation = AnimationUtils.loadAnimation(AppGlobals.getApplication(), MainBaseResources.AnimationRes.fade_out);
            animation.setFillAfter(true);
            view.startAnimation(animation);
            if (view2 != null) {
                view2.setClickable(false);
            }
            if (this.stickHeaderView != null) {
                // Target height example: a new first row of 200 with 3 items left gives 200 +
                // stick height and the footer shown; with 1 item left it is 200 and no footer.
                int n4 = this.stickHeaderView.getMeasuredHeight();
                if (StickyItemCache.getInstance().getItemCount(string2) > 1) {
                    n3 += AnimationHelper.getInstance().getStickHeight();
                    this.stickHeaderView.setIfShowHeaderFooter(true);
                } else {
                    this.stickHeaderView.setIfShowHeaderFooter(false);
                }
                // A 350 ms height change. On its end, onLoadStateChanged(true) restores
                // WRAP_CONTENT heights and shows the divider, and view2 becomes clickable again.
                AnimationHelper.getInstance().animateHeightChange(this.stickHeaderView, n4, n3, new Animation.AnimationListener(){

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ChannelContentFormatter.this.mainHandler.post(new Runnable(){

                            @Override
                            public void run() {
                                ChannelContentFormatter.this.itemBinderAdapter.onLoadStateChanged(true);
                                if (view2 != null) {
                                    view2.setClickable(true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                }, 350);
            }
        }
        return n;
    }

    protected CompositeFeedListAdapter<? extends ChannelListAdapter2> createAdapter() {
        // The feed adapter wraps a FilteredTypeAdapter and builds cards through getFeedFactory.
        FilteredTypeAdapter filteredTypeAdapter = new FilteredTypeAdapter(this.context);
        return new CompositeFeedListAdapter<>(this.context, this.getFeedFactory(), filteredTypeAdapter);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener(){

            @Override
            public void onFootClick() {
                // The red-dot refresh is requested on the main thread before the background work
                // starts.
                IMainService iMainService = AppManifest.getInstance().queryService(IMainService.class);
                iMainService.navigateRedDotRefresh(1);
                TaskExecutor.execute(new NamedTask("RssRecommendCotentFormater_initListener"){

                    @Override
                    public void run() {
                        try {
                            if (ChannelContentFormatter.this.refreshController != null) {
                                // Without a local cache for this channel type, no request is sent:
                                // onListDrawn runs and the footer is reset.
                                if (ChannelContentFormatter.this.localCacheController != null && !ChannelContentFormatter.this.localCacheController.hasLocalCache(ChannelContentFormatter.this.getChannelType())) {
                                    ChannelContentFormatter.this.onListDrawn();
                                    ChannelContentFormatter.this.listView.setFootViewAddMore();
                                    return;
                                }
                                // footerRefreshing is set before the request is issued.
                                ChannelContentFormatter.this.footerRefreshing = true;
                                PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                                Channel channel = ChannelContentFormatter.this.getChannel();
                                if (channel != null) {
                                    propertiesSafeWrapper.put("chlid", channel.getServerId());
                                }
                                BossReporter.trackCustomEventWithProps(ChannelContentFormatter.this.context, "boss_channel_footer_refresh", propertiesSafeWrapper);
                                RssReporter.trackListRefresh("7", ChannelContentFormatter.this.getChannel());
                                // The refresh source depends on whether the footer refresh came
                                // from the back-press path.
                                String string2 = ChannelContentFormatter.this.listView.checkBackPressFooterRefresh() ? "android_quit_refresh" : "refresh_footer";
                                ChannelContentFormatter.this.refreshController.refreshChannel(1, string2);
                                ChannelExposureReporter.getInstance().flushCurrentExposure();
                                return;
                            }
                            // With no refresh controller, debug builds log the channel id, and the
                            // footer is always reset to its add-more state.
                            if (MobileUtil.isDebuggable()) {
                                if (ChannelContentFormatter.this.refreshController == null) {
                                    UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "onClickFootView mCCallback is null chlid=" + ChannelContentFormatter.this.getChannelId());
                                } else {
                                    UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "onClickFootView isSecondScreenLoaded is not done chlid=" + ChannelContentFormatter.this.getChannelId());
                                }
                            }
                            ChannelContentFormatter.this.listView.setFootViewAddMore();
                            return;
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                            if (MobileUtil.isDebuggable()) {
                                UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "onClickFootView exception occur chlid=" + ChannelContentFormatter.this.getChannelId() + exception.getMessage());
                            }
                            ChannelContentFormatter.this.listView.setFootViewAddMore();
                            return;
                        }
                    }

                }
                , 14);
            }

        });
        // Timeline channels get the guide helper's scroll listener.
        if (this.isChannelEligible()) {
            this.listView.setOnScrollPositionListener(this.scrollHelper.createScrollListener());
        }
        this.listView.setOnScrollPositionListener(new PullRefreshListView.ScrollPositionListener(){

            @Override
            public void onScrollStateChanged(AbsListView absListView, int n) {
                // On the daily timeline with monitoring on, scroll state 0 (SCROLL_STATE_IDLE)
                // stops drop-frame sampling, and any other state starts the "daily_timeline"
                // scene.
                if (ChannelContentFormatter.this.isDailyTimeline) {
                    if (n == 0) {
                        DropFrameMonitor.getInstance().stop();
                    } else {
                        DropFrameMonitor.getInstance().startScene("daily_timeline");
                    }
                }
                if (absListView != null && absListView.getChildAt(0) != null && n != 0) {
                    if (ChannelContentFormatter.this.feedAdapter != null) {
                        ChannelContentFormatter.this.feedAdapter.onScrollIdle();
                    }
                    if (ChannelContentFormatter.this.tipsController != null && !ChannelContentFormatter.this.tipsController.isShowing()) {
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int n, int n2, int n3) {
                // Once the list reaches the top, this channel's pending expand job is switched to
                // non-animated and the header is marked shown.
                if (ChannelContentFormatter.this.listView.isListAtTop()) {
                    AnimationHelper.ExpandJob expandJob = AnimationHelper.getInstance().getExpandJob(ChannelContentFormatter.this.getChannelId());
                    if (expandJob != null) {
                        expandJob.setAnimated(false);
                        ChannelContentFormatter.this.stickHeaderShown = true;
                    }
                }
            }

            @Override
            public void onScrolled(AbsListView absListView, int n, int n2) {
            }

        });
        this.exposureCallback = new ExposureReportCallback(){

            @Override
            public void addExposure(Item item, int n) {
                // Null items and items with a null or empty id are never reported; the channel id
                // is read again at each exposure.
                if (item == null) {
                    return;
                }
                String id = item.getId();
                if (id != null && id.length() > 0) {
                    String string2 = ChannelContentFormatter.this.getChannelId();
                    ChannelExposureReporter.getInstance().onItemExposed(string2, item);
                }
            }

        };
        this.feedAdapter.setExposureCallback(this.exposureCallback);
        this.listView.setManuStickCallback(new ChannelBackKeyHandler(){

            // Hands the list AnimationHelper's expanded state for this channel's sticky header to
            // use on a back press.
            @Override
            public boolean handleBackKey() {
                return AnimationHelper.getInstance().hasStickExpanded(ChannelContentFormatter.this.getChannelId());
            }
        });
        this.listView.setUpdateCallback(new ChannelRefreshCallback(){

            @Override
            public void onRefreshResult(boolean bl, String string2) {
                UploadLogManager.debug("ChannelContent", "userAction = " + bl + ", from = " + string2 + ", channel = " + ChannelContentFormatter.this.getChannelKey());
                // Only for the "daily_timeline" key and a user action from tab_click, pull_down or
                // channel_click is the timeline refresh event posted to the main service.
                if (TextUtils.equals("daily_timeline", ChannelContentFormatter.this.getChannelKey()) && bl && ("tab_click".equals(string2) || "pull_down".equals(string2) || "channel_click".equals(string2))) {
                    AppManifest.getInstance().queryService(IMainService.class).postRefreshTLEvent();
                }
            }

        });
    }

    @Override
    public void initNetHelpers() {
        super.initNetHelpers();
    }

    protected void reportVideo() {
        VideoPreloader.SHARED.reportVideoItem(this.listView, this.getChannelId());
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // DAILY_TIMELINE is static, so the last formatter to refresh or enter its channel decides
        // its value for every reporter.
        ExposureReporter.DAILY_TIMELINE = this.getChannelId();
        this.reportVideo();
        if (this.reportEvent != null) {
            this.reportEvent.reportVisibleItems(this.listView);
        }
        this.reportScrollExposure();
    }

    @Override
    public void onEnterChannel() {
        super.onEnterChannel();
        // Pending deletions are reset on entry. If the row the user last opened (index above 0,
        // inside the copy's bounds) has a pending deletion, that row and a following separator are
        // animated away.
        if (this.feedAdapter != null && this.feedAdapter.getDataList() != null && this.dataController != null) {
            this.dataController.resetPending();
            try {
                // Row 0 is excluded by the > 0 check, and failures here are printed and do not
                // block entry.
                if (this.clickedView != null && this.clickedPosition > 0 && this.clickedPosition < this.getDataListCopy().size() && this.dataController.hasPending(this.getDataListCopy().get(this.clickedPosition).getId())) {
                    this.removeItemWithAnimation(this.clickedPosition, this.clickedView);
                    this.removeFollowingSeparator(this.clickedPosition, this.clickedView);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // The click record is cleared on every entry, whether or not a removal happened.
        this.clickedPosition = -1;
        ExposureReporter.DAILY_TIMELINE = this.getChannelId();
    }

    @Override
    public void onStateChanged(boolean bl, String string2, boolean bl2) {
        super.onStateChanged(bl, string2, bl2);
        // When bl2 is true the channel is refreshed with direction 0, tagged with the same source
        // string.
        if (bl2 && this.refreshController != null) {
            this.refreshController.refreshChannel(0, string2);
        }
        IMainService iMainService = AppManifest.getInstance().queryService(IMainService.class);
        // The permission guide gets an empty server id when no channel is set.
        String string3 = this.getChannel() != null ? this.getChannel().getServerId() : "";
        iMainService.showPermissionGuideDialogIfNeed(this.context, string3);
        ChannelExposureReporter.getInstance().flushCurrentExposure();
        this.checkPluginStart();
        // On timeline channels, bl true hides video tips and tells the guide helper whether the
        // change came from a tab click or a pull-down.
        if (bl && ChannelTypeChecks.isTimeLine(this.getChannel())) {
            this.hideVideoTips();
            if (TextUtils.equals(string2, "tab_click")) {
                this.scrollHelper.setKbTabClicked(true);
            } else if (TextUtils.equals(string2, "pull_down")) {
                this.scrollHelper.setSwipeUp(true);
            }
        }
    }

    public void finishRefresh() {
        // Completes the list's pull-refresh and returns the refresh layout to state 0.
        this.listView.onRefreshComplete(true);
        this.refreshLayout.setRefreshState(0);
    }

    /**
     * Collects every card whose anchor news id appears in the id list or matches the id of an
     * incoming card, removes them, and records how many were collected in pendingPosition.
     * Example: ids [a, b] plus incoming item c remove the three cards anchored at a, b and c, so
     * pendingPosition becomes 3.
     */
    protected void removeOutdatedItems(List<String> list, List<? extends CardData<Item>> list2) {
        List<CardData<Item>> list3 = this.feedAdapter.getDataList();
        if (list3 == null || list3.size() == 0) {
            return;
        }
        ArrayList<CardData<Item>> arrayList = new ArrayList<CardData<Item>>();
        for (CardData<Item> cardData : list3) {
            if (cardData == null) continue;
            if (list != null && list.size() > 0) {
                for (String string2 : list) {
                    // Collection by id has no duplicate check, so a card matched by an id repeated
                    // in the list is counted twice in pendingPosition, while removeAll still drops
                    // it only once.
                    if (string2 == null || !string2.equals(cardData.getAnchorNewsId())) continue;
                    arrayList.add(cardData);
                }
            }
            // Matching against incoming cards skips entries already collected. An error here is
            // printed and affects only the current card.
            try {
                if (list2 == null || list2.size() <= 0) continue;
                for (CardData<Item> cardData2 : list2) {
                    if (cardData2 == null || cardData2.getData() == null || !cardData2.getData().getId().equals(cardData.getAnchorNewsId()) || arrayList.contains(cardData)) continue;
                    arrayList.add(cardData);
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        if (arrayList.size() > 0) {
            list3.removeAll(arrayList);
        }
        this.pendingPosition = arrayList.size();
        UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "removeDataOutOfDate \u5220\u9664Adapter\u6570\u636e\uff0c removeItemNum: " + this.pendingPosition);
        // Debug builds log the requested ids and the removed anchors as comma-joined strings.
        if (MobileUtil.isDebuggable()) {
            String doDelete = "";
            String toDelete = "";
            if (list != null) {
                for (String string3 : list) {
                    toDelete = toDelete + string3;
                    toDelete = toDelete + ",";
                }
            }
            for (CardData<Item> cardData : arrayList) {
                if (cardData == null) continue;
                doDelete = doDelete + cardData.getAnchorNewsId();
                doDelete = doDelete + ",";
            }
            UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "\u5220\u9664Adapter\u6570\u636e\uff0c toDelete: " + toDelete + "  doDelete: " + doDelete);
        }
        // After pruning, a leading card of article type "19" is also dropped, and it is not
        // counted in pendingPosition.
        if (list3.size() > 0) {
            Item item = list3.get(0).getData();
            if (item != null && "19".equals(item.getArticletype())) {
                list3.remove(0);
            }
        }
    }

    /**
     * The list argument is only null-checked. The first adapter card with view type 19 is removed
     * from the data list without notifying; onDataLoaded notifies after the insert that follows.
     */
    protected void removeSeparatorFromList(List<? extends CardData<Item>> list) {
        if (list == null) {
            return;
        }
        try {
            int n;
            int n2 = -1;
            for (n = 0; n < this.feedAdapter.getCount(); ++n) {
                if (this.feedAdapter.getItemViewType(n) != 19) continue;
                n2 = n;
                break;
            }
            if (n2 >= 0) {
                this.feedAdapter.getDataList().remove(n2);
            }
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    @Override
    public void onSwitchOut() {
        super.onSwitchOut();
    }

    @Override
    public void loadPageDelayed(int n, String string2) {
        super.loadPageDelayed(n, string2);
    }

    protected void onDataCountChanged(int n) {
        // A positive count ends the refresh and reports scroll exposure. Zero re-enables video
        // playback, runs onReserved5 and makes the list visible again.
        if (n > 0) {
            this.finishRefresh();
            this.reportScrollExposure();
        } else {
            this.videoPlayEnabled = true;
            this.onReserved5();
            if (this.listView != null) {
                this.listView.setVisibility(0);
            }
        }
    }

    @Override
    public void deleteItem(View view, Item item, int n) {
        if (item == null) {
            return;
        }
        boolean isType1201 = "1201".equals(item.getArticletype());
        boolean needFeedback = true;
        // These article types only report deletions while their deletion count stays above three
        if ((isType1201 || "1801".equals(item.getArticletype()) || "1101".equals(item.getArticletype())) && DeletionRecordManager.getInstance().getRecord(item.getId()).getCount() <= 3) {
            needFeedback = false;
        }
        // Pending deletions are cleared before the row animates away.
        if (this.dataController != null) {
            this.dataController.resetPending();
        }
        this.removeItemWithAnimation(n, view);
        this.removeFollowingSeparator(n, view);
        // The event carries this instance's hashCode, the news id, the channel type and the
        // feedback flag computed above.
        NewsDeletionEvent newsDeletionEvent = new NewsDeletionEvent(this.getClass(), 0);
        newsDeletionEvent.senderHashCode = this.hashCode();
        newsDeletionEvent.newsId = item.getId();
        newsDeletionEvent.channelType = this.getChannelType();
        newsDeletionEvent.needFeedback = needFeedback;
        EventBus.getInstance().post(newsDeletionEvent);
    }

    @Override
    public void playItemAnimation(View view, Item item, Animation.AnimationListener animationListener, int n) {
        if (item == null) {
            return;
        }
        // The item leaves the cache before its row collapses, and a following separator is removed
        // only when the item sits at index 0; indexOf returning -1 leaves the separator alone.
        this.deleteItemFromCache(item.getId());
        this.animateHeightCollapse(view, animationListener, n);
        this.removeFollowingSeparator(this.getDataListCopy().indexOf(item), view);
    }

    protected void removeFollowingSeparator(int n, View view) {
        // Only a removal at index 0 in a feed of at least two cards is considered, and only when
        // card 1 has article type "19".
        if (n != 0 || this.feedAdapter.getCount() <= 1) {
            return;
        }
        Item item = this.feedAdapter.getItemAt(1);
        if (item != null && "19".equals(item.getArticletype())) {
            View nextView = null;
            int n3 = this.listView.getChildCount();
            for (int i = 0; i < n3; ++i) {
                // The separator's view is the list child right after the removed row's view; if
                // the row is the last child on screen, nothing is removed.
                if (view == this.listView.getChildAt(i) && i + 1 < n3) {
                    nextView = this.listView.getChildAt(i + 1);
                    break;
                }
            }
            if (nextView != null) {
                // Both removals target index n: once the card at 0 is gone the separator moves to
                // index 0, so the second removal at the same index takes it.
                this.removeItemWithAnimation(n, nextView);
            }
        }
    }

    public void removeItemWithAnimation(final int n, View view) {
        // The card is removed from the adapter data only when the height animation ends, so during
        // the 600 ms the row shrinks in place.
        this.startHeightAnimation(view, new Animation.AnimationListener(){

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (ChannelContentFormatter.this.feedAdapter != null && ChannelContentFormatter.this.feedAdapter.getDataList() != null) {
                        ChannelContentFormatter.this.feedAdapter.getDataList().remove(n);
                        ChannelContentFormatter.this.feedAdapter.notifyDataSetChanged();
                        ChannelContentFormatter.this.mainHandler.post(new Runnable(){

                            @Override
                            public void run() {
                                try {
                                    List<Item> list = StickyItemCache.getInstance().getItems(ChannelContentFormatter.this.getChannelId());
                                    // The recount adds cached sticky items to the feed count, and
                                    // a null cache list counts as 0.
                                    int n = list != null ? list.size() : 0;
                                    ChannelContentFormatter.this.onDataCountChanged(ChannelContentFormatter.this.getItemCount() + n);
                                }
                                catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        });
                    }
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

        });
    }

    public void animateHeightCollapse(final View view, final Animation.AnimationListener animationListener, int n) {
        // The adapter position is fixed when the collapse starts; header views are subtracted so
        // it indexes the data list.
        final int n2 = ((ListView)this.listView).getPositionForView(view) - this.listView.getHeaderViewsCount();
        final int n3 = view.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(n3, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            private IntEvaluator evaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // IntEvaluator gives n3 - n4 here, so the height simply follows the animated
                // value. Example: n3 = 300 and n4 = 120 give evaluate(0.4, 300, 0) = 180, so
                // height = 300 - 180 = 120.
                int n4 = (Integer)valueAnimator.getAnimatedValue();
                if (n4 > 0) {
                    int height = n3 - this.evaluator.evaluate((float)n4 / n3, Integer.valueOf(n3), Integer.valueOf(0)).intValue();
                    AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)view.getLayoutParams();
                    if (layoutParams == null) {
                        AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(-1, height);
                        view.setLayoutParams(layoutParams2);
                    } else {
                        layoutParams.height = height;
                    }
                    view.requestLayout();
                    return;
                }
                // At value 0 the row returns to WRAP_CONTENT, so a reused row view is not left
                // collapsed.
                AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams)view.getLayoutParams();
                if (layoutParams == null) {
                    AbsListView.LayoutParams layoutParams2 = new AbsListView.LayoutParams(-1, -2);
                    view.setLayoutParams(layoutParams2);
                } else {
                    layoutParams.height = -2;
                }
                if (animationListener != null) {
                    // The listener's start and end are called with a null animation, because a
                    // ValueAnimator drives this collapse, not an Animation.
                    animationListener.onAnimationEnd(null);
                }
                view.requestLayout();
                // The card is removed only when the captured position is still inside the
                // adapter's range.
                if (ChannelContentFormatter.this.feedAdapter != null && ChannelContentFormatter.this.feedAdapter.getDataList() != null && n2 >= 0 && n2 < ChannelContentFormatter.this.feedAdapter.getCount()) {
                    ChannelContentFormatter.this.feedAdapter.getDataList().remove(n2);
                    ChannelContentFormatter.this.feedAdapter.notifyDataSetChanged();
                }
                view.post(new Runnable(){

                    @Override
                    public void run() {
                        // The recount is posted to the view so it runs after the layout pass
                        // triggered above.
                        int n = StickyItemCache.getInstance().getItems(ChannelContentFormatter.this.getChannelId()).size();
                        ChannelContentFormatter.this.onDataCountChanged(ChannelContentFormatter.this.getItemCount() + n);
                    }
                });
            }
        });
        if (animationListener != null) {
            animationListener.onAnimationStart(null);
        }
        valueAnimator.setDuration(n).start();
    }

    protected void startHeightAnimation(View view, Animation.AnimationListener animationListener) {
        // Without a view or a listener nothing animates, so the card removal in the listener never
        // happens.
        if (view == null || animationListener == null) {
            return;
        }
        int n = view.getMeasuredHeight();
        // The row shrinks from its measured height toward 0 over 600 ms and, on the last frame,
        // gets its original layout height back (-1 if it had no layout params).
        int n2 = view.getLayoutParams() != null ? view.getLayoutParams().height : -1;
        HeightAnimation heightAnimation = new HeightAnimation(view, n, n2, n2);
        if (animationListener != null) {
            heightAnimation.setAnimationListener(animationListener);
        }
        heightAnimation.setDuration(600L);
        view.startAnimation(heightAnimation);
    }

    private void startHeightExpand(View view, Animation.AnimationListener animationListener) {
        if (view == null || animationListener == null) {
            return;
        }
        int n = view.getMeasuredHeight();
        int n2 = view.getLayoutParams() != null ? view.getLayoutParams().height : -1;
        // Same as startHeightAnimation, except that the view ends 1 pixel high instead of getting
        // its original height back.
        HeightAnimation heightAnimation = new HeightAnimation(view, n, n2, 1);
        if (animationListener != null) {
            heightAnimation.setAnimationListener(animationListener);
        }
        heightAnimation.setDuration(600L);
        view.startAnimation(heightAnimation);
    }

    @Override
    protected void onFetchTypeChanged(ChannelFetchType channelFetchType, int n) {
        // Full, reload and first-screen fetches clear the adapter only when the result has items,
        // so an empty response keeps the old content on screen.
        if ((ChannelFetchType.FETCH_ALL == channelFetchType || ChannelFetchType.FETCH_RELOAD == channelFetchType || ChannelFetchType.FETCH_FIRST_SCREEN == channelFetchType) && n > 0) {
            if (this.feedAdapter != null) {
                this.feedAdapter.clearData();
            }
            UploadLogManager.debug("ChannelContent", " dealIfClearAdapter clear adapter fetchType: " + channelFetchType.convertToString() + " resultSize: " + n + " chlid: " + this.getChannelId());
        }
    }

    @Override
    protected void processRemove(FeedListResult feedListResult) {
        if (feedListResult != null) {
            // Outdated ids and the incoming cards are both used to prune the adapter before new
            // data is inserted.
            List list = feedListResult.getIdsToRemove();
            this.removeOutdatedItems(list, feedListResult.getItems());
            if (MobileUtil.isDebuggable() && list != null && list.size() > 0) {
                UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "processRemove " + list.size() + " \u6761 , chlidID " + this.getChannelId());
            }
        }
    }

    @Override
    void onDataLoaded(FeedListResult feedListResult) {
        if (feedListResult != null && feedListResult.getItems() != null && feedListResult.getItems().size() > 0) {
            List list = feedListResult.getItems();
            // A view type 19 separator is removed, the page is inserted at the head, and the
            // adapter is notified once.
            this.removeSeparatorFromList(list);
            this.feedAdapter.insertDataList(list);
            this.onFeedLoaded(feedListResult, 0);
            this.feedAdapter.notifyDataSetChanged();
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "handleListDownPull \u63d2\u5165\u5230 adapter \u5934\u90e8 " + list.size() + " \u6761 , chlidID " + this.getChannelId());
            }
        }
        // The init-time tracker is notified even when the page was empty.
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).submitWhenChannelChanged(false);
    }

    private void scrollToPosition(int n) {
        // Data position n is turned into a list position by adding the header count. Example: with
        // 2 headers, n = 5 selects row 7.
        this.listView.setSelectionFromTop(this.listView.getHeaderViewsCount() + n, this.getScrollOffset(n, this.listView.getContext()));
    }

    private int getScrollOffset(int n, Context context) {
        if (this.feedAdapter != null) {
            Item item = this.feedAdapter.getItemAt(n);
            // A row whose item has a titled separator is pulled up by MediaHeaderBinder's 6dp
            // size.
            if (item != null && item.separator != null && !TextUtils.isEmpty(item.separator.title)) {
                return -MediaHeaderBinder.getDp6Size(context);
            }
        }
        return 0;
    }

    @Override
    void onDataArrived(FeedListResult feedListResult) {
        if (feedListResult != null && feedListResult.getItems() != null && feedListResult.getItemCount() > 0) {
            List list = feedListResult.getItems();
            // Without an anchor the page is appended. With one, it goes right after the first card
            // carrying that anchor; for example, an anchor at index 4 inserts at 5. A missing
            // anchor leaves n = -1.
            if (TextUtils.isEmpty(feedListResult.getAnchorNewsId())) {
                this.feedAdapter.addMoreDataList(list);
            } else {
                List<CardData<Item>> dataList = this.feedAdapter.getDataList();
                int n = -1;
                if (dataList != null) {
                    for (CardData<Item> cardData : dataList) {
                        if (cardData != null && feedListResult.getAnchorNewsId().equals(cardData.getAnchorNewsId())) {
                            n = dataList.indexOf(cardData) + 1;
                            break;
                        }
                    }
                }
                this.feedAdapter.insertDataListAt(list, n);
            }
            this.onFeedLoaded(feedListResult, 1);
            this.feedAdapter.notifyDataSetChanged();
            if (MobileUtil.isDebuggable()) {
                UploadLogManager.debug("\u9891\u9053\u8bf7\u6c42\u8bb0\u5f55", "handleListUpPull \u63d2\u5165\u5230 adapter \u5c3e\u90e8 " + list.size() + " \u6761 , chlidID " + this.getChannelId());
            }
        }
    }

    @Override
    protected void onFeedRendered(FeedListResult feedListResult, int n, String string2) {
        if (feedListResult == null) {
            return;
        }
        ChannelFetchType channelFetchType = feedListResult.getFetchType();
        if (channelFetchType == null) {
            return;
        }
        switch (channelFetchType) {
            case FETCH_ALL:
                // FETCH_ALL jumps to the given position when it is positive, otherwise it behaves
                // like a channel click.
                if (feedListResult.getJumpToPosition() > 0) {
                    this.scrollToPosition(feedListResult.getJumpToPosition());
                    break;
                }
                this.onChannelClick();
                break;
            case FETCH_MORE: {
                int direction = feedListResult.getDirection();
                if (direction != 0) {
                    if (direction != 1) {
                        break;
                    }
                    // For an appended page with a jump, the index is counted from the start of the
                    // new block. Example: 30 cards after adding 10 and jump 1 give 30 - 10 + 1 - 1
                    // = 20, the first new card.
                    if (feedListResult.getJumpToPosition() >= 1 && this.feedAdapter.getDataList() != null && this.feedAdapter.getDataList().size() > 0 && feedListResult.getItems() != null && feedListResult.getItemCount() > 0) {
                        this.scrollToPosition(this.feedAdapter.getDataList().size() - feedListResult.getItemCount() + feedListResult.getJumpToPosition() - 1);
                        break;
                    }
                    // Otherwise the list returns to the row that showed string2, at offset n, if
                    // that item is still found.
                    int position = this.findItemPosition(string2);
                    if (position != -1) {
                        this.listView.setSelectionFromTop(position + this.listView.getHeaderViewsCount(), n);
                    }
                    break;
                }
                // A direction 0 page jumps to jump - 1 only for jumps above 1; anything else
                // behaves like a channel click.
                if (feedListResult.getJumpToPosition() > 1) {
                    this.scrollToPosition(feedListResult.getJumpToPosition() - 1);
                    break;
                }
                this.onChannelClick();
                break;
            }
            case FETCH_FIRST_OTHERS:
                // Other first-screen fetches go back to the top row.
                this.listView.setSelection(0);
                break;
            default:
                break;
        }
    }

    protected void initGlobalVideo() {
        // The footer is shown with no more pages to load, and a DoublyPullRefreshListView is told
        // loading finished without more data.
        this.listView.setFootVisibility(true);
        this.listView.setFootViewAddMore(true, false, false);
        if (this.listView instanceof DoublyPullRefreshListView) {
            ((DoublyPullRefreshListView)this.listView).onLoadComplete(false, true);
        }
    }

    @Override
    protected void onContentLoaded(FeedListResult feedListResult) {
        // Only an empty result from the network takes the no-more footer; local results and
        // non-empty pages use hasMoreData.
        if (feedListResult != null && feedListResult.getDataFrom() == ChannelListResultWrapper.DataFrom.FROM_NET && this.isEmptyData(feedListResult)) {
            this.initGlobalVideo();
        } else {
            this.listView.setFootVisibility(true);
            this.listView.setFootViewAddMore(true, this.hasMoreData, false);
            if (this.listView instanceof DoublyPullRefreshListView) {
                ((DoublyPullRefreshListView)this.listView).onLoadComplete(this.hasMoreData, true);
            }
        }
    }

    protected void onFeedLoaded(FeedListResult feedListResult, int n) {
        VideoPreloader.SHARED.reset();
        // Video report data is cleared only for network results while the current tab matches the
        // literal checked here and the channel key is "daily_timeline".
        if (ChannelListResultWrapper.DataFrom.FROM_NET == feedListResult.getDataFrom() && TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "kuaibao") && TextUtils.equals("daily_timeline", this.getChannelKey())) {
            VideoReportCache.getInstance().clearVideoData();
        }
    }

    @Override
    protected void onPageLoadedWithData(FeedListResult feedListResult) {
        if (feedListResult != null) {
            int direction = feedListResult.getDirection();
            // Direction 0 goes to onDataLoaded and direction 1 to onDataArrived; other directions
            // insert nothing, but onDataInserted still runs for them.
            if (direction != 0) {
                if (direction == 1) {
                    this.onDataArrived(feedListResult);
                }
            } else {
                this.onDataLoaded(feedListResult);
            }
            this.onDataInserted(feedListResult, direction);
        }
        VideoPreloader.SHARED.reset();
    }

    @Override
    public void refreshFeed(FeedListResult feedListResult) {
        super.refreshFeed(feedListResult);
        // After a feed refresh the sticky header's titles are laid out again and its divider is
        // hidden.
        if (this.stickHeaderView != null && this.stickHeaderView.getAdapter() != null) {
            TitleLayoutHelper.getInstance().layoutItems(this.stickHeaderView.getAdapter().getDataList(), this.itemRanker, this.stickCallback, this.createTitleParam());
            this.stickHeaderView.setHeaderDividerVisible(false);
        }
    }

    @Override
    public void setFootView(String string2) {
        if (this.refreshLayout != null) {
            // The text goes to the refresh layout's tips, not to the list footer.
            this.refreshLayout.setTipsText(string2);
        }
    }

    @Override
    public void initNetHelpersAlt() {
        super.initNetHelpersAlt();
    }

    @Override
    public void onReserved6() {
        super.onReserved6();
        // Teardown: the pending event is dropped, the position subscription is disposed, the
        // observer is unregistered, and daily-timeline channels destroy the VInstance helper.
        this.pendingStickEvent = null;
        if (this.eventDisposable != null && !this.eventDisposable.isDisposed()) {
            this.eventDisposable.dispose();
        }
        if (this.feedAdapter != null && this.dataObserver2 != null) {
            this.feedAdapter.unregisterDataSetObserver(this.dataObserver2);
        }
        if (this.getChannel() != null && "daily_timeline".equals(this.getChannel().getServerId())) {
            VInstanceHelper.INSTANCE.destroy(null);
        }
    }

    @Override
    public void onReserved3() {
        super.onReserved3();
    }

    @Override
    protected void onItemDivider() {
        ViewGroup.LayoutParams layoutParams;
        // Acts only while this channel has an expand job and a header view exists; it then resets
        // the header to WRAP_CONTENT height.
        if (AnimationHelper.getInstance().findExpandJob(this.getChannelId()) == null || this.stickHeaderView == null) {
            return;
        }
        layoutParams = this.stickHeaderView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        } else {
            layoutParams.height = -2;
        }
        this.stickHeaderView.setLayoutParams(layoutParams);
    }

    protected boolean isHeaderAreaVisible() {
        if (this.stickHeaderContainer != null) {
            // The list is nudged by -1 through scrollListByCompat before the first visible
            // position is read, so this check also moves the scroll position. It is true when a
            // header view is still on screen.
            this.listView.scrollListByCompat(-1);
            if (this.listView.getFirstVisiblePosition() < this.listView.getHeaderViewsCount()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRefreshCompleted(FeedListResult feedListResult) {
        // The performance timer brackets the plugin decision.
        feedListResult.getPerformance().onStart();
        Channel channel = this.getChannel();
        if (channel != null) {
            String string2 = VerticalChannelUtils.getSavedArticleType(channel);
            if (!StringFormatUtils.isEmpty((CharSequence)string2)) {
                // Saved article types "40001" and "2501" only mark the plugin as shown and never
                // start it. Any other non-empty type starts it.
                if ("40001".equals(string2) || "2501".equals(string2)) {
                    this.pluginShown = true;
                } else {
                    this.startVerticalPlugin(channel, string2);
                }
            }
        }
        feedListResult.getPerformance().onEnd();
    }

    private void startVerticalPlugin(Channel channel, String string2) {
        if (this.context == null || this.contentView == null || this.pluginShown) {
            return;
        }
        BaseSwitcher baseSwitcher = SwitcherFactory.getSwitcher(channel.getServerId(), this.context.hashCode());
        if (baseSwitcher != null) {
            // The third bindLayout argument is false only when the host context is a
            // ChannelPreViewActivity.
            boolean bl = !(this.context instanceof ChannelPreViewActivity);
            baseSwitcher.bindLayout(this.context, this.contentView, bl);
            VerticalCellItem verticalCellItem = new VerticalCellItem(this.context, channel, string2, baseSwitcher);
            verticalCellItem.showVerticalCell(this.contentView.getmChannel() != null ? this.contentView.getmChannel().getServerId() : "");
        }
        // Set even when no switcher exists, so a channel without a switcher is not tried again.
        this.pluginShown = true;
    }

    private void checkPluginStart() {
        if (this.getChannel() == null || this.getChannel().getServerId() == null) {
            return;
        }
        final BaseSwitcher baseSwitcher = SwitcherFactory.getSwitcher(this.getChannel().getServerId(), this.context.hashCode());
        if (baseSwitcher != null) {
            // Each state change raises the switcher's expand count and lets it expand on its own.
            // For ExtendedChannelContentFormatter, the switcher is also told to re-layout 500 ms
            // later.
            baseSwitcher.increaseExpandCount();
            baseSwitcher.autoExpandIfNeeded();
            if (this instanceof ExtendedChannelContentFormatter) {
                MainThreadHandler.getInstance().postDelayed(new Runnable(){

                    @Override
                    public void run() {
                        baseSwitcher.notifyLayout();
                    }
                }, 500L);
            }
        }
    }

    @Override
    public List<Item> getDataListCopy() {
        // Without an adapter, an empty new list is returned, so callers can size and index it
        // without a null check.
        if (this.feedAdapter != null) {
            return this.feedAdapter.getOldDataList();
        }
        return new ArrayList<Item>();
    }

    private void subscribeEvents() {
        // The MediaTagInfo stream is observed on the main thread and ends with listView's
        // lifecycle. Each tag is applied to the adapter at once, and the redraw is left to
        // onPause.
        EventBus.getInstance().toObservable(MediaTagInfo.class).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.listView)).subscribe(new Consumer<MediaTagInfo>(){

            @Override
            public void accept(MediaTagInfo mediaTagInfo) throws Exception {
                this.handleMediaTag(mediaTagInfo);
            }

            public void handleMediaTag(MediaTagInfo mediaTagInfo) {
                ChannelContentFormatter.this.needRefresh = true;
                ChannelContentFormatter.this.feedAdapter.setMediaTag(mediaTagInfo);
            }
        });
        // Only timeline channels listen for position events.
        if (ChannelTypeChecks.isTimeLine(this.getChannel())) {
            this.eventDisposable = EventBus.getInstance().toObservable(PositionEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<PositionEvent>(){

                @Override
                public void accept(PositionEvent positionEvent) throws Exception {
                    this.handlePositionEvent(positionEvent);
                }

                public void handlePositionEvent(PositionEvent positionEvent) {
                    int position = positionEvent.position;
                    // Position 1 scrolls past the leading stick cards at once. Positions 2 and 3
                    // are held until handleDataSource sees local or network data. Any other value
                    // is ignored.
                    if (position != 1) {
                        if (position == 2 || position == 3) {
                            ChannelContentFormatter.this.pendingStickEvent = positionEvent;
                        }
                    } else if (ChannelContentFormatter.this.feedAdapter != null && ChannelContentFormatter.this.feedAdapter.getCount() > 0) {
                        ChannelContentFormatter.this.scrollToStickEnd();
                    }
                }

            });
        }
    }

    @Override
    protected void onStickAnimationEnd(FeedListResult feedListResult, Message message) {
        super.onStickAnimationEnd(feedListResult, message);
        // Pending position events are resolved only after the stick animation ends for the loaded
        // result.
        this.handleDataSource(feedListResult.getDataFrom());
    }

    protected void scrollToStickEnd() {
        if (this.feedAdapter != null && this.listView != null) {
            List<CardData<Item>> list = this.feedAdapter.getDataList();
            int n = 0;
            if (list != null && list.size() > 0) {
                // Counts the unbroken run of stick == 1 cards at the head; the first card that is
                // not stick ends the count.
                for (CardData<Item> cardData : list) {
                    if (cardData != null && cardData.getData() != null && 1 == cardData.getData().getStick()) {
                        ++n;
                        continue;
                    }
                    break;
                }
            }
            // Scrolls only when the top visible row is still inside that run. Example: 3 stick
            // cards, 1 header, first visible 2 gives data position 1 < 3, so row 4 is selected.
            if (n > 0 && this.listView.getFirstVisiblePosition() - this.listView.getHeaderViewsCount() < n) {
                this.listView.setSelection(n + this.listView.getHeaderViewsCount());
            }
        }
    }

    protected void handleDataSource(ChannelListResultWrapper.DataFrom dataFrom) {
        // Position 2 waits for local data and position 3 for network data; the event is consumed
        // once, as the scroll runs.
        if (this.pendingStickEvent != null && (dataFrom == ChannelListResultWrapper.DataFrom.FROM_LOCAL && this.pendingStickEvent.position == 2 || dataFrom == ChannelListResultWrapper.DataFrom.FROM_NET && this.pendingStickEvent.position == 3)) {
            this.pendingStickEvent = null;
            this.scrollToStickEnd();
        }
    }

    @Override
    protected void onResultPrepared(ChannelListResultWrapper channelListResultWrapper) {
        super.onResultPrepared(channelListResultWrapper);
        // The result list is filled with PTS data and converted for VInstance rendering, both
        // keyed by the channel's server id, so getChannel must not be null here.
        PtsPayloadKt.fillPtsData(this.channelParams.getPtsData(), channelListResultWrapper.getResultList(), this.getChannel().getServerId());
        VInstanceResManager.INSTANCE.covertToVInstanceData(channelListResultWrapper.getResultList(), this.getChannel().getServerId());
    }

    @Override
    protected void onItemClicked(View view, int n) {
        super.onItemClicked(view, n);
        if (this.isChannelEligible()) {
            // On timeline channels the guide helper is told an item was clicked.
            this.scrollHelper.markItemClicked();
        }
    }

    @Override
    protected void showNoDataTipsAlt() {
        super.showNoDataTipsAlt();
        // On timeline channels the swipe guide is scheduled over the content view and list when
        // the no-data tips appear.
        if (this.isChannelEligible() && this.contentView != null && this.listView != null) {
            this.scrollHelper.scheduleGuide((ViewGroup)this.contentView, (ListView)this.listView);
        }
    }

    private void updateDailyFlag() {
        // True only when drop-frame monitoring is enabled and the channel id is exactly
        // "daily_timeline".
        this.isDailyTimeline = DropFrameUtil.isDropFrameEnabled() && TextUtils.equals(this.getChannelId(), "daily_timeline");
    }

    private boolean isChannelEligible() {
        return ChannelTypeChecks.isTimeLine(this.getChannel());
    }

    @Override
    protected boolean shouldShowVideoBadge() {
        return true;
    }

    /**
     * The view's layout height shrinks linearly from startHeight toward 0 and is set to endHeight
     * on the final frame. Example: startHeight 300 at f = 0.25 gives 300 - 75 = 225. The
     * constructor takes the start height second and the end height fourth.
     */
    public static class HeightAnimation
    extends Animation {
        private View view;
        private int initialHeight;
        private int startHeight;
        private int endHeight;

        public HeightAnimation(View view, int n, int n2, int n3) {
            this.view = view;
            this.initialHeight = n2;
            this.startHeight = n;
            this.endHeight = n3;
        }

        @Override
        protected void applyTransformation(float f, Transformation transformation) {
            // The last frame writes endHeight and calls forceLayout instead of requestLayout, so
            // the new height takes effect on the next layout pass.
            if (f == 1.0f) {
                this.view.getLayoutParams().height = this.endHeight;
                this.view.forceLayout();
                return;
            }
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            layoutParams.height = this.startHeight - (int)((float)this.startHeight * f);
            this.view.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            // Reports that bounds change, since every frame resizes the view.
            return true;
        }
    }

}
