/*
 * Runs the follow-list sync and the follow or unfollow of a single media item against the server
 * as RxJava streams. Each public entry builds a deferred Observable whose subscribe step sends an
 * HttpRequest3 through TaskExecutor and bridges the HttpCallback to the emitter. A transformer
 * then checks the server's ret, updates RssMediaDataManager and preferences, posts EventBus events
 * and emits a SyncResult2 with code 1. Streams are shared with publish().autoConnect(), so the
 * request starts on the first subscription. A static syncing flag lets syncMediaListInBackground
 * skip starting a sync while one it started is still running.
 */
package com.tencent.reading.subscription.data;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.event.TabNewContentEvent;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.rose.view.base.RoseView;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.reading.subscription.ds.media.RssMediaMergeManager;
import com.tencent.reading.subscription.response.RssMediaSubResponse;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.user.exception.AccountExpiresException;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 关注on server数据同步管理器
 */
public class RssMediaSyncManager {

    /**
     * Set when a background sync stream is subscribed and cleared on dispose or termination; in
     * this class only syncMediaListInBackground touches it.
     */
    static final AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialisation makes it a single instance.
     */
    private static final class InstanceHolder {
        private static final RssMediaSyncManager instance = new RssMediaSyncManager();
    }

    private RssMediaSyncManager() {

    }

    public static RssMediaSyncManager getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * 同步关注列表并转化为异步观察流
     * @param silent 是否通过静默方式进行登录
     * @param readOnly 是否为只读模式
     * @param event 关注事件
     */
    public Observable<SyncResult2<FocusChangeEvent>> syncMediaList(boolean silent, boolean readOnly, FocusChangeEvent event){
        Observable<SyncResult2<FocusChangeEvent>> observable;

        // Both branches fetch and map the same way. Only the logged-in branch adds
        // AccountRetry.loginIfNeeded with !silent, so silent=true passes false.
        // publish().autoConnect() lets all subscribers share one request, started by the first
        // subscription; nothing runs before that.
        if (UserInfoManager.isLoggedIn()) {
            observable = fetchMediaSyncList(readOnly, event)
                    .compose(mediaSyncResultTransformer(event))
                    .compose(AccountRetry.loginIfNeeded(!silent))
                    .compose(AccountRetry.logError("RssMediaSync", "同步媒体关注列表时出错"))
                    .publish()
                    .autoConnect();
        } else {
            observable = fetchMediaSyncList(readOnly, event)
                    .compose(mediaSyncResultTransformer(event))
                    .compose(AccountRetry.logError("RssMediaSync", "同步媒体关注列表时出错"))
                    .publish()
                    .autoConnect();
        }

        return observable;
    }

