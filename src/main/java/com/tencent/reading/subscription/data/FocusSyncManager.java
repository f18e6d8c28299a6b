/*
 * Runs a sync of the focus list as an Rx chain. requestFocusSync sends the HTTP requests on the io
 * scheduler and feeds the reply into an emitter. mapSyncResult turns the server ret code into a
 * SyncResult2 or an error. createSyncObservable adds account handling and error logging and shares
 * the result among subscribers. The single instance comes from getInstance, and syncIfIdle reads
 * the static syncing flag to decide whether to start a sync.
 */
package com.tencent.reading.subscription.data;

import com.tencent.reading.common.rx.AccountRetry;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.FocusSyncData;
import com.tencent.reading.net.RequestDispatcher;
import com.tencent.reading.search.util.FocusTagSyncRequests;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.user.exception.AccountExpiresException;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 关注列表同步会话工具类。
 * <p>
 * 负责创建同步会话，管理同步过程中的闭包逻辑等。
 */

@SuppressWarnings("unused")
public class FocusSyncManager {

    /** 是否正在同步 */
    static final AtomicBoolean syncing = new AtomicBoolean(false);

    private FocusSyncManager() {
    }

    public static FocusSyncManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a cold chain, so nothing is sent until something subscribes. publish().refCount()
     * lets several subscribers share one run of the requests while any of them is subscribed. Once
     * all unsubscribe, the next subscription runs the requests again. guestAllowed is passed
     * negated to loginIfNeeded.
     */
    public Observable<SyncResult2<FocusEvent>> createSyncObservable(
            boolean guestAllowed, boolean readOnly, final FocusEvent context) {
        return requestFocusSync(readOnly, context)
                .compose(mapSyncResult(context))
                .compose(AccountRetry.loginIfNeeded(!guestAllowed))
                .compose(AccountRetry.logError("FocusTagSync", "同步关注话题列表时出错."))
                .publish()
                .refCount();
    }

    /**
     * Fire-and-forget form: onErrorResumeNext swaps any error for an empty stream, so a failure
     * shows up only in the logs written along the chain.
     */
    public void syncIfIdle(boolean guestAllowed, boolean readOnly, final FocusEvent context) {
        // Starts nothing when the shared flag is already true.
        if (!syncing.get()) {
            createSyncObservable(guestAllowed, readOnly, context)
                    .onErrorResumeNext(Observable.<SyncResult2<FocusEvent>>empty())
                    .subscribe();
        }
    }

    /**
     * Each subscription calls doRequest once. doOnSubscribe runs the account check before the
     * create body, and subscribeOn moves both onto the io scheduler.
     */
    private Observable<FocusSyncData> requestFocusSync(final boolean readOnly, final FocusEvent context) {
        return Observable
                .<FocusSyncData>create(new ObservableOnSubscribe<FocusSyncData>() {
                    @Override
                    public void subscribe(ObservableEmitter<FocusSyncData> emitter) {
                        UploadLogManager.debug("FocusTagSync", String.format(Locale.CHINA, "start syncing focus list...(readOnly = %s, event = %s)", readOnly, context.toString()));

                        doRequest(readOnly, emitter);
                    }
                })
                .doOnSubscribe(AccountRetry.checkAccountAvailable())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Bridges callback-style HTTP to the emitter. A FocusSyncData reply is emitted and then the
     * stream completes. A null or other-typed reply, or an HTTP error, ends the stream with an
     * error. A cancel completes it with no item, so downstream sees an empty result.
     */
    @SuppressWarnings("unchecked")
    private void doRequest(boolean readOnly, final ObservableEmitter<? super FocusSyncData> emitter) {
        com.tencent.renews.network.http.request.HttpCallback callback = new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 request, Object data) {
                boolean resOK = data != null && data instanceof FocusSyncData;
                UploadLogManager.error("FocusTagSync", String.format("focus sync request success...(resOK = %s, requestId = %s)", resOK, HttpRequest3.getIdentifier(request)));
                if (resOK) {
                    emitter.onNext((FocusSyncData) data);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Throwable("网络请求未返回数据"));
                }
            }

            @Override
            public void onHttpRecvError(HttpRequest3 request, HttpCode retCode, String msg) {
                UploadLogManager.error("FocusTagSync", String.format("focus sync request failed...(retCode = %s, msg = %s, requestId = %s)", retCode, msg, HttpRequest3.getIdentifier(request)));
                emitter.onError(new Throwable("网络请求返回失败，请稍后再试"));
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request) {
                UploadLogManager.error("FocusTagSync", String.format("focus sync request cancelled...(requestId = %s)", HttpRequest3.getIdentifier(request)));
                emitter.onComplete();
            }
        };

        // The same callback, and so the same emitter, is attached to every request built for the
        // chosen mode.
        addRequestListener(callback, readOnly);
    }

    private ObservableTransformer<FocusSyncData, SyncResult2<FocusEvent>> mapSyncResult(final FocusEvent context) {
        return new ObservableTransformer<FocusSyncData, SyncResult2<FocusEvent>>() {
            @Override
            public ObservableSource<SyncResult2<FocusEvent>> apply(Observable<FocusSyncData> upstream) {
                // Mapping runs on the io scheduler, so handleSyncResult runs off the caller's
                // thread. Ret "0" and "2" go to FocusTagDataManager and yield a result with code
                // 0x1 when it returns true. Ret "-1" raises AccountExpiresException instead of the
                // generic error. Any other code, including null, raises a RuntimeException that
                // carries the code, for example "未知的ret:null".
                return upstream
                        .observeOn(Schedulers.io())
                        .map(new Function<FocusSyncData, SyncResult2<FocusEvent>>() {
                            @Override
                            public SyncResult2<FocusEvent> apply(FocusSyncData data) throws Exception {
                                String retCode = data.getRet();
                                UploadLogManager.debug("FocusTagSync", String.format(Locale.CHINA, "retrieving focus sync result...(retCode = %s, event = %s)", retCode, context));

                                if ("0".equals(retCode) || "2".equals(retCode)) {
                                    // A false return from the data manager becomes an error rather
                                    // than a result, so subscribers never receive a failed
                                    // SyncResult2.
                                    if (FocusTagDataManager.getInstance().handleSyncResult(data, context)) {
                                        return new SyncResult2<FocusEvent>(0x1, context);
                                    } else {
                                        throw new RuntimeException("同步失败");
                                    }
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

    private void addRequestListener(com.tencent.renews.network.http.request.HttpCallback callback, boolean readOnly) {
        // readOnly picks which request list is built, and every request in it is sent at once
        // without waiting for the others.
        for (HttpRequest3 request : readOnly ? FocusTagSyncRequests.buildReadOnlySyncRequests()
                : FocusTagSyncRequests.buildWriteSyncRequests()) {
            RequestDispatcher.send(request, callback);
        }
    }

    /**
     * Writes "0" as the stored list version before syncing. Like forceSync, it allows guests, uses
     * the read-only requests and starts nothing while the flag shows a sync running.
     */
    public void resetAndSync() {
        AppSharedPrefs.setFocusListVersion("0");
        syncIfIdle(true, true, new FocusEvent(5, true));
    }

    public void forceSync() {
        syncIfIdle(true, true, new FocusEvent(6, true));
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on first use of getInstance, and class-initialization
     * locking keeps it to one instance.
     */
    private static final class InstanceHolder {

        public static final FocusSyncManager INSTANCE = new FocusSyncManager();
    }
}
