/*
 * Synchronizes the user's followed topic tags with the server through an RxJava flow. When
 * subscribed on the io scheduler, it builds either a single read-only request or write requests
 * batched from locally pending adds and deletes. It fires them through the thread pool and bridges
 * the HTTP callbacks into an emitter. A transformer applies the returned FocusSyncData via
 * FocusTagDataManager and maps the server ret code to a SyncResult or an exception. createSyncFlow
 * layers login retry, error logging and publish().refCount() sharing on top. syncFocus subscribes
 * to that flow with errors swallowed, unless the static syncing flag is set.
 */
package com.tencent.reading.subscription.data;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FocusSyncData;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.user.exception.AccountExpiresException;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class FocusTagSync {

    /**
     * Static and package-private, so one value is shared by every caller in the package; syncFocus
     * only reads it and starts nothing while it is true.
     */
    static final AtomicBoolean syncing = new AtomicBoolean(false);

    private FocusTagSync() {
    }

    /**
     * The holder idiom defers creating the instance until InstanceHolder is first touched, and
     * class initialization makes that creation thread-safe.
     */
    public static FocusTagSync getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Cold observable: each subscription dispatches fresh HTTP requests. The account check runs in
     * doOnSubscribe before any work, and subscribeOn moves tag lookup and request building off the
     * caller's thread. The event must be non-null here, because event.toString() is called
     * directly while logging.
     */
    private Observable<FocusSyncData> createSyncObservable(final boolean readonly,
                                                           final FocusChangeEvent event) {
        return Observable.create(new ObservableOnSubscribe<FocusSyncData>() {
            @Override
            public void subscribe(ObservableEmitter<FocusSyncData> e) {
                LogUploader.logDebug("FocusTagSync", String.format(Locale.CHINA,
                        "start syncing focus list...(readOnly = %s, event = %s)", readonly, event.toString()));
                fetchFocusSync(readonly, e);
            }
        })
                .doOnSubscribe(LoginRxHelper.checkAccountStatus())
                .subscribeOn(Schedulers.io());
    }

    /**
     * The raw apply delegates to the typed transform. observeOn makes applySyncResult run on an io
     * thread whatever thread the HTTP callback arrived on.
     */
    private ObservableTransformer<FocusSyncData, SyncResult<FocusChangeEvent>> createSyncTransformer(
            final FocusChangeEvent event) {
        return new ObservableTransformer<FocusSyncData, SyncResult<FocusChangeEvent>>() {
            @Override
            public ObservableSource apply(Observable updates) {
                return transform(updates);
            }

            public Observable<SyncResult<FocusChangeEvent>> transform(Observable<FocusSyncData> updates) {
                return updates
                        .observeOn(Schedulers.io())
                        .map(new Function<FocusSyncData, SyncResult<FocusChangeEvent>>() {
                            @Override
                            public SyncResult<FocusChangeEvent> apply(FocusSyncData focusSyncData) throws Exception {
                                return toSyncResult(focusSyncData);
                            }

                            public SyncResult<FocusChangeEvent> toSyncResult(FocusSyncData result) {
                                String retCode = result.getRet();
                                LogUploader.logDebug("FocusTagSync", String.format(Locale.CHINA,
                                        "retrieving focus sync result...(retCode = %s, event = %s)", retCode, event));
                                // Both "0" and "2" count as success, and the data is only reported
                                // when applySyncResult accepts it. A null ret matches no branch
                                // and ends in the unknown-ret exception with "null" in its
                                // message.
                                if ("0".equals(retCode) || "2".equals(retCode)) {
                                    //同步成功
                                    if (FocusTagDataManager.getInstance().applySyncResult(result, event)) {
                                        // Wraps the triggering event with status 1 so subscribers
                                        // know which event this result answers.
                                        return new SyncResult<>(1, event);
                                    } else {
                                        // 同步失败，抛出异常
                                        throw new RuntimeException("同步失败");
                                    }
                                } else if ("-1".equals(retCode)) {
                                    // 帐号过期
                                    throw new AccountExpiresException("登录态失效，请重新登录后再试");
                                } else {
                                    //其它错误，抛出异常
                                    throw new RuntimeException("未知的ret:" + retCode);
                                }
                            }
                        });
            }
        };
    }

    /**
     * Builds the write requests from every local tag of the current uin. Operation 0 queues the
     * tag name for adding, operation 1 queues its name and id for deleting, and any other
     * operation is ignored. Each list is cut into chunks of 20, and request i carries add chunk i
     * and delete chunk i, with "" for a side that has run out. Example: 45 adds and 10 deletes
     * give add chunks of 20, 20 and 5 and one delete chunk of 10, so three requests: (20 adds, 10
     * deletes), (20, ""), (5, "").
     */
    public static List<SignedRequest> buildSyncRequests() {
        List<SignedRequest> requests = new ArrayList<>();
        String uin = GuestUserHelper.getUin();
        List<FocusTag> focusTagList = AppManifest.getInstance()
                .queryService(IFocusTagDataManager.class)
                .getAllFocusTagsByUin(uin);
        // Read once, so every batched request carries the same list version.
        String version = ConfigPrefs.getFocusListVersion();
        List<String> addList = new ArrayList<>();
        List<String> delList = new ArrayList<>();
        List<String> delListIds = new ArrayList<>();
        for (FocusTag tag : focusTagList) {
            if (tag.getOperation() == 0) {
                addList.add(tag.getTagName());
            }
            if (tag.getOperation() == 1) {
                delList.add(tag.getTagName());
                delListIds.add(tag.getTagId());
            }

        }
        List<List<String>> chunkAddList = partitionList(20, addList);
        List<List<String>> chunkDelList = partitionList(20, delList);
        // Ids are appended in step with delete names, so both lists have equal sizes and their
        // chunks line up index for index.
        List<List<String>> chunkDelListIds = partitionList(20, delListIds);

        // The longer side sets the request count, so no chunk of either list is dropped.
        int requestCount = Math.max(chunkDelList.size(), chunkAddList.size());
        if (requestCount > 0) {
            for (int i = 0; i < requestCount; i++) {
                String requestAddTags = i < chunkAddList.size() ? StringUtils2.joinList(chunkAddList.get(i), ",") : "";
                String requestDelTags;
                String requestDelTagIds;
                if (i < chunkDelList.size()) {
                    requestDelTags = StringUtils2.joinList(chunkDelList.get(i), ",");
                    requestDelTagIds = StringUtils2.joinList(chunkDelListIds.get(i), ",");
                } else {
                    requestDelTags = "";
                    requestDelTagIds = "";
                }
                FormRequest signedRequest = NewsApiRequests.buildSyncUserTagList(
                        requestAddTags,
                        requestDelTags,
                        requestDelTagIds,
                        version);
                requests.add(signedRequest);
                LogUploader.logDebug("FocusTagSyncHelper", String.format(Locale.CHINA,
                        "generating write focus sync request...(version = %s, addList = %s, delList = %s, requestId = %s)",
                        version, chunkAddList, chunkDelList, SignedRequest.getIdentifier(signedRequest)));
            }
        } else {
            // With nothing pending, one request with all fields empty is still sent, identical to
            // the read-only request.
            FormRequest signedRequest = NewsApiRequests.buildSyncUserTagList("", "", "", version);
            requests.add(signedRequest);
            LogUploader.logDebug("FocusTagSyncHelper", String.format(Locale.CHINA,
                    "generating write focus sync request...(version = %s, addList = empty, delList = empty, requestId = %s)",
                    version, SignedRequest.getIdentifier(signedRequest)));
        }
        return requests;
    }


    /**
     * Returns subList views backed by targetList rather than copies. An empty input or a
     * non-positive size gives an empty result. Example: 45 items with size 20 loop twice (rest
     * 45→25→5, index 0→40), then add the tail [40,45), giving chunks of 20, 20 and 5.
     */
    private static List<List<String>> partitionList(int baseNumber, List<String> targetList) {
        List<List<String>> result = new ArrayList<>();
        if (ListUtils.isEmpty(targetList) || baseNumber <= 0) {
            return result;
        }
        int listSize = targetList.size();
        int index = 0;
        int restCount = listSize;
        while (restCount >= baseNumber) {
            result.add(targetList.subList(index, index + baseNumber));
            restCount -= baseNumber;
            index += baseNumber;
        }
        if (index < listSize) {
            result.add(targetList.subList(index, listSize));
        }

        return result;
    }

    /**
     * Every request runs independently with the same listener, so the listener may fire once per
     * request. After the emitter's first onComplete or onError, later responses no longer reach
     * subscribers.
     */
    private void dispatchRequests(final HttpRecvListener listener, boolean readOnly) {
        List<SignedRequest> requests = readOnly ? buildReadOnlyRequests() : buildSyncRequests();
        for (SignedRequest request : requests) {
            ThreadPoolHelper.startHttpTask(request, listener);
        }
    }

    /**
     * A single request with empty add and delete fields and the stored version, asking only for
     * the server's current list.
     */
    public static List<SignedRequest> buildReadOnlyRequests() {
        String version = ConfigPrefs.getFocusListVersion();
        List<SignedRequest> sqList = new ArrayList<>(1);
        FormRequest signedRequest = NewsApiRequests.buildSyncUserTagList("", "", "", version);
        sqList.add(signedRequest);
        LogUploader.logDebug("FocusTagSyncHelper", String.format(Locale.CHINA,
                "generating read-only focus sync request...(version = %s, requestId = %s)",
                version, SignedRequest.getIdentifier(signedRequest)));
        return sqList;
    }

    /**
     * 关注话题 sync操作和diff操作共享的流
     *
     * @param asGuest 是否通过游客登录获取 uid
     * @param readony 是否进行只读
     * @param event   同步事件
     * @return observable
     */
    public Observable<SyncResult<FocusChangeEvent>> createSyncFlow(boolean asGuest, boolean readony,
                                                                   FocusChangeEvent event) {
        // Order matters: the transformer turns responses into results or exceptions before
        // retryLogin and logErrors see them, and !asGuest is what gets passed to retryLogin.
        // publish().refCount() shares one upstream among concurrent subscribers. It connects on
        // the first subscriber and disposes when the last leaves, so a subscription after
        // completion starts a new sync.
        return createSyncObservable(readony, event)
                .compose(createSyncTransformer(event))
                .compose(LoginRxHelper.<SyncResult<FocusChangeEvent>>retryLogin(!asGuest))
                .compose(LoginRxHelper.<SyncResult<FocusChangeEvent>>logErrors("FocusTagSync", "同步关注话题列表时出错."))
                .publish()
                .refCount();
    }

    public void resetAndSync() {
        // Must run before syncFocus, because the request builders read the version only when the
        // flow is subscribed.
        ConfigPrefs.setFocusListVersion("0");
        syncFocus(true, true, new FocusChangeEvent(5, true));
    }

    public void syncFocus(boolean asGuest, boolean readonly, FocusChangeEvent event) {
        if (!syncing.get()) {
            // onErrorResumeNext replaces any upstream error with an empty completion, so a failed
            // sync ends quietly and only successful results reach onNext.
            createSyncFlow(asGuest, readonly, event)
                    .onErrorResumeNext(Observable.<SyncResult<FocusChangeEvent>>empty())
                    .subscribe(new Observer<SyncResult<FocusChangeEvent>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(SyncResult<FocusChangeEvent> result) {
                            handleResult(result);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }

                        public void handleResult(SyncResult<FocusChangeEvent> result) {
                        }
                    });
        }
    }

    /**
     * Bridges the thread-pool callbacks to the emitter. A cancel completes without a value, so the
     * transformer emits nothing. A network error, or a response that is not a non-null
     * FocusSyncData, becomes onError. A valid response is emitted and completed.
     */
    public void fetchFocusSync(final boolean readonly, final ObservableEmitter<? super FocusSyncData> e) {
        dispatchRequests(new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {
                LogUploader.logError("FocusTagSync", String.format(
                        "focus sync request cancelled...(requestId = %s)", SignedRequest.getIdentifier(signedRequest)));
                e.onComplete();
            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode errCode, String errMsg) {
                LogUploader.logError("FocusTagSync", String.format(
                        "focus sync request failed...(retCode = %s, msg = %s, requestId = %s)", errCode, errMsg, SignedRequest.getIdentifier(signedRequest)));
                e.onError(new Throwable("网络请求返回失败，请稍后再试"));
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object res) {
                boolean resOK = res != null && res instanceof FocusSyncData;
                LogUploader.logError("FocusTagSync", String.format(
                        "focus sync request success...(resOK = %s, requestId = %s)", resOK, SignedRequest.getIdentifier(signedRequest)));
                if (resOK) {
                    e.onNext(((FocusSyncData) res));
                    e.onComplete();
                } else {
                    e.onError(new Throwable("网络请求未返回数据"));
                }
            }
        }, readonly);
    }

    public void triggerSync() {
        // Same read-only guest sync as resetAndSync, but it keeps the stored list version and tags
        // the event with code 6.
        syncFocus(true, true, new FocusChangeEvent(6, true));
    }

    /**
     * Nested static class whose loading is deferred until getInstance first references it.
     */
    private final static class InstanceHolder {

        public static final FocusTagSync instance = new FocusTagSync();

    }
}
