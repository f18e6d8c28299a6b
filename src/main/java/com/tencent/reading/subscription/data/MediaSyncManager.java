/*
 * Keeps the local media follow list in step with the server through RxJava pipelines. A full sync
 * sends a pull request on the HTTP thread pool and maps the returned channel list into local
 * storage, preferences and view events. A single follow or unfollow sends a subscribe request; on
 * success it applies just that item locally and posts change events. Both paths log under one tag,
 * turn ret code -1 into an account-expired error and any other unexpected code into a runtime
 * error, and share one upstream among subscribers through publish().autoConnect(). A static flag
 * keeps doSyncMedia from starting a second full sync while one is still running.
 */
package com.tencent.reading.subscription.data;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.event.TabNewContentEvent;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.rose.view.base.RoseViewEvent;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.reading.subscription.ds.media.MediaOpDbHelper;
import com.tencent.reading.subscription.ds.media.RssMediaSyncManager;
import com.tencent.reading.subscription.response.RssMediaSubResponse;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.user.exception.AccountExpiresException;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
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
 * 用于和服务器同步媒体关注列表的管理类
 */
public class MediaSyncManager {

    /**
     * Static, so it is shared by every caller in the process. doSyncMedia sets it when its
     * pipeline is subscribed and clears it on dispose or termination, and checks it before
     * starting a new sync.
     */
    static final AtomicBoolean syncing = new AtomicBoolean(false);

    /**
     * Private so the only instance is the one built by InstanceHolder.
     */
    private MediaSyncManager() {
    }

    /**
     * The holder class is initialised by the JVM on the first call, which makes creation lazy and
     * safe across threads without locking.
     */
    public static MediaSyncManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns a cold observable, so no request is sent until something subscribes, and each
     * subscription sends its own pull request. The login state is read when this method is called,
     * not when the observable is subscribed.
     */
    private Observable<RssChannelList> createMediaObservable(final boolean readOnly,
                                                             final RssMediaChangeEvent
                                                                     event) {
        Observable<RssChannelList> observable = Observable.create(new
                                                                          ObservableOnSubscribe<RssChannelList>() {
                                                                              @Override
                                                                              public void
                                                                              subscribe(
                                                                                        ObservableEmitter<RssChannelList>
                                                                                        emitter) throws Exception {
                                                                                  LogUploader
                                                                                          .logDebug("RssMediaSync",
                                                                                                  String.format(
                                                                                                          Locale.CHINA,
                                                                                                          "start " + "syncing media list...(readOnly = " + "%s, event = %s)",
                                                                                                          readOnly,
                                                                                                          event.toString()));
                                                                                  // requestMediaList only starts the HTTP task and
                                                                                  // returns at once; the emitter is driven later from
                                                                                  // the HTTP callbacks, so subscribe does not block.
                                                                                  requestMediaList(
                                                                                          readOnly,
                                                                                          emitter);
                                                                              }
                                                                          });
        if (UserInfoManager.isLoggedIn()) {
            // When logged in, the account-status check runs on subscribe, before the pull request
            // is sent.
            return observable.doOnSubscribe(LoginRxHelper.checkAccountStatus());
        } else {
            return observable;
        }
    }

    /**
     * Applies the server result as side effects inside map, on whichever thread delivers the HTTP
     * result. A thrown exception becomes onError for the whole chain.
     */
    private ObservableTransformer<RssChannelList, SyncResult<RssMediaChangeEvent>>
    createMediaListTransformer(final RssMediaChangeEvent event) {
        return new ObservableTransformer<RssChannelList, SyncResult<RssMediaChangeEvent>>() {
            @Override
            public ObservableSource<SyncResult<RssMediaChangeEvent>> apply(
                                                                           Observable<RssChannelList> rssChannelListObservable) {
                return rssChannelListObservable.map(new Function<RssChannelList,
                        SyncResult<RssMediaChangeEvent>>() {
                    @Override
                    public SyncResult<RssMediaChangeEvent> apply(RssChannelList
                                                                         rssChannelList) throws Exception {
                        String retCode = rssChannelList.getRet();
                        String msg = String.format(Locale.CHINA, "retrieving media sync " +
                                "result...(retCode = %s, event = %s)", retCode, event);
                        LogUploader.logDebug("RssMediaSync", msg);
                        // Both "0" and "1" count as success. For example, ret "1" with hasUpdate()
                        // true notifies the feeds channel service, stores the server atime, turns
                        // the red dot on, replaces the local list and clears pending operations.
                        if ("0".equals(retCode) || "1".equals(retCode)) {
                            if (rssChannelList.hasUpdate()) {
                                AppManifest.getInstance().queryService(IFeedsChannelService.class)
                                        .notifyRssUpdate();
                            }
                            // The preferences are written before the local list is replaced. If
                            // syncRssChannelList throws, the pending-operation clear and the view
                            // event below are skipped and the error reaches the subscriber.
                            SubChannelPrefs.setLastTime(rssChannelList.getAtime());
                            SubChannelPrefs.setShowRedDot(rssChannelList.hasUpdate());
                            RssMediaDataManager.getInstance().syncRssChannelList(rssChannelList,
                                    event);
                            // Runs only after the server list has been applied to local data, so
                            // the recorded local operations are dropped only once that step has
                            // completed without throwing.
                            MediaOpDbHelper.getInstance().clearAll();
                            EventBus.getInstance().post(new RoseViewEvent());
                            return new SyncResult<RssMediaChangeEvent>(1, event);
                        } else if ("-1".equals(retCode)) {
                            // Raised as onError. In syncMedia's logged-in chain it passes through
                            // LoginRxHelper.retryLogin.
                            throw new AccountExpiresException("登录态失效，请重新登录后再试");
                        } else {
                            // Any other code, including a missing one, fails the chain; a null ret
                            // yields the message ending in "null".
                            throw new RuntimeException("未知的ret:" + retCode);
                        }
                    }
                });
            }
        };
    }

