/*
 * Runs one list-style channel feed: it builds a CombinedFeedAdapter for the pull-refresh list view
 * and merges each fetched page into the adapter's data list. Down pulls prepend, up pulls insert
 * after an anchor item or append, and outdated rows are dropped. It restores the scroll position
 * after a fetch, animates row deletions, and runs footer load-more requests on a thread pool,
 * posting view updates back through uiHandler. setupAdapter has to run before bindAdapterListeners
 * and initListeners, because both dereference feedAdapter, and bindAdapterListeners also
 * subscribes to event-bus events. Those events leave state in pendingRefresh and superStickEvent,
 * which onShow and onFetchFinished consume later.
 */
package com.tencent.reading.rss.channels.formatter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.cache.ChannelFetchType;
import com.tencent.reading.event.newsdetail.NewsDeletionEvent;
import com.tencent.reading.kbcontext.feeds.facade.CommonActionListener;
import com.tencent.reading.kbcontext.feeds.facade.ExposureReportCallback;
import com.tencent.reading.kkvideo.VideoPreloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.mediacenter.MediaCenterEvent;
import com.tencent.reading.model.pojo.ChannelListResultWrapper;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.rad.report.events.DailyTimelineExposure;
import com.tencent.reading.pts.card.PtsDataBuilder;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.rss.ListReporter;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelState;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.FilteredTypeAdapter;
import com.tencent.reading.rss.channels.adapters.binder.ChannelMediaHeaderBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelExposureReporter;
import com.tencent.reading.rss.channels.channel.ChannelTypeChecks;
import com.tencent.reading.rss.channels.channel.ChannelUrlPinger;
import com.tencent.reading.rss.channels.context.IPtsChannelContext;
import com.tencent.reading.rss.channels.util.TitleLayoutHelper;
import com.tencent.reading.rss.channels.ChannelListener;
import com.tencent.reading.rss.channels.util.ChannelItemTypes;
import com.tencent.reading.rss.event.ListOverSuperStickEvent;
import com.tencent.reading.rss.feedlist.CombinedFeedAdapter;
import com.tencent.reading.rss.feedlist.card.ChannelListWrapper;
import com.tencent.reading.rss.feedlist.card.FeedItem;
import com.tencent.reading.rss.framedrop.DropFrameConfig;
import com.tencent.reading.rss.framedrop.DropFrameMonitor;
import com.tencent.reading.rss.util.DislikeManager;
import com.tencent.reading.rss.util.VideoInfoHelper;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.ManuStickHeaderContainer;
import com.tencent.reading.ui.view.DoublyPullRefreshListView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.Refreshable2;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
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
 * Adds list-specific behaviour on top of BaseChannelContent and receives channel callbacks as a
 * ChannelListener; T is the hosting RssContentView type.
 */
public class RssChannelContent<T extends RssContentView> extends BaseChannelContent<T> implements ChannelListener {
    /**
     * Mutable and static, so every instance's getChannelId returns whatever value was last
     * assigned here.
     */
    public static String defaultChannel = "common";
    /**
     * Created in bindAdapterListeners and handed to the adapter; onVisible asks it to check which
     * rows are on screen.
     */
    protected DailyTimelineExposure adReportEvent;
    protected ExposureReportCallback exposureCallback;
    /**
     * Starts true and is passed to the footer whenever updateFootView takes its non-network
     * branch.
     */
    protected boolean hasMore;
    /**
     * Recomputed in setup and onShow; when it is true, scrolling starts and stops frame-drop
     * tracking, and pausing stops it.
     */
    public boolean isDailyTimeline;
    /**
     * Set when a MediaCenterEvent updates like counts, so the next onShow redraws the adapter once
     * and then clears the flag.
     */
    public boolean pendingRefresh;
    /**
     * Holds a mode 2 or mode 3 event until a fetch from the matching data source finishes;
     * handleStickEvent then consumes it.
     */
    public ListOverSuperStickEvent superStickEvent;
    private Disposable superStickSubscription;
    /**
     * Registered on the adapter in bindAdapterListeners and unregistered in onDestroy.
     */
    DataSetObserver dataSetObserver;

