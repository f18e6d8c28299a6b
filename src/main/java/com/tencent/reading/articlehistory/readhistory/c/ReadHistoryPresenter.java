/*
 * Backs the read-history screen: it forwards UI-related bus events to the ReadHistoryCallback and
 * loads the history in two stages off the main thread. As soon as it is built it subscribes to bus
 * events and registers a broadcast receiver, keeping the subscription handles in the inherited
 * disposables. loadSummary reads the per-day summaries and, only after they reach the view on the
 * main thread, calls loadDetails. loadDetails reads one page of records starting from the shared
 * cursor fields loadOffset and lastItemId, decorates them, then moves the cursor forward. Follow
 * and unfollow requests for media cards go through the media service, and their results are
 * reported back through the same callback.
 */
package com.tencent.reading.articlehistory.readhistory.c;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.R;
import com.tencent.reading.articlehistory.base.BaseChannelListPresenter;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryContract.ReadHistoryCallback;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryContract.ReadHistoryView;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryDaySum;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryRecord;
import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.event.ItemEvent;
import com.tencent.reading.rss.channels.weibo.event.ViewTextEvent;
import com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent;
import com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.ItemClassifier;
import com.tencent.reading.rss.util.ArticleUtils;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.LiveStatusReceiver;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.Callable;

public class ReadHistoryPresenter extends BaseChannelListPresenter implements ReadHistoryView {
    /**
     * Pattern with a single %s placeholder, so String.format(keyFormat, "x") yields
     * "read_history_x".
     */
    public static String keyFormat = "read_history_%s";
    /**
     * Channel id returned by getChannelId and matched by both isCurrentChannel checks; it is
     * static and not final, so a new value applies to every instance.
     */
    public static String channelId2 = "read_history";

    /**
     * Created in the constructor and released in dispose, which clears it and then unregisters it.
     */
    private LiveStatusReceiver liveStatusReceiver;
    /**
     * Receives every UI update from this presenter; the event handlers check it for null before
     * calling it, but the load and subscription callbacks call it directly.
     */
    public ReadHistoryCallback readHistoryView;
    public Context context;
    private BaseFragment fragment;
    /**
     * 分页游标：上一批最后一条记录的时间戳
     */
    public long loadOffset = Long.MAX_VALUE;
    /**
     * 上一批最后一条记录的ID
     */
    public String lastItemId = "";

    /**
     * The view must be non-null because its adapter is read here. Bus subscriptions start before
     * the receiver is registered, so events can arrive while construction is still under way.
     */
    public ReadHistoryPresenter(ReadHistoryCallback view, Context context, BaseFragment fragment) {
        this.readHistoryView = view;
        this.context = context;
        this.fragment = fragment;
        initSubscriptions();
        registerLiveStatusReceiver(context, view.getAdapter());
    }

    /**
     * The receiver holds the list adapter and is registered only for the "refresh_rose_flag"
     * action; dispose undoes this registration.
     */
    private void registerLiveStatusReceiver(Context context, AbstractVoteListAdapter adapter) {
        liveStatusReceiver = new LiveStatusReceiver(adapter);
        IntentFilter intentFilter = new IntentFilter("refresh_rose_flag");
        BroadcastHelper.registerSafely(context, liveStatusReceiver, intentFilter);
    }

    /**
     * Passes each status event's label and count unchanged to the view.
     */
    private Disposable subscribeWeiboStatus() {
        return EventBus.getInstance()
                .toObservable(WeiboStatusEvent.class)
                .subscribe(new Consumer<WeiboStatusEvent>() {
                    @Override
                    public void accept(WeiboStatusEvent event) throws Exception {
                        if (readHistoryView != null) {
                            readHistoryView.updateWeiboStatus(event.label, event.count);
                        }
                    }
                });
    }

    /**
     * Toggles the follow state of the event item's card: a card already followed is removed and
     * any other card is added.
     */
    private Disposable subscribeMediaChange() {
        return EventBus.getInstance()
                .toObservable(ItemEvent.class)
                .subscribe(new Consumer<ItemEvent>() {
                    @Override
                    public void accept(ItemEvent event) throws Exception {
                        // Events from other channels, or with a null channel, are ignored, so
                        // other lists sharing the bus do not trigger a follow change here.
                        if (isCurrentChannel(event.channel)) {
                            if (AppManifest.getInstance()
                                    .queryService(IRssMediaDataManagerService.class)
                                    .isSubscribedRssMedia(event.item.card)) {
                                removeFromSubscription(event.item);
                            } else {
                                addToSubscription(event.item);
                            }
                        }
                    }
                });
    }

