/*
 * Singleton facade over a RssMediaRepository that holds the user's subscribed media sources. Query
 * methods forward to the repository and fall back to an empty list, false or 0 while it is null.
 * Add and remove requests first check the network, then hand off to the repository, while personal
 * items go to RssMediaSubscriber and removal waits for a confirmed dialog result. Listeners are
 * bridged to the EventBus stream of RssMediaChangeEvent, with one Disposable kept per listener.
 * Login and logout events from the EventBus replace the repository, and request builders run under
 * a lock and produce a request only when the repository reports itself available.
 */
package com.tencent.reading.subscription.data;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.shareprefrence.SubChannelPrefs;
import com.tencent.reading.subscription.RssMediaSubscriber;
import com.tencent.reading.subscription.UnSubscribeDialogHelper;
import com.tencent.reading.subscription.event.UnSubConfirmEvent;
import com.tencent.reading.subscription.ds.media.RssMediaRepository;
import com.tencent.reading.subscription.request.AllSubRequest;
import com.tencent.reading.subscription.request.SetSubRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 媒体号源的管理入口
 */
public class RssMediaDataManager implements IRssMediaDataManagerService {

    private final String logTag = RssMediaDataManager.class.getSimpleName();

    /**
     * Guards the availability check and the request builders; synchronized is reentrant, so the
     * builders can call isMediaStoreReady while already holding it.
     */
    private final Object lock = new Object();

    /**
     * One observer per listener, so registering a listener again replaces its old subscription and
     * removing it can dispose the right one.
     */
    private final ConcurrentHashMap<RssMediaChangeListener, Disposable> disposables = new ConcurrentHashMap<>();

    /**
     * Replaced on every login and logout and may be null, which is why each accessor below checks
     * it before use.
     */
    private RssMediaRepository rssMediaStore;

