/*
 * Drives the read-history list screen. loadSummary fetches per-date summaries away from the main
 * thread, hands them to the view and then starts loadItems. loadItems pages through entries 20 at
 * a time, using the last loaded timestamp and news id as a cursor, and prepares each Item before
 * the view gets it. The constructor subscribes to event-bus events and registers a broadcast
 * receiver, which dispose unregisters. Handlers filter on the fixed channel id in tableName and
 * push like, comment, status and subscription changes to the view.
 */
package com.tencent.reading.articlehistory.readhistory.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.common.manifest.AppManifest;
import com.tencent.lib.skin.base.BaseFragment;
import com.tencent.reading.articlehistory.base.BaseHistoryPresenter;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryContract;
import com.tencent.reading.articlehistory.readhistory.ReadHistoryHelper;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistoryItem;
import com.tencent.reading.articlehistory.readhistory.model.ReadHistorySummary;
import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.ListTitleTextLayoutParam;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.rss.RssItemClassifier;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.weibo.event.ItemClickEvent;
import com.tencent.reading.rss.channels.weibo.event.StatusEvent;
import com.tencent.reading.rss.channels.weibo.event.TextEvent;
import com.tencent.reading.rss.channels.weibo.event.ViewEvent;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.search.util.SearchUiUtils;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.LiveStatusReceiver;
import com.tencent.reading.ui.adapter.VoteListBase;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.v;

import java.util.List;
import java.util.concurrent.Callable;

