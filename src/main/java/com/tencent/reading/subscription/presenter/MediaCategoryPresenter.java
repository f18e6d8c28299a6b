/*
 * Drives a paged list of media ranking items for one category tab, pulling pages through
 * RankListRequest and a per-category cache kept by PresenterCacheManager, then pushing the results
 * into the fragment view. loadInitial takes a cache-only path when offline or a cache-then-network
 * path when online. refresh appends the page at the current cursor, while loadMore requests from
 * an empty base and replaces the list. Each list that gets added first passes through
 * attachExtraInfo to stamp item positions, and notifyDataReceived tags items before the base class
 * notifies. Every stream subscribes on the I/O scheduler, delivers on the main thread and ends on
 * the fragment's DETACH event.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.model.pojo.ExtraInfo;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.subscription.SubscriptionFromHelper;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.subscription.fragment.BaseListFragment;
import com.tencent.reading.subscription.model.RssMediaCategory;
import com.tencent.reading.subscription.response.RankListRequest;
import com.tencent.reading.subscription.response.RankListResponse;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.ToastManager;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Built only through builder(); the private constructor copies context, fragment, category and tag
 * from the Builder.
 */
public class MediaCategoryPresenter extends BasePresenter<BaseListFragment> {

    /**
     * Sent as the order-by value of every rank list request; set once from the Builder.
     */
    private String tag;
    /**
     * Taken from successful network responses on the initial and loadMore paths; refresh never
     * updates it.
     */
    private String note;
    private RssMediaCategory category;//当前tab保存的category，下拉上拉加载更多网络请求使用的是这个category

    private MediaCategoryPresenter(Builder builder) {
        super(builder.context, builder.fragment);
        this.category = builder.category;
        this.tag = builder.tag;
    }

    /**
     * The view gets state 2 or 3 depending on connectivity, and both branches report with request
     * kind 0 to notifyLoadComplete.
     */
    @Override
    public void loadInitial(String from) {
        // Clearing first leaves the list empty, so the cache rule below ("add only if the list is
        // empty") lets cached items show before the network answer arrives.
        resetState();
        clearData();
        if (!NetStatusReceiver.isNetworkAvailable()) {
            getView().showState(2);
            ToastManager.ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            // Offline, only the stored page is shown and no refresh report is sent.
            loadFromCache();
        } else {
            getView().showState(3);
            loadCachedThenNetwork();
            reportListRefresh(from);
        }
    }