    public RssChannelContent(Context context, IPtsChannelContext ptsChannelContext) {
        super(context, ptsChannelContext);
        this.hasMore = true;
        // The observer only calls through to DataSetObserver, so registering it adds no behaviour
        // of its own.
        this.dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
            }
        };
    }

    /**
     * The list type of an item in this channel, as the title layouts read it.
     */
    @Override
    public int get(Item item) {
        return ChannelItemTypes.getItemType(0, item);
    }

    /**
     * Returns the top offset for setSelectionFromTop: minus the default media header margin when
     * the row at the given adapter position carries a separator with a non-empty title, and 0 in
     * every other case, including a missing adapter or row.
     */
    private int getHeaderOffset(int position, Context context) {
        Item itemAt;
        if (this.feedAdapter != null && (itemAt = (Item) this.feedAdapter.getItemAt(position)) != null && itemAt.separator != null && !TextUtils.isEmpty(itemAt.separator.title)) {
            return -ChannelMediaHeaderBinder.getDefaultMargin(context);
        }
        return 0;
    }

    private void registerEventSubscriptions() {
        // The MediaCenterEvent stream is bound to listView through RxLifecycleAndroid, so this
        // subscription ends with the view and needs no manual disposal.
        EventBus.getInstance().toObservable(MediaCenterEvent.class).observeOn(AndroidSchedulers.mainThread()).compose(RxLifecycleAndroid.bindView(this.listView)).subscribe(new Consumer<MediaCenterEvent>() {
            @Override
            public void accept(MediaCenterEvent event) throws Exception {
                handleMediaCenterEvent(event);
            }

            public void handleMediaCenterEvent(MediaCenterEvent event) {
                // The adapter's like counts change right away, but the visible list is only
                // redrawn on the next onShow.
                RssChannelContent.this.pendingRefresh = true;
                RssChannelContent.this.feedAdapter.updateLikeCount(event);
            }
        });
        // Only timeline channels listen for stick events, and this subscription is kept so that
        // onDestroy can dispose it.
        if (ChannelTypeChecks.isTimeLine(getChannel())) {
            this.superStickSubscription = EventBus.getInstance().toObservable(ListOverSuperStickEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ListOverSuperStickEvent>() {
                @Override
                public void accept(ListOverSuperStickEvent listOverSuperStickEvent) throws Exception {
                    handleStickEventType(listOverSuperStickEvent);
                }

                public void handleStickEventType(ListOverSuperStickEvent listOverSuperStickEvent) {
                    switch (listOverSuperStickEvent.mode) {
                        // Mode 1 scrolls past the leading stuck rows immediately, as long as the
                        // adapter has any rows.
                        case 1:
                            if (RssChannelContent.this.feedAdapter != null && RssChannelContent.this.feedAdapter.getCount() > 0) {
                                RssChannelContent.this.scrollPastStickyItems();
                                return;
                            }
                            return;
                        case 2:
                        // Modes 2 and 3 postpone the scroll: the event is stored until
                        // handleStickEvent sees a fetch finish with local or network data
                        // respectively.
                        case 3:
                            RssChannelContent.this.superStickEvent = listOverSuperStickEvent;
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    private void updateDailyTimelineFlag() {
        // True only when frame-drop monitoring is enabled and the current channel id is exactly
        // "daily_timeline".
        this.isDailyTimeline = DropFrameConfig.isDropFrameEnabled() && TextUtils.equals(getCurrentChannelId(), "daily_timeline");
    }

    @Override
    protected String getChannelId() {
        return defaultChannel;
    }

    @Override
    public void onShow() {
        super.onShow();
        updateDailyTimelineFlag();
        // Consumes a redraw left pending by a media-center event while the list was hidden.
        if (this.pendingRefresh && this.feedAdapter != null) {
            this.pendingRefresh = false;
            this.feedAdapter.notifyDataSetChanged();
        }
    }

    @Override
    void handleListUpPull(ChannelListWrapper fetchResult) {
        // A null result, null items or zero items leave the adapter untouched and skip the refresh
        // hooks.
        if (fetchResult != null && fetchResult.items != null && fetchResult.getItemCount() > 0) {
            List<? extends FeedItem<Item>> list = fetchResult.items;
            String anchorNewsId = fetchResult.getAnchorNewsId();
            // With no anchor id, the page is simply added at the end of the existing data.
            if (TextUtils.isEmpty(anchorNewsId)) {
                this.feedAdapter.addMoreDataList(list);
            } else {
                // Otherwise the page goes right after the first row whose getTitle2 equals the
                // anchor id. With the anchor at index 4, the insert index is 5. It stays -1 when
                // no row matches or the data list is null.
                List<FeedItem<Item>> dataList = this.feedAdapter.getDataList();
                int i = -1;
                if (dataList != null) {
                    Iterator<FeedItem<Item>> it = dataList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        FeedItem<Item> next = it.next();
                        if (next != null && anchorNewsId.equals(next.getTitle2())) {
                            i = dataList.indexOf(next) + 1;
                            break;
                        }
                    }
                }
                this.feedAdapter.insertDataList(list, i);
            }
            // Runs the refresh hook with direction 1 before redrawing; handleFetchResult then
            // calls onListRefreshed once more for the same result.
            onListRefreshed(fetchResult, 1);
            this.feedAdapter.notifyDataSetChanged();
            if (!DeviceUtils2.isDebuggable()) {
                return;
            }
            LogUploader.logDebug("频道请求记录", "handleListUpPull 插入到 adapter 尾部 " + list.size() + " 条 , chlidID " + getCurrentChannelId());
        }
    }

    private void scrollToPosition(int i) {
        // Shifts the adapter position by the list's header views. It also pulls the row up by the
        // separator margin when that row shows a separator title.
        this.listView.setSelectionFromTop(this.listView.getHeaderViewsCount() + i, getHeaderOffset(i, this.listView.getContext()));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the frame-drop tracking that the scroll listener started for the daily timeline.
        if (this.isDailyTimeline) {
            DropFrameMonitor.getInstance().stopTracking("daily_timeline");
        }
    }

    protected void reportVideoItems() {
        VideoPreloader.SHARED.reportVideoItem(this.listView, getCurrentChannelId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A delete that was held back until return is finished here: if the pending row's item id
        // is found in readStateStore, that row is animated out.
        if (this.feedAdapter != null && this.feedAdapter.getDataList() != null && this.readStateStore != null) {
            this.readStateStore.clear();
            try {
                // pendingIndex must be greater than 0 and inside the current item list. The try
                // block catches any failure from the lookup or the removal and prints it.
                if (this.pendingView != null && this.pendingIndex > 0 && this.pendingIndex < getItemList().size() && this.readStateStore.hasItem(getItemList().get(this.pendingIndex).getId())) {
                    removeItemWithAnimation(this.pendingIndex, this.pendingView);
                    removeNextAdItem(this.pendingIndex, this.pendingView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reset in every case, so a pending delete is tried at most once per resume.
        this.pendingIndex = -1;
        DailyTimelineExposure.TIMELINE_CHANNEL = getCurrentChannelId();
    }

    protected CombinedFeedAdapter<? extends ChannelListAdapter> createAdapter() {
        FilteredTypeAdapter filteredTypeAdapter = new FilteredTypeAdapter(this.context);
        // Every row type is routed through a FilteredTypeAdapter, combined with the style from
        // createFeedListStyle.
        return new CombinedFeedAdapter<>(this.context, createFeedListStyle(), filteredTypeAdapter);
    }

    @Override
    public List<Item> getItemList() {
        if (this.feedAdapter != null) {
            // Returns an empty new list instead of null when no adapter exists yet, so callers can
            // index and size it without checks.
            return this.feedAdapter.getTypedDataList();
        }
        return new ArrayList<>();
    }

    /**
     * Acts only when the deleted row was at position 0 and the row after it has article type "19".
     * It then finds the visible child that directly follows the deleted view and animates it out
     * as well.
     */
    protected void removeNextAdItem(int position, View pendingView) {
        if (position == 0 && this.feedAdapter.getCount() > 1) {
            Item nextItem = (Item) this.feedAdapter.getItemAt(1);
            if (nextItem != null && "19".equals(nextItem.getArticletype())) {
                View view = null;
                int childCount = this.listView.getChildCount();
                int i = 0;
                while (true) {
                    if (i >= childCount) {
                        break;
                    } else if (pendingView != this.listView.getChildAt(i) || i + 1 >= childCount) {
                        i++;
                    } else {
                        view = this.listView.getChildAt(i + 1);
                        break;
                    }
                }
                if (view != null) {
                    // Also passes position 0. Both animations end by removing index 0, so the
                    // deleted row and the row after it both leave the data list, in whichever
                    // order their callbacks fire.
                    removeItemWithAnimation(position, view);
                }
            }
        }
    }

    @Override
    public void onLoadFailed(int type, String value) {
        super.onLoadFailed(type, value);
    }

    @Override
    public void setup(Intent intent, ChannelState<? extends RssContentView> channelState, Refreshable2 refreshable2, RssContentView.ChannelHost channelHost, HomeChannelController.HomeTabListener homeTabListener) {
        super.setup(intent, channelState, refreshable2, channelHost, homeTabListener);
        updateDailyTimelineFlag();
    }

    /**
     * Nothing happens unless both the view and the listener are given.
     */
    protected void startHeightAnimation(View v, Animation.AnimationListener animationEndCallback) {
        // Stays -1 when the view has no layout params; otherwise it holds the view's current
        // layout height.
        int i = -1;
        if (v != null && animationEndCallback != null) {
            int measuredHeight = v.getMeasuredHeight();
            if (v.getLayoutParams() != null) {
                i = v.getLayoutParams().height;
            }
            // Shrinks from the measured height to nothing over 600 ms. The final height is the
            // view's original layout height, so a reused row view is not left collapsed.
            HeightAnimation heightAnimation = new HeightAnimation(v, measuredHeight, i, i);
            if (animationEndCallback != null) {
                heightAnimation.setAnimationListener(animationEndCallback);
            }
            heightAnimation.setDuration(600L);
            v.startAnimation(heightAnimation);
        }
    }

    /**
     * The row leaves the data list only when its collapse animation ends, using the index captured
     * now. Rows removed or inserted in the meantime shift which item is at that index.
     */
    public void removeItemWithAnimation(final int position, View v) {
        startHeightAnimation(v, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    if (RssChannelContent.this.feedAdapter != null && RssChannelContent.this.feedAdapter.getDataList() != null) {
                        // Removes by index from the adapter's live data list, then redraws, then
                        // posts a removeAdItem pass so it runs after this redraw.
                        RssChannelContent.this.feedAdapter.getDataList().remove(position);
                        RssChannelContent.this.feedAdapter.notifyDataSetChanged();
                        RssChannelContent.this.uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    RssChannelContent.this.removeAdItem(RssChannelContent.this.feedAdapter.getDataList());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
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

    @Override
    public void onItemDelete(View deletedView, Item item, int deletedIndex) {
        // A null item is ignored entirely: no animation and no event is posted.
        if (item == null) {
            return;
        }
        boolean deleteFlag = true;
        // For article types 1201, 1801 and 1101, the dislike is recorded first and deleteFlag
        // stays false while the recorded count is 3 or less. The first three dislikes give false,
        // the fourth gives true.
        if (("1201".equals(item.getArticletype()) || "1801".equals(item.getArticletype()) || "1101".equals(item.getArticletype())) && DislikeManager.getInstance().recordDislike(item.getId()).getCount() <= 3) {
            deleteFlag = false;
        }
        if (this.readStateStore != null) {
            this.readStateStore.clear();
        }
        // The row and any following type-19 row are animated out before the deletion event is
        // posted.
        removeItemWithAnimation(deletedIndex, deletedView);
        removeNextAdItem(deletedIndex, deletedView);
        NewsDeletionEvent newsDeletionEvent = new NewsDeletionEvent(getClass(), 0);
        // The instance hashCode lets listeners tell which content instance posted the deletion;
        // the session key goes along as the channel id.
        newsDeletionEvent.deletionType = hashCode();
        newsDeletionEvent.channelId = getSessionKey();
        newsDeletionEvent.newsId = item.getId();
        newsDeletionEvent.deleteFlag = deleteFlag;
        EventBus.getInstance().post(newsDeletionEvent);
    }

    @Override
    protected void clearAdapterIfNeeded(ChannelFetchType fetchParam, int allResultSize) {
        // Clears only for full, reload and first-screen fetches that returned at least one item.
        // An empty result keeps the rows already shown instead of blanking the list.
        if ((ChannelFetchType.FETCH_ALL == fetchParam || ChannelFetchType.FETCH_RELOAD == fetchParam || ChannelFetchType.FETCH_FIRST_SCREEN == fetchParam) && allResultSize > 0) {
            if (this.feedAdapter != null) {
                this.feedAdapter.clearDataList();
            }
            LogUploader.logDebug("ChannelContent", " dealIfClearAdapter clear adapter fetchType: " + fetchParam.convertToString() + " resultSize: " + allResultSize + " chlid: " + getCurrentChannelId());
        }
    }

    protected void handleStickEvent(ChannelListResultWrapper.DataFrom result) {
        // Applies a stored stick event once the fetch source matches its mode: mode 2 waits for
        // local data and mode 3 waits for network data. The event is cleared before scrolling, so
        // it acts only once.
        if (this.superStickEvent != null && ((result == ChannelListResultWrapper.DataFrom.FROM_LOCAL && this.superStickEvent.mode == 2) || (result == ChannelListResultWrapper.DataFrom.FROM_NET && this.superStickEvent.mode == 3))) {
            this.superStickEvent = null;
            scrollPastStickyItems();
        }
    }

    @Override
    protected void onChannelDataLoaded(ChannelListResultWrapper result) {
        super.onChannelDataLoaded(result);
        // Both conversions use the channel's server id, so getChannel must be non-null by the time
        // data loads.
        PtsDataBuilder.attachPtsData(this.ptsHolder.getPtsSession(), result.resultList, getChannel().getServerId());
        VInstanceResManager.INSTANCE.covertToVInstanceData(result.resultList, getChannel().getServerId());
    }

    protected void onListRefreshed(ChannelListWrapper fetchResult, int fetchType) {
        // The video preloader is reset on every refresh, whatever its direction or source.
        VideoPreloader.SHARED.reset();
        // Cached video info is dropped only for network data while the current navigation tab is
        // "kuaibao" and this channel's key is "daily_timeline".
        if (ChannelListResultWrapper.DataFrom.FROM_NET == fetchResult.getDataFrom() && TextUtils.equals(INavigateManager.PROXY.get().getCurrentTab(), "kuaibao") && TextUtils.equals("daily_timeline", getChannelKey())) {
            VideoInfoHelper.getInstance().clearVideoData();
        }
    }

    @Override
    protected void scrollToFetchPosition(ChannelListWrapper fetchResult, int scrollDistance, String lastNewsId) {
        if (fetchResult != null) {
            ChannelFetchType fetchParam = fetchResult.getFetchType();
            if (fetchParam != null) {
                switch (fetchParam) {
                    // A full fetch with a positive jump position scrolls there directly. Otherwise
                    // it falls through to onLoadStartTail, which selects the first row.
                    case FETCH_ALL:
                        if (fetchResult.getJumpToPosition() > 0) {
                            scrollToPosition(fetchResult.getJumpToPosition());
                            return;
                        }
                        break;
                    case FETCH_MORE: {
                        // Direction 1 is an up pull, which appended rows; direction 0 is a down
                        // pull. Any other direction leaves the scroll where it is.
                        int direction = fetchResult.getDirection();
                        if (direction != 0) {
                            if (direction != 1) {
                                return;
                            }
                            // The jump position is counted from 1 inside the newly appended page.
                            // With 30 rows after appending 10 and a jump of 3, the target is 30 -
                            // 10 + 3 - 1 = 22, the third new row.
                            if (fetchResult.getJumpToPosition() >= 1 && this.feedAdapter.getDataList() != null && this.feedAdapter.getDataList().size() > 0 && fetchResult.items != null && fetchResult.getItemCount() > 0) {
                                scrollToPosition(this.feedAdapter.getDataList().size() - fetchResult.getItemCount() + fetchResult.getJumpToPosition() - 1);
                                return;
                            }
                            // Without a usable jump position, the row holding lastNewsId is put
                            // back at its earlier pixel offset, scrollDistance. If that id is not
                            // found, nothing moves.
                            int findPositionById = findPositionById(lastNewsId);
                            if (findPositionById != -1) {
                                this.listView.setSelectionFromTop(findPositionById + this.listView.getHeaderViewsCount(), scrollDistance);
                            }
                            return;
                        }
                        // For a down pull, the jump position is also 1-based. Values of 0 or 1
                        // fall through to onLoadStartTail.
                        if (fetchResult.getJumpToPosition() > 1) {
                            scrollToPosition(fetchResult.getJumpToPosition() - 1);
                            return;
                        }
                        break;
                    }
                    case FETCH_FIRST_OTHERS:
                        this.listView.setSelection(0);
                        return;
                    default:
                        return;
                }
                onLoadStartTail();
            }
        }
    }

    /**
     * Collects the rows to drop and removes them in one removeAll call after the scan, so the data
     * list is never changed while it is being iterated.
     */
    protected void removeOutdatedItems(List<String> removedIdItems, List<? extends FeedItem<Item>> insertedItem) {
        List<FeedItem<Item>> dataList = this.feedAdapter.getDataList();
        if (dataList != null && dataList.size() != 0) {
            List<FeedItem<Item>> arrayList = new ArrayList<>();
            Iterator<FeedItem<Item>> it = dataList.iterator();
            while (it.hasNext()) {
                FeedItem<Item> feedItem = it.next();
                if (feedItem != null) {
                    // A row is dropped when its getTitle2 matches any id that the server asked to
                    // remove.
                    if (removedIdItems != null && removedIdItems.size() > 0) {
                        Iterator<String> it2 = removedIdItems.iterator();
                        while (it2.hasNext()) {
                            String next = it2.next();
                            if (next != null && next.equals(feedItem.getTitle2())) {
                                arrayList.add(feedItem);
                            }
                        }
                    }
                    try {
                        // A row is also dropped when a newly fetched item has the same id, so the
                        // fresh copy replaces the old one and the list holds no duplicate. The try
                        // block catches an item whose id is null.
                        if (insertedItem != null && insertedItem.size() > 0) {
                            Iterator<? extends FeedItem<Item>> it3 = insertedItem.iterator();
                            while (it3.hasNext()) {
                                FeedItem<Item> next2 = it3.next();
                                if (next2 != null && next2.getData() != null && next2.getData().getId().equals(feedItem.getTitle2()) && !arrayList.contains(feedItem)) {
                                    arrayList.add(feedItem);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (arrayList.size() > 0) {
                dataList.removeAll(arrayList);
            }
            // Counts every collected row, including one collected by both rules. It does not count
            // the leading type-19 row that may be removed below.
            this.removedItemCount = arrayList.size();
            LogUploader.logDebug("频道请求记录", "removeDataOutOfDate 删除Adapter数据， removeItemNum: " + this.removedItemCount);
            if (DeviceUtils2.isDebuggable()) {
                String toDelete = "";
                if (removedIdItems != null) {
                    for (String id : removedIdItems) {
                        toDelete = toDelete + id + ",";
                    }
                }
                String doDelete = "";
                for (FeedItem<Item> feedItem2 : arrayList) {
                    if (feedItem2 != null) {
                        doDelete = doDelete + feedItem2.getTitle2() + ",";
                    }
                }
                LogUploader.logDebug("频道请求记录", "删除Adapter数据， toDelete: " + toDelete + "  doDelete: " + doDelete);
            }
            // After pruning, a type-19 row left in first place is removed too.
            if (dataList.size() > 0) {
                Item data = dataList.get(0).getData();
                if (data != null && "19".equals(data.getArticletype())) {
                    dataList.remove(0);
                }
            }
        }
    }

    @Override
    public void onLoadFinished(boolean isSuccess, String channelId, boolean needRefreshTab) {
        super.onLoadFinished(isSuccess, channelId, needRefreshTab);
        // When the tab needs a refresh, the loader is also asked for more data with direction 0
        // and the channel id.
        if (needRefreshTab && this.loader != null) {
            this.loader.onLoadMore(0, channelId);
        }
        // Passes an empty server id when there is no channel, so the dialog check still runs.
        AppManifest.getInstance().queryService(IMainService.class).showPermissionGuideDialogIfNeed(this.context, getChannel() != null ? getChannel().getServerId() : "");
        ChannelExposureReporter.getInstance().flushCurrentExposure();
        // Only a successful load of a timeline channel updates the timeline channel name used for
        // exposure reports.
        if (isSuccess && ChannelTypeChecks.isTimeLine(getChannel())) {
            onTimelineLoaded();
        }
    }

    protected void addManuStickHeader() {
        // Reuses a container the list view already has, so repeated calls add at most one header.
        this.manuStickHeader = this.listView.getManuStickContainer();
        if (this.manuStickHeader == null) {
            this.manuStickHeader = new ManuStickHeaderContainer(this.context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            this.manuStickHeader.setLayoutParams(layoutParams);
            // DoublyPullRefreshListView has its own way to add this header; other lists receive it
            // as an ordinary header view, which adds to getHeaderViewsCount used by the scroll
            // math.
            if (this.listView instanceof DoublyPullRefreshListView) {
                ((DoublyPullRefreshListView) this.listView).addManuStickHeader(this.manuStickHeader);
            } else {
                this.listView.addHeaderView(this.manuStickHeader);
            }
        }
    }

    /**
     * 返回键收起的底部类型
     */
    public static final String FOOTER_BACK_PRESS = "back_press_footer";

    /**
     * 设置底部是否显示；收起时（如返回键）不再允许加载更多
     */
    public void setFooterState(boolean isVisible, String footerType) {
        // All three visibility arguments follow isVisible, so hiding the footer also turns off
        // loading more.
        setFooterState(isVisible, isVisible, isVisible, false);
    }

    /**
     * 显示底部并允许加载更多；返回键的底部类型只收起
     */
    public void showFooterState(boolean isVisible, String footerType) {
        if (FOOTER_BACK_PRESS.equals(footerType)) {
            setFooterState(false, footerType);
            return;
        }
        setFooterState(isVisible, true, true, false);
    }

    /**
     * A refresh that gives no jump position starts the list from its first row.
     */
    protected void onLoadStartTail() {
        if (this.listView != null) {
            this.listView.setSelection(0);
        }
    }

    /**
     * A timeline channel that loaded becomes the one its exposure reports name.
     */
    protected void onTimelineLoaded() {
        DailyTimelineExposure.TIMELINE_CHANNEL = getCurrentChannelId();
    }

    /**
     * The pull header's animation runs again when the list shows or starts refreshing.
     */
    protected void updatePullState() {
        if (this.listView != null) {
            this.listView.resumeHeaderLottie();
        }
    }

    /**
     * The pull header goes back to its closed height.
     */
    protected void notifyPullReset() {
        if (this.listView != null) {
            this.listView.resetState();
        }
    }

    /**
     * Network data counts as this list's own only while a channel controller drives it.
     */
    protected boolean isCurrentControllerLoaded(ChannelListWrapper wrapper) {
        // Network data counts as handled here only while the wrapper is present and a controller
        // is set; otherwise updateFootView takes its hasMore branch.
        return wrapper != null && this.controller != null;
    }

    /**
     * A footer refresh that the read-state check refused leaves the footer free for the next tap.
     */
    protected void initPlusOne() {
        this.footLoading = false;
    }

    /**
     * Posts to uiHandler because the footer click work runs on a thread-pool thread, and the list
     * view must be changed on the UI thread.
     */
    private void postFootViewAddMore() {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                RssChannelContent.this.listView.setFootViewAddMore();
            }
        });
    }

    public void showRefreshState() {
        this.listView.setHasHeader(true);
        // Status 0 is what the empty view receives when a refresh starts.
        this.emptyView.setListStatus(0);
    }

    protected void showFootAddMore() {
        // Shows the add-more footer with its second and third flags false, and tells a
        // DoublyPullRefreshListView that loading finished with nothing more.
        this.listView.setFootVisibility(true);
        this.listView.setFootViewAddMore(true, false, false);
        if (this.listView instanceof DoublyPullRefreshListView) {
            ((DoublyPullRefreshListView) this.listView).onLoadFinished(false, true);
        }
    }

    /**
     * Counts the leading run of rows whose item has stick equal to 1 and stops at the first null
     * or unstuck row. If the top visible row falls inside that run, the selection jumps to the
     * first row after it.
     */
    protected void scrollPastStickyItems() {
        int stickCount;
        if (this.feedAdapter != null && this.listView != null) {
            List<FeedItem<Item>> dataList = this.feedAdapter.getDataList();
            if (dataList != null && dataList.size() > 0) {
                Iterator<FeedItem<Item>> it = dataList.iterator();
                stickCount = 0;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    FeedItem<Item> next = it.next();
                    if (next == null || next.getData() == null || 1 != next.getData().getStick()) {
                        break;
                    }
                    stickCount++;
                }
            } else {
                stickCount = 0;
            }
            // With 2 header views, 3 stuck rows and a first visible position of 3, the check is 3
            // - 2 = 1 < 3, so the selection moves to 2 + 3 = 5.
            if (stickCount > 0 && this.listView.getFirstVisiblePosition() - this.listView.getHeaderViewsCount() < stickCount) {
                this.listView.setSelection(this.listView.getHeaderViewsCount() + stickCount);
            }
        }
    }

    public void setPullState(int state) {
        // A positive state means a refresh is running. Zero or below ends it: the header is reset
        // and the list is made visible.
        if (state > 0) {
            showRefreshState();
            updatePullState();
            return;
        }
        this.showFlag = true;
        notifyPullReset();
        if (this.listView != null) {
            this.listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The argument is only checked for null. The adapter itself is scanned for the first row whose
     * view type is 19, and only that one row is removed from the data list.
     */
    protected void removeAdItem(List<? extends FeedItem<Item>> nItemList) {
        if (nItemList != null) {
            try {
                int adIndex = -1;
                int i = 0;
                while (true) {
                    // The scan runs over adapter positions and removes at the same index in the
                    // data list; any failure is caught and printed.
                    if (i >= this.feedAdapter.getCount()) {
                        break;
                    } else if (this.feedAdapter.getItemViewType(i) != 19) {
                        i++;
                    } else {
                        adIndex = i;
                        break;
                    }
                }
                if (adIndex >= 0) {
                    this.feedAdapter.getDataList().remove(adIndex);
                    this.feedAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setEmptyTips(String tips) {
        if (this.emptyView != null) {
            this.emptyView.setEmptyTipsText(tips);
        }
    }

    @Override
    public void onFetchResult(ChannelListWrapper channelListWrapper) {
        super.onFetchResult(channelListWrapper);
    }

    @Override
    protected void onFetchFinished(ChannelListWrapper channelListWrapper, Message message) {
        super.onFetchFinished(channelListWrapper, message);
        // Runs after the base class has finished the fetch, so a stored stick event scrolls over
        // the rows just merged.
        handleStickEvent(channelListWrapper.getDataFrom());
    }

    @Override
    protected void onChannelChanged(String currentChannelId) {
        super.onChannelChanged(currentChannelId);
        // A channel switch and a reload both hide the footer while still allowing it to load more.
        setFooterState(false, true, true, false);
    }

    @Override
    public void initListView() {
        // The base list view setup runs first. initialized is set last, once the channel id,
        // footer, header callback and stick header are all in place.
        super.initListView();
        this.listView.setChannelId(getCurrentChannelId());
        this.listView.setFootViewAddMore(true, true, true);
        this.listView.setDividerHeight(0);
        this.listView.setHeaderRssCallback(this.headerCallback);
        addManuStickHeader();
        this.initialized = true;
    }

    @Override
    protected boolean isListContent() {
        return true;
    }

    @Override
    protected void updateFootView(ChannelListWrapper channelListWrapper) {
        // The plain footer driven by hasMore is used for missing results, results not from the
        // network, or when no controller is present.
        if (channelListWrapper == null || channelListWrapper.getDataFrom() != ChannelListResultWrapper.DataFrom.FROM_NET || !isCurrentControllerLoaded(channelListWrapper)) {
            this.listView.setFootVisibility(true);
            this.listView.setFootViewAddMore(true, this.hasMore, false);
            if (this.listView instanceof DoublyPullRefreshListView) {
                ((DoublyPullRefreshListView) this.listView).onLoadFinished(this.hasMore, true);
                return;
            }
            return;
        }
        // Network results with a controller always show the add-more footer without further
        // loading.
        showFootAddMore();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setupAdapter() {
        // Must run before bindAdapterListeners and initListeners, which use feedAdapter;
        // initListeners does so without a null check.
        this.feedAdapter = createAdapter();
        this.listView.setAdapter(this.feedAdapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // A channel that becomes visible takes over the timeline channel name, reports its video
        // items and rechecks which items are on screen.
        DailyTimelineExposure.TIMELINE_CHANNEL = getCurrentChannelId();
        reportVideoItems();
        if (this.adReportEvent != null) {
            this.adReportEvent.checkVisibleItems(this.listView);
        }
        updatePullState();
    }

    @Override
    protected void handleFetchResult(ChannelListWrapper fetchResult) {
        if (fetchResult != null) {
            int direction = fetchResult.getDirection();
            // Direction 0 prepends a down-pull page and 1 merges an up-pull page. Any other
            // direction only runs onListRefreshed.
            switch (direction) {
                case 0:
                    handleListDownPull(fetchResult);
                    break;
                case 1:
                    handleListUpPull(fetchResult);
                    break;
            }
            onListRefreshed(fetchResult, direction);
        }
        // Also runs for a null result, so the preloader is reset after every fetch.
        VideoPreloader.SHARED.reset();
    }

    @Override
    protected void onReload() {
        super.onReload();
        setFooterState(false, true, true, false);
    }

    @Override
    protected void processRemovedItems(ChannelListWrapper wrapper) {
        if (wrapper != null) {
            // The server's removal ids and the fetched items are both passed on, so stale rows and
            // old copies of refetched items are pruned together.
            List<String> idsToRemove = wrapper.getIdsToRemove();
            removeOutdatedItems(idsToRemove, wrapper.items);
            if (DeviceUtils2.isDebuggable() && idsToRemove != null && idsToRemove.size() > 0) {
                LogUploader.logDebug("频道请求记录", "processRemove " + idsToRemove.size() + " 条 , chlidID " + getCurrentChannelId());
            }
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
    }

    @Override
    void handleListDownPull(ChannelListWrapper fetchResult) {
        if (fetchResult != null && fetchResult.items != null && fetchResult.items.size() > 0) {
            List<? extends FeedItem<Item>> list = fetchResult.items;
            // The first existing type-19 row is removed before the new page is put on top.
            removeAdItem(list);
            this.feedAdapter.prependItems(list);
            onListRefreshed(fetchResult, 0);
            this.feedAdapter.notifyDataSetChanged();
            if (DeviceUtils2.isDebuggable()) {
                LogUploader.logDebug("频道请求记录", "handleListDownPull 插入到 adapter 头部 " + list.size() + " 条 , chlidID " + getCurrentChannelId());
            }
            getCurrentChannelId().equals("kb_video_news");
        }
        // Reports to the startup time tracker after every down pull, even an empty one.
        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).submitWhenChannelChanged(false);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        this.listView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                // The red-dot refresh is triggered on the UI thread before the request runs on the
                // pool; 14 is passed through to ThreadPoolHelper unchanged.
                AppManifest.getInstance().queryService(IMainService.class).navigateRedDotRefresh(1);
                ThreadPoolHelper.execute(new NamedTask("RssRecommendCotentFormater_initListener") {
                    @Override
                    public void run() {
                        String source;
                        try {
                            if (RssChannelContent.this.loader != null) {
                                // When the checker refuses a refresh, the footer goes back to
                                // add-more without a request. Otherwise footLoading is set and
                                // onLoadMore(1, source) is requested. The source marks whether the
                                // list is in its quit state.
                                if (RssChannelContent.this.readStateStore != null && !RssChannelContent.this.readStateStore.hasItem(RssChannelContent.this.getSessionKey())) {
                                    RssChannelContent.this.initPlusOne();
                                    RssChannelContent.this.postFootViewAddMore();
                                    return;
                                } else {
                                    RssChannelContent.this.footLoading = true;
                                    PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
                                    Channel channel = RssChannelContent.this.getChannel();
                                    if (channel != null) {
                                        propertiesSafeWrapper.put("chlid", channel.getServerId());
                                    }
                                    BossReporter.trackEventWithProperties(RssChannelContent.this.context, "boss_channel_footer_refresh", propertiesSafeWrapper);
                                    ListReporter.reportListRefresh("7", RssChannelContent.this.getChannel());
                                    // The source is "android_quit_refresh" when the back-press
                                    // footer was shown recently, and "refresh_footer" otherwise.
                                    if (RssChannelContent.this.listView.isBackPressFooterRecent()) {
                                        source = "android_quit_refresh";
                                    } else {
                                        source = "refresh_footer";
                                    }
                                    RssChannelContent.this.loader.onLoadMore(1, source);
                                    ChannelExposureReporter.getInstance().flushCurrentExposure();
                                }
                            } else {
                                if (DeviceUtils2.isDebuggable()) {
                                    if (RssChannelContent.this.loader == null) {
                                        LogUploader.logDebug("频道请求记录", "onClickFootView mCCallback is null chlid=" + RssChannelContent.this.getCurrentChannelId());
                                    } else {
                                        LogUploader.logDebug("频道请求记录", "onClickFootView isSecondScreenLoaded is not done chlid=" + RssChannelContent.this.getCurrentChannelId());
                                    }
                                }
                                // Without a loader, the footer goes back to add-more so that it
                                // can be tapped again.
                                RssChannelContent.this.postFootViewAddMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (DeviceUtils2.isDebuggable()) {
                                LogUploader.logDebug("频道请求记录", "onClickFootView exception occur chlid=" + RssChannelContent.this.getCurrentChannelId() + e.getMessage());
                            }
                            // Any failure during the request also puts the footer back to
                            // add-more.
                            RssChannelContent.this.postFootViewAddMore();
                        }
                    }
                }, 14);
            }
        });
        this.listView.setOnScrollPositionListener(new ScrollListener() {
            @Override
            public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                // State 0 is the idle scroll state: idle resets the frame-drop monitor and any
                // other state starts tracking the daily timeline.
                if (RssChannelContent.this.isDailyTimeline) {
                    DropFrameMonitor dropFrameMonitor = DropFrameMonitor.getInstance();
                    if (scrollState == 0) {
                        dropFrameMonitor.reset();
                    } else {
                        dropFrameMonitor.startTracking("daily_timeline");
                    }
                }
                // The adapter hears about scrolling only while the list is moving and has at least
                // one child.
                if (viewGroup != null && viewGroup.getChildAt(0) != null && scrollState != 0) {
                    if (RssChannelContent.this.feedAdapter != null) {
                        RssChannelContent.this.feedAdapter.onScrolling();
                    }
                }
            }

            @Override
            public void onScrolled(ViewGroup viewGroup, int dx, int dy) {
            }
        });
        this.exposureCallback = new ExposureReportCallback() {
            @Override
            public void addExposure(Item newsItem, int pos) {
                if (newsItem == null) {
                    return;
                }
                String id = newsItem.getId();
                // Items with a null or empty id are never reported. Article type "45" also pings
                // its expose URL once per item id.
                if (id != null && id.length() > 0) {
                    String currentChannelId = RssChannelContent.this.getCurrentChannelId();
                    ChannelExposureReporter.getInstance().addExposedItem(currentChannelId, newsItem);
                    if (newsItem.articletype.equals("45")) {
                        ChannelUrlPinger.pingOnce(newsItem.exposeUrl, id);
                    }
                }
            }
        };
        this.feedAdapter.setExposureCallback(this.exposureCallback);
        this.listView.setUpdateCallback(new ChannelRefreshCallback() {
            @Override
            public void onRefreshResult(boolean updateHint, String from) {
                LogUploader.logDebug("ChannelContent", "userAction = " + updateHint + ", from = " + from + ", channel = " + RssChannelContent.this.getChannelKey());
                // Refresh events for envelopes are posted only for the daily_timeline channel,
                // with updateHint true, and when the refresh came from a tab click, a pull down or
                // a channel click.
                if (TextUtils.equals("daily_timeline", RssChannelContent.this.getChannelKey()) && updateHint && ("tab_click".equals(from) || "pull_down".equals(from) || "channel_click".equals(from))) {
                    AppManifest.getInstance().queryService(IEnvelopeManagerService.class).postRefreshTLEvent();
                }
            }
        });
    }

    @Override
    public void bindAdapterListeners() {
        if (this.feedAdapter != null) {
            // Connects the adapter to the list, header callback, handler, channel, session key and
            // pts holder before the other listeners are set.
            this.feedAdapter.attachListView(this.listView, this.headerCallback, this.uiHandler, getChannel(), getSessionKey(), this.ptsHolder);
            this.feedAdapter.setActionListener((CommonActionListener) this);
            this.feedAdapter.setChannelFormatter(new ViewGroupProvider() {
                @Override
                public ViewGroup getViewGroup() {
                    return RssChannelContent.this.contentView;
                }
            });
            this.feedAdapter.registerDataSetObserver(this.dataSetObserver);
            this.feedAdapter.setController(this.controller);
            this.feedAdapter.setRefreshCallback(this.loader);
            this.feedAdapter.setItemListener(new ChannelListAdapter.ItemListener() {
                @Override
                public void onItemChanged(Item newsItem) {
                    // When an item changes, its title layout is regenerated with this object as
                    // the type provider, through get(Item).
                    TitleLayoutHelper.getInstance().generateLayout(newsItem, RssChannelContent.this.scoreProvider, RssChannelContent.this, RssChannelContent.this.getDisplayParams(), true);
                }
            });
        }
        String currentChannelId = getCurrentChannelId();
        // An empty channel id falls back to "daily_timeline" for the exposure event.
        currentChannelId = TextUtils.isEmpty(currentChannelId) ? "daily_timeline" : currentChannelId;
        if (this.feedAdapter != null) {
            this.adReportEvent = new DailyTimelineExposure(currentChannelId);
            this.feedAdapter.setReportEvent(this.adReportEvent);
        }
        // Subscriptions are registered only with both views present, because the stream is bound
        // to listView and its handler writes to feedAdapter.
        if (this.listView != null && this.feedAdapter != null) {
            registerEventSubscriptions();
        }
    }

    /**
     * Shrinks a view's layout height linearly toward zero and sets it to a fixed end height on the
     * last frame.
     */
    public static class HeightAnimation extends Animation {
        private int endHeight;
        private int originalHeight;
        private int startHeight;
        private View targetView;

        @Override
        public boolean willChangeBounds() {
            // Reports that the animation changes the view's bounds, since it edits the layout
            // height on every frame.
            return true;
        }

        public HeightAnimation(View targetView, int startHeight, int originHeight, int endHeight) {
            this.targetView = targetView;
            this.originalHeight = originHeight;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // On the last frame the end height is applied and the view is marked with forceLayout
            // instead of being collapsed to zero.
            if (interpolatedTime == 1.0f) {
                this.targetView.getLayoutParams().height = this.endHeight;
                this.targetView.forceLayout();
                return;
            }
            // With a start height of 300 and an interpolated time of 0.5, the height becomes 300 -
            // 150 = 150.
            this.targetView.getLayoutParams().height = this.startHeight - ((int) (this.startHeight * interpolatedTime));
            this.targetView.requestLayout();
        }
    }

    @Override
    public void onViewDestroy() {
        super.onViewDestroy();
    }

    @Override
    public void onDataReset() {
        super.onDataReset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any stick event still waiting, so a late fetch cannot scroll a destroyed list.
        this.superStickEvent = null;
        if (this.superStickSubscription != null && !this.superStickSubscription.isDisposed()) {
            this.superStickSubscription.dispose();
        }
        if (this.feedAdapter != null && this.dataSetObserver != null) {
            this.feedAdapter.unregisterDataSetObserver(this.dataSetObserver);
        }
        // Viola instances are destroyed only when the daily_timeline channel is torn down.
        if (getChannel() != null && "daily_timeline".equals(getChannel().getServerId())) {
            VInstanceHelper.INSTANCE.destroy(null);
        }
    }
}