    /**
     * Runs once because the only instance comes from InstanceHolder, so the account-event
     * subscription is made exactly once.
     */
    private RssMediaDataManager() {
        rssMediaStore = RssMediaUtils.createMediaSource();
        subscribeToAccountEvents();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE on first access to InstanceHolder, with class
     * initialization providing the thread safety.
     */
    public static RssMediaDataManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Takes only the first event from the dialog and lets it through only if confirmed; a cancel
     * therefore completes the stream without emitting.
     */
    private Observable<UnSubConfirmEvent> waitForUnSubConfirm(final RssCatListItem item) {
        return UnSubscribeDialogHelper.getInstance()
                .confirmUnsubscribe(item)
                .take(1L)
                .filter(new Predicate<UnSubConfirmEvent>() {
                    @Override
                    public boolean test(UnSubConfirmEvent unSubConfirmEvent) throws Exception {
                        return isConfirmed(unSubConfirmEvent);
                    }

                    public boolean isConfirmed(UnSubConfirmEvent unSubConfirmEvent) {
                        return unSubConfirmEvent.action == 1;
                    }
                });
    }

    private boolean isMediaStoreReady() {
        synchronized (lock) {
            if (null != rssMediaStore) {
                return rssMediaStore.isAvailable();
            }
        }
        return false;
    }

    /**
     * Offline or without a repository, the result is an empty Observable, so callers see
     * completion with no SyncResult rather than an error, except that debuggable builds throw when
     * the repository is null.
     */
    private Observable<SyncResult<RssMediaChangeEvent>> addRssMediaInternal(RssCatListItem itemToAdd,
                                                                            int from,
                                                                            boolean isSilently) {
        if (!NetStatusReceiver.isNetworkConnected()) {
            // Silent calls skip the offline toast but still return empty.
            if (!isSilently) {
                ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(2131756235));
            }
            return Observable.empty();
        } else {
            if (rssMediaStore != null) {
                return rssMediaStore.addSubscription(itemToAdd, from, isSilently);
            }

            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("mRssMediaStore can not be null");
            } else {
                return Observable.empty();
            }
        }
    }

    private void subscribeToAccountEvents() {
        // onErrorResumeNext turns an upstream error into completion, since the Consumer-only
        // subscribe below has no error handler.
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .onErrorResumeNext(Observable.<AccountValueEvent>empty())
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent accountValueEvent) throws Exception {
                        handleAccountEvent(accountValueEvent);
                    }

                    public void handleAccountEvent(AccountValueEvent event) {
                        // Only event types 3 and 1 act, calling onUserLogout and onUserLogin
                        // respectively; every other type is ignored.
                        switch (event.mEventType) {
                            case 3:
                                onUserLogout();
                                break;
                            case 1:
                                onUserLogin();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    public void applyOperation(SubOperation op, String errMsg, List<RssCatListItem> itemList) {
        if (rssMediaStore != null) {
            rssMediaStore.applyOperation(op, errMsg, itemList);
        }
    }

    @Override
    public void addRssMediaChangeListener(RssMediaChangeListener listener) {
        // A null listener is ignored; the new observer is subscribed before the map entry is
        // replaced, and the displaced observer is then disposed so the listener receives each
        // event once.
        if (null != listener) {
            RssMediaChangeObserver o = new RssMediaChangeObserver(listener);
            EventBus.getInstance().toObservable(RssMediaChangeEvent.class).subscribe(o);
            Disposable previous = disposables.put(listener, o);
            if (previous != null) {
                previous.dispose();
            }
        }
    }

    @Override
    public Observable<SyncResult<RssMediaChangeEvent>> addRssMediaWithCallback(RssCatListItem itemToAdd, int from) {
        // Personal items bypass the repository and go to RssMediaSubscriber; everything else,
        // including a null item, takes the non-silent repository path.
        if (itemToAdd != null && itemToAdd.getIsPersonal()) {
            return RssMediaSubscriber.getInstance().addSubscription(itemToAdd, from);
        }
        return addRssMediaInternal(itemToAdd, from, false);
    }

    @Override
    public boolean getAddDelParams(String[] strings) {
        if (rssMediaStore != null) {
            return rssMediaStore.containsAny(strings);
        }
        return false;
    }

    @Override
    public List<RssCatListItem> getCurrentRssMediaList() {
        if (rssMediaStore != null) {
            return rssMediaStore.getSubscribedItems();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<RssCatListItem> getCurrentRssMediaList(ListFilter<RssCatListItem> listFilter) {
        if (rssMediaStore != null) {
            return rssMediaStore.filterItems(listFilter);
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<String> getRssMediaIds() {
        if (rssMediaStore != null) {
            return rssMediaStore.getSubscribedIds();
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public List<RssCatListItem> getSortRssCatListItemList() {
        // Does not consult rssMediaStore; it sorts RssMediaUtils' non-personal list by
        // subscription time.
        return RssMediaUtils.sortBySubTime(RssMediaUtils.getNonPersonalRssList());
    }

    @Override
    public int getSubscribedRssMediaState(RssCatListItem item) {
        if (rssMediaStore != null) {
            return rssMediaStore.getSubscribeFlag(item);
        }
        return 0;
    }

    @Override
    public String getUserFollowKey(String uid, String chlid) {
        return RssMediaUtils.buildFollowUserKey(uid, chlid);
    }

    @Override
    public boolean isSubscribedRssMedia(RssCatListItem item) {
        if (rssMediaStore != null) {
            return rssMediaStore.isSubscribed(item);
        }
        return false;
    }

    @Override
    public boolean isSubscribedRssMedia(String chlid) {
        if (rssMediaStore != null) {
            return rssMediaStore.containsId(chlid);
        }
        return false;
    }

    @Override
    public void onRssMediaStartup() {
        MediaSyncManager.getInstance().refresh();
    }

    @Override
    public void removeRssMediaChangeListener(RssMediaChangeListener listener) {
        // Disposing the stored observer ends the EventBus subscription; a listener that was never
        // added is a no-op.
        if (null != listener) {
            Disposable disposable = disposables.remove(listener);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    @Override
    public Disposable removeRssMediaSilently(RssCatListItem item, int from, boolean isNotifyFollow) {
        return subscribeRssMedia(item, from, true)
                .onErrorResumeNext(Observable.<SyncResult<RssMediaChangeEvent>>empty())
                .subscribe();
    }

    @Override
    public Observable<SyncResult<RssMediaChangeEvent>> removeRssMediaWithCallback(final RssCatListItem itemToRemove, final int from) {
        // Nothing is removed until the dialog emits a confirmed event; personal items are removed
        // via RssMediaSubscriber, others through subscribeRssMedia non-silently, and a cancel
        // yields an empty stream.
        return waitForUnSubConfirm(itemToRemove)
                .flatMap(new Function<UnSubConfirmEvent, Observable<SyncResult<RssMediaChangeEvent>>>() {
                    @Override
                    public Observable<SyncResult<RssMediaChangeEvent>> apply(UnSubConfirmEvent unSubConfirmEvent) throws Exception {
                        return handleConfirm(unSubConfirmEvent);
                    }

                    public Observable<SyncResult<RssMediaChangeEvent>> handleConfirm(UnSubConfirmEvent unSubConfirmEvent) {
                        if (unSubConfirmEvent.action == 1) {
                            if (itemToRemove != null && itemToRemove.getIsPersonal()) {
                                return RssMediaSubscriber.getInstance().removeSubscription(itemToRemove, from);
                            }
                            return subscribeRssMedia(itemToRemove, from, false);
                        } else {
                            return Observable.empty();
                        }
                    }
                });
    }

    /**
     * Null data or a missing repository makes this a no-op.
     */
    public void syncRssChannelList(RssChannelList data, RssMediaChangeEvent event) {
        if (rssMediaStore != null && data != null) {
            rssMediaStore.applyServerList(data, event);
        }
    }

    /**
     * 将JSON解析为{@link RssCatListItem}后更新内存中的订阅数据，解析失败时忽略。
     */
    @Override
    public void updateSubscribeInMem(String mediaOfUser, boolean setAdd) {
        // Any parse or update exception is swallowed, so malformed JSON leaves the in-memory state
        // unchanged; setAdd is passed straight to setSubscribed.
        try {
            RssCatListItem item = JSON.parseObject(mediaOfUser, RssCatListItem.class);
            if (item != null && rssMediaStore != null) {
                rssMediaStore.setSubscribed(item, setAdd);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns null if the repository is unavailable, op is null or data is empty, so callers must
     * null-check. flowid and chlidType come from the first item only: for a list [A, B], A's
     * values are sent for both.
     */
    public SignedRequest createSubscribeRequest(List<RssCatListItem> data, SubOperation op) {
        synchronized (lock) {
            boolean isStoreIdle = isMediaStoreReady();

            if (isStoreIdle && op != null && !ListUtils.isEmpty(data)) {
                return SetSubRequest.builder()
                        .setOp(op.getOperationDes())
                        .setMedia(data)
                        .setVersion(ConfigPrefs.getRssChannelVersion())
                        .setFlowId(data.get(0).flowid)
                        .setChlidType(String.valueOf(data.get(0).chlidType))
                        .build();
            }
            return null;
        }
    }

    /**
     * Builds a full pull request from the stored channel version and last sync time; null when the
     * repository is unavailable.
     */
    public SignedRequest createPullRequest(boolean isAuto) {
        synchronized (lock) {
            if (isMediaStoreReady()) {
                final String version = ConfigPrefs.getRssChannelVersion();
                final long lastTime = SubChannelPrefs.getLastTime();
                return AllSubRequest.builder().setVersion(version).setLastTime(lastTime).build();
            }
            return null;
        }
    }

    /**
     * Same offline and null-repository handling as addRssMediaInternal, but the work is delegated
     * to the repository's removeSubscription.
     */
    public Observable<SyncResult<RssMediaChangeEvent>> subscribeRssMedia(RssCatListItem itemToSubscribe,
                                                                         int from,
                                                                         boolean isSilently) {
        if (!NetStatusReceiver.isNetworkConnected()) {
            if (!isSilently) {
                ToastHelper.getInstance().showDefault(AppGlobals.getApplication().getString(2131756235));
            }
            return Observable.empty();
        } else {
            if (rssMediaStore != null) {
                return rssMediaStore.removeSubscription(itemToSubscribe, from, isSilently);
            }

            if (DeviceUtils2.isDebuggable()) {
                throw new NullPointerException("mRssMediaStore can not be null");
            } else {
                return Observable.empty();
            }
        }
    }

    /**
     * 清除关注号源的列表
     */
    public void onUserLogout() {
        // Saved channel prefs are cleared first, then the old repository is reset, a new one is
        // created and reset as well.
        SubChannelPrefs.clearSubChannel();
        if (rssMediaStore != null) {
            rssMediaStore.reset();
        }
        rssMediaStore = RssMediaUtils.createMediaSource();
        if (null != rssMediaStore) {
            rssMediaStore.reset();
        }
    }

    /**
     * Releases the current repository, creates a new one and releases that one too; unlike logout,
     * prefs are left untouched.
     */
    public void onUserLogin() {
        if (rssMediaStore != null) {
            rssMediaStore.release();
        }
        rssMediaStore = RssMediaUtils.createMediaSource();
        if (null != rssMediaStore) {
            rssMediaStore.release();
        }
    }

    /**
     * 媒体号源列表变化监听器
     */
    private static final class RssMediaChangeObserver extends BaseObserver {

        private final RssMediaChangeListener listener;

        RssMediaChangeObserver(RssMediaChangeListener listener) {
            this.listener = listener;
        }

        /**
         * The cast holds because this observer is only subscribed to the RssMediaChangeEvent
         * stream in addRssMediaChangeListener.
         */
        @Override
        public void onNext(Object event) {
            notifyListener((RssMediaChangeEvent) event);
        }

        public void notifyListener(RssMediaChangeEvent event) {
            if (listener != null) {
                listener.onRssMediaChange(event);
            }
        }
    }

    private static final class InstanceHolder {
        public static final RssMediaDataManager INSTANCE = new RssMediaDataManager();
    }
}
