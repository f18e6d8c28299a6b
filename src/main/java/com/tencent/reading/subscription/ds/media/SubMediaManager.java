/*
 * Keeps subscribed media in an in-memory RssMediaCache and mirrors changes into SubMediaDbHelper.
 * The constructor starts an asynchronous database load that fills the cache only if it is still
 * empty, so a server list that arrives first wins. Device-sourced server lists replace both the
 * cache and the table, while local add and delete operations update the cache and then insert or
 * delete the matching rows. Every cache access goes through lock, and database writes run after
 * the lock is released. Add and remove are delegated to RssMediaSyncManager.
 */
package com.tencent.reading.subscription.ds.media;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.retro.Predicate;
import com.tencent.reading.subscription.data.FocusChangeEvent;
import com.tencent.reading.subscription.data.RssMediaHelper;
import com.tencent.reading.subscription.data.RssMediaSyncManager;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult2;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 *   负责对订阅媒体进行管理，维护内存缓存与本地数据库
 */

public class SubMediaManager implements SubMediaApi{
    /**
     * Guards all reads and writes of cache; database calls are made outside it so a slow SQLite
     * write does not block readers.
     */
    private final Object lock = new Object();
    //订阅媒体的内存缓存
    private volatile RssMediaCache cache;


    //创建时从数据库加载缓存
    public SubMediaManager() {
        // The cache exists before loading starts, so getters called before the load completes read
        // the cache as it stands rather than waiting.
        cache = new RssMediaCache();
        loadSubscriptions();
    }

    //自主拉取db 缓存
    private void loadSubscriptions() {
        // queryAll runs on the IO scheduler and the result is handled on the main thread.
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return queryDbItems();
            }