    /**
     * Plays the plus animations only when the event text equals this channel id and a view is
     * attached.
     */
    private Disposable subscribePlusAnim() {
        return EventBus.getInstance()
                .toObservable(ViewTextEvent.class)
                .subscribe(new Consumer<ViewTextEvent>() {
                    @Override
                    public void accept(ViewTextEvent event) throws Exception {
                        if (isCurrentChannelId(event.text) && event.view != null && readHistoryView != null) {
                            // getLocationOnScreen fills slot 0 with x and slot 1 with y in screen
                            // pixels; the plus animation starts from that point.
                            int[] index = new int[2];
                            event.view.getLocationOnScreen(index);
                            readHistoryView.showPlusAnim(index[0], index[1], 0, 0, 0);
                            readHistoryView.showPlusScaleAnim(event.view);
                        }
                    }
                });
    }

    /**
     * Reacts only to comment-count refresh events that carry an intent, then pulls the item id and
     * count out of its extras.
     */
    private Disposable subscribeCommentNumber() {
        return EventBus.getInstance()
                .toObservable(CommentRefreshEvent.class)
                .subscribe(new Consumer<CommentRefreshEvent>() {
                    @Override
                    public void accept(CommentRefreshEvent event) throws Exception {
                        Intent intent = event.intent;
                        String action = event.action;
                        if (intent != null && "refresh.comment.number.action"
                                .equals(action)) {
                            // These defaults make a missing extra fail the check further down, so
                            // a partial intent never updates the view.
                            String itemId = "";
                            if (intent.hasExtra(
                                    "refresh_comment_item_id")) {
                                itemId = intent.getStringExtra(
                                        "refresh_comment_item_id");
                            }
                            int commentNum = 0;
                            if (intent.hasExtra(
                                    "refresh_comment_number")) {
                                commentNum = intent.getIntExtra(
                                        "refresh_comment_number", 0);
                            }
                            // An id of "  " trims to empty and is skipped, and so is a count of 0
                            // or less; an id of "abc" with a count of 5 reaches the view.
                            if (!itemId.trim().equals("") && commentNum > 0) {
                                if (readHistoryView != null) {
                                    readHistoryView.updateCommentNums(itemId, commentNum);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Passes each like-count event's label and count unchanged to the view.
     */
    private Disposable subscribeLikeCount() {
        return EventBus.getInstance()
                .toObservable(WeiboTextEvent.class)
                .subscribe(new Consumer<WeiboTextEvent>() {
                    @Override
                    public void accept(WeiboTextEvent event) throws Exception {
                        if (readHistoryView != null) {
                            readHistoryView.updateLikeCount(event.label, event.count);
                        }
                    }
                });
    }

    /**
     * Every handle goes into disposables so dispose can release them together;
     * subscribeRefreshEvents is called without its result being added here.
     */
    private void initSubscriptions() {
        subscribeRefreshEvents();
        disposables.add(subscribeMediaChange());
        disposables.add(subscribePlusAnim());
        disposables.add(subscribeCommentNumber());
        disposables.add(subscribeLikeCount());
        disposables.add(subscribeWeiboStatus());
        disposables.add(subscribeItemEvents());
    }

    /**
     * The item's view type is decided by the callback, not by this presenter.
     */
    @Override
    public int get(Item item) {
        return readHistoryView.getItemType(item);
    }

    @Override
    public String getChannelId() {
        return channelId2;
    }

    /**
     * The third argument to startNextActivity is always null from here.
     */
    public void openItem(int index, Item item) {
        readHistoryView.startNextActivity(index, item, null);
    }

    /**
     * Prepares one item for display in the history list by changing the item itself. It does
     * nothing if either the item or the channel is null.
     */
    public void decorateItem(Item item, Channel channel, ListTitleTextLayoutParam param) {
        if (item == null || channel == null) {
            return;
        }
        dispatchItem(item);
        // Items with an empty channel name get the fixed label "快报".
        if (StringUtils2.isEmpty((CharSequence) item.getChlname())) {
            item.setChlname("快报");
        }
        // Only for articletype "301" cards that are not the user's own and have cardType 0, the
        // follow button follows is_virtual: 0 gives 0, and any other value, such as 2, gives 1.
        if ("301".equals(item.articletype) && !ArticleUtils.isOwnCard(item)
                && item.getCard() != null && item.getCard().cardType == 0) {
            if (item.getCard().is_virtual == 0) {
                item.getCard().disableFollowButton = 0;
            } else {
                item.getCard().disableFollowButton = 1;
            }
        }

        // Classifier results 0 and 1 have their rss type cleared to an empty string; every other
        // type keeps its value.
        int itemType = ItemClassifier.getInstance().classify(item);
        if (itemType == 0
                || itemType == 1) {
            item.setRssType("");
        }
        // God-comment data is cleared on every decorated item, whatever its type.
        item.godCommentInfo = null;
        item.hasGodComment = 0;
    }

    /**
     * After the base class handles the id, the view is told that the item with that id was read.
     */
    @Override
    protected void onIdEvent(String idEvent) {
        super.onIdEvent(idEvent);
        if (readHistoryView != null) {
            readHistoryView.onItemRead(idEvent);
        }
    }

    /**
     * 是否允许删除
     */
    @Override
    public boolean canDelete() {
        // Returns false for every item, with no checks.
        return false;
    }

    /**
     * Opening an item from the history list does not record it again.
     */
    @Override
    protected boolean shouldRecordReadHistory() {
        return false;
    }

    /**
     * Compares this channel's id with the channel's server id, returning false rather than failing
     * when either one is null.
     */
    public boolean isCurrentChannel(Channel channel) {
        if (channelId2 == null || channel == null) {
            return false;
        }
        return channelId2.equals(channel.getServerId());
    }

    /**
     * Exact, case-sensitive match against channelId2; a null argument gives false.
     */
    public boolean isCurrentChannelId(String channelId) {
        if (channelId2 != null) {
            return channelId2.equals(channelId);
        }
        return false;
    }

    /**
     * The base class releases its resources first, then the receiver is cleared and unregistered.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (liveStatusReceiver != null) {
            liveStatusReceiver.clear();
            BroadcastHelper.unregisterSafely(context, liveStatusReceiver);
        }
    }

    //region 媒体相关
    public void addToSubscription(final Item item) {
        // Sends a follow request for the item's card and keeps the resulting subscription in
        // disposables.
        if (item == null) {
            return;
        }
        RssCatListItem card = item.getCard();
        // The card needs a non-empty chlid, or else both coral uin and coral uid; for example, an
        // empty chlid with a uin but an empty uid returns here without a request.
        if (null == card || (card.getChlid().length() <= 0 && (StringUtils2.isEmpty((CharSequence) card
                .getCoral_uin()) || StringUtils2
                .isEmpty((CharSequence) card.getCoral_uid())))) {
            return;
        }
        // The result is switched to the main thread before the consumer runs, because it shows
        // toasts and refreshes the list.
        Disposable d = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .addRssMediaWithCallback(card, 18)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SyncResult<RssMediaChangeEvent>>() {
                               boolean synced = false;

                               @Override
                               public void accept(SyncResult<RssMediaChangeEvent> event) throws Exception {
                                   handleResult(event);
                               }

                               public void handleResult(SyncResult<RssMediaChangeEvent> result)
                                       throws Exception {
                                   synced = true;
                                   // A resultCode of 1 refreshes the list and shows a network
                                   // error, except when the card is the user's own.
                                   if (result.resultCode == 1) {
                                       if (!ArticleUtils.isOwnCard(item)) {
                                           // Without a context, the message text is read from the
                                           // application's resources and shown as a short toast.
                                           if (context != null) {
                                               SearchInputUtils.showNetworkErrorOnce(context);
                                           } else {
                                               ToastHelper.getInstance().showShort(AppGlobals.getApplication()
                                                       .getResources().getString(R.string.no_net_error));
                                           }
                                       }
                                       readHistoryView.notifyDataSetChanged();
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    // On an error the list is refreshed and a load-failed message is shown.
                    public void handleError(Throwable error) throws Exception {
                        readHistoryView.notifyDataSetChanged();
                        SearchInputUtils.showLoadFailed();
                    }
                });
        // Keeping the handle lets dispose cancel a follow request that is still running.
        disposables.add(d);
    }

    /**
     * Runs on the detail-loading background thread, inside loadDetails' callable, so the items are
     * decorated before they reach the main thread. Records with no item are skipped.
     */
    public void processItems(List<? extends ReadHistoryRecord> beans) {
        ListTitleTextLayoutParam param = getLayoutParam();
        for (ReadHistoryRecord record : beans) {
            Item item = record.item;
            if (item == null) {
                continue;
            }
            // The record at position 0 keeps its head flag as it is; any later record whose item
            // reports a head gets its flag set to "1".
            if (beans.indexOf(record) != 0 && item.isRssHead()) {
                item.setRssHead("1");
            }
            decorateItem(item, getChannel(), param);
        }
    }

    @Override
    public void onTextSizeChanged() {
        // Text-size changes are passed straight to the view.
        readHistoryView.onTextSizeChange();
    }

    /**
     * Sends an unfollow request for the item's card; it uses the same card check as
     * addToSubscription and also adds its handle to disposables.
     */
    public void removeFromSubscription(final Item item) {
        if (item == null) {
            return;
        }
        RssCatListItem card = item.getCard();
        if (null == card || (card.getChlid().length() <= 0 && (StringUtils2.isEmpty((CharSequence) card
                .getCoral_uin()) || StringUtils2
                .isEmpty((CharSequence) card.getCoral_uid())))) {
            return;
        }
        Disposable d = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .removeRssMediaWithCallback(card, 18)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (readHistoryView != null) {
                            readHistoryView.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(new Consumer<SyncResult<RssMediaChangeEvent>>() {
                               boolean removed = false;

                               @Override
                               public void accept(SyncResult<RssMediaChangeEvent> event) throws Exception {
                                   handleResult(event);
                               }

                               public void handleResult(SyncResult<RssMediaChangeEvent> result)
                                       throws Exception {
                                   // A resultCode of 1 shows a retry toast and refreshes the list
                                   // straight away.
                                   if (result.resultCode == 1) {
                                       SearchInputUtils.showRetryToast();
                                       readHistoryView.notifyDataSetChanged();
                                   }
                                   removed = true;
                               }
                           }
                        , new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError((Throwable) throwable);
                    }

                    public void handleError(Throwable error) throws Exception {
                        // Errors only refresh the list; the follow call after it has no visible
                        // effect here.
                        readHistoryView.notifyDataSetChanged();
                        SearchInputUtils.doNothing();
                    }
                });
        disposables.add(d);
    }
    //endregion

    //region 数据加载
    public void loadSummary() {
        // Reads the summaries on a named pool thread. The stream is tied to the fragment's DESTROY
        // event, so results arriving after destruction are dropped.
        Observable.fromCallable(new Callable<List<ReadHistoryDaySum>>() {
            @Override
            public List<ReadHistoryDaySum> call() throws Exception {
                return querySummaries();
            }

            public List<ReadHistoryDaySum> querySummaries() {
                return ReadHistoryHelper.getSummaryList();
            }
        })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler("load_read_history_summary"))
                .compose(fragment.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ReadHistoryDaySum>>() {
                    @Override
                    public void accept(List<ReadHistoryDaySum> summaries) throws Exception {
                        onSummaries(summaries);
                    }

                    public void onSummaries(List<ReadHistoryDaySum> data) {
                        readHistoryView.onLoadSummaryComplete(data);
                        // Details load only after the summaries have been delivered; if loading
                        // the summaries fails, the error is logged and loadDetails is never
                        // called.
                        loadDetails();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onSummaryError(throwable);
                    }

                    public void onSummaryError(Throwable e) {
                        LogUploader.logError("ReadHistoryPresenter", "loadData error", e);
                    }
                });
    }

    /**
     * Loads the next page of at most 20 records after the current loadOffset and lastItemId
     * cursor. Repeated calls page further back, because onItems moves the cursor forward.
     */
    public void loadDetails() {
        Observable.fromCallable(new Callable<List<ReadHistoryRecord>>() {
            @Override
            public List<ReadHistoryRecord> call() throws Exception {
                return loadItems();
            }

            public List<ReadHistoryRecord> loadItems() {
                final List<ReadHistoryRecord> items = ReadHistoryHelper.queryItems(
                        loadOffset, lastItemId, 20);
                // If queryItems returns null, the callable returns null, and RxJava 2's
                // fromCallable turns that into an error, which only the error consumer below sees.
                if (items != null) {
                    processItems(items);
                }
                return items;
            }
        })
                .subscribeOn(ThreadPoolSchedulers.namedScheduler("load_read_history_detail"))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(fragment.lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<List<ReadHistoryRecord>>() {
                    @Override
                    public void accept(List<ReadHistoryRecord> items) throws Exception {
                        onItems(items);
                    }

                    public void onItems(List<ReadHistoryRecord> items) {
                        // The cursor moves to the last record of the page; for example, a page
                        // ending with timeStamp 1000 and newsId "a" makes the next query start at
                        // (1000, "a"). An empty page leaves the cursor as it was, but the view is
                        // still notified.
                        if (items.size() > 0) {
                            loadOffset = items.get(items.size() - 1).timeStamp;
                            lastItemId = items.get(items.size() - 1).newsId;
                        }
                        readHistoryView.onLoadItemsComplete(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Loading failures are only logged; the view gets no completion call, and
                        // the cursor is left unchanged.
                        LogUploader.logError("ReadHistoryPresenter", "loadDetails error", throwable);
                    }
                });
    }
    //endregion
}
