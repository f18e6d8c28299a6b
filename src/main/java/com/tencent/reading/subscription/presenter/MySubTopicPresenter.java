/*
 * Presents the user's followed topic tags by combining a locally cached tag list with paged
 * requests to the tag list endpoint. refresh resets paging state and the list, then either reads
 * only the cache when offline or, when online, streams the cache result followed by the first
 * remote page. The combined stream wraps its payloads so one subscriber can tell cached data
 * (result code 0) from remote data (result code 1), and each emission updates source and hasMore
 * before the list changes. The list may start with an EmptySubscriptionData placeholder or a
 * "topic" marker String before the FocusTag items, and setTopicSelected swaps one for the other.
 */
package com.tencent.reading.subscription.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.subscription.data.EmptySubscriptionData;
import com.tencent.reading.subscription.data.FocusTagDataManager;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.subscription.fragment.MySubTopicFragment;
import com.tencent.reading.subscription.request.UserTagListRequest;
import com.tencent.reading.subscription.response.MySubTopicResponse;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 订阅模块采用 MVP 架构。
 * <p>
 * 此类实现了订阅模块中订阅 - 话题 页面的业务逻辑。
 *
 * {@link BaseListPresenter}
 * {@link MySubTopicFragment}
 *
 *
 */
public class MySubTopicPresenter extends BaseListPresenter<MySubTopicFragment> {

    public MySubTopicPresenter(Context context, MySubTopicFragment view) {
        super(context, view);
    }

