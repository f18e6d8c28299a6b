package com.tencent.reading.cache;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaChangeListener;
import com.tencent.reading.subscription.data.RssMediaDataManager;

import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The subscribed channels of the older subscription screens (add, guide, media header). The list
 * itself is the media list that {@link IRssMediaDataManagerService} keeps and syncs with the
 * server; this class adds and removes channels through it and tells the screens' listeners when
 * the list changes, when a login they waited on is done, and when a sync has finished.
 */
public class RssChannelManager implements RssMediaChangeListener {

    /** The subscribe source the older screens report, as the add-subscription rows do. */
    private static final int FROM_RSS_ADD = 10;

    private final List<RssSubscribeChangeListener> subscribeChangeListeners = new CopyOnWriteArrayList<>();
    private RssSubscribeChangeListener cacheListener;
    private RssLoginListener loginListener;
    private RssChannelSyncListener syncListener;

    private static class InstanceHolder {
        static final RssChannelManager INSTANCE = new RssChannelManager();
    }

    public static RssChannelManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Listens to the media list for good; a login (account event 1) is passed to the login
     * listener with the event's request id.
     */
    private RssChannelManager() {
        service().addRssMediaChangeListener(this);
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .onErrorResumeNext(Observable.<AccountValueEvent>empty())
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent event) {
                        RssLoginListener listener = loginListener;
                        if (event.mEventType == 1 && listener != null) {
                            listener.onLoginResult(event.requestId);
                        }
                    }
                });
    }

    private static IRssMediaDataManagerService service() {
        return AppManifest.getInstance().queryService(IRssMediaDataManagerService.class);
    }

    public List<String> getSubscribedChlids() {
        List<String> ids = service().getRssMediaIds();
        return ids != null ? ids : new ArrayList<String>();
    }

    public ArrayList<RssCatListItem> getSubscribedItems() {
        List<RssCatListItem> items = service().getCurrentRssMediaList();
        return items != null ? new ArrayList<RssCatListItem>(items) : new ArrayList<RssCatListItem>();
    }

    public int getSubscribedCount() {
        return getSubscribedChlids().size();
    }

    public boolean isSubscribed(String chlid) {
        return chlid != null && service().isSubscribedRssMedia(chlid);
    }

    public boolean isChannelSubscribed(String chlid) {
        return isSubscribed(chlid);
    }

    /**
     * Subscribes the channel on the server; with notify the listeners are told once it is done.
     */
    public void addChannel(RssCatListItem item, boolean notify) {
        if (item != null) {
            apply(service().addRssMediaWithCallback(item, FROM_RSS_ADD), notify);
        }
    }

    /**
     * Unsubscribes the channel on the server (the caller has already asked the user); with notify
     * the listeners are told once it is done.
     */
    public void removeChannel(RssCatListItem item, boolean notify) {
        if (item != null) {
            apply(RssMediaDataManager.getInstance().subscribeRssMedia(item, FROM_RSS_ADD, false), notify);
        }
    }

    private void apply(Observable<?> request, final boolean notify) {
        request.observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .doOnComplete(new Action() {
                    @Override
                    public void run() {
                        if (notify) {
                            notifyChanged();
                        }
                    }
                })
                .subscribe();
    }

    /**
     * Pulls the subscribed list from the server; the sync listener is told the number of
     * subscribed channels once the list has come.
     */
    public void syncChannels() {
        MediaSyncManager.getInstance().refresh();
    }

    public void addSubscribeChangeListener(RssSubscribeChangeListener listener) {
        if (listener != null && !subscribeChangeListeners.contains(listener)) {
            subscribeChangeListeners.add(listener);
        }
    }

    public void removeSubscribeChangeListener(RssSubscribeChangeListener listener) {
        subscribeChangeListeners.remove(listener);
    }

    public void setCacheListener(RssSubscribeChangeListener listener) {
        cacheListener = listener;
    }

    public void setLoginListener(RssLoginListener listener) {
        loginListener = listener;
    }

    public void setSyncListener(RssChannelSyncListener listener) {
        syncListener = listener;
    }

    @Override
    public void onRssMediaChange(RssMediaChangeEvent event) {
        notifyChanged();
        RssChannelSyncListener listener = syncListener;
        if (listener != null) {
            listener.onResult(getSubscribedCount());
        }
    }

    private void notifyChanged() {
        if (cacheListener != null) {
            cacheListener.onChannelListChanged();
        }
        for (RssSubscribeChangeListener listener : subscribeChangeListeners) {
            listener.onChannelListChanged();
        }
    }
}