    /**
     * Uses flatMap so the local update runs in an inner observable that is built only for a
     * successful response; error cases throw before any local state changes.
     */
    private ObservableTransformer<RssMediaSubResponse, SyncResult<RssMediaChangeEvent>>
    createSubscriptionTransformer(final SubOperation operation, final
    RssMediaChangeEvent event) {
        return new ObservableTransformer<RssMediaSubResponse,
                SyncResult<RssMediaChangeEvent>>() {
            @Override
            public ObservableSource<SyncResult<RssMediaChangeEvent>> apply(
                                                                           Observable<RssMediaSubResponse> rssMediaSubResponseObservable) {
                return rssMediaSubResponseObservable.flatMap(new Function<RssMediaSubResponse,
                        ObservableSource<SyncResult<RssMediaChangeEvent>>>() {
                    @Override
                    public ObservableSource<SyncResult<RssMediaChangeEvent>> apply
                            (final RssMediaSubResponse response) throws Exception {
                        String retCode = response.getRet();
                        String msg = String.format(Locale.CHINA, "retrieving media sync " +
                                "result...(retCode = %s, event = %s)", retCode, event);
                        LogUploader.logDebug("RssMediaSync", msg);

                        // Success is decided by the response itself. The -1 check only runs when
                        // isSuccess() is false.
                        if (response.isSuccess()) {
                            // The inner observable is subscribed by flatMap right away, so this
                            // work runs on the thread that emitted the response.
                            return Observable.create(new
                                                             ObservableOnSubscribe<SyncResult<RssMediaChangeEvent>>() {
                                                                 @Override
                                                                 public void
                                                                 subscribe(ObservableEmitter<SyncResult<RssMediaChangeEvent>> emitter) throws Exception {
                                                                     List<RssCatListItem> itemList =
                                                                             new ArrayList<RssCatListItem>();

                                                                     // Mutates the event's own item, so the subscription
                                                                     // time is visible to everything that later receives
                                                                     // this same event object, including the EventBus
                                                                     // post below.
                                                                     event.item.subTime =
                                                                             System.currentTimeMillis()







                                                                     ;
                                                                     // A one-item list, copied again into a new ArrayList
                                                                     // for applyOperation, so the callee receives its own
                                                                     // list object.
                                                                     itemList.add(event.item);

                                                                     // The server version from the response is passed
                                                                     // along with the operation so the local data can
                                                                     // record it.
                                                                     RssMediaDataManager
                                                                             .getInstance()
                                                                             .applyOperation
                                                                                     (
                                                                                             operation,
                                                                                             response
                                                                                                     .version,
                                                                                             new
                                                                                                     ArrayList<RssCatListItem>( itemList ));

                                                                     // Posts the view event, then the change event, then
                                                                     // the optional tab event. The result is emitted only
                                                                     // after all posts have returned.
                                                                     EventBus.getInstance().post(new RoseViewEvent());

                                                                     EventBus.getInstance().post(event);
                                                                     TabNewContentEvent
                                                                             tabNewContentEvent = buildTabNewContentEvent(event);
                                                                     // buildTabNewContentEvent returns null for filtered
                                                                     // sources, so the post must be guarded.
                                                                     if
                                                                     (tabNewContentEvent !=
                                                                             null) {
                                                                         EventBus.getInstance().post
                                                                                 (tabNewContentEvent);
                                                                     }

                                                                     // Emits exactly one result and completes.
                                                                     emitter.onNext(new SyncResult<RssMediaChangeEvent>(1, event));
                                                                     emitter.onComplete();
                                                                 }
                                                             });
                        } else if ("-1".equals(retCode)) {
                            throw new AccountExpiresException("登录态失效，请重新登录后再试");

                        } else {
                            throw new RuntimeException("未知的ret:" + retCode);
                        }
                    }
                });
            }
        };
    }