    private void loadFromNetwork() {

        // Emits at most one cached item with result code 0, or nothing when the user id is empty
        // or no tags are cached.
        Observable<SyncResult<MySubTopicResponse>> userTagsObservable
                = getUserTagsObservable();
        // The first remote page, requested with the current source and wrapped with result code 1.
        Observable<SyncResult<MySubTopicResponse>> remoteTagsObservable
                = getTopicPage(0)
                .flatMap(new Function<MySubTopicResponse, Observable<SyncResult<MySubTopicResponse>>>() {
                    @Override
                    public Observable<SyncResult<MySubTopicResponse>> apply(MySubTopicResponse mySubTopicResponse) throws Exception {
                        return toSyncResult(mySubTopicResponse);
                    }

                    public Observable<SyncResult<MySubTopicResponse>> toSyncResult(MySubTopicResponse mySubTopicResponse) {
                        return Observable.just(new SyncResult<>(1, mySubTopicResponse));
                    }
                });

        // concatDelayError subscribes to the remote stream only after the cache stream completes
        // and holds back an error from either until both have finished, so a failing cache read
        // still lets the network result reach the list before the error consumer runs.
        Observable<SyncResult<MySubTopicResponse>> allObservable
                = Observable.concatDelayError(Arrays.asList(userTagsObservable, remoteTagsObservable));

        // The subscription is kept in the disposable container and also ends when the fragment
        // detaches; view must be non-null when this runs.
        addDisposable(allObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<SyncResult<MySubTopicResponse>>() {
                    @Override
                    public void accept(SyncResult<MySubTopicResponse> mySubTopicResponse) throws Exception {
                        updateSource(mySubTopicResponse);
                    }

                    public void updateSource(SyncResult<MySubTopicResponse> mySubTopicResponseSyncResult) {
                        MySubTopicResponse mySubTopicResponse = mySubTopicResponseSyncResult.payload;
                        // Cached payloads carry base "", so source becomes empty for them; the
                        // remote page that follows then overwrites source and hasMore.
                        if (mySubTopicResponse == null) {
                            return;
                        }
                        setSource(mySubTopicResponse.base, mySubTopicResponse.hasMore());
                    }
                })
                .subscribe(new Consumer<SyncResult<MySubTopicResponse>>() {
                    @Override
                    public void accept(SyncResult<MySubTopicResponse> mySubTopicResponse) throws Exception {
                        onResult(mySubTopicResponse);
                    }

                    public void onResult(SyncResult<MySubTopicResponse> syncResult) throws Exception {
                        int resultCode = syncResult.resultCode;
                        MySubTopicResponse mySubTopicResponse = syncResult.payload;
                        if (mySubTopicResponse == null) {
                            return;
                        }
                        // Cached tags only fill a list holding at most one entry, so they never
                        // duplicate data already shown; with an empty list the result is
                        // [EmptySubscriptionData, tag1, tag2, ...].
                        if (resultCode == 0) {
                            if (ListUtils.isEmpty(mySubTopicResponse.userTagList)) {
                                return;
                            }

                            if (isEmptyOrSingle(getDataList())) {
                                List list = buildTagList(mySubTopicResponse);
                                appendItems(list);
                                notifyLoadComplete(0, ApiErrorCode.SUCCESS);
                                notifyDataReceived();
                            }
                        } else if (resultCode == 1) {
                            ApiErrorCode code;
                            if (mySubTopicResponse.isSuccess()) {
                                clearDataList();
                                List list = buildTagList(mySubTopicResponse);
                                appendItems(list);
                                notifyDataReceived();
                                code = ApiErrorCode.SUCCESS;
                            } else {
                                code = ApiErrorCode.FAILURE;
                            }
                            notifyLoadComplete(0, code);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        // Because errors are delayed, this runs after any successful result has
                        // already been applied to the list.
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    /**
     * 获取订阅的话题列表流
     *
     * @return 已缓存订阅的话题列表
     */
    private Observable<SyncResult<MySubTopicResponse>> getUserTagsObservable() {
        // Without a user id there is nothing to read from the cache, so the stream completes
        // empty.
        final String uin = GuestUserHelper.getUin();
        if (!TextUtils.isEmpty(uin)) {
            // defer postpones the cache read until subscription, so it runs on the io scheduler
            // the caller chooses rather than on the calling thread.
            return Observable.defer(new Callable<ObservableSource<List<FocusTag>>>() {
                @Override
                public ObservableSource<List<FocusTag>> call() throws Exception {
                    return loadSubscribedTags();
                }

                public Observable<List<FocusTag>> loadSubscribedTags() throws Exception {
                    List<FocusTag> list = FocusTagDataManager.getInstance().getSubscribedFocusTags(uin);
                    if (ListUtils.isEmpty(list)) {
                        return Observable.empty();
                    }
                    return Observable.just(list);
                }
            }).flatMap(new Function<List<FocusTag>, Observable<SyncResult<MySubTopicResponse>>>() {
                @Override
                public Observable<SyncResult<MySubTopicResponse>> apply(List<FocusTag> userTagList) throws Exception {
                    return toSyncResult(userTagList);
                }

                public Observable<SyncResult<MySubTopicResponse>> toSyncResult(List<FocusTag> userTagList) {
                    // The cached tags are wrapped in a synthetic response with empty base and
                    // has_more 0 so cached and remote results can share one subscriber.
                    MySubTopicResponse mySubTopicResponse = new MySubTopicResponse();
                    mySubTopicResponse.has_more = 0;
                    mySubTopicResponse.base = "";
                    mySubTopicResponse.userTagList = userTagList;
                    return Observable.just(new SyncResult<>(0, mySubTopicResponse));
                }

            });
        } else {
            return Observable.empty();
        }
    }

    public List buildTagList(MySubTopicResponse response) {
        List list = new ArrayList();

        // Example: with an empty data list and tags [a, b] the result is [EmptySubscriptionData,
        // a, b]; with a non-empty list it is just [a, b], so callers that clear the list first get
        // the placeholder at index 0.
        if (getDataList() == null || getDataList().size() < 1) {
            list.add(new EmptySubscriptionData());
        }
        for (FocusTag item : response.userTagList) {
            list.add(item);
        }
        return list;
    }

    public void addTagItem(FocusTag tag, boolean addToFirst) {
        // Tags without an id are ignored entirely, without notifying the view.
        if (tag == null || TextUtils.isEmpty(tag.getTagId())) {
            return;
        }
        // Insertion is at index 1, behind the placeholder or marker at index 0, and is skipped for
        // an empty list or a tag already present; the view is notified either way.
        if (addToFirst && !ListUtils.isEmpty(getDataList()) && !getDataList().contains(tag) && getDataList().size() > 0) {
            getDataList().add(1, tag);
        }
        notifyDataReceived();
    }

    @Override
    public void refresh(String article_id) {
        // State is reset before either load, so getTopicPage(0) then sends an empty source and a
        // cached result can fill the now empty list.
        resetState();
        clearDataList();
        if (!NetStatusReceiver.isNetworkAvailable()) {
            // Offline, only cached tags are shown, and paging state stays empty because
            // loadFromCache sets source "" and hasMore false.
            ToastHelper.getInstance().showSuccess(ApiErrorCode.NETWORK_UNAVAILABLE.getErrorMsg());
            loadFromCache();
        } else {
            loadFromNetwork();
        }
    }

    public void setTopicSelected(boolean isTopicSelected) {
        if (getDataList() == null) {
            return;
        }
        if (isTopicSelected) {
            // Selecting drops a leading placeholder and inserts "topic" at index 0 unless the first
            // entry is already a String. Example: [EmptySubscriptionData, tagA] becomes ["topic", tagA].
            if (getDataList().size() > 0 && getDataList().get(0) instanceof EmptySubscriptionData) {
                getDataList().remove(0);
            }
            // 队列里有媒体/订阅，不需要做过滤了
            if (getDataList().size() > 0 && getDataList().get(0) instanceof String) {
                // A leading String means a marker is already present, so returning here also skips
                // notifying the view.
                return;
            }
            getDataList().add(0, "topic");
        } else {
            // 队列里没有媒体/订阅，不需要做过滤了
            if (getDataList().size() <= 1 || !(getDataList().get(0) instanceof String)) {
                return;
            }
            // Reached only with two or more entries and a leading String; the marker is replaced
            // by the placeholder, so ["topic", a] becomes [EmptySubscriptionData, a], while a lone
            // ["topic"] is left unchanged and the view is not notified.
            getDataList().remove("topic");
            getDataList().add(0,new EmptySubscriptionData());
        }
        notifyDataReceived();
    }

    public <T> boolean isEmptyOrSingle(Collection<T> list) {
        // Example: null, [] and [EmptySubscriptionData] all return true, while
        // [EmptySubscriptionData, tag] returns false.
        if (list == null || list.size() < 2) {
            return true;
        }
        return false;
    }

    @Override
    public void loadMore(final String lastArticleId) {
        // Passing 2 makes getTopicPage drop the stored source, so this fetches the first page
        // again and on success replaces the whole list rather than appending; results are reported
        // as load action 2.
        addDisposable(getTopicPage(2)
                .flatMap(new Function<MySubTopicResponse, Observable<MySubTopicResponse>>() {
                    @Override
                    public Observable<MySubTopicResponse> apply(MySubTopicResponse response) throws Exception {
                        return toObservable(response);
                    }

                    public Observable<MySubTopicResponse> toObservable(MySubTopicResponse response) {
                        return Observable.just(response);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<MySubTopicResponse>() {
                    @Override
                    public void accept(MySubTopicResponse mySubTopicResponse) throws Exception {
                        updateSource(mySubTopicResponse);
                    }

                    public void updateSource(MySubTopicResponse mySubTopicResponse) {
                        // source and hasMore are updated before onResult runs, even when the
                        // response reports failure.
                        setSource(mySubTopicResponse.base, mySubTopicResponse.hasMore());
                    }

                })
                .subscribe(new Consumer<MySubTopicResponse>() {
                    @Override
                    public void accept(MySubTopicResponse response) throws Exception {
                        onResult(response);
                    }

                    public void onResult(MySubTopicResponse response) throws Exception {
                        ApiErrorCode code;
                        if (response.isSuccess()) {
                            clearDataList();
                            List list = buildTagList(response);
                            appendItems(list);
                            notifyDataReceived();
                            code = ApiErrorCode.SUCCESS;
                        } else {
                            code = ApiErrorCode.FAILURE;
                        }
                        notifyLoadComplete(2, code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        notifyLoadComplete(2, ApiErrorCode.FAILURE);
                    }
                })
        );
    }

    public void refreshView() {
        notifyDataReceived();
    }

    @Override
    public void loadPrevious(String lastArticleId) {
        // Requests the page after the stored source and appends its raw tags to the end of the
        // list without a placeholder, reporting load action 1.
        addDisposable(getTopicPage(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<MySubTopicResponse>() {
                    @Override
                    public void accept(MySubTopicResponse mySubTopicResponse) throws Exception {
                        updateSource(mySubTopicResponse);
                    }

                    public void updateSource(MySubTopicResponse mySubTopicResponse) {
                        setSource(mySubTopicResponse.base, mySubTopicResponse.hasMore());
                    }

                })
                .subscribe(new Consumer<MySubTopicResponse>() {
                    @Override
                    public void accept(MySubTopicResponse mySubTopicResponse) throws Exception {
                        onResult(mySubTopicResponse);
                    }

                    public void onResult(MySubTopicResponse mySubTopicResponse) throws Exception {
                        ApiErrorCode code;
                        if (mySubTopicResponse.isSuccess()) {
                            appendItems(mySubTopicResponse.userTagList);
                            notifyDataReceived();
                            code = ApiErrorCode.SUCCESS;
                        } else {
                            code = ApiErrorCode.FAILURE;
                        }

                        notifyLoadComplete(1, code);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        notifyLoadComplete(1, ApiErrorCode.FAILURE);
                    }
                })
        );
    }

    /**
     * 获取分页数据
     *
     * @param from 拉取的类型，参见 IListView.LoadAction 。
     * @return 接口请求体
     */
    private Observable<MySubTopicResponse> getTopicPage(int from) {
        // Example: with source "abc", from 0 or 1 sends base "abc" while from 2 sends base "".
        String localSource = source;
        // 类型为 2 时不传 source
        if (2 == from) {
            localSource = "";
        }
        return UserTagListRequest.builder().setBase(localSource).build().sendAsync();
    }

    private void loadFromCache() {
        // Reads only the cache; when it is empty no item is emitted, so neither onLoadComplete nor
        // onDataReceived reaches the view.
        addDisposable(getUserTagsObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(view.lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .doOnNext(new Consumer<SyncResult<MySubTopicResponse>>() {
                    @Override
                    public void accept(SyncResult<MySubTopicResponse> mySubTopicResponse) throws Exception {
                        updateSource(mySubTopicResponse);
                    }

                    public void updateSource(SyncResult<MySubTopicResponse> mySubTopicResponseSyncResult) {
                        // Cached payloads carry an empty base, so further paging starts from an
                        // empty source with hasMore false.
                        setSource("", false);
                    }
                })
                .subscribe(new Consumer<SyncResult<MySubTopicResponse>>() {

                    @Override
                    public void accept(SyncResult<MySubTopicResponse> mySubTopicResponse) throws Exception {
                        onCacheResult(mySubTopicResponse);
                    }

                    public void onCacheResult(SyncResult<MySubTopicResponse> result) throws Exception {
                        MySubTopicResponse mySubTopicResponse = result.payload;
                        if (mySubTopicResponse == null) {
                            return;
                        }
                        ApiErrorCode code;
                        // FAILURE also covers a list that already holds two or more entries; the
                        // view still receives onDataReceived with the unchanged list.
                        if (!mySubTopicResponse.isSuccess() || ListUtils.isEmpty(mySubTopicResponse.userTagList) || !isEmptyOrSingle(getDataList())) {
                            code = ApiErrorCode.FAILURE;
                        } else {
                            List list = buildTagList(mySubTopicResponse);
                            appendItems(list);
                            code = ApiErrorCode.SUCCESS;
                        }

                        notifyLoadComplete(0, code);
                        notifyDataReceived();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onError(throwable);
                    }

                    public void onError(Throwable throwable) throws Exception {
                        notifyLoadComplete(0, ApiErrorCode.FAILURE);
                    }
                }));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        // Only subscriptions need releasing here, since this presenter registers no listeners.
        disposeAll();
    }
}