    /**
     * 先读缓存，再读网络获取
     */
    private void loadCachedThenNetwork() {
        // Two sources run in order: the cache read first, then the request at the current cursor.
        List<Observable<SyncResult2<RankListResponse>>> observableList = new ArrayList<>();
        observableList.add(readCache());
        observableList.add(fetchNextPage().flatMap(new Function<RankListResponse, Observable<SyncResult2<RankListResponse>>>() {
            @Override
            public Observable<SyncResult2<RankListResponse>> apply(RankListResponse rankListResponse) {
                // Only a successful, non-empty network page overwrites the cache, so a failed or
                // empty answer leaves the last good page stored for offline use.
                if (rankListResponse != null && rankListResponse.isSuccess() && !CollectionUtils.isEmpty(rankListResponse.list)) {
                    PresenterCacheManager.saveToCache(getCachePath(), rankListResponse);
                }
                // 1 表示网络数据
                return Observable.just(new SyncResult2<>(1, rankListResponse));
            }
        }));
        // concatDelayError holds back an error from the cache source until the network source has
        // run, so a broken cache does not stop the request; the error still reaches the error
        // consumer afterwards and reports FAILURE.
        addSubscription(Observable.concatDelayError(observableList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider.<SyncResult2<RankListResponse>>bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<SyncResult2<RankListResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListResponse> result) {
                        // Runs for each item before the subscriber. The cached item resets the
                        // cursor, because readCache blanks base and has_more. The network item
                        // then sets the cursor from its own base and hasMore, even when that
                        // response is not successful.
                        RankListResponse response = result.getData();
                        if (response == null) {
                            return;
                        }
                        updateCursor(response.base, response.hasMore());
                    }
                })
                .subscribe(new Consumer<SyncResult2<RankListResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListResponse> result) throws Exception {
                        int type = result.getCode();
                        RankListResponse response = result.getData();
                        if (response == null) {
                            return;
                        }
                        // Code 0 comes from readCache, code 1 from the network mapping above.
                        if (type == 0) {
                            // Cached items act only as a placeholder and are dropped if the list
                            // already holds data.
                            if (!CollectionUtils.isEmpty(response.list) && CollectionUtils.isEmpty(getDataList())) {//本地数据为空的时候才添加
                                addAllData(attachExtraInfo(response.list));
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                                notifyDataReceived();
                            }
                        } else if (type == 1) {
                            if (response.isSuccess()) {
                                // A successful network page replaces whatever the cache put in;
                                // clearing before attachExtraInfo restarts positions at 0, so
                                // three items get indices 0, 1 and 2.
                                clearData();
                                addAllData(attachExtraInfo(response.list));
                                saveNote(response);
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                                notifyDataReceived();
                            } else {
                                // A failed network response keeps any cached items already shown.
                                notifyLoadComplete(0, ApiErrorCode.FAILURE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    /**
     * A null response leaves the previous note unchanged.
     */
    private void saveNote(RankListResponse response) {
        if (response != null) {
            note = response.note;
        }
    }

    /**
     * 读缓存，供读缓存中使用
     */
    private void loadFromCache() {
        // Used only when offline; there is no network step, so paging stays off.
        addSubscription(readCache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider.<SyncResult2<RankListResponse>>bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<SyncResult2<RankListResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListResponse> responseSyncResult) {
                        // Each cached item sets an empty cursor and no more pages, which turns
                        // paging off.
                        updateCursor("", false);
                    }
                })
                .subscribe(new Consumer<SyncResult2<RankListResponse>>() {
                    @Override
                    public void accept(SyncResult2<RankListResponse> result) throws Exception {
                        RankListResponse response = result.getData();
                        if (response == null) {
                            return;
                        }
                        // Success here means the stored response's own success flag; items are
                        // added only if the list is still empty, the same rule as the cache branch
                        // of loadCachedThenNetwork.
                        if (response.isSuccess() && !CollectionUtils.isEmpty(response.list) && CollectionUtils.isEmpty(getDataList())) {
                            addAllData(attachExtraInfo(response.list));
                            notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                            notifyDataReceived();
                        } else {
                            // Even on failure the view is told data arrived, so it can render
                            // whatever list it holds.
                            notifyLoadComplete(0, ApiErrorCode.FAILURE);
                            notifyDataReceived();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore(String from) {
        // Offline, the call only warns; nothing is requested, reported or notified.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.ToastHelper.getInstance().showWarning(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            return;
        }
        // The page requested is the one at an empty base, whatever the cursor is; a non-empty
        // answer is written with saveSync inside the stream, before observeOn moves delivery to
        // the main thread.
        addSubscription(fetchPage("")//加载更多base传空
                .flatMap(new Function<RankListResponse, Observable<RankListResponse>>() {
                    @Override
                    public Observable<RankListResponse> apply(RankListResponse rankListResponse) {
                        if (!rankListResponse.isDataEmpty()) {
                            PresenterCacheManager.saveSync(getCachePath(), rankListResponse);
                        }
                        return Observable.just(rankListResponse);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider.<RankListResponse>bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<RankListResponse>() {
                    @Override
                    public void accept(RankListResponse rankListResponse) {
                        updateCursor(rankListResponse.base, rankListResponse.hasMore());
                    }
                })
                .subscribe(new Consumer<RankListResponse>() {
                    @Override
                    public void accept(RankListResponse rankListResponse) throws Exception {
                        // A successful but empty page keeps the current items, yet still updates
                        // the note and notifies with kind 2.
                        if (rankListResponse.isSuccess()) {
                            if (!rankListResponse.isDataEmpty()) {
                                // Non-empty pages replace the list rather than append to it, and
                                // clearing first restarts positions at 0.
                                clearData();
                                addAllData(attachExtraInfo(rankListResponse.list));
                            }
                            saveNote(rankListResponse);
                            notifyDataReceived();
                            notifyLoadComplete(2, ApiErrorCode.SUCCESS);
                        } else {
                            notifyLoadComplete(2, ApiErrorCode.FAILURE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyLoadComplete(2, ApiErrorCode.FAILURE);
                    }
                }));
        // The report goes out as soon as the stream is subscribed, not after the request finishes.
        reportListRefresh(from);
    }

    /**
     * 获取下一页
     */
    @Override
    public void refresh(String from) {
        // Requests the page at the inherited cursor through fetchNextPage; each response hands its
        // base and hasMore to updateCursor before the subscriber appends items and reports kind 1.
        addSubscription(fetchNextPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().lifecycleProvider.<RankListResponse>bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<RankListResponse>() {
                    @Override
                    public void accept(RankListResponse rankListResponse) {
                        updateCursor(rankListResponse.base, rankListResponse.hasMore());
                    }
                })
                .subscribe(new Consumer<RankListResponse>() {
                    @Override
                    public void accept(RankListResponse rankListResponse) throws Exception {
                        if (rankListResponse.isSuccess()) {
                            // Appended items continue the numbering: with 20 items already listed,
                            // a page of 3 gets indices 20, 21 and 22.
                            addAllData(attachExtraInfo(rankListResponse.list));
                            notifyDataReceived();
                            notifyLoadComplete(1, ApiErrorCode.SUCCESS);
                        } else {
                            notifyLoadComplete(1, ApiErrorCode.FAILURE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        notifyLoadComplete(1, ApiErrorCode.FAILURE);
                    }
                }));
        reportListRefresh(from);
    }

    /**
     * 处理额外信息：item 位置
     */
    private List<RssCatListItem> attachExtraInfo(List<RssCatListItem> list) {
        // A null or empty list is returned unchanged, without building a new one.
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }
        List<RssCatListItem> mediaCategories = new ArrayList<>();
        // Positions count from the current list size, so this must run after any clearData and
        // before addAllData.
        int startPosition = getDataList().size();//用于加载更多或分页的位置
        for (int i = 0; i < list.size(); i++) {
            RssCatListItem mediaCategory = list.get(i);
            ExtraInfo extraInfo = new ExtraInfo();//保存当前item的额外信息
            extraInfo.index = startPosition + i;//item位置
            // The item itself is changed, so the caller's input list sees the new extra info too;
            // the returned list holds the same objects.
            mediaCategory.mLocalExtraInfo = extraInfo;
            mediaCategories.add(mediaCategory);
        }
        return mediaCategories;
    }

    /**
     * 根据base获取分页数据
     */
    private Observable<RankListResponse> fetchPage(String base) {
        // Both request builders read the current category, so after setCategory the next request
        // uses the new id.
        return RankListRequest.newBuilder()
                .withCategory(category.id)
                .withOrderBy(tag)
                .withBase(base)
                .build()
                .sendAsync();
    }

    /**
     * 获取下一页
     */
    private Observable<RankListResponse> fetchNextPage() {
        // Same request as fetchPage, but with the inherited cursor as base.
        return RankListRequest.newBuilder()
                .withCategory(category.id)
                .withOrderBy(tag)
                .withBase(cursor)
                .build()
                .sendAsync();
    }

    /**
     * 读取缓存
     */
    private Observable<SyncResult2<RankListResponse>> readCache() {
        // Emits nothing when no response is stored or its list is empty; concat then moves
        // straight to the network source, and loadFromCache receives no item.
        return PresenterCacheManager.getCacheObservable(getCachePath(), RankListResponse.class)
                .flatMap(new Function<Optional<RankListResponse>, Observable<RankListResponse>>() {
                    @Override
                    public Observable<RankListResponse> apply(Optional<RankListResponse> rankCacheDataOptional) {
                        RankListResponse rankListResponse = rankCacheDataOptional.orElse(null);
                        if (rankListResponse == null || CollectionUtils.isEmpty(rankListResponse.list)) {
                            return Observable.empty();
                        }
                        return Observable.just(rankListResponse);
                    }
                })
                .flatMap(new Function<RankListResponse, Observable<SyncResult2<RankListResponse>>>() {
                    @Override
                    public Observable<SyncResult2<RankListResponse>> apply(RankListResponse rankListResponse) {
                        // Blanking has_more and base keeps the cached copy from driving paging, so
                        // the cursor advances only from network responses.
                        rankListResponse.has_more = 0;
                        rankListResponse.base = "";
                        // 0 表示缓存数据
                        return Observable.just(new SyncResult2<>(0, rankListResponse));
                    }
                });
    }

    /**
     * Nothing is reloaded on resume.
     */
    @Override
    public void onResume() {

    }

    /**
     * Returns an empty string instead of null before any note has been saved.
     */
    public String getNote() {
        return StringFormatUtils.nullToEmpty(note);
    }

    /**
     * 构建presenter缓存路径
     */
    @Override
    protected String buildCachePath() {
        // Each named category gets its own cache entry by appending its name; a category with an
        // empty name shares the base path.
        if (!TextUtils.isEmpty(category.name)) {
            return super.buildCachePath() + category.name;
        }
        return super.buildCachePath();
    }

    /**
     * A null argument is ignored and the previous category stays. The new category takes effect on
     * the next request and cache path; nothing is loaded here.
     */
    public void setCategory(RssMediaCategory category) {
        if (category == null) {
            return;
        }
        this.category = category;
    }

    @Override
    public void onDetach() {
        // Disposes the streams added with addSubscription; they also end on DETACH through
        // bindUntilEvent.
        disposeSubscriptions();
    }

    /**
     * 通知数据变更,并设置fromparam
     */
    @Override
    protected void notifyDataReceived() {
        // Every item is tagged with the "mediaTop" source before the base class passes the change
        // on, so items added on any path carry it.
        SubscriptionFromHelper.setFromForList(getDataList(), "mediaTop");
        super.notifyDataReceived();
    }

    /**
     * Chain the with methods and call build; any field left unset reaches the presenter as null.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Context context;
        private BaseListFragment fragment;
        private RssMediaCategory category;
        private String tag;

        private Builder() {
        }

        public Builder withFragment(BaseListFragment fragment) {
            this.fragment = fragment;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withCategory(RssMediaCategory category) {
            this.category = category;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * No checks are made here, yet requests and buildCachePath read category fields, so
         * category must be set.
         */
        public MediaCategoryPresenter build() {
            return new MediaCategoryPresenter(this);
        }
    }

    /**
     * Looks up the feeds service through AppManifest on each report.
     */
    private void reportListRefresh(String from) {
        AppManifest.getInstance().queryService(IFeedsService.class).doListRefreshReport(from);
    }
}