    public Observable<SyncResult2<FocusChangeEvent>> subscribeMedia(final SubOperation operation, final FocusChangeEvent event){
        // Wraps the event's item in a one-element list and sends the operation only once the
        // returned stream is first subscribed; event must not be null here.
        Observable<RssMediaSubResponse> subResponseObservable = Observable.create(new ObservableOnSubscribe<RssMediaSubResponse>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<RssMediaSubResponse> e) throws Exception {
                List<RssCatListItem> mediaList = new ArrayList<>();
                mediaList.add(event.getItem());
                requestSubscribeMedia(mediaList, operation, e);
            }
        });
        return subResponseObservable.compose(subscribeResultTransformer(operation, event)).compose(AccountRetry.logError("RssMediaSync", "关注时出错")).publish().autoConnect();
    }

    /**
     * 后台同步关注列表
     */
    public void syncMediaListInBackground(boolean silent, boolean readOnly, FocusChangeEvent event) {
        // Returns early while an earlier background sync is still flagged. The new stream sets the
        // flag only when it is subscribed below.
        if (syncing.get()) {
            return;
        }
        // Errors become an empty stream, so this fire-and-forget subscribe never receives an
        // error. The flag is cleared on dispose and again after termination, so a failed or
        // cancelled sync does not block later calls.
        syncMediaList(silent, readOnly, event)
                .onErrorResumeNext(Observable.<SyncResult2<FocusChangeEvent>>empty())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        syncing.set(true);
                    }
                })
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        syncing.set(false);
                    }
                })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        syncing.set(false);
                    }
                })
                .subscribe();
    }

    /**
     * 向后台请求同步关注列表
     * @param readOnly 是否为只读模式
     * @return 同步返回的关注列表
     */
    private Observable<RssChannelList> fetchMediaSyncList(final boolean readOnly, final FocusChangeEvent event) {
        // Observable.create holds back the network request until subscription. The log line calls
        // event.toString(), so event must not be null.
        Observable<RssChannelList> observable = Observable.create(new ObservableOnSubscribe<RssChannelList>() {
            @Override
            public void subscribe(ObservableEmitter<RssChannelList> e) throws Exception {
                UploadLogManager.debug("RssMediaSync", String.format(Locale.CHINA, "start syncing media list...(readOnly = %s, event = %s)", readOnly, event.toString()));
                requestMediaSync(readOnly, e);
            }
        });

        // For logged-in users the AccountRetry account check runs on subscribe, before the request
        // is sent.
        if (UserInfoManager.isLoggedIn()) {
            observable = observable.doOnSubscribe(AccountRetry.checkAccountAvailable());
        }

        return observable;
    }

    /**
     * 同步关注列表，返回同步结果
     * @param readOnly 是否为只读模式
     * @param e 观察流发射器
     */
    private void requestMediaSync(boolean readOnly, final ObservableEmitter<? super RssChannelList> e) {
        // A null request fails the stream at once with an error instead of sending anything.
        HttpRequest3 request = RssMediaDataManager.getInstance().buildSubscriptionRequest(readOnly);
        if (request != null) {
            TaskExecutor.execute(request, new HttpCallback() {
                @Override
                public void onHttpRecvOK(HttpRequest3 request, Object result) {
                    // instanceof already rejects null; any result that is not an RssChannelList
                    // fails the stream.
                    boolean resOK = result != null && result instanceof RssChannelList;
                    UploadLogManager.error("RssMediaSync", String.format("media sync request success...(resOK = %s, requestId = %s)", resOK, HttpRequest3.getIdentifier(request)));
                    if (resOK) {
                        e.onNext((RssChannelList) result);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable("网络请求未返回数据"));
                    }
                }

                @Override
                public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String errMsg) {
                    UploadLogManager.error("RssMediaSync", String.format("media sync request failed...(retCode = %s, msg = %s, requestId = %s)", errCode, errMsg, HttpRequest3.getIdentifier(request)));
                    e.onError(new Throwable(String.format("网络请求返回失败: retCode = %s, msg = %s", errCode, errMsg)));
                }

                @Override
                public void onHttpRecvCancelled(HttpRequest3 request) {
                    UploadLogManager.error("RssMediaSync", String.format("media sync request cancelled...(requestId = %s)", HttpRequest3.getIdentifier(request)));
                    // Cancellation completes without emitting, so the mapping step never runs and
                    // subscribers get an empty stream, not an error.
                    e.onComplete();
                }
            });
        } else {
            e.onError(new Throwable("无法创建同步请求."));
        }
    }

    /**
     * 请求后端同步关注自媒体列表
     */
    private void requestSubscribeMedia(final  List<RssCatListItem> mediaList, final SubOperation operation, final ObservableEmitter<? super RssMediaSubResponse> e) {
        HttpRequest3 request = RssMediaDataManager.getInstance().buildOperationRequest(mediaList, operation);
        handleSubscribeRequest(request, operation, e);
    }

    /**
     * 处理请求
     */
    private void handleSubscribeRequest(HttpRequest3 request, final SubOperation operation, final ObservableEmitter<? super RssMediaSubResponse> e){
        // Same callback bridge as requestMediaSync, but it expects an RssMediaSubResponse and
        // prefixes each log with operation.getOperationDes().
        if (request != null) {
            TaskExecutor.execute(request, new HttpCallback() {
                @Override
                public void onHttpRecvOK(HttpRequest3 request, Object result) {
                    boolean resOK = result != null && result instanceof RssMediaSubResponse;
                    UploadLogManager.error("RssMediaSync", String.format(operation.getOperationDes() + "media sync request success...(resOK = %s, requestId = %s)", resOK, HttpRequest3.getIdentifier(request)));
                    if (resOK) {
                        e.onNext((RssMediaSubResponse) result);
                        e.onComplete();
                    } else {
                        e.onError(new Throwable("网络请求未返回数据"));
                    }
                }

                @Override
                public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String errMsg) {
                    UploadLogManager.error("RssMediaSync", String.format(operation.getOperationDes() + " media sync request failed...(retCode = %s, msg = %s, requestId = %s)", errCode, errMsg, HttpRequest3.getIdentifier(request)));
                    e.onError(new Throwable(String.format("网络请求返回失败: retCode = %s, msg = %s", errCode, errMsg)));
                }

                @Override
                public void onHttpRecvCancelled(HttpRequest3 request) {
                    UploadLogManager.error("RssMediaSync", String.format(operation.getOperationDes() + "media sync request cancelled...(requestId = %s)", HttpRequest3.getIdentifier(request)));
                    // As in the list sync, cancellation completes without a value.
                    e.onComplete();
                }
            });
        } else {
            e.onError(new Throwable("无法创建同步请求."));
        }
    }

    /**
     * 将同步结果转化为异步观察流转化器，主要用于同步关注列表
     */
    private ObservableTransformer<RssChannelList, SyncResult2<FocusChangeEvent>> mediaSyncResultTransformer(final FocusChangeEvent event) {
        // apply works on raw types and hands the upstream to the typed mapSyncResult.
        return new ObservableTransformer<RssChannelList, SyncResult2<FocusChangeEvent>>() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return mapSyncResult(upstream);
            }

            public Observable<SyncResult2<FocusChangeEvent>> mapSyncResult(Observable<RssChannelList> upstream) {
                return upstream.map(new Function<RssChannelList, SyncResult2<FocusChangeEvent>>() {
                    @Override
                    public SyncResult2<FocusChangeEvent> apply(RssChannelList rssChannelList) throws Exception {
                        return mapResult(rssChannelList);
                    }

                    SyncResult2<FocusChangeEvent> mapResult(RssChannelList rssChannelList) {
                        String retCode = rssChannelList.getRet();
                        UploadLogManager.debug("RssMediaSync", String.format(Locale.CHINA, "retrieving media sync result...(retCode = %s, event = %s)", retCode, event));

                        // Both "0" and "1" count as success. "-1" becomes AccountExpiresException,
                        // and any other value fails with RuntimeException: for example ret "2"
                        // errors with the message "未知的ret:2".
                        if ("0".equals(retCode) || "1".equals(retCode)) { // 数据正常
                            if (rssChannelList.hasUpdate()) {
                                AppManifest.getInstance().queryService(IFeedsChannelService.class).notifyRssUpdate();
                            }

                            // The last time and red-dot flag are saved before the list is merged
                            // into RssMediaDataManager, and the RoseView event is posted only
                            // after that merge.
                            SubChannelPrefs.setLastTime(rssChannelList.getAtime());
                            SubChannelPrefs.setShowRedDot(rssChannelList.hasUpdate());

                            RssMediaDataManager.getInstance().syncRssMediaList(rssChannelList, event);

                            EventBus.getInstance().post(new RoseView());

                            // Code 1 is the only result code this class emits.
                            return new SyncResult2<FocusChangeEvent>(1, event);
                        } else if ("-1".equals(retCode)) {
                            // 登录态失效
                            throw new AccountExpiresException("登录态失效，请重新登录后再试");
                        } else {
                            throw new RuntimeException("未知的ret:" + retCode);
                        }
                    }
                });
            }
        };
    }

    /**
     * 将媒体关注请求响应转化为异步观察流转化器，主要用于关注列表中单个自媒体的关注/取关
     */
    private ObservableTransformer<RssMediaSubResponse, SyncResult2<FocusChangeEvent>> subscribeResultTransformer(final SubOperation operation, final FocusChangeEvent event) {
        return new ObservableTransformer<RssMediaSubResponse, SyncResult2<FocusChangeEvent>>() {
            @Override
            public ObservableSource apply(Observable upstream) {
                return flatMapSubResponse(upstream);
            }

            public Observable<SyncResult2<FocusChangeEvent>> flatMapSubResponse(Observable<RssMediaSubResponse> upstream) {
                return upstream.flatMap(new Function<RssMediaSubResponse, ObservableSource<? extends SyncResult2<FocusChangeEvent>>>() {
                    @Override
                    public ObservableSource<? extends SyncResult2<FocusChangeEvent>> apply(final RssMediaSubResponse rssMediaSubResponse) throws Exception {
                        return mapSubResponse(rssMediaSubResponse);
                    }

                    public Observable<SyncResult2<FocusChangeEvent>> mapSubResponse(final RssMediaSubResponse rssMediaSubResponse) {
                        String retCode = rssMediaSubResponse.getRet();
                        UploadLogManager.debug("RssMediaSync", String.format(Locale.CHINA, "retrieving media sync result...(retCode = %s, event = %s)", retCode, event));
                        // Success is judged by isSuccess() here rather than by the ret codes used
                        // for list sync. On failure ret still separates "-1"
                        // (AccountExpiresException) from any other value.
                        if (rssMediaSubResponse.isSuccess()) {
                            // Local changes sit in a nested Observable, so they run only when
                            // flatMap subscribes to it, after the server has accepted the
                            // operation.
                            return Observable.create(
                                    new ObservableOnSubscribe<SyncResult2<FocusChangeEvent>>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<SyncResult2<FocusChangeEvent>> e) throws Exception {
                                            List<RssCatListItem> subItems = new ArrayList<>();
                                            // Overwrites the item's subTime with the current local
                                            // time in milliseconds before it is applied.
                                            event.getItem().subTime = System.currentTimeMillis();
                                            subItems.add(event.getItem());
                                            // The server's version is passed on with a new copy of
                                            // the one-item list.
                                            RssMediaDataManager.getInstance().applyRssMediaOperation(operation, rssMediaSubResponse.version, new ArrayList<RssCatListItem>(subItems));
                                            EventBus.getInstance().post(new RoseView());
                                            // Posts RoseView first, then the original event, then
                                            // a tab notice if one is built.
                                            EventBus.getInstance().post(event);
                                            TabNewContentEvent tabEvent = buildTabNewContentEvent(event);
                                            if (tabEvent != null) {
                                                EventBus.getInstance().post(tabEvent);
                                            }
                                            e.onNext(new SyncResult2<FocusChangeEvent>(1, event));
                                            e.onComplete();
                                        }
                                    }
                            );
                        } else if ("-1".equals(retCode)) {
                            // 登录态失效
                            throw new AccountExpiresException("登录态失效，请重新登录后再试");
                        } else {
                            throw new RuntimeException("未知的ret:" + retCode);
                        }
                    }
                });
            }
        };
    }

    private TabNewContentEvent buildTabNewContentEvent(FocusChangeEvent focusChangeEvent) {
        // A null event or a null item yields no notice.
        if (focusChangeEvent == null || focusChangeEvent.getItem() == null) {
            return null;
        }

        int focusChangeSource = focusChangeEvent.getSource();
        // 这些来源的关注变化不产生新内容提示
        List<Integer> sourcesToFilter = new ArrayList<Integer>() {
            {
                add(26);
                add(5);
                add(32);
                add(13);
                add(24);
            }
        };

        if (sourcesToFilter.contains(focusChangeSource)) {
            return null;
        }

        return TabNewContentEvent.create(focusChangeEvent.getItem().getIcon(), focusChangeEvent.isReadOnly());
    }

    /**
     * 刷新关注列表
     */
    public void refreshMediaList() {
        // Starts a silent, read-only background sync with FocusChangeEvent(7, true), which is
        // skipped if a background sync is already flagged. The merge manager's onResume is called
        // either way.
        syncMediaListInBackground(true, true, new FocusChangeEvent(7, true));
        RssMediaMergeManager.getInstance().onResume();
    }
}