    // 列表中的来源不产生tab新内容事件
    public TabNewContentEvent buildTabNewContentEvent(RssMediaChangeEvent rssMediaChangeEvent) {
        // Creates a tab event only when the event and its item are non-null and source is not one
        // of the five listed values. For example, source 26 gives null; source 7 gives an event
        // built from the item's icon and the focused flag. A new list is built on every call.
        if (rssMediaChangeEvent != null && rssMediaChangeEvent.item != null &&
                !new ArrayList<Integer>() {{
                    add(26);
                    add(5);
                    add(32);
                    add(13);
                    add(24);
                }}.contains(rssMediaChangeEvent.source)) {
            return TabNewContentEvent.create(rssMediaChangeEvent.item.getIcon(),
                    rssMediaChangeEvent.focused);
        }

        // Null means "post nothing"; callers have to check for it.
        return null;
    }

    /**
     * Converts the callback-style HTTP task into emitter calls for a subscribe response. It uses
     * the operation's description only to label the log lines.
     */
    private void requestSubscriptionSync(SignedRequest req, final SubOperation operation,
    final ObservableEmitter<? super RssMediaSubResponse> emitter) {
        // With no request there is no network call: the subscriber gets an error right away.
        if (req == null) {
            emitter.onError(new Throwable("无法创建同步请求."));
        } else {
            ThreadPoolHelper.startHttpTask(req, new HttpRecvListener() {
                @Override
                public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                    // Any result that is not an RssMediaSubResponse, including null, is treated as
                    // missing data.
                    final boolean resOK = result != null && result instanceof
                            RssMediaSubResponse;
                    LogUploader.logError("RssMediaSync",
                            String.format(operation.getOperationDes() + "media sync request " + "success...(resOK = %s, requestId = %s)",
                                    resOK,
                                    SignedRequest.getIdentifier(signedRequest)));
                    if (resOK) {
                        emitter.onNext((RssMediaSubResponse) result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("网络请求未返回数据"));
                    }
                }

                @Override
                public void onHttpRecvError(SignedRequest signedRequest, HttpCode errCode, String
                        errMsg) {
                    LogUploader.logError("RssMediaSync",
                            String.format(operation.getOperationDes() + " media sync " + "request " +
                                            "failed...(retCode = %s, msg = %s, requestId = %s)", errCode, errMsg,
                                    SignedRequest.getIdentifier(signedRequest)));
                    emitter.onError(new Throwable(String.format("网络请求返回失败: retCode = %s, msg = %s", errCode, errMsg)));
                }

                @Override
                public void onHttpRecvCancelled(SignedRequest signedRequest) {
                    LogUploader.logError("RssMediaSync",
                            String.format(operation.getOperationDes() + "media sync request " +
                                            "cancelled...(requestId = %s)",
                                    SignedRequest.getIdentifier(signedRequest)));
                    // A cancelled request completes without a value, so the subscription
                    // transformer never runs and local data stays unchanged.
                    emitter.onComplete();
                }
            });
        }
    }

    /**
     * The request is built and sent only when the first subscriber arrives. autoConnect shares
     * that one request with the other subscribers. No retryLogin step is composed here, so an
     * account-expired error reaches the caller after being logged.
     */
    public Observable<SyncResult<RssMediaChangeEvent>> syncSubscription(final SubOperation
                                                                                operation,
    final RssMediaChangeEvent event) {

        Observable<SyncResult<RssMediaChangeEvent>> observable = Observable.create(new
                                                                                           ObservableOnSubscribe<RssMediaSubResponse>() {
                                                                                               @Override
                                                                                               public
                                                                                               void
                                                                                               subscribe(ObservableEmitter<RssMediaSubResponse> emitter) throws Exception {
                                                                                                   List<RssCatListItem>
                                                                                                           itemList =
                                                                                                           new ArrayList<RssCatListItem>();
                                                                                                   // The request always covers exactly one item, the
                                                                                                   // event's own.
                                                                                                   itemList.add(event.item);
                                                                                                   requestSubscriptions(itemList, operation, emitter);
                                                                                               }
                                                                                           }).compose(createSubscriptionTransformer(operation, event))
                .compose(LoginRxHelper.logErrors("RssMediaSync", "\u5173\u6ce8\u65f6\u51fa\u9519"))
                .publish()
                .autoConnect();

        return observable;
    }

    /**
     * realOnly is handed down as the pull-only flag of the request. silently is negated before it
     * reaches retryLogin, and that step is added only when the user is logged in at call time.
     */
    public Observable<SyncResult<RssMediaChangeEvent>> syncMedia(boolean silently, boolean
            realOnly, RssMediaChangeEvent event) {
        Observable<SyncResult<RssMediaChangeEvent>> observable;
        if (UserInfoManager.isLoggedIn()) {
            observable = createMediaObservable(realOnly, event).compose
                    (createMediaListTransformer(event)).compose(LoginRxHelper.retryLogin(!silently));
        } else {
            observable = createMediaObservable(realOnly, event).compose(createMediaListTransformer(event));
        }
        // Errors are logged and still passed on; doSyncMedia is the caller that swallows them.
        observable = observable.compose(LoginRxHelper.logErrors("RssMediaSync", "同步媒体关注列表时出错"))
                .publish().autoConnect();

        return observable;
    }

    /**
     * Runs a silent, pull-only sync with a fixed event, then refreshes RssMediaSyncManager. The
     * second call runs even when doSyncMedia skips because a sync is already in progress.
     */
    public void refresh() {
        doSyncMedia(true, true, new RssMediaChangeEvent(7, true));
        RssMediaSyncManager.getInstance().refresh();
    }

    /**
     * 和服务器同步媒体关注列表数据
     *
     * @param itemList  要做修改的Rss列表项
     * @param operation 修改的类型
     */
    public void requestSubscriptions(List<RssCatListItem> itemList, final SubOperation operation,
                                     final ObservableEmitter<? super RssMediaSubResponse>
                                             emitter) {
        // createSubscribeRequest may return null; requestSubscriptionSync turns that into an
        // error.
        requestSubscriptionSync(RssMediaDataManager.getInstance().createSubscribeRequest(itemList, operation), operation, emitter);
    }


    /**
     * 和服务器同步媒体关注列表数据
     *
     * @param pullOnly 是否只执行拉取操作
     */
    public void requestMediaList(final boolean pullOnly, final ObservableEmitter<?
            super RssChannelList> emitter) {
        // pullOnly decides which request RssMediaDataManager builds; a null request is reported as
        // an error without any network call.
        SignedRequest req = RssMediaDataManager.getInstance().createPullRequest(pullOnly);
        if (req == null) {
            emitter.onError(new Throwable("无法创建同步请求."));
        } else {
            ThreadPoolHelper.startHttpTask(req, new HttpRecvListener() {
                @Override
                public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                    // Any result that is not an RssChannelList, including null, becomes an error
                    // instead of being mapped.
                    final boolean resOK = result != null && result instanceof RssChannelList;
                    LogUploader.logError("RssMediaSync", String.format("media sync request " +
                            "success...(resOK = %s, requestId = %s)", resOK,
                            SignedRequest.getIdentifier(signedRequest)));
                    if (resOK) {
                        emitter.onNext((RssChannelList) result);
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Throwable("网络请求未返回数据"));
                    }
                }

                @Override
                public void onHttpRecvError(SignedRequest signedRequest, HttpCode errCode, String
                        errMsg) {
                    LogUploader.logError("RssMediaSync",
                            String.format("media sync request failed...(retCode = %s, msg = %s, requestId = %s)", errCode, errMsg,
                                    SignedRequest.getIdentifier(signedRequest)));
                    emitter.onError(new Throwable(String.format("网络请求返回失败: retCode = %s, msg = %s", errCode, errMsg)));
                }

                @Override
                public void onHttpRecvCancelled(SignedRequest signedRequest) {
                    LogUploader.logError("RssMediaSync",
                            String.format("media sync request cancelled...(requestId = %s)",
                                    SignedRequest.getIdentifier(signedRequest)));
                    // A cancelled pull completes with no list, so the list transformer and all its
                    // local writes are skipped.
                    emitter.onComplete();
                }
            });
        }
    }


    /**
     * Fire-and-forget full sync. It returns without doing anything while the flag is set, and
     * otherwise subscribes with no observer of its own.
     */
    public void doSyncMedia(boolean silently, boolean realOnly, final RssMediaChangeEvent event) {
        if (!syncing.get()) {
            // onErrorResumeNext comes first, so a failed sync ends as an empty completion. That
            // lets doAfterTerminate clear the flag on both success and failure, while doOnDispose
            // clears it if the subscription is disposed early.
            syncMedia(silently, realOnly, event).onErrorResumeNext(Observable.<SyncResult<RssMediaChangeEvent>>empty())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                            syncing.set(true);
                        }
                    })
                    .doOnDispose(new Action() {
                        @Override
                        public void run() throws Exception {
                            syncing.set(false);
                        }
                    })
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            syncing.set(false);
                        }
                    }).subscribe();
        }
    }

    /**
     * Holds the single instance; it is loaded only when getInstance first touches it.
     */
    private static final class InstanceHolder {

        public static final MediaSyncManager instance = new MediaSyncManager();

    }

}