            //查询数据库缓存订阅项
            public List<RssCatListItem> queryDbItems() throws Exception {
                return SubMediaDbHelper.getInstance().queryAll();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onNext(Object value) {
                        // The cast holds because the callable returns queryAll's list.
                        handleList((List<RssCatListItem>) value);
                    }

                    public void handleList(List<RssCatListItem> subs) {
                        super.onNext(subs);
                        synchronized (lock) {
                            // Example: if replaceAll already filled the cache with three server
                            // items before the load finished, the stored rows are dropped and no
                            // event is posted; an empty stored list also posts nothing.
                            if (CollectionUtils.isEmpty(subs)
                                    || !CollectionUtils.isEmpty(cache.getAllMedia())) {//只在 cache 为空时更新
                                return;
                            }
                            cache.addMedia(subs);
                        }
                        // Posted outside the lock and only when stored rows were actually copied
                        // into the cache.
                        RssMediaHelper.postMediaEvent(new FocusChangeEvent(7, true));
                    }
                });
    }

    //替换本地订阅数据并发送 event
    public void replaceAll(String version,List<RssCatListItem> focused, FocusChangeEvent event) {
        // Only the cache swap is under the lock; the table rewrite and the event follow after
        // releasing it.
        synchronized (lock) {
            try {
                //cache 有差异时才替换
                if (cache.hasChanges(focused)) {
                    cache.clear();
                    cache.addMedia(focused);
                }
            } catch (Exception e) {
                // An exception here is printed only; the database replace and the event still go
                // ahead.
                e.printStackTrace();
            }

        }
        SubMediaDbHelper.getInstance().replaceAll(focused);
        RssMediaHelper.postMediaEvent(event);

    }
    @Override
    public void updateFromChannelList(RssChannelList list, FocusChangeEvent event) {
        // Null lists and lists from any other source return early without touching cache or table
        // and without posting the event.
        if (list == null || !"devid".equals(list.source)) {//只处理来源为设备的数据
            return;
        }
        replaceAll(list.version,list.getAllSubMedia(), event);
    }

    @Override
    public void applyOperation(SubOperation operation, String source, List<RssCatListItem> subccriptions) {
        synchronized (lock) {
            // The cache is updated first so readers see the change at once; the table follows
            // outside the lock.
            cache.applyOperation(operation, subccriptions);
        }
        // Operations other than ADD and DELETE change only the cache.
        if (operation == SubOperation.ADD) {
            SubMediaDbHelper.getInstance().insertItems(subccriptions);
        } else if (operation == SubOperation.DELETE) {
            SubMediaDbHelper.getInstance().deleteItems(subccriptions);
        }

    }

    @Override
    public List<RssCatListItem> getSubscribedItems() {
        synchronized (lock) {
            return cache.getAllMedia();
        }
    }

    @Override
    public List<RssCatListItem> getFilteredItems(Predicate<RssCatListItem> filter) {
        synchronized (lock) {
            // getSubscribedItems takes lock again; Java monitors are reentrant, so this does not
            // deadlock.
            List<RssCatListItem> sub = getSubscribedItems();
            // With a null filter or an empty set, the unfiltered list from the cache is returned
            // as is.
            if (filter != null && !CollectionUtils.isEmpty(sub)) {
                List<RssCatListItem> filtered = new ArrayList<>();
                for (RssCatListItem item : sub) {
                    if (filter.test(item)) {
                        filtered.add(item);
                    }
                }
                sub = filtered;
            }
            return sub;
        }
    }

    @Override
    public List<String> getSubscribedIds() {
        synchronized (lock) {
            return cache.getKeys();
        }
    }

    @Override
    public boolean containsMediaId(String mediaId) {
        synchronized (lock) {
            if (cache != null) {
                return cache.containsMedia(mediaId);
            }
            return false;
        }
    }

    @Override
    public boolean containsItem(RssCatListItem mediaId) {
        synchronized (lock) {
            if (mediaId == null) {
                return false;
            }
            // Personal accounts with both uid and uin are keyed by the combined follow-user key;
            // everything else is keyed by the real media id. getItemPosition uses the same rule.
            if (mediaId.getIsPersonal() && !StringFormatUtils.isEmpty(mediaId.getCoral_uid()) && !StringFormatUtils.isEmpty(mediaId.getCoral_uin())) {
                return containsMediaId(RssMediaHelper.buildFollowUserKey(mediaId.getCoral_uid(), mediaId.getCoral_uin()));
            } else {
                return containsMediaId(mediaId.getRealMediaId());
            }
        }
    }

    @Override
    public int getItemPosition(RssCatListItem item) {
        synchronized (lock) {
            if (item != null && cache != null) {
                if (item.getIsPersonal() && !StringFormatUtils.isEmpty(item.getCoral_uid()) && !StringFormatUtils.isEmpty(item.getCoral_uin())) {
                    return cache.getFollowState(RssMediaHelper.buildFollowUserKey(item.getCoral_uid(), item.getCoral_uin()));
                } else {
                    return cache.getFollowState(item.getRealMediaId());
                }
            }
            return 0;
        }
    }

    @Override
    public boolean acceptsMediaIds(String[] mediaIds) {
        // Always false, so this source never claims any media ids.
        return false;
    }

    @Override
    public Observable<SyncResult2<FocusChangeEvent>> addSubscription(RssCatListItem subMedia, int subSource, boolean mine) {
        FocusChangeEvent event;
        event = new FocusChangeEvent(subSource, true, subMedia);
        // publish().refCount() shares one upstream subscription among concurrent subscribers and
        // disconnects once all have unsubscribed.
        return RssMediaSyncManager.getInstance().subscribeMedia(SubOperation.ADD, event).publish().refCount();

    }


    @Override
    public Observable<SyncResult2<FocusChangeEvent>> removeSubscription(RssCatListItem subMedia, int subSource, boolean mine) {
        FocusChangeEvent event = new FocusChangeEvent(subSource, false, subMedia);
        return RssMediaSyncManager.getInstance().subscribeMedia(SubOperation.DELETE, event).publish().refCount();

    }

    @Override
    public void clear() {
        // Only the in-memory cache is cleared; the table keeps its rows, so a newly created
        // manager would load them again.
        clearCache();
    }

    public void clearCache() {
        synchronized (lock) {
            if (cache != null) {
                cache.clear();
            }
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready even while the initial database load may still be running.
        return true;
    }

    /**
     * No-op; the cache changes only through the initial load, replaceAll, applyOperation and
     * clear.
     */
    @Override
    public void refresh() {

    }
}
