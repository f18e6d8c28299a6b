/*
 * Singleton that keeps a user's followed tags in a database helper plus a per-uin memory cache,
 * changes them, and announces changes on the EventBus. An add or remove first writes the database
 * on an io thread, then builds a FocusChangeEvent and hands it to fetchFocusResult, which may also
 * run a FocusTagSync remote flow. Sync results come back through applySyncResult, which saves the
 * server version and limit, reloads or clears the cache, and posts the event. Listeners receive
 * events through per-listener adapters whose subscriptions are tracked for disposal. Most instance
 * methods are synchronized on the singleton, and isFocused takes the same lock for its database
 * query.
 */
package com.tencent.reading.subscription.data;

import android.text.TextUtils;

import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.common.rx.LoginRxHelper;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.FocusSyncData;
import com.tencent.reading.model.pojo.SyncFocusItem;
import com.tencent.reading.search.model.FocusTag;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public class FocusTagDataManager implements IFocusTagDataManager {

    /**
     * Database helper behind every persistent read and write in this class.
     */
    public final FocusTagDBHelper store;

    /**
     * Memory cache keyed by user id. Callers treat the presence of a key as "already loaded", so
     * an empty list still counts as a cache hit.
     */
    public final ConcurrentHashMap<String, List<FocusTag>> tagsByUin;

    public final ConcurrentHashMap<String, Boolean> loadedUins;

    /**
     * 监听器与其订阅的映射，用于取消事件分发。
     */
    private final ConcurrentHashMap<FocusChangeListener, Disposable> listenerDisposables;

    /**
     * Private, so the only instance is the one built by FocusTagManagerHolder.
     */
    private FocusTagDataManager() {
        this.store = new FocusTagDBHelper();
        this.tagsByUin = new ConcurrentHashMap<>();
        this.loadedUins = new ConcurrentHashMap<>();
        this.listenerDisposables = new ConcurrentHashMap<>();
    }

    /**
     * The holder class is initialized on first access, so the instance is created lazily, and JVM
     * class initialization ensures it is created once.
     */
    public static FocusTagDataManager getInstance() {
        return FocusTagManagerHolder.INSTANCE;
    }

    /**
     * Reads the database on an io thread and delivers the result on the main thread. It then posts
     * a focused event with source 14 and no tag, so listeners know the count can be re-queried.
     */
    private void loadTags(final String uin) {
        Observable.fromCallable(new Callable<List<FocusTag>>() {
            @Override
            public List<FocusTag> call() throws Exception {
                return store.getFocusTagsByUin(uin);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<FocusTag>>() {

                    @Override
                    public void onNext(List<FocusTag> tags) {
                        super.onNext(tags);
                        // Another path, such as storeTags or getSubscribedFocusTags, may have
                        // filled the cache while the query ran. In that case the newer list is
                        // kept and no event is posted.
                        if (!tagsByUin.containsKey(uin)) {
                            tagsByUin.put(uin, tags);
                            FocusChangeEvent event = new FocusChangeEvent(14, true);
                            postFocusChange(event);
                        }
                    }
                });
    }

    /**
     * Returns early on an empty uin, so no "" key enters the cache. It re-reads the database after
     * the sync so the cache holds what the database returns, not the raw sync items.
     */
    private synchronized void storeTags(final String uin, final List<SyncFocusItem> tags) {
        if (TextUtils.isEmpty(uin)) {
            return;
        }

        // 写入数据库
        store.syncFocusTags(uin, tags);
        // 写入缓存
        ArrayList<FocusTag> tagArrayList = store.getFocusTagsByUin(uin);
        tagsByUin.put(uin, tagArrayList);
    }

    @Override
    public void addFocusChangeListener(FocusChangeListener listener) {
        if (listener == null) {
            return;
        }
        // Each call subscribes a new adapter to the bus. The adapter doubles as the Disposable
        // stored below.
        FocusChangeAdapter adapter = new FocusChangeAdapter(listener);
        EventBus.getInstance().toObservable(FocusChangeEvent.class).subscribe(adapter);
        // Registering the same listener again disposes the earlier subscription, so the listener
        // is notified once per event, not twice.
        Disposable previous = listenerDisposables.put(listener, adapter);
        if (previous != null) {
            previous.dispose();
        }
    }

    @Override
    public synchronized Observable<SyncResult<FocusChangeEvent>> addFocusNetWithCallback(final FocusTag tag, final int source) {
        return addFocusNetWithCallback(tag, source, false, true, true);
    }

    /**
     * The network and limit checks run when this method is called, not when the result is
     * subscribed. If either fails, the caller gets an Observable that completes with no item, and
     * a toast is shown unless silent. The synchronized lock only covers building the chain, not
     * running it.
     */
    @Override
    public synchronized Observable<SyncResult<FocusChangeEvent>> addFocusNetWithCallback(
            final FocusTag tag, final int source, final boolean silent, final boolean sync, final boolean merge) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            if (!silent) {
                ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(
                        R.string.check_network_toast
                ));
            }
            return Observable.empty();
        }

        // 判断是否超过限制
        if (checkFocusLimit(!silent)) {
            // 超过限制，不允许添加关注
            return Observable.empty();
        }

        return Observable
                .fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // A null tag or a failed database insert throws here, which reaches
                        // subscribers as onError.
                        insertFocusTag(tag, source);
                        return new Object();
                    }
                })
                .doOnSubscribe(LoginRxHelper.checkAccountStatus())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<SyncResult<FocusChangeEvent>>>() {
                    @Override
                    public ObservableSource<SyncResult<FocusChangeEvent>> apply(Object o) throws Exception {
                        FocusChangeEvent event = new FocusChangeEvent(source, true, tag);
                        return fetchFocusResult(sync, silent, merge, event);
                    }
                })
                .compose(LoginRxHelper.<SyncResult<FocusChangeEvent>>retryLogin(!silent))
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        FocusTagSync.syncing.set(false);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        FocusTagSync.syncing.set(true);
                    }
                })
                .publish()
                .refCount();
    }

    @Override
    public synchronized List<FocusTag> getAllFocusTagsByUin(String uin) {
        // Goes straight to the database and bypasses the cache.
        return store.getAllFocusTags(uin);
    }

    /**
     * On a cache miss it loads from the database and caches the result. The returned list is the
     * cached object itself, so changes made by a caller affect the cache. A null result becomes a
     * fresh empty list that is not cached.
     */
    @Override
    public synchronized List<FocusTag> getSubscribedFocusTags(String uin) {
        List<FocusTag> tags;
        if (this.tagsByUin.containsKey(uin)) {
            tags = this.tagsByUin.get(uin);
        } else {
            tags = store.getFocusTagsByUin(uin);
            this.tagsByUin.put(uin, tags);
        }
        if (tags == null) {
            tags = new ArrayList<>(0);
        }
        return tags;
    }

    /**
     * Never blocks. On a cache miss it starts loadTags and reports 0 for now. For example, the
     * first call for a user with 3 stored tags returns 0, and once the load finishes and its event
     * is posted, the next call returns 3.
     */
    @Override
    public int getUserFocusCount(String uin) {
        if (TextUtils.isEmpty(uin)) {
            return 0;
        }
        List<FocusTag> tags = tagsByUin.get(uin);
        if (tags != null) {
            return tags.size();
        } else {
            loadTags(uin);
            return 0;
        }
    }

    @Override
    public Observable<Boolean> isFocused(final FocusTag tag) {
        final String uin = GuestUserHelper.getUin();
        // A null tag, a missing user id or an empty tag name yields false without touching the
        // cache or the database.
        if (tag == null || TextUtils.isEmpty(uin) || TextUtils.isEmpty(tag.getTagName())) {
            return Observable.just(false);
        } else {
            // The cache can only confirm a tag, never deny one. It emits true or nothing, so every
            // false comes from the database.
            Observable<Boolean> caches = Observable.defer(new Callable<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() throws Exception {
                    if (tagsByUin.containsKey(uin)) {
                        List<FocusTag> tags = tagsByUin.get(uin);
                        if (tags != null && tags.contains(tag)) {
                            return Observable.just(true);
                        }
                    }
                    return Observable.empty();
                }
            });
            // 内存缓存不存在时，查询数据库
            Observable<Boolean> fromDb = Observable.defer(new Callable<Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call() throws Exception {
                    // Holds the instance lock while calling store.isFocusedObservable, the same
                    // lock taken by the synchronized writers.
                    synchronized (FocusTagDataManager.this) {
                        return store.isFocusedObservable(uin, tag.getTagName(), tag.getType());
                    }
                }
            });
            // take(1) ends the stream after the first answer, so the database is never queried
            // when the cache already emitted true.
            return caches.concatWith(fromDb).take(1);
        }
    }

    @Override
    public synchronized Observable<Boolean> isFocused(String tagName) {
        if (!TextUtils.isEmpty(tagName)) {
            // Builds a FocusTag from the name alone via FocusTag.fromTagName before checking.
            FocusTag tag = FocusTag.fromTagName(tagName);
            return isFocused(tag);
        } else {
            return Observable.just(false);
        }
    }

    @Override
    public void onFocusTagStartup() {
        FocusTagSync.getInstance().triggerSync();
    }

    @Override
    public void removeFocusChangeListener(FocusChangeListener listener) {
        if (listener == null) {
            return;
        }
        Disposable disposable = listenerDisposables.remove(listener);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public synchronized void removeFocusNet(final FocusTag tag, final int source, final boolean silent, final boolean sync) {
        // Fire-and-forget with merge off. Errors become an empty completion because subscribe()
        // without an error handler would route them to RxJavaPlugins as
        // OnErrorNotImplementedException.
        removeFocusNetWithCallback(tag, source, silent, sync, false)
                .onErrorResumeNext(Observable.<SyncResult<FocusChangeEvent>>empty())
                .subscribe();
    }

    @Override
    public synchronized Observable<SyncResult<FocusChangeEvent>> removeFocusNetWithCallback(final FocusTag tag, final int source) {
        return removeFocusNetWithCallback(tag, source, false, true, true);
    }

    /**
     * Same pipeline as the add flow, but it has no focus-limit check, deletes instead of
     * inserting, and builds an event with focused set to false.
     */
    @Override
    public synchronized Observable<SyncResult<FocusChangeEvent>> removeFocusNetWithCallback(
            final FocusTag tag, final int source, final boolean silent, final boolean sync, final boolean merge) {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            if (!silent) {
                ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(
                        R.string.check_network_toast
                ));
            }
            return Observable.empty();
        }

        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                deleteFocusTag(tag);
                return new Object();
            }
        })
                .doOnSubscribe(LoginRxHelper.<Void>checkAccountStatus())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Object, ObservableSource<SyncResult<FocusChangeEvent>>>() {
                    @Override
                    public ObservableSource<SyncResult<FocusChangeEvent>> apply(Object o) throws Exception {
                        FocusChangeEvent event = new FocusChangeEvent(source, false, tag);
                        return fetchFocusResult(sync, silent, merge, event);
                    }
                })
                .compose(LoginRxHelper.<SyncResult<FocusChangeEvent>>retryLogin(!silent))
                .doOnDispose(new Action() {
                    @Override
                    public void run() {
                        FocusTagSync.syncing.set(false);
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        FocusTagSync.syncing.set(true);
                    }
                })
                .publish()
                .refCount();
    }

    @Override
    public void syncFocusTag() {
        FocusTagSync.getInstance().resetAndSync();
    }

    /**
     * Returns the local result (code 0) alone when sync is false or createSyncFlow returns null.
     * Otherwise it returns the remote flow, with the local result merged in when merge is set.
     * With merge, the local value is emitted first, because just() emits synchronously when it is
     * subscribed. For example, sync true with merge false emits only what the remote flow emits.
     */
    public Observable<SyncResult<FocusChangeEvent>> fetchFocusResult(final boolean sync, final boolean silent,
                                                                     final boolean merge, final FocusChangeEvent event) {

        Observable<SyncResult<FocusChangeEvent>> local = Observable.just(new SyncResult<>(0, event));

        Observable<SyncResult<FocusChangeEvent>> remote = null;
        if (sync) {
            remote = FocusTagSync.getInstance().createSyncFlow(silent, false, event);
        }
        if (remote == null) {
            return local;
        } else {
            // 混入本地数据源
            return merge ? local.mergeWith(remote) : remote;
        }
    }

    /**
     * The returned Completable is lazy, so nothing is deleted until it is subscribed. An empty uin
     * completes at once.
     */
    public synchronized io.reactivex.Completable clearTags(String uin, final boolean keepUnfocus) {
        if (TextUtils.isEmpty(uin)) {
            return io.reactivex.Completable.complete();
        }
        final String user = uin;

        return io.reactivex.Completable.fromAction(new Action() {

            @Override
            public void run() {
                int rows = store.deleteUserFocusTags(user, keepUnfocus);
                // The cache is reset to an empty list only when the database reports deleted rows,
                // so a user with no rows keeps whatever cache entry they had.
                if (rows > 0) {
                    tagsByUin.put(user, new ArrayList<FocusTag>());
                }
            }
        });
    }

    /**
     * Mutates the caller's tag, stamping it with the current user id and operation 1 before
     * deleting it.
     */
    public void deleteFocusTag(FocusTag tag) throws Exception {
        if (tag == null) {
            throw new Exception("要取消关注的话题不能为空");
        }
        tag.setUin(GuestUserHelper.getUin());
        tag.setOperation(1);
        store.deleteFocusTag(tag, false);
    }

    public void insertFocusTag(FocusTag tag, int source) throws Exception {
        if (tag == null) {
            throw new Exception("要关注的话题不能为空");
        }
        tag.setUin(GuestUserHelper.getUin());
        // Operation 0 marks a pending add. applySyncResult looks for this value when the server
        // list comes back empty.
        tag.setOperation(0);
        if (!store.addFocusTag(tag)) {
            throw new Exception("添加话题到数据库失败，请稍后再试");
        }
    }

    public void postFocusChange(FocusChangeEvent event) {
        if (event == null) {
            return;
        }
        EventBus.getInstance().post(event);
    }

    /**
     * Returns false for null inputs, or when the versions match, the server list is empty and the
     * event is a pending add. In that last case the locally inserted row is deleted. For example,
     * with local "5", remote "5", an empty list and a focused event whose tag has operation 0, the
     * row is deleted and false is returned. Every other case returns true.
     */
    public synchronized boolean applySyncResult(FocusSyncData result, FocusChangeEvent event) {
        if (result == null || event == null) {
            return false;
        }

        String remoteVer = result.getVersion();
        String localVer = ConfigPrefs.getFocusListVersion();
        List<SyncFocusItem> focusItems = result.getItemList();
        LogUploader.logDebug("FocusTagSync",
                String.format(Locale.CHINA, "processing focus sync result...(remoteVer = %s, localVer = %s, remoteResSize = %d, event = %s)",
                        remoteVer, localVer, result.getItemList().size(), event));
        if (!localVer.equals(remoteVer)) {
            ConfigPrefs.setFocusListVersion(remoteVer);
            // The server's max count is stored as the limit that checkFocusLimit compares against.
            ConfigPrefs.setRecommendShowTime(result.getMaxNum());
            if (focusItems.size() > 0) {
                // reload tags
                storeTags(event.getUinKey(), focusItems);
            } else {
                // 返回列表没有数据，设置为空列表
                clearTags(event.getUinKey(), false).subscribe();
            }
            postFocusChange(event);
            return true;
        } else {
            if (result.getItemList().size() != 0 || event.tag == null || !event.focused || event.tag.getOperation() != 0) {
                return true;
            }
            // 当 remote = local 时，但是网络数据没有返回该API请求的数据，则该tagName 的操作没有合并到列表中。
            store.deleteFocusTag(event.tag, true);
        }

        return false;
    }

    public boolean checkFocusLimit(boolean showToast) {
        // The count can be 0 on a cache miss, because getUserFocusCount starts a load and returns
        // 0. The first check before the cache is filled therefore passes.
        boolean isOurOfLimit = getUserFocusCount(GuestUserHelper.getUin()) >= ConfigPrefs.getRecommendShowTime();
        if (isOurOfLimit && showToast) {
            ToastHelper.getInstance().showWarning(String.format(AppGlobals.getApplication().getString(R.string.toast_focus_limit), ConfigPrefs.getRecommendShowTime()));
        }
        return isOurOfLimit;
    }

    /**
     * Bridges EventBus items to a FocusChangeListener. It casts each item to FocusChangeEvent
     * before dispatching.
     */
    private static final class FocusChangeAdapter extends BaseObserver<Object> {

        private final FocusChangeListener listener;

        FocusChangeAdapter(FocusChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void onNext(Object event) {
            dispatch((FocusChangeEvent) event);
        }

        public void dispatch(FocusChangeEvent event) {
            if (listener != null) {
                listener.onFocusChange(event);
            }
        }
    }

    /**
     * Lazy-initialization holder for the singleton.
     */
    private final static class FocusTagManagerHolder {

        public static final FocusTagDataManager INSTANCE = new FocusTagDataManager();
    }
}
