/*
 * Shows the user's saved favorites and keeps that list in step with a local cache and the server.
 * The presenter loads the list from the repository cache, refreshes it and pages it from the
 * server, and runs a manage mode in which up to 200 rows can be selected for deletion. Server
 * replies arrive through the HttpRecvListener callbacks, which first merge side data such as
 * comment expressions and counts into the items. Page building is then handed to ThreadPoolHelper
 * tasks, which work under the presenter's monitor, fill shownList or nextPageList, and post
 * numeric messages to PresenterHandler, which calls back into the view. allFavors, the page window
 * mPageFirstIndex/mPageLastIndex and isLoadingItem form the shared state, and it must match the
 * view's data list. initialize() must run first because it creates the handler, registers
 * receivers and subscriptions and starts the cache load; loadNextPage() takes those registrations
 * down again.
 */
package com.tencent.reading.favorites;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.cache.CacheItem;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.Constants;
import com.tencent.reading.favor.FavorManager;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.SettingInfo;
import com.tencent.reading.model.pojo.CachePageResult;
import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.FavorNewsItem;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssCommentListInfo;
import com.tencent.reading.model.pojo.rss.RssExpressionInfo;
import com.tencent.reading.model.pojo.user.FavorItemsByLoadMore;
import com.tencent.reading.model.pojo.user.FavorItemsByRefresh;
import com.tencent.reading.model.pojo.user.SyncFavorResult;
import com.tencent.reading.model.pojo.user.SyncFavorResultItem;
import com.tencent.reading.module.webdetails.base.GlobalPageManager;
import com.tencent.reading.report.ArticleReporter2;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.adapters.AdapterBroadcastReceiver;
import com.tencent.reading.rss.channels.adapters.TextSizeListener;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.util.ItemScoreProvider;
import com.tencent.reading.rss.event.CommentRefreshEvent;
import com.tencent.reading.search.util.SearchInputUtils;
import com.tencent.reading.subscription.SubscriptionFromSetter;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.system.LiveStatusReceiver;
import com.tencent.reading.system.NewsHadReadReceiver;
import com.tencent.reading.system.event.SettingsListener;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.adapters.AbstractVoteListAdapter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemConverter;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class FavoritesListPresenter implements FavoritesContract.Presenter, TextSizeListener, SettingsListener, HttpRecvListener {
    private static final String TAG = "FavoritesListActivity";
    private BroadcastReceiver favorChangeReceiver;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Last entry of allFavors after a cache load or refresh. retryLoadMore sends its newsId,
     * timestamp and operation to the server as the cursor for the next page, and does nothing
     * while this is null.
     */
    public CacheItem lastEntry;
    private FavoritesReceiver mFavoritesReceiver;
    /**
     * Created in initialize(). Background tasks, deleteSelected and refreshFavorites report their
     * outcome by posting message codes here, so it must exist before loadCachedFavors or any fetch
     * runs.
     */
    public PresenterHandler mHandler;
    /**
     * Last cached page read from the repository. Its need-load ids decide whether item details
     * must still be fetched from the server before the page can be shown.
     */
    public CachePageResult<FavorNewsItem> mPageResult;
    private FavorItemsByLoadMore mRemoteGetMoreReslut;
    /**
     * Kept in a field so that the ThreadPoolHelper tasks started by handleRefreshResult and
     * handleRefreshIdsResult can read it after onHttpRecvOK has returned. A later response
     * replaces it.
     */
    public FavorItemsByRefresh mRemoteRefreshResult;
    protected AdapterBroadcastReceiver receiver;
    private ItemScoreProvider channelUtil;
    private LiveStatusReceiver liveStatusReceiver;
    public final FavoritesRepository repository;
    /**
     * First page, as built by applyRefresh, handleFirstPageResult or loadCachedFavors.
     * showFirstPage sets mPageFirstIndex to its size.
     */
    public List<FavorNewsItem> shownList;
    /**
     * Page appended by showNextPage. Its size is what advances mPageFirstIndex.
     */
    private List<FavorNewsItem> nextPageList;
    /**
     * Every favorite entry the presenter knows of, in list order. Each index-based removal here is
     * paired with repository.removeEntry at the same index. The FavoritesReceiver remove path
     * assumes that the first rows line up with the view's data list.
     */
    public List<CacheItem> allFavors;
    private String channelId = "channel_favor";
    /**
     * Side data from the latest responses, keyed by item id. cacheItemExtras copies it onto items
     * before they are shown.
     */
    private HashMap<String, RssExpressionInfo> commentInfoMap = new HashMap<>();
    private HashMap<String, ChannelId> channelIdMap = new HashMap<>();
    public boolean isEditState = false;
    public int checkedCount = 0;
    /**
     * Guard against overlapping loads: refreshFavorites and deleteSelected return early while it
     * is true. loadFavorPage, loadCachedFavors and deleteSelected set it. The HTTP callbacks, or
     * the background task that builds the page, clear it.
     */
    public boolean isLoadingItem;
    /**
     * Set only by loadCachedFavors when it fetches item details for a cached page. It makes
     * onHttpRecvOK send a GET_FAVOR_LIST_ITEMS reply to handleFirstPageResult instead of
     * handleLoadMoreResult, and is cleared right after.
     */
    public boolean isLoadMore;
    /**
     * Null until initialize() creates it. startItemDetail writes the opened item's id and type
     * into it before reporting.
     */
    private Properties prop = null;
    /**
     * Page window for repository reads. mPageFirstIndex counts the rows already shown, and
     * mPageLastIndex is always set to that value plus 20; after two full pages they are 40 and 60.
     */
    public int mPageFirstIndex;
    public int mPageLastIndex;
    /**
     * Set true only by onLoadEnd2 (message 32) and false when a pull refresh starts rebuilding.
     * The empty-list tips after a delete or a broadcast removal appear only while it is true.
     */
    public boolean hasMoreData;
    /**
     * Selection flags by list position, taken from the view in enterManageMode.
     * toggleItemSelection and collectSelectedEntries index it with the same positions as the
     * view's data list, so it stays null until manage mode has been entered once.
     */
    public List<Boolean> isSelected;
    public boolean accountExpired;
    /**
     * Set false by selectAll and true by cancelSelection just before they refresh. It is passed on
     * to view.setRefreshComplete.
     */
    private boolean isMoving;
    private boolean ifTextModeOn;
    /**
     * Set by retryLoadMore. It routes a GET_FAVOR_LIST reply to handleRefreshIdsResult and makes
     * the comment and channel maps append rather than reset. Every HTTP callback clears it.
     */
    private boolean isRecvingById;
    private NewsHadReadReceiver newsHadReadReceiver;
    private NewsHadReadReceiver.NewsReadListener newsHadReadListener = new NewsHadReadReceiver.NewsReadListener() {
        @Override
        public void onNewsHadRead(String newsId) {
            FavoritesListPresenter.this.view.onItemRead(newsId);
        }
    };
    /**
     * Distinct keys collected by onKeywordChanged. Only their count is reported, in loadNextPage.
     */
    private List<String> exposureList = new ArrayList();
    public final FavoritesContract.View2 view;
    /**
     * Holds the event-bus and media-subscription disposables so that loadNextPage can dispose them
     * all at once.
     */
    private CompositeDisposable mCompositeDisposable;
    public UserInfo userInfo;

    /**
     * Toggles the media subscription of an event item's card. Only events for this favor channel
     * are handled, and the card's current subscribed state decides between remove and add.
     */
    private Disposable subscribeWeiboSubscribeEvent() {
        return EventBus.getInstance().toObservable(com.tencent.reading.rss.channels.weibo.event.ItemEvent.class).subscribe(new Consumer<com.tencent.reading.rss.channels.weibo.event.ItemEvent>() {
            @Override
            public void accept(com.tencent.reading.rss.channels.weibo.event.ItemEvent event) throws Exception {
                if (FavoritesListPresenter.this.isFavorChannel(event.channel)) {
                    if (((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).isSubscribedRssMedia(event.item.card)) {
                        FavoritesListPresenter.this.removeMediaSubscription(event.item);
                    } else {
                        FavoritesListPresenter.this.addMediaSubscription(event.item);
                    }
                }
            }
        });
    }

    /**
     * Registers itself with the view before storing it. Nothing else is set up here, so
     * initialize() must run before any list loads or events arrive.
     */
    public FavoritesListPresenter(FavoritesContract.View2 view, FavoritesRepository repository) {
        this.repository = repository;
        view.setPresenter(this);
        this.view = view;
        this.mCompositeDisposable = new CompositeDisposable();
    }

    private String getDetailTag() {
        return Constants.sPendingTag;
    }

    // Maps the numeric favor source code to the name shown as channel
    private String favorSourceName(String favorSource) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric source, and
        // prepareItems does not catch it. Sources 1 and 2 map to fixed names; any other number,
        // such as 0, yields Constants.sPendingTag.
        int source = Integer.parseInt(favorSource);
        String sourceName = Constants.sPendingTag;
        if (source == 1) {
            sourceName = "QQ浏览器";
        } else if (source == 2) {
            sourceName = "微云";
        }
        return sourceName;
    }

    public void adjustEditButton() {
        this.view.adjustEditBtn();
    }

    public void notifyRefreshComplete(boolean success) {
        this.view.setRefreshComplete(this.isMoving, success);
    }

    public void setFootViewState(boolean add, boolean success, boolean fail) {
        this.view.setFootViewAddMore(add, success, fail);
    }

    /**
     * Builds the next page after a cursor refresh while keeping the current page window. allFavors
     * must be replaced before removeFavorIds runs, because that method looks the lost ids up in
     * allFavors. An empty index or an empty page posts 32 (onLoadEnd2); otherwise 128 makes
     * showNextPage append nextPageList.
     */
    public synchronized void applyCachedRefresh(FavorItemsByRefresh refreshResult) {
        this.allFavors = this.repository.getEntriesByIds(refreshResult.getIndex(), true);
        if (refreshResult.getListitems_lost() != null && refreshResult.getListitems_lost().length > 0) {
            removeFavorIds(refreshResult.getListitems_lost());
        }
        if (this.allFavors != null && this.allFavors.size() > 0) {
            // lastEntry moves to the new tail, so the next retryLoadMore continues from there.
            this.lastEntry = this.allFavors.get(this.allFavors.size() - 1);
            this.nextPageList = this.repository.getFavorPage(this.mPageFirstIndex, this.mPageLastIndex, (FavorNewsItem[]) refreshResult.getListitems(), false);
            if (this.nextPageList == null || this.nextPageList.size() <= 0) {
                this.mHandler.sendEmptyMessage(32);
            } else {
                prepareItems(this.nextPageList);
                this.mHandler.sendEmptyMessage(128);
            }
        } else {
            this.mHandler.sendEmptyMessage(32);
        }
        this.isLoadingItem = false;
    }

    /**
     * Does the same steps as applyCachedRefresh for a full pull refresh. Here the window resets to
     * 0..20, the result becomes shownList, and message 512 makes showFirstPage replace the list,
     * while an empty result posts 4 (onNoData2). The flag passed to getEntriesByIds is false here
     * and true in applyCachedRefresh.
     */
    public synchronized void applyRefresh(FavorItemsByRefresh refreshResult) {
        this.allFavors = this.repository.getEntriesByIds(refreshResult.getIndex(), false);
        if (refreshResult.getListitems_lost() != null && refreshResult.getListitems_lost().length > 0) {
            removeFavorIds(refreshResult.getListitems_lost());
        }
        if (this.allFavors != null && this.allFavors.size() > 0) {
            this.lastEntry = this.allFavors.get(this.allFavors.size() - 1);
            this.mPageFirstIndex = 0;
            this.mPageLastIndex = 0 + 20;
            this.shownList = this.repository.getFavorPage(0, this.mPageLastIndex, (FavorNewsItem[]) refreshResult.getListitems(), false);
            if (this.shownList == null || this.shownList.size() <= 0) {
                this.mHandler.sendEmptyMessage(4);
            } else {
                prepareItems(this.shownList);
                this.mHandler.sendEmptyMessage(512);
            }
        } else {
            this.mHandler.sendEmptyMessage(4);
        }
        this.isLoadingItem = false;
    }

    private synchronized void setLoading(boolean flag) {
        this.isLoadingItem = flag;
    }

    /**
     * Asks the server for the next 200 entries, starting from lastEntry. isRecvingById is set
     * before the request so that the reply is handled as an append by handleRefreshIdsResult.
     */
    public synchronized void retryLoadMore() {
        if (this.lastEntry != null) {
            this.isRecvingById = true;
            loadFavorPage(200, this.lastEntry.newsId, this.lastEntry.timestamp, this.lastEntry.operation);
        }
    }

    public void showNextPage() {
        // Adds the size of the page just appended: a first index of 20 and a 20-item nextPageList
        // give 40, and the last index becomes 60. This runs on the handler after message 128.
        this.mPageFirstIndex += this.nextPageList.size();
        this.mPageLastIndex = this.mPageFirstIndex + 20;
        this.view.showNextPageData(asItemList(this.nextPageList));
    }

    private List<FavorNewsItem> asItemList(List<FavorNewsItem> list) {
        return list;
    }

    public void showFirstPage() {
        // Unlike showNextPage, this sets the first index instead of adding to it. A 15-item first
        // page gives 15 and 35.
        this.mPageFirstIndex = this.shownList.size();
        this.mPageLastIndex = this.mPageFirstIndex + 20;
        this.view.showFirstPageData(asItemList(this.shownList));
    }

    public void onNoData2() {
        this.view.onNoData();
    }

    public void onLoadEnd2() {
        // Message 32 marks the end of the data. Only this flag lets an emptied list show the empty
        // tips.
        this.hasMoreData = true;
        this.view.onLoadEnd();
    }

    /**
     * Fills in display fields before a page is shown. The view first adjusts titles for a channel
     * with server id channel_favor. Each item then gets a time string and a channel name where
     * these are empty, and any card is tagged with the favorite origin.
     */
    public void prepareItems(List<? extends Item> favorList) {
        Channel channel = new Channel();
        channel.setServerId("channel_favor");
        if (this.view != null) {
            this.view.dealWithTitle(favorList, channel);
        }
        for (Item item : favorList) {
            if (StringUtils2.isEmpty(item.getTimeStr())) {
                // The timestamp is read as seconds and stored as milliseconds: a timestamp of 1500
                // becomes the string 1500000.
                item.setTimeStr(String.valueOf(StringUtils2.toLong(item.getTimestamp()) * 1000L));
            }
            if (StringUtils2.isEmpty(item.getChlname())) {
                // A non-empty channel name on the card wins. Otherwise the favor source code is
                // mapped by favorSourceName.
                item.setChlname(item.getCard() != null && !StringUtils2.isEmpty(item.getCard().getChlname())
                        ? item.getCard().getChlname() : favorSourceName(item.getFavorSource()));
            }
            if (item.getCard() != null) {
                SubscriptionFromSetter.setFrom(item.getCard(), "favorite");
            }
        }
    }

    /**
     * Resets the count to zero and, after the view sets its check state, takes a fresh selection
     * list from the view, so earlier flags are dropped. deleteFavors calls this again after a
     * partial delete to start a new selection round.
     */
    public void enterManageMode() {
        this.isEditState = true;
        this.checkedCount = 0;
        this.view.setCheckState();
        this.isSelected = this.view.getIsSelected();
    }

    public void exitManageMode() {
        this.isEditState = false;
        this.view.resetCheckState();
    }

    private void loadFavorPage(int pageSize, String pageCache, long timeStamp, int pageDirection) {
        // isLoadingItem is set before the login check, so the early return has to clear it again.
        // When the login pop is needed, the login dialog opens through onActivityAttached and the
        // pull spinner ends as a success. Otherwise the repository fetch reports to this
        // presenter's HttpRecvListener methods.
        this.isLoadingItem = true;
        if (LoginPopManager.shouldShowLoginPop()) {
            this.accountExpired = true;
            this.isLoadingItem = false;
            onActivityAttached(this.view.getViewActivity());
            notifyRefreshComplete(true);
            return;
        }
        this.repository.fetchFavoritesIndexAndItems(pageSize, pageCache, timeStamp, pageDirection, this);
    }

    private void loadTextMode() {
        SettingInfo currentSetting = FontSizeSetting.getInstance().getSettingInfo();
        this.ifTextModeOn = currentSetting.isIfTextMode();
    }

    private void toggleManageMode() {
        // Each switch is reported first. popUpFavorBar always runs while isEditState is true:
        // before exitManageMode when leaving, and after enterManageMode when entering.
        if (isManaging()) {
            reportManageAction("cancel");
            this.view.popUpFavorBar();
            exitManageMode();
            return;
        }
        reportManageAction("manage");
        enterManageMode();
        this.view.popUpFavorBar();
    }

    private void toggleItemSelection(View view, int position) {
        // Caps the selection at 200 rows. Unselecting always works. Selecting a new row when 200
        // are already checked shows a toast and returns before doItemChecked, so the count and the
        // flags stay as they were.
        if (this.isSelected.get(position).booleanValue()) {
            reportManageAction("unselect");
            this.checkedCount--;
            this.isSelected.set(position, false);
        } else if (this.checkedCount < 200) {
            reportManageAction("select");
            this.checkedCount++;
            this.isSelected.set(position, true);
        } else {
            ToastHelper.getInstance().showSuccess("一次最多只能删除 200 条哦");
            return;
        }
        this.view.doItemChecked(view, this.checkedCount, position);
    }

    private void registerFavorChangeReceiver() {
        // Listens for the local favor-change action and hands each intent to the view.
        // loadNextPage unregisters it and nulls the field.
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this.view.getViewActivity());
        this.favorChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FavoritesListPresenter.this.view.onFavorChange(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.reading.favoritemchange");
        this.localBroadcastManager.registerReceiver(this.favorChangeReceiver, filter);
    }

    private Disposable subscribeWeiboStatusEvent() {
        // Forwards status label and count to the view when the view is set. Unlike the like
        // animation event, no channel filter applies here.
        return EventBus.getInstance().toObservable(com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent.class).subscribe(new Consumer<com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent>() {
            @Override
            public void accept(com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent event) throws Exception {
                if (FavoritesListPresenter.this.view != null) {
                    FavoritesListPresenter.this.view.updateWeiboStatus(event.label, event.count);
                }
            }
        });
    }

    private Disposable subscribeLikeCountEvent() {
        return EventBus.getInstance().toObservable(com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent.class).subscribe(new Consumer<com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent>() {
            @Override
            public void accept(com.tencent.reading.rss.channels.weibo.event.WeiboTextEvent event) throws Exception {
                if (FavoritesListPresenter.this.view != null) {
                    FavoritesListPresenter.this.view.updateLikeCount(event.label, event.count);
                }
            }
        });
    }

    private Disposable subscribeWeiboLikeAnimEvent() {
        return EventBus.getInstance().toObservable(com.tencent.reading.rss.channels.weibo.event.ViewTextEvent.class).subscribe(new Consumer<com.tencent.reading.rss.channels.weibo.event.ViewTextEvent>() {
            @Override
            public void accept(com.tencent.reading.rss.channels.weibo.event.ViewTextEvent event) throws Exception {
                // Only events whose text equals the favor channel id trigger the animation. The
                // event view's on-screen x and y are where the plus animation starts.
                if (FavoritesListPresenter.this.isFavorChannelId(event.text) && event.view != null && FavoritesListPresenter.this.view != null) {
                    int[] loc = new int[2];
                    event.view.getLocationOnScreen(loc);
                    FavoritesListPresenter.this.view.showPlusAnim(loc[0], loc[1], 0, 0, 0);
                    FavoritesListPresenter.this.view.showPlusScaleAnim(event.view);
                }
            }
        });
    }

    private Disposable subscribeCommentNumEvent() {
        return EventBus.getInstance().toObservable(CommentRefreshEvent.class).subscribe(new Consumer<CommentRefreshEvent>() {
            @Override
            public void accept(CommentRefreshEvent event) throws Exception {
                Intent intent = event.intent;
                String action = event.action;
                // Missing extras keep their defaults. An empty id or a count of 0 suppresses the
                // update, so only a non-blank id with a positive count reaches the view.
                if (intent != null && "refresh.comment.number.action".equals(action)) {
                    String itemId = "";
                    if (intent.hasExtra("refresh_comment_item_id")) {
                        itemId = intent.getStringExtra("refresh_comment_item_id");
                    }
                    int commentNum = 0;
                    if (intent.hasExtra("refresh_comment_number")) {
                        commentNum = intent.getIntExtra("refresh_comment_number", 0);
                    }
                    if (!itemId.trim().equals("") && commentNum > 0 && FavoritesListPresenter.this.view != null) {
                        FavoritesListPresenter.this.view.updateCommentNums(itemId, commentNum);
                    }
                }
            }
        });
    }

    private void reportDeleteClick(Activity activity) {
        // Reports only when at least one row is checked, with that count as a property.
        if (this.checkedCount > 0) {
            Properties props = new PropertiesSafeWrapper();
            props.put("checked_count", this.checkedCount);
            BossReporter.trackEventWithProperties(activity, "boss_favorites_list_click_del_btn", props);
        }
    }

    public void addMediaSubscription(Item item) {
        if (item != null) {
            RssCatListItem card = item.getCard();
            // A card qualifies when its chlid is non-empty, or when both coral_uin and coral_uid
            // are set; getChlid() must not be null. The reply is observed on the Android main
            // thread. Once loadNextPage has disposed mCompositeDisposable, RxJava disposes any
            // disposable added to it at once.
            if (card != null && (card.getChlid().length() > 0 || !StringUtils2.isEmpty(card.getCoral_uin()) && !StringUtils2.isEmpty(card.getCoral_uid()))) {
                Disposable disposable = ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).addRssMediaWithCallback(card, 18).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<SyncResult<RssMediaChangeEvent>>() {
                    boolean handled = false;

                    @Override
                    public void accept(SyncResult<RssMediaChangeEvent> result) throws Exception {
                        this.handled = true;
                        // resultCode 1 shows a network error, through the activity when one is
                        // present and as a plain toast otherwise. The list is then redrawn.
                        if (result.resultCode == 1) {
                            if (FavoritesListPresenter.this.view != null && FavoritesListPresenter.this.view.getViewActivity() != null) {
                                SearchInputUtils.showNetworkErrorOnce(FavoritesListPresenter.this.view.getViewActivity());
                            } else {
                                ToastHelper.getInstance().showShort(AppGlobals.getApplication().getResources().getString(2131755347));
                            }
                            FavoritesListPresenter.this.view.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        FavoritesListPresenter.this.view.notifyDataSetChanged();
                        SearchInputUtils.showNetworkError();
                    }
                });
                this.mCompositeDisposable.add(disposable);
            }
        }
    }

    public void removeMediaSubscription(Item item) {
        if (item != null) {
            RssCatListItem card = item.getCard();
            if (card != null && (card.getChlid().length() > 0 || !StringUtils2.isEmpty(card.getCoral_uin()) && !StringUtils2.isEmpty(card.getCoral_uid()))) {
                // doOnTerminate redraws the list on both completion and error. This is in addition
                // to the redraws done by the result and error consumers.
                Disposable disposable = ((IRssMediaDataManagerService) AppManifest.getInstance().queryService(IRssMediaDataManagerService.class)).removeRssMediaWithCallback(card, 18).observeOn(AndroidSchedulers.mainThread()).doOnTerminate(new Action() {
                    @Override
                    public void run() {
                        if (FavoritesListPresenter.this.view != null) {
                            FavoritesListPresenter.this.view.notifyDataSetChanged();
                        }
                    }
                }).subscribe(new Consumer<SyncResult<RssMediaChangeEvent>>() {
                    boolean handled = false;

                    @Override
                    public void accept(SyncResult<RssMediaChangeEvent> result) throws Exception {
                        if (result.resultCode == 1) {
                            SearchInputUtils.doNothing();
                            FavoritesListPresenter.this.view.notifyDataSetChanged();
                        }
                        this.handled = true;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable error) throws Exception {
                        FavoritesListPresenter.this.view.notifyDataSetChanged();
                        SearchInputUtils.showRetryToast();
                    }
                });
                this.mCompositeDisposable.add(disposable);
            }
        }
    }

    private void cacheCommentInfos(boolean add, RssCommentListInfo[] comments) {
        // A null array returns before the clear, so the old entries stay. With add false the map
        // is emptied first. Entries without an id or expression info are skipped, and a repeated
        // id keeps the last value.
        if (comments == null) {
            return;
        }
        if (!add) {
            this.commentInfoMap.clear();
        }
        for (RssCommentListInfo info : comments) {
            if (info != null && !StringUtils2.isEmpty(info.getId())) {
                RssExpressionInfo expressionInfo = info.getVexpr();
                if (expressionInfo != null) {
                    this.commentInfoMap.put(info.getId(), expressionInfo);
                }
            }
        }
    }

    private void cacheChannelIds(boolean add, ChannelId[] channelIds) {
        // Follows the same rules as cacheCommentInfos: null input keeps the map, add false resets
        // it, and a later duplicate id overwrites an earlier one.
        if (channelIds == null) {
            return;
        }
        if (!add) {
            this.channelIdMap.clear();
        }
        for (ChannelId info : channelIds) {
            if (info != null && !StringUtils2.isEmpty(info.getId())) {
                this.channelIdMap.put(info.getId(), info);
            }
        }
    }

    private void cacheItemExtras(Item[] items) {
        // Copies cached side data onto items by item id. Only non-empty ChannelId fields overwrite
        // the item, so an empty note count leaves the item's own value in place.
        if (items != null) {
            for (Item item : items) {
                if (item != null) {
                    RssExpressionInfo expressionInfo = this.commentInfoMap.get(item.getId());
                    if (expressionInfo != null) {
                        item.setRssExpressionInfo(expressionInfo);
                    }
                    ChannelId channelId = this.channelIdMap.get(item.getId());
                    if (channelId != null) {
                        if (!StringUtils2.isEmpty(channelId.getNotecount())) {
                            item.setNotecount(channelId.getNotecount());
                        }
                        if (!StringUtils2.isEmpty(channelId.getLike_info())) {
                            item.setLikeCount(channelId.getLike_info());
                        }
                        if (!StringUtils2.isEmpty(channelId.getShare_count())) {
                            item.setShare_count(channelId.getShare_count());
                        }
                    }
                }
            }
        }
    }

    /**
     * The refresh tag counts as a pull refresh only when isRecvingById is false. A cancelled by-id
     * request under that tag just clears the flags. Both flags are reset at the end, whatever the
     * tag.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        setLoading(false);
        if (request.tag.equals(HttpTag.GET_FAVOR_LIST) && !this.isRecvingById) {
            notifyRefreshComplete(false);
            this.view.onGetFavorListCancelled();
        } else if (request.tag.equals(HttpTag.GET_FAVOR_LIST_ITEMS)) {
            setFootViewState(true, true, true);
        }
        this.isLoadMore = false;
        this.isRecvingById = false;
    }

    /**
     * Unlike the cancel path, a failed by-id request updates the footer whatever its tag.
     */
    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
        setLoading(false);
        if (request.tag.equals(HttpTag.GET_FAVOR_LIST) && !this.isRecvingById) {
            notifyRefreshComplete(false);
            this.view.onGetFavorListError();
        } else if (request.tag.equals(HttpTag.GET_FAVOR_LIST_ITEMS) || this.isRecvingById) {
            setFootViewState(false, true, true);
        }
        this.isLoadMore = false;
        this.isRecvingById = false;
    }

    /**
     * Side data is cached before the result handlers run, so items built from the response already
     * carry expression info and counts. isRecvingById and isLoadMore choose the handler and are
     * cleared only after it returns; the tasks the handlers start do not read them.
     */
    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        if (request.tag.equals(HttpTag.GET_FAVOR_LIST)) {
            this.mRemoteRefreshResult = null;
            this.mRemoteRefreshResult = (FavorItemsByRefresh) response;
            if (this.mRemoteRefreshResult != null) {
                RssChangeInfo changeInfo = this.mRemoteRefreshResult.getChangeInfo();
                if (changeInfo != null) {
                    RssCommentListInfo[] infos = changeInfo.getCommentList();
                    // A cursor request appends to the maps, and a full refresh replaces them.
                    cacheCommentInfos(this.isRecvingById, infos);
                    cacheChannelIds(this.isRecvingById, changeInfo.getSubIdComments());
                    cacheItemExtras(this.mRemoteRefreshResult.getListitems());
                }
            }
            if (this.isRecvingById) {
                handleRefreshIdsResult();
            } else {
                handleRefreshResult();
            }
        } else if (request.tag.equals(HttpTag.GET_FAVOR_LIST_ITEMS)) {
            this.mRemoteGetMoreReslut = (FavorItemsByLoadMore) response;
            if (this.mRemoteGetMoreReslut != null) {
                RssChangeInfo changeInfo2 = this.mRemoteGetMoreReslut.getChangeInfo();
                if (changeInfo2 != null) {
                    RssCommentListInfo[] infos2 = changeInfo2.getCommentList();
                    cacheCommentInfos(true, infos2);
                    cacheChannelIds(true, changeInfo2.getSubIdComments());
                    cacheItemExtras(this.mRemoteGetMoreReslut.getListitems());
                }
            }
            // isLoadMore is set only by loadCachedFavors. Its detail fetch therefore fills the
            // first page, and any other items reply extends the list.
            if (this.isLoadMore) {
                handleFirstPageResult();
            } else {
                handleLoadMoreResult();
            }
        }
        this.isLoadMore = false;
        this.isRecvingById = false;
    }

    /**
     * Handles the server reply to retryLoadMore. ret 0 or -2 with a non-empty index builds the
     * next page in a task that clears isLoadingItem itself, so this returns before setLoading. ret
     * -1 expires the account and opens login. Any other ret, or an empty index, posts 32. A null
     * result sets the footer.
     */
    private void handleRefreshIdsResult() {
        if (this.mRemoteRefreshResult != null) {
            if (this.mRemoteRefreshResult.getRet().equals("0") || this.mRemoteRefreshResult.getRet().equals("-2")) {
                if (this.mRemoteRefreshResult.getIndex() == null || this.mRemoteRefreshResult.getIndex().length <= 0) {
                    this.mHandler.sendEmptyMessage(32);
                } else {
                    ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_LoadMoreIdAndItemsBack") {
                        @Override
                        public void run() {
                            FavoritesListPresenter.this.applyCachedRefresh(FavoritesListPresenter.this.mRemoteRefreshResult);
                        }
                    }, 1);
                    return;
                }
            } else if (!this.mRemoteRefreshResult.getRet().equals("1") && this.mRemoteRefreshResult.getRet().equals("-1")) {
                ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).setAccountExpire(true);
                this.accountExpired = true;
                this.isLoadingItem = false;
                onActivityAttached(this.view.getViewActivity());
            } else {
                this.mHandler.sendEmptyMessage(32);
            }
        } else {
            setFootViewState(true, true, false);
        }
        setLoading(false);
    }

    private void handleRefreshResult() {
        // In manage mode the reply is dropped: only the loading flag is cleared, and the refresh
        // spinner is not ended here.
        if (this.isEditState) {
            setLoading(false);
            return;
        }
        notifyRefreshComplete(true);
        if (this.mRemoteRefreshResult != null) {
            // ret 0 or -2 with an index, or ret 1, rebuilds the list through applyRefresh. An
            // empty index posts 4. ret -1 expires the account. Any other ret only clears loading,
            // and a null result shows view state 2.
            if (this.mRemoteRefreshResult.getRet().equals("0") || this.mRemoteRefreshResult.getRet().equals("-2")) {
                if (this.mRemoteRefreshResult.getIndex() == null || this.mRemoteRefreshResult.getIndex().length <= 0) {
                    this.mHandler.sendEmptyMessage(4);
                } else {
                    // Cleared before the rebuild, so the empty tips wait until the end of data is
                    // reached again.
                    this.hasMoreData = false;
                    ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_PullRefreshBack1") {
                        @Override
                        public void run() {
                            FavoritesListPresenter.this.applyRefresh(FavoritesListPresenter.this.mRemoteRefreshResult);
                        }
                    }, 1);
                    return;
                }
            } else if (!this.mRemoteRefreshResult.getRet().equals("1")) {
                if (this.mRemoteRefreshResult.getRet().equals("-1")) {
                    ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).setAccountExpire(true);
                    this.accountExpired = true;
                    this.isLoadingItem = false;
                    onActivityAttached(this.view.getViewActivity());
                }
            } else {
                ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_PullRefreshBack2") {
                    @Override
                    public void run() {
                        FavoritesListPresenter.this.applyRefresh(FavoritesListPresenter.this.mRemoteRefreshResult);
                    }
                }, 1);
                return;
            }
        } else {
            this.view.showState(2);
        }
        setLoading(false);
    }

    private void handleLoadMoreResult() {
        // Accepts ret 0 or 1. Lost ids are removed before the page is built. When items are
        // present, applyLoadMoreItems builds the page in a task and clears isLoadingItem itself.
        // No items and a failed or null reply each set the footer differently and clear loading
        // here.
        if (this.mRemoteGetMoreReslut != null && (this.mRemoteGetMoreReslut.getRet().equals("0") || this.mRemoteGetMoreReslut.getRet().equals("1"))) {
            if (this.mRemoteGetMoreReslut.getListitems_lost() != null && this.mRemoteGetMoreReslut.getListitems_lost().length > 0) {
                removeFavorIds(this.mRemoteGetMoreReslut.getListitems_lost());
            }
            if (this.mRemoteGetMoreReslut.getListitems() != null && this.mRemoteGetMoreReslut.getListitems().length > 0) {
                final Item[] itemList = this.mRemoteGetMoreReslut.getListitems();
                ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_LoadMoreItemsBack") {
                    @Override
                    public void run() {
                        FavoritesListPresenter.this.applyLoadMoreItems(itemList);
                    }
                }, 1);
                return;
            }
            setFootViewState(true, true, false);
        } else {
            setFootViewState(false, true, true);
        }
        setLoading(false);
    }

    /**
     * Lost ids are matched by newsId through a map. Ids not in allFavors are ignored. Any
     * exception is logged.
     */
    private synchronized void removeFavorIds(String[] lostIds) {
        try {
            if (lostIds != null && this.allFavors != null && this.allFavors.size() > 0) {
                List<String> lostList = new ArrayList<>();
                List<CacheItem> lostEntries = new ArrayList<>();
                Map<String, CacheItem> entryMap = new HashMap<>();
                for (CacheItem entry : this.allFavors) {
                    if (entry != null && entry.newsId != null) {
                        entryMap.put(entry.newsId, entry);
                    }
                }
                for (String str : lostIds) {
                    if (str != null && entryMap.containsKey(str)) {
                        lostList.add(str);
                        lostEntries.add(entryMap.get(str));
                    }
                }
                // The in-memory list and the repository drop the same matched entries.
                if (lostList.size() > 0) {
                    this.allFavors.removeAll(lostEntries);
                    this.repository.removeEntries(lostEntries);
                }
                // The status update runs even when no lost id matched, as long as allFavors was
                // non-empty. A logged-in user writes under the account and turns the cache off; a
                // guest writes under the repository's current key. A null userInfo throws here,
                // and the error is caught and logged.
                if (this.userInfo.isAvailable()) {
                    this.repository.updateEntries(lostList, 2, this.userInfo.getAccount());
                    this.repository.setCacheEnabled(false);
                } else {
                    this.repository.updateEntries(lostList, 2, this.repository.getCurrentKey());
                }
            }
        } catch (Exception e) {
            LogUploader.logError(TAG, "removeFavorIds error", e);
        }
    }

    /**
     * This builds one entry per selected position, always with operation 0. newsId stays empty if the
     * view has no item at that position. A position past the data list is logged and skipped.
     */
    private ArrayList<CacheItem> collectSelectedEntries() {
        ArrayList<CacheItem> list = new ArrayList<>();
        int size = this.isSelected.size();
        List<Item> itemList = this.view.getDataList();
        for (int i = 0; i < size; i++) {
            if (this.isSelected.get(i).booleanValue()) {
                try {
                    CacheItem entry = new CacheItem();
                    if (itemList != null) {
                        // Position i of isSelected is read as row i of the view's data list.
                        Item item = itemList.get(i);
                        if (item != null) {
                            entry.newsId = item.getFavorId();
                        }
                    }
                    entry.operation = 0;
                    list.add(entry);
                } catch (Exception e) {
                    LogUploader.logError(TAG, new StringBuffer().append("删除收藏出错 i=").append(i).append(" isSelected.size()=").append(this.isSelected.size()).append(" mAdapter.getDataList().size()=").append(itemList == null ? -1 : itemList.size()).append(" favorList.size()=").append(this.allFavors.size()).toString(), e);
                }
            }
        }
        return list;
    }

    /**
     * Builds the next page from the server items inside the current window. It then posts 128, so
     * showNextPage advances the window on the handler. isLoadingItem is cleared before
     * prepareItems runs.
     */
    public synchronized void applyLoadMoreItems(Item[] itemList) {
        this.nextPageList = this.repository.getFavorPage(this.mPageFirstIndex, this.mPageLastIndex, (FavorNewsItem[]) itemList, true);
        this.isLoadingItem = false;
        prepareItems(this.nextPageList);
        this.mHandler.sendEmptyMessage(128);
    }

    private void handleFirstPageResult() {
        // No footer state is reset on failure here. isLoadingItem is cleared when no page is
        // built.
        if (this.mRemoteGetMoreReslut != null && "0".equals(this.mRemoteGetMoreReslut.getRet())) {
            if (this.mRemoteGetMoreReslut.getListitems_lost() != null && this.mRemoteGetMoreReslut.getListitems_lost().length > 0) {
                removeFavorIds(this.mRemoteGetMoreReslut.getListitems_lost());
            }
            if (this.mRemoteGetMoreReslut.getListitems() != null && this.mRemoteGetMoreReslut.getListitems().length > 0) {
                final Item[] itemList = this.mRemoteGetMoreReslut.getListitems();
                ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_LoadFirstPageItemsBack") {
                    @Override
                    public void run() {
                        // The task holds the presenter's monitor, resets the window to 0..20 and
                        // posts 512, so showFirstPage replaces the list. It clears isLoadingItem
                        // itself, which is why the caller returns before setLoading.
                        synchronized (FavoritesListPresenter.this) {
                            FavoritesListPresenter.this.mPageFirstIndex = 0;
                            FavoritesListPresenter.this.mPageLastIndex = 20;
                            FavoritesListPresenter.this.shownList = FavoritesListPresenter.this.repository.getFavorPage(FavoritesListPresenter.this.mPageFirstIndex, FavoritesListPresenter.this.mPageLastIndex, (FavorNewsItem[]) itemList, true);
                            FavoritesListPresenter.this.isLoadingItem = false;
                            FavoritesListPresenter.this.prepareItems(FavoritesListPresenter.this.shownList);
                            FavoritesListPresenter.this.mHandler.sendEmptyMessage(512);
                        }
                    }
                }, 1);
                return;
            }
        }
        setLoading(false);
    }

    public boolean isFavorChannel(Channel channel) {
        // Compares the channel's server id with channel_favor. A null channel gives false.
        if (this.channelId == null || channel == null) {
            return false;
        }
        return this.channelId.equals(channel.getServerId());
    }

    public boolean isFavorChannelId(String channelId) {
        if (this.channelId != null) {
            return this.channelId.equals(channelId);
        }
        return false;
    }

    public boolean isManaging() {
        return this.isEditState;
    }

    // Leaves manage mode when it is on; returns whether it was on
    public boolean onBackPressed() {
        boolean wasEditing = this.isEditState;
        if (wasEditing) {
            toggleManageMode();
        }
        return wasEditing;
    }

    private void reportManageAction(String action) {
        // Every manage-mode switch and row toggle is reported under one event name, with the
        // action as a property.
        Properties props = new PropertiesSafeWrapper();
        props.setProperty("action", action);
        BossReporter.trackEventWithProperties(this.view.getViewActivity(), "boss_favorite_manage_event", props);
    }

    @Override
    public void textSizeChange() {
        this.view.onTextSizeChange();
    }

    /**
     * The view works out the new text-mode value from the old value and the new setting, and the
     * presenter keeps the result.
     */
    @Override
    public void updateSetting(SettingInfo setting) {
        this.ifTextModeOn = this.view.updateSetting(this.ifTextModeOn, setting);
    }

    @Override
    public UserInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * Sends the selected entries to the server through repository.saveEntries and applies the
     * answer. Cancel and error only dismiss the loading view. On ret 0, each item the server
     * confirms is matched back to a sent entry and removed from the repository, the view's rows
     * and allFavors, and the window moves back. ret -1 expires the account unless the request came
     * from a broadcast.
     */
    private void deleteFavors(final ArrayList<CacheItem> mRssCardLists) {
        this.repository.saveEntries(mRssCardLists, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                FavoritesListPresenter.this.view.dismissLoading();
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode errCode, String msg) {
                FavoritesListPresenter.this.view.dismissLoading();
            }

            @Override
            public void onHttpRecvOK(SignedRequest request, Object response) {
                // A null request shows a failure toast. The tag check below then skips all further
                // work.
                if (request == null) {
                    ToastHelper.getInstance().showShort("删除收藏失败");
                    FavoritesListPresenter.this.view.dismissLoading();
                }
                if (request != null && request.tag.equals(HttpTag.SYNC_FAVOR_LIST)) {
                    SyncFavorResult result = (SyncFavorResult) response;
                    boolean isFromBroadCast = false;
                    // A Boolean true in extraInfo marks a request started by a broadcast. For such
                    // a request, a -1 reply only dismisses loading.
                    if (request.extraInfo != null && ((Boolean) request.extraInfo).booleanValue()) {
                        isFromBroadCast = true;
                    }
                    if (result != null && result.getRet().equals("0")) {
                        String key = FavoritesListPresenter.this.repository.getCacheVersion();
                        List<SyncFavorResultItem> syncList = result.getDel();
                        List<String> removeList = new ArrayList<>();
                        if (syncList != null && syncList.size() > 0) {
                            // Only items whose own ret is 0 count. If three entries were sent and
                            // two come back with ret 0, two ids are removed under the cache
                            // version key.
                            for (SyncFavorResultItem item : syncList) {
                                if (item.getRet().equals("0")) {
                                    CacheItem entry = FavorManager.findFavorEntry(mRssCardLists, item);
                                    if (entry != null) {
                                        removeList.add(entry.newsId);
                                    }
                                }
                            }
                            FavoritesListPresenter.this.repository.clearEntries(removeList, key);
                            syncList.clear();
                        }
                        List<Item> list = FavoritesListPresenter.this.view.getDataList();
                        if (list == null) {
                            return;
                        }
                        // Stepping i back after a remove stops the next row from being skipped,
                        // since later rows shift down by one.
                        for (int i = 0; i < list.size(); i++) {
                            if (removeList.contains(list.get(i).getFavorId())) {
                                try {
                                    FavoritesListPresenter.this.repository.clearCacheKey(list.get(i).getFavorId());
                                    list.remove(i);
                                    i--;
                                } catch (Exception e) {
                                    LogUploader.logError(FavoritesListPresenter.TAG, new StringBuffer().append("删除收藏出错 i=").append(i).append(" isSelected.size()=").append(FavoritesListPresenter.this.isSelected.size()).append(" mAdapter.getDataList().size()=").append(list.size()).append(" favorList.size()=").append(FavoritesListPresenter.this.allFavors.size()).toString(), e);
                                }
                            }
                        }
                        FavoritesListPresenter.this.view.notifyDataSetChanged();
                        try {
                            int i2 = 0;
                            while (true) {
                                int i3 = i2;
                                if (i3 >= FavoritesListPresenter.this.allFavors.size()) {
                                    break;
                                }
                                // The same step-back is used here. allFavors and the repository
                                // drop the row at the same index.
                                if (removeList.contains(FavoritesListPresenter.this.allFavors.get(i3).newsId)) {
                                    FavoritesListPresenter.this.allFavors.remove(i3);
                                    FavoritesListPresenter.this.repository.removeEntry(i3);
                                    i3--;
                                }
                                i2 = i3 + 1;
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        removeList.clear();
                        // The window moves back by the number checked, even when fewer ids came
                        // back with ret 0. A first index of 40 with 3 checked becomes 37, and the
                        // last becomes 57.
                        FavoritesListPresenter.this.mPageFirstIndex -= FavoritesListPresenter.this.checkedCount;
                        FavoritesListPresenter.this.mPageLastIndex = FavoritesListPresenter.this.mPageFirstIndex + 20;
                        // An emptied list leaves manage mode and shows the empty tips only after
                        // the end of data was reached. Otherwise manage mode restarts, which
                        // zeroes checkedCount and takes fresh selection flags from the view.
                        if (list.size() == 0 && FavoritesListPresenter.this.hasMoreData) {
                            FavoritesListPresenter.this.view.popUpFavorBar();
                            FavoritesListPresenter.this.exitManageMode();
                            FavoritesListPresenter.this.view.showEmptyTips();
                        } else {
                            FavoritesListPresenter.this.enterManageMode();
                        }
                        FavoritesListPresenter.this.view.dismissLoading();
                    } else if (!isFromBroadCast && result != null && result.getRet() != null && result.getRet().equals("-1")) {
                        ((ILoginProxyService) AppManifest.getInstance().queryService(ILoginProxyService.class)).setAccountExpire(true);
                        FavoritesListPresenter.this.accountExpired = true;
                        ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).startLoginActivity(FavoritesListPresenter.this.view.getViewActivity().getApplicationContext(), true);
                        FavoritesListPresenter.this.view.dismissLoading();
                    } else {
                        FavoritesListPresenter.this.view.dismissLoading();
                    }
                }
            }
        });
    }

    @Override
    public void onChannelLoaded(ItemScoreProvider scoreProvider) {
        this.channelUtil = scoreProvider;
    }

    /**
     * Keeps each key once; the number of distinct keys is reported in loadNextPage.
     */
    @Override
    public void onKeywordChanged(String key) {
        if (!this.exposureList.contains(key)) {
            this.exposureList.add(key);
        }
    }

    /**
     * While a load is in flight, this posts 8 so the pull spinner ends as a success and no second
     * request starts. Otherwise it asks for the first 200 entries with an empty cursor, zero time
     * and direction 0.
     */
    @Override
    public synchronized void refreshFavorites() {
        if (this.isLoadingItem) {
            this.mHandler.sendEmptyMessage(8);
            return;
        }
        loadFavorPage(200, "", 0L, 0);
    }

    @Override
    public String getFavorTag() {
        return this.channelId;
    }

    /**
     * Opens an item's detail page. The item is registered with GlobalPageManager, the read is
     * reported (so prop must exist), a read broadcast is sent, and routing uses a bundle. The
     * position is one-based: itemPosition 0 becomes "1". Extra values with an empty key are logged
     * and skipped, and the fixed keys are written after them, so they win on a clash.
     */
    @Override
    public void startItemDetail(int itemPosition, Activity activity, Intent intent, Item item, Map<String, String> extValues) {
        if (item != null) {
            String position = "" + (itemPosition + 1);
            GlobalPageManager.getInstance().openPage(this.channelId, item, position, "channel_favor", null, false, false, null);
            this.prop.setProperty("key_favourite_news_id", item.getId());
            this.prop.setProperty("article_type", item.getArticletype());
            BossReporter.trackEventWithProperties(activity, "boss_favorites_read_news", this.prop);
            // Articles of type 301 get an extra list-click report.
            if ("301".equals(item.getArticletype())) {
                ArticleReporter2.builder(activity).setChannel(this.channelId).setEventName("boss_list_weibo_cell_click").build().report();
            }
            BroadcastHelper.sendReadBroadcastForItem(intent, "channel_favor", item);
            Bundle args = new Bundle();
            if (extValues != null) {
                for (Map.Entry<String, String> entry : extValues.entrySet()) {
                    String key = entry.getKey();
                    if (TextUtils.isEmpty(key)) {
                        LogUploader.logError("doOpenDetailActivity", "");
                    } else {
                        args.putString(key, entry.getValue());
                    }
                }
            }
            item.boss_ref_area = "list_article";
            args.putString("com.tencent.reading.detail.id", item.getId());
            args.putParcelable("com.tencent.reading.detail", item);
            args.putString("com.tencent_news_detail_chlid", this.channelId);
            args.putString("com.tencent.reading.newsdetail", getDetailTag());
            args.putString("com.tencent_news_list_item", position);
            args.putString("jump_from_activity", "FavoritesListActivity");
            args.putString("activity_open_from", "channel_favor");
            Router.route(activity, ItemConverter.fromOldItem(item)).extras(args).start();
        }
    }

    /**
     * Carries out a pending deletion. It reports the delete click, collects the selected entries
     * and, unless the login pop is needed, passes them to deleteFavors. When login is needed, the
     * login page opens and nothing is sent. isSelected must be non-null, so enterManageMode must
     * have run. After a login, the login event handler calls this again if still in edit state.
     */
    @Override
    public void onActivityDetached(Activity activity) {
        reportDeleteClick(activity);
        if (this.isSelected.size() > 0) {
            ArrayList<CacheItem> mRssCardLists = collectSelectedEntries();
            if (LoginPopManager.shouldShowLoginPop()) {
                this.accountExpired = true;
                ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).startLoginActivity(activity.getApplicationContext(), true);
                return;
            }
            deleteFavors(mRssCardLists);
        }
    }

    /**
     * Shows a toast from a string resource and opens the login dialog with request code 101. Every
     * path that finds the account expired comes here; a null activity does nothing.
     */
    @Override
    public void onActivityAttached(Activity activity) {
        if (activity != null) {
            ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(2131756245));
            ((ILoginManager) AppManifest.getInstance().queryService(ILoginManager.class)).startLoginFloatDialogActivityForResult(activity, 101);
        }
    }

    /**
     * Re-reads the user, clears the expired flag, tells the view about the login result and
     * reloads from the cache. With a logged-in user, that reload ends in a server refresh.
     */
    @Override
    public void onContextReady(Context context) {
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
        this.accountExpired = false;
        BossReporter.trackEvent(context, "boss_setting_loginfrom_favorites");
        this.view.onLoginResult();
        loadCachedFavors();
    }

    /**
     * Reads all cached entries under the presenter's monitor inside a ThreadPoolHelper task. A
     * guest with no cache gets message 4. With a cache, the first 20 rows are shown via 512, and a
     * guest whose cached page lacks item details fetches them with isLoadMore set. A logged-in
     * user always ends with 1024, which calls refreshFavorites.
     */
    private void loadCachedFavors() {
        ThreadPoolHelper.execute(new NamedTask("FavoritesListActivity_getNewDataFromCache") {
            @Override
            public void run() {
                synchronized (FavoritesListPresenter.this) {
                    FavoritesListPresenter.this.allFavors = FavoritesListPresenter.this.repository.getAllEntries();
                    if (FavoritesListPresenter.this.allFavors == null || FavoritesListPresenter.this.allFavors.size() == 0) {
                        if (!FavoritesListPresenter.this.userInfo.isAvailable()) {
                            FavoritesListPresenter.this.mHandler.sendEmptyMessage(4);
                        }
                    } else {
                        FavoritesListPresenter.this.lastEntry = FavoritesListPresenter.this.allFavors.get(FavoritesListPresenter.this.allFavors.size() - 1);
                        FavoritesListPresenter.this.mPageFirstIndex = 0;
                        FavoritesListPresenter.this.mPageLastIndex = 20;
                        FavoritesListPresenter.this.mPageResult = FavoritesListPresenter.this.repository.getCachedPage(FavoritesListPresenter.this.mPageFirstIndex, FavoritesListPresenter.this.mPageLastIndex);
                        FavoritesListPresenter.this.shownList = FavoritesListPresenter.this.mPageResult.getCachePageData();
                        if (FavoritesListPresenter.this.shownList != null && FavoritesListPresenter.this.shownList.size() > 0) {
                            FavoritesListPresenter.this.prepareItems(FavoritesListPresenter.this.shownList);
                            FavoritesListPresenter.this.mHandler.sendEmptyMessage(512);
                        }
                        if (!FavoritesListPresenter.this.userInfo.isAvailable() && FavoritesListPresenter.this.mPageResult.getNeedLoadIds() != null && FavoritesListPresenter.this.mPageResult.getNeedLoadIds().length() > 0) {
                            FavoritesListPresenter.this.isLoadingItem = true;
                            FavoritesListPresenter.this.isLoadMore = true;
                            FavoritesListPresenter.this.repository.fetchFavorites(FavoritesListPresenter.this, FavoritesListPresenter.this.mPageResult.getNeedLoadIds());
                        }
                    }
                    if (FavoritesListPresenter.this.userInfo.isAvailable()) {
                        FavoritesListPresenter.this.mHandler.sendEmptyMessage(1024);
                    }
                }
            }
        }, 1);
    }

    /**
     * Hides the left button and switches manage mode. If the login pop is needed, only the login
     * dialog opens and manage mode stays as it was.
     */
    @Override
    public void onDestroyView() {
        if (LoginPopManager.shouldShowLoginPop()) {
            this.accountExpired = true;
            onActivityAttached(this.view.getViewActivity());
            return;
        }
        this.view.hideLeftBtn();
        toggleManageMode();
    }

    /**
     * In manage mode a click toggles the row's selection. Otherwise rapid repeat clicks are
     * ignored and the detail page opens.
     */
    @Override
    public void onItemClick(View view, int position, Item item) {
        if (this.isEditState) {
            toggleItemSelection(view, position);
        } else if (!DeviceUtils2.isRapidClick()) {
            startItemDetail(position, this.view.getViewActivity(), this.view.getViewActivity().getIntent(), item, null);
        }
    }

    /**
     * Order matters. mHandler is created before loadCachedFavors, whose task posts to it, and
     * Android's no-argument Handler binds to the calling thread's Looper. The view's activity must
     * be a LifeCycleBaseFragmentActivity, because subscribeLoginEvent casts it. prop, which
     * startItemDetail writes into, is created here.
     */
    @Override
    public void initialize() {
        loadTextMode();
        registerReceivers(this.view.getViewActivity(), this.view.getAdapter());
        subscribeAllEvents();
        this.mHandler = new PresenterHandler(this);
        FontSizeSetting.getInstance().addObserver(this);
        loadCachedFavors();
        this.prop = new PropertiesSafeWrapper();
        subscribeLoginEvent();
        registerFavorChangeReceiver();
        this.receiver = new AdapterBroadcastReceiver();
        this.receiver.register(this.view.getViewActivity(), this);
        this.newsHadReadReceiver = new NewsHadReadReceiver("channel_favor", this.newsHadReadListener);
        // The action is the read-broadcast prefix followed by the channel id, matching the id
        // given to NewsHadReadReceiver.
        IntentFilter iFilter = new IntentFilter("news_had_read_broadcast" + "channel_favor");
        this.view.getViewActivity().registerReceiver(this.newsHadReadReceiver, iFilter);
    }

    /**
     * Releases what initialize registered: it reports the exposure count, unregisters receivers,
     * clears the adapter, disposes the composite subscriptions and removes the font observer.
     * Failures to unregister the two context receivers are swallowed; Android throws
     * IllegalArgumentException for a receiver that is not registered. The login subscription is
     * not in the composite and ends with the activity's DESTROY event.
     */
    @Override
    public void loadNextPage() {
        Context context = this.view.getViewActivity();
        Properties p = new PropertiesSafeWrapper();
        p.setProperty("count", "" + this.exposureList.size());
        BossReporter.trackEventWithProperties(context, "boss_favorites_exposure_count", p);
        if (this.receiver != null) {
            this.receiver.unregister();
        }
        this.view.clearAdapterData();
        if (this.mCompositeDisposable != null && !this.mCompositeDisposable.isDisposed()) {
            this.mCompositeDisposable.dispose();
        }
        if (this.mFavoritesReceiver != null) {
            try {
                context.unregisterReceiver(this.mFavoritesReceiver);
            } catch (Exception e) {
            }
        }
        if (this.newsHadReadReceiver != null) {
            try {
                context.unregisterReceiver(this.newsHadReadReceiver);
                this.newsHadReadReceiver = null;
            } catch (Exception e2) {
            }
        }
        if (this.liveStatusReceiver != null) {
            this.liveStatusReceiver.clear();
            BroadcastHelper.unregisterSafely(context, this.liveStatusReceiver);
        }
        FontSizeSetting.getInstance().unregisterObserver(this);
        this.localBroadcastManager.unregisterReceiver(this.favorChangeReceiver);
        this.favorChangeReceiver = null;
    }

    /**
     * Re-reads the user, then starts a refresh with isMoving false, but only outside manage mode
     * and for a logged-in user.
     */
    @Override
    public void selectAll() {
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
        this.isMoving = false;
        if (!this.isEditState && this.userInfo.isAvailable()) {
            refreshFavorites();
        }
    }

    /**
     * Works like selectAll, but with isMoving true and without re-reading userInfo, so userInfo
     * must already be set.
     */
    @Override
    public void cancelSelection() {
        this.isMoving = true;
        if (!this.isEditState && this.userInfo.isAvailable()) {
            refreshFavorites();
        }
    }

    @Override
    public UserInfo getLoginUserInfo() {
        this.userInfo = UserInfoManager.getInstance().getUserInfo();
        return this.userInfo;
    }

    /**
     * Shows the next page from the cache or fetches it. A negative first index stops here. Missing
     * details are fetched with this presenter as listener, and isLoadingItem stays set until the
     * reply. Cached rows post 128. With nothing cached, a logged-in, unexpired user posts 64 so
     * retryLoadMore asks the server from lastEntry; anyone else gets 32.
     */
    @Override
    public synchronized void deleteSelected() {
        if (this.isLoadingItem) {
            return;
        }
        this.isLoadingItem = true;
        if (this.mPageFirstIndex < 0) {
            this.isLoadingItem = false;
            return;
        }
        this.mPageResult = this.repository.getCachedPage(this.mPageFirstIndex, this.mPageLastIndex);
        this.nextPageList = this.mPageResult.getCachePageData();
        if (this.mPageResult.getNeedLoadIds() != null && this.mPageResult.getNeedLoadIds().length() > 0) {
            this.repository.fetchFavorites(this, this.mPageResult.getNeedLoadIds());
        } else if (this.nextPageList.size() > 0) {
            this.isLoadingItem = false;
            prepareItems(this.nextPageList);
            this.mHandler.sendEmptyMessage(128);
        } else if (this.userInfo.isAvailable() && !this.accountExpired) {
            this.mHandler.sendEmptyMessage(64);
        } else {
            this.mHandler.sendEmptyMessage(32);
            this.isLoadingItem = false;
        }
    }

    public void registerReceivers(Context context, AbstractVoteListAdapter adapter) {
        // Two receivers are set up: one for favorite add and remove broadcasts, and one for
        // live-status refreshes bound to the adapter. loadNextPage unregisters both.
        this.mFavoritesReceiver = new FavoritesReceiver();
        IntentFilter filter = new IntentFilter("favor_list_refresh_action");
        context.registerReceiver(this.mFavoritesReceiver, filter);
        this.liveStatusReceiver = new LiveStatusReceiver(adapter);
        IntentFilter liveFilter = new IntentFilter("refresh_rose_flag");
        BroadcastHelper.registerSafely(context, this.liveStatusReceiver, liveFilter);
    }

    /**
     * Keeps allFavors, the repository and the view list in step when a favor_list_refresh_action
     * broadcast reports a favorite added or removed. The work runs under the presenter's monitor.
     * Any exception is swallowed, including those from a null userInfo or allFavors. The fields
     * keep the last broadcast's values between calls.
     */
    public class FavoritesReceiver extends BroadcastReceiver {
        private CacheItem cacheEntry;
        private FavorNewsItem favorItem;
        private String favorId = null;
        private boolean isAdd = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "favor_list_refresh_action".equals(intent.getAction())) {
                try {
                    this.favorId = intent.getStringExtra("favor_list_refresh_id");
                    boolean isRemoved = false;
                    this.isAdd = intent.getBooleanExtra("favor_list_op_type", false);
                    if (this.favorId != null && !"".equals(this.favorId)) {
                        synchronized (FavoritesListPresenter.this) {
                            if (this.isAdd) {
                                // The cache key is the account for a logged-in user and the
                                // repository's current key otherwise. The entry goes to index 0 of
                                // both lists, and the window moves forward by one, so 20 and 40
                                // become 21 and 41.
                                this.cacheEntry = FavoritesListPresenter.this.repository.getCacheEntry(this.favorId, FavoritesListPresenter.this.userInfo.isAvailable() ? FavoritesListPresenter.this.userInfo.getAccount() : FavoritesListPresenter.this.repository.getCurrentKey());
                                if (this.cacheEntry != null) {
                                    FavoritesListPresenter.this.allFavors.add(0, this.cacheEntry);
                                    FavoritesListPresenter.this.repository.putEntry(0, this.cacheEntry);
                                    FavoritesListPresenter.this.mPageFirstIndex = FavoritesListPresenter.this.mPageFirstIndex + 1;
                                    FavoritesListPresenter.this.mPageLastIndex = FavoritesListPresenter.this.mPageFirstIndex + 20;
                                    Item parc = (Item) intent.getParcelableExtra("favor_list_item");
                                    this.favorItem = null;
                                    if (parc != null) {
                                        this.favorItem = FavoritesListPresenter.this.repository.getFavorItem(parc);
                                    }
                                    if (this.favorItem != null) {
                                        // The item's id is replaced by the repository's cache key
                                        // for that id before the view adds it.
                                        this.favorItem.setId(FavoritesListPresenter.this.repository.getCacheKey(this.favorItem.getId()));
                                        FavoritesListPresenter.this.view.addFavorites(this.favorItem);
                                    }
                                }
                            } else {
                                List<Item> favorList = FavoritesListPresenter.this.view.getDataList();
                                if (favorList != null) {
                                    // Scans the loaded rows from the end. The first match is
                                    // removed at the same index from the view list, allFavors and
                                    // the repository, which relies on loaded rows sharing indexes
                                    // with allFavors. The window moves back by one.
                                    for (int i = favorList.size() - 1; i >= 0; i--) {
                                        if (favorList.get(i).getFavorId().equals(this.favorId)) {
                                            favorList.remove(i);
                                            FavoritesListPresenter.this.allFavors.remove(i);
                                            FavoritesListPresenter.this.repository.removeEntry(i);
                                            FavoritesListPresenter.this.mPageFirstIndex = FavoritesListPresenter.this.mPageFirstIndex - 1;
                                            FavoritesListPresenter.this.mPageLastIndex = FavoritesListPresenter.this.mPageFirstIndex + 20;
                                            isRemoved = true;
                                            break;
                                        }
                                    }
                                    FavoritesListPresenter.this.view.notifyDataSetChanged();
                                    // The entry may lie beyond the loaded items
                                    if (!isRemoved) {
                                        // Scans allFavors from its tail down to the number of
                                        // loaded rows. The first matching newsId is removed from
                                        // allFavors and the repository, and the window is left
                                        // unchanged.
                                        for (int i2 = FavoritesListPresenter.this.allFavors.size() - 1; i2 >= favorList.size(); i2--) {
                                            if (FavoritesListPresenter.this.allFavors.get(i2).newsId.equals(this.favorId)) {
                                                FavoritesListPresenter.this.allFavors.remove(i2);
                                                FavoritesListPresenter.this.repository.removeEntry(i2);
                                                break;
                                            }
                                        }
                                    }
                                    // As after a delete, the empty tips appear only once the end
                                    // of data has been reached.
                                    if (favorList.size() == 0 && FavoritesListPresenter.this.hasMoreData) {
                                        FavoritesListPresenter.this.view.showEmptyTips();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void subscribeAllEvents() {
        // All five event subscriptions go into the composite, so loadNextPage disposes them
        // together.
        this.mCompositeDisposable.add(subscribeWeiboSubscribeEvent());
        this.mCompositeDisposable.add(subscribeWeiboStatusEvent());
        this.mCompositeDisposable.add(subscribeWeiboLikeAnimEvent());
        this.mCompositeDisposable.add(subscribeCommentNumEvent());
        this.mCompositeDisposable.add(subscribeLikeCountEvent());
    }

    private void subscribeLoginEvent() {
        // Reacts to account events. Type 1 re-reads the user and clears expiry. Type 5 finishes
        // the activity while the login pop is still needed. Any other type dismisses the loading
        // view. The subscription lasts until the activity's DESTROY event.
        Consumer<AccountValueEvent> accountConsumer = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent event) throws Exception {
                switch (event.mEventType) {
                    case 1:
                        FavoritesListPresenter.this.userInfo = UserInfoManager.getInstance().getUserInfo();
                        FavoritesListPresenter.this.accountExpired = false;
                        // After a login in manage mode, the pending delete is retried: loading
                        // shows and onActivityDetached runs again with the current selection.
                        if (FavoritesListPresenter.this.isEditState) {
                            FavoritesListPresenter.this.view.showLoading();
                            FavoritesListPresenter.this.onActivityDetached(FavoritesListPresenter.this.view.getViewActivity());
                            return;
                        }
                        return;
                    case 5:
                        if (LoginPopManager.shouldShowLoginPop()) {
                            FavoritesListPresenter.this.view.getViewActivity().finish();
                            return;
                        }
                        return;
                    default:
                        FavoritesListPresenter.this.view.dismissLoading();
                        return;
                }
            }
        };
        EventBus.getInstance().toObservable(AccountValueEvent.class).compose(((LifeCycleBaseFragmentActivity) this.view.getViewActivity()).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY)).subscribe(accountConsumer);
    }

    // Dispatches list state messages to the presenter, then adjusts the edit button
    private static class PresenterHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep the presenter alive; messages that
         * arrive after it is collected are ignored.
         */
        private WeakReference<FavoritesListPresenter> presenterRef;

        PresenterHandler(FavoritesListPresenter presenter) {
            this.presenterRef = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FavoritesListPresenter presenter = this.presenterRef.get();
            if (presenter != null) {
                // Codes map to presenter steps: 4 no data, 8 end refresh, 16 footer failure, 32
                // end of data, 64 fetch after lastEntry, 128 append page, 512 show first page,
                // 1024 refresh. An unknown code only adjusts the edit button, which follows every
                // message.
                switch (msg.what) {
                    case 4:
                        presenter.onNoData2();
                        break;
                    case 8:
                        presenter.notifyRefreshComplete(true);
                        break;
                    case 16:
                        presenter.setFootViewState(false, true, true);
                        break;
                    case 32:
                        presenter.onLoadEnd2();
                        break;
                    case 64:
                        presenter.retryLoadMore();
                        break;
                    case 128:
                        presenter.showNextPage();
                        break;
                    case 512:
                        presenter.showFirstPage();
                        break;
                    case 1024:
                        presenter.refreshFavorites();
                        break;
                }
                presenter.adjustEditButton();
            }
        }
    }
}