public class ReadHistoryPresenter extends BaseHistoryPresenter implements
        ReadHistoryContract.ReadHistoryListView {

    /**
     * Receives every load result and UI update; several event handlers null-check it, while the
     * load and add/remove callbacks call it directly.
     */
    private ReadHistoryContract.ReadHistoryView view;

    /**
     * Created in registerLiveStatusReceiver, then cleared and unregistered in dispose.
     */
    private LiveStatusReceiver liveStatusReceiver;

    /**
     * Used to register and unregister the receiver and to show the focus tip in addRssMedia; when
     * it is null, that tip falls back to a toast.
     */
    private Context context;
    
    /**
     * Supplies the lifecycle provider bound to FragmentEvent.DESTROY in both load chains.
     */
    private BaseFragment fragment;

    public static String tableNameFormat = "read_history_%s";

    /**
     * Serves as this screen's channel id: getChannelId returns it, and incoming channel events are
     * matched against it.
     */
    public static String tableName = "read_history";

    /**
     * Paging cursor for loadItems; it starts at Long.MAX_VALUE with an empty news id for the first
     * request and then moves to the last item of each non-empty page.
     */
    private long lastTimeStamp = Long.MAX_VALUE;
    private String lastNewsId = "";

    /**
     * Subscriptions and the receiver are set up at once, so view.getAdapter must already return
     * the adapter handed to the receiver.
     */
    public ReadHistoryPresenter(ReadHistoryContract.ReadHistoryView view, Context context, BaseFragment fragment) {
        this.view = view;
        this.context = context;
        this.fragment = fragment;
        subscribeEvents();
        registerLiveStatusReceiver(context, view.getAdapter());
    }

    /**
     * Listens for the refresh_rose_flag broadcast action; the receiver holds the adapter passed
     * in.
     */
    private void registerLiveStatusReceiver(Context context, VoteListBase adapter) {
        this.liveStatusReceiver = new LiveStatusReceiver(adapter);
        IntentFilter filter = new IntentFilter(
                "refresh_rose_flag");
        BroadcastHelper.registerSafely(context, this.liveStatusReceiver, filter);
    }

    /**
     * Reads summaries through ReadHistoryHelper in a callable that is paired with an IO scheduler
     * named load_read_history_summary, a binding that ends at fragment DESTROY and the main-thread
     * scheduler. On error only a log line is written and loadItems is never started.
     */
    public void loadSummary() {

        v.ʼ(new Callable<List<ReadHistorySummary>>() {
            @Override
            public List<ReadHistorySummary> call() throws Exception {
                return getSummaries();
            }

            public List<ReadHistorySummary> getSummaries() {
                return ReadHistoryHelper.getReadSummaries();
            }

        }).ʼ(RxSchedulers.ioScheduler("load_read_history_summary")).ʻ(fragment
                .lifecycleProvider.ʻ(FragmentEvent.DESTROY)).ʻ(AndroidSchedulers.mainThread()).ʻ(new Consumer<List<ReadHistorySummary>>() {
            @Override
            public void accept(List<ReadHistorySummary> list) throws Exception {
                 /* 获得汇总列表后加载条目 */
                view.onLoadSummaryComplete(list);
                // Chained here so that the item list is requested only after its summaries have
                // reached the view.
                loadItems();

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                UploadLogManager.error("ReadHistoryPresenter", "loadData error", e);
            }
        });
    }

    /**
     * Fetches the next page of up to 20 entries from the lastTimeStamp/lastNewsId cursor, so each
     * call continues from where the previous non-empty page ended.
     */
    public void loadItems() {

        v.ʼ(new Callable<List<ReadHistoryItem>>() {
            @Override
            public List<ReadHistoryItem> call() throws Exception {
                return getItems();
            }

            public List<ReadHistoryItem> getItems() {
                List<ReadHistoryItem> data = ReadHistoryHelper.getReadItems(lastTimeStamp,
                        lastNewsId, 20);
                // Items are prepared inside the callable, before the list reaches the consumer, so
                // the view receives already prepared Items.
                if (data != null) {
                    ReadHistoryPresenter.this.showItems(data);
                }
                return data;
            }

        })
                .ʼ(RxSchedulers.ioScheduler("load_read_history_detail"))
                .ʻ(AndroidSchedulers.mainThread())
                .ʻ(fragment.lifecycleProvider.ʻ(FragmentEvent.DESTROY))
                .ʻ(new Consumer<List<ReadHistoryItem>>() {
                    @Override
                    public void accept(List<ReadHistoryItem> items) throws Exception {
                        // An empty page leaves the cursor unchanged, so the next call asks for the
                        // same point again. Example: a page ending with timeStamp 1700 and newsId
                        // "n9" makes the next request start from (1700, "n9").
                        if (items.size() > 0){
                            lastTimeStamp = items.get(items.size() - 1).timeStamp;
                            lastNewsId = items.get(items.size() - 1).newsId;
                        }

                        view.onLoadItemsComplete(items);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        UploadLogManager.error("ReadHistoryPresenter", "loadItems error", e);
                    }
                });


    }


    /**
     * 打开条目
     */
    public void openItem(int pos, Item item) {
        // Navigation is delegated to the view with null as the third argument.
        view.startNextActivity(pos, item, null);
    }

    /**
     * subscribeRefreshEvent is inherited and nothing from it is added here; every other
     * subscription's Disposable is collected in disposables.
     */
    private void subscribeEvents() {
        subscribeRefreshEvent();
        disposables.add(subscribeRssMediaChange());
        disposables.add(subscribeLikeAnim());
        disposables.add(subscribeCommentNumRefresh());
        disposables.add(subscribeLikeCount());
        disposables.add(subscribeWeiboStatus());
        disposables.add(subscribeChannelEvent());
    }

    /**
     * Forwards each StatusEvent's text and count to the view, with no channel filter.
     */
    private Disposable subscribeWeiboStatus() {
        return EventBus.getInstance().toObservable(StatusEvent.class)
                .subscribe(new Consumer<StatusEvent>() {
                    @Override
                    public void accept(StatusEvent statusEvent) throws Exception {
                        onEvent(statusEvent);
                    }

                    public void onEvent(StatusEvent event) {
                        if (view != null) {
                            view.updateWeiboStatus(event.text, event.count);
                        }
                    }
                });
    }

    /**
     * Toggles the subscription for the clicked item's card, but only for events from this channel:
     * a subscribed media is removed, otherwise it is added.
     */
    private Disposable subscribeRssMediaChange() {
        return EventBus.getInstance().toObservable(ItemClickEvent.class)
                .subscribe(new Consumer<ItemClickEvent>() {
                    @Override
                    public void accept(ItemClickEvent itemClickEvent) throws Exception {
                        onEvent(itemClickEvent);
                    }

                    public void onEvent(ItemClickEvent event) {
                        if (isSameChannel(event.channel)) {
                            if (AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                                    .isSubscribedRssMedia(event.item.card)) {
                                removeRssMedia(event.item);
                            } else {
                                addRssMedia(event.item);
                            }
                        }
                    }
                });
    }

    /**
     * True only when the channel's server id equals tableName; a null channel never matches.
     */
    private boolean isSameChannel(Channel channel) {
        return (tableName != null && channel != null
                && tableName.equals(channel.getServerId()));
    }

    /**
     * The same check for a raw channel id, used by view events whose label carries the id.
     */
    private boolean isSameChannelId(String channelId) {
        return (tableName != null && tableName.equals(channelId));
    }

    // 添加订阅
    public void addRssMedia(Item mItem) {
        // A null item is ignored, with no request and no view refresh.
        if (mItem == null) {
            return;
        }
        RssCatListItem catListItem = mItem.getCard();
        // The card needs either a non-empty chlid or both a coral uin and a coral uid. Example: an
        // empty chlid with a uin but no uid returns here without a request.
        if (catListItem == null
                || (catListItem.getChlid().length() <= 0
                && (StringFormatUtils.isEmpty(catListItem.getCoral_uin())
                || StringFormatUtils.isEmpty(catListItem.getCoral_uid())))) {
            return;
        }
        final Item targetItem = mItem;
        // Sends the add request for the card with the constant argument 18 and handles the result
        // on the main thread; the Disposable is kept in disposables.
        Disposable disposable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .addRssMediaWithCallback(
                        catListItem,
                        18)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SyncResult2<FocusChangeEvent>>() {
                    boolean received = false;
                    @Override
                    public void accept(SyncResult2<FocusChangeEvent> focusChangeEventSyncResult2) throws Exception {
                        onSuccess(focusChangeEventSyncResult2);
                    }

                    public void onSuccess(SyncResult2<FocusChangeEvent> result) throws Exception {
                        received = true;
                        // Only result code 1 counts as success; any other code shows no tip and
                        // does not redraw.
                        if (result.getCode() == 1) {
                            // The focus tip is skipped for cards that ItemTypeUtils.isOwnMediaCard
                            // accepts; without a context the same string is shown as a success
                            // toast.
                            if (!ItemTypeUtils.isOwnMediaCard(targetItem)) {
                                if (context != null) {
                                    SearchUiUtils.showFocusTagTipWithContext(context);
                                } else {
                                    ToastManager.getInstance().showSuccess(AppGlobals.getApplication().getResources()
                                            .getString(MainBaseResources.StringResources.focus_tag_tip));
                                }
                            }
                            view.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    // On failure the list is still redrawn and a failure tip is shown.
                    public void onError(Throwable throwable) throws Exception {
                        view.notifyDataSetChanged();
                        SearchUiUtils.showFocusFailureTip();
                    }
                });
        disposables.add(disposable);

    }

    /**
     * Applies the same null and card checks as addRssMedia, then sends the removal request with
     * the same constant.
     */
    public void removeRssMedia(Item item) {
        if (item == null) {
            return;
        }
        RssCatListItem catListItem = item.getCard();
        if (catListItem == null
                || (catListItem.getChlid().length() <= 0
                && (StringFormatUtils.isEmpty(catListItem.getCoral_uin())
                || StringFormatUtils.isEmpty(catListItem.getCoral_uid())))) {
            return;
        }
        Disposable disposable = AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)
                .removeRssMediaWithCallback(catListItem, 18)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        if (view != null) {
                            view.notifyDataSetChanged();
                        }
                    }
                })
                .subscribe(new Consumer<SyncResult2<FocusChangeEvent>>() {
                    boolean received = false;
                    @Override
                    public void accept(SyncResult2<FocusChangeEvent> focusChangeEventSyncResult2) throws Exception {
                        onSuccess(focusChangeEventSyncResult2);
                    }

                    public void onSuccess(SyncResult2<FocusChangeEvent> result) throws Exception {
                        // On code 1, SearchUiUtils.prepare is called before the redraw.
                        if (result.getCode() == 1) {
                            SearchUiUtils.prepare();
                            view.notifyDataSetChanged();
                        }
                        received = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        view.notifyDataSetChanged();
                        SearchUiUtils.showFocusRemovalFailureTip();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Plays the plus animations on the tapped view, only for ViewEvents labelled with this channel
     * id.
     */
    private Disposable subscribeLikeAnim() {
        return EventBus.getInstance().toObservable(ViewEvent.class)
                .subscribe(new Consumer<ViewEvent>() {
                    @Override
                    public void accept(ViewEvent viewEvent) throws Exception {
                        onEvent(viewEvent);
                    }

                    public void onEvent(ViewEvent event) {
                        if (isSameChannelId(event.label)) {
                            if (event.view != null && view != null) {
                                // getLocationOnScreen puts x at index 0 and y at index 1; these
                                // become the animation origin, and the remaining three arguments
                                // are zero.
                                int[] cors = new int[2];
                                event.view.getLocationOnScreen(cors);
                                view.showPlusAnim(cors[0], cors[1], 0, 0, 0);
                                view.showPlusScaleAnim(event.view);
                            }
                        }
                    }
                });
    }

    /**
     * Updates one item's comment count when an event with action refresh.comment.number.action and
     * a non-null intent arrives.
     */
    private Disposable subscribeCommentNumRefresh() {
        return EventBus.getInstance().toObservable(CommentRefreshEvent.class)
                .subscribe(new Consumer<CommentRefreshEvent>() {
                    @Override
                    public void accept(CommentRefreshEvent commentRefreshEvent) throws Exception {
                        onEvent(commentRefreshEvent);
                    }

                    public void onEvent(CommentRefreshEvent event) {
                        Intent intent = event.intent;
                        String action = event.action;
                        if (intent != null
                                && "refresh.comment.number.action".equals(action)) {
                            // Missing extras default to an empty id and a count of 0. A blank id
                            // or a count of zero or less makes the event ignored. Example: id
                            // "abc" with count 5 updates that item, while count 0 does nothing.
                            String id = intent.hasExtra("refresh_comment_item_id") ? intent
                                    .getStringExtra("refresh_comment_item_id") : "";
                            int count = intent.hasExtra("refresh_comment_number") ? intent
                                    .getIntExtra("refresh_comment_number", 0)
                                    : 0;
                            if (id.trim().equals("") || count <= 0) {
                                return;
                            }
                            if (view != null) {
                                view.updateCommentNums(id, count);
                            }
                        }
                    }
                });
    }

    /**
     * Forwards each TextEvent's text and count to the view as a like-count update, with no channel
     * filter.
     */
    private Disposable subscribeLikeCount() {
        return EventBus.getInstance().toObservable(TextEvent.class)
                .subscribe(new Consumer<TextEvent>() {
                    @Override
                    public void accept(TextEvent textEvent) throws Exception {
                        onEvent(textEvent);
                    }

                    public void onEvent(TextEvent event) {
                        if (view != null) {
                            view.updateLikeCount(event.text, event.count);
                        }
                    }
                });
    }

    /**
     * Refresh here only tells the view that the text size changed; it does not reload any data.
     */
    @Override
    public void refresh() {
        view.onTextSizeChange();
    }

    /**
     * The base dispose runs first; the receiver is then cleared and unregistered with the same
     * context it was registered with.
     */
    @Override
    public void dispose() {
        super.dispose();
        if (this.liveStatusReceiver != null) {
            this.liveStatusReceiver.clear();
            BroadcastHelper.unregisterSafely(this.context, this.liveStatusReceiver);
        }
    }

    /**
     * Prepares each non-null Item of a page with one shared layout param and the current channel.
     * For an entry after the first whose item is an RSS head, setRssHead("1") is called. The
     * position comes from indexOf, which finds the first equal entry.
     */
    private void showItems(List<? extends ReadHistoryItem> data) {
        ListTitleTextLayoutParam param = getLayoutParam();
        for (ReadHistoryItem readHistoryItem : data) {
            Item item = readHistoryItem.item;
            if (item != null) {
                if ((data.indexOf(readHistoryItem) != 0) && item.isRssHead()) {
                    item.setRssHead("1");
                }
                prepareItem(item, getChannel(), param);
            }
        }
    }

    /**
     * After the base handling, passes the new channel id to view.onItemRead.
     */
    @Override
    protected void onChannelIdChanged(String channelId) {
        super.onChannelIdChanged(channelId);
        if (view != null) {
            view.onItemRead(channelId);
        }
    }

    /**
     * Does nothing when the item or the channel is null; otherwise runs the inherited
     * single-argument prepareItem first and then adjusts display fields.
     */
    private void prepareItem(Item item, Channel channel, ListTitleTextLayoutParam param) {
        if (item == null || channel == null) {
            return;
        }
        prepareItem(item);
        // Items without a channel name get the fixed label 看点快报.
        if (StringFormatUtils.isEmpty(item.getChlname())) {
            item.setChlname("看点快报");
        }
        // For articletype "301" with a card that is not an own-media card and has cardType 0, the
        // follow button is disabled when is_virtual is nonzero. Example: is_virtual 0 gives 0, and
        // is_virtual 2 gives 1.
        if ("301".equals(item.articletype)) {
            if (!ItemTypeUtils.isOwnMediaCard(item)
                    && item.getCard() != null && item.getCard().cardType == 0) {
                item.getCard().disableFollowButton = item.getCard().is_virtual == 0 ? 0 : 1;
            }
        }
        // Items that the classifier matches to adapter index 0 or 1 have their RSS type cleared.
        int matchingKey = RssItemClassifier.getInstance().indexOfMatchingAdapter(item);
        if (matchingKey == 0 || matchingKey == 1) {
            item.setRssType("");
        }
        // God comment data is cleared for every item prepared here.
        item.godCommentInfo = null;
        item.hasGodComment = 0;
    }

    /**
     * Item view types are taken from the view.
     */
    @Override
    public int get(Item item) {
        return view.getItemType(item);
    }

    /**
     * Reports tableName as the channel id, the same value the event filters compare against.
     */
    @Override
    public String getChannelId() {
        return tableName;
    }

    /**
     * Always reports false to the base presenter.
     */
    @Override
    public boolean isRecordingHistory() {
        return false;
    }

}
