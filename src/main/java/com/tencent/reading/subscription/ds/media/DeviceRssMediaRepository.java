/*
 * Keeps the set of subscribed media items in an in-memory RssMediaCache and mirrors it to SQLite
 * through DeviceSubDbHelper. The constructor starts an asynchronous load of the stored rows, and
 * lookups such as getSubscribeFlag, isSubscribed, filterItems and getSubscribedIds all read the
 * cache under one lock. Add and remove requests are handed to MediaSyncManager as shared
 * observables. Their results come back through applyOperation, and whole server lists come back
 * through applyServerList; both update the cache and then the database. A server list is applied
 * only when its source is "devid".
 */
package com.tencent.reading.subscription.ds.media;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.rss.RssChannelList;
import com.tencent.reading.retro.ListFilter;
import com.tencent.reading.subscription.data.MediaSyncManager;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.subscription.data.RssMediaUtils;
import com.tencent.reading.subscription.data.SubOperation;
import com.tencent.reading.subscription.data.SyncResult;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ListUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class DeviceRssMediaRepository implements RssMediaRepository {

    /**
     * Guards every cache read and write. The database writes in applyOperation and replaceCache
     * run after the lock is released, so readers of the cache do not wait on disk work.
     */
    private final Object lock = new Object();

    /**
     * Created in the constructor before loadFromDb runs, so the asynchronous load always has a
     * cache to fill.
     */
    public volatile RssMediaCache cache;

    public DeviceRssMediaRepository(){
        this.cache = new RssMediaCache();
        // The load completes later on the main thread. Until then the cache is empty, and queries
        // report no subscriptions.
        loadFromDb();
    }

    /**
     * Reads all rows on an io thread and merges them on the main thread. The rows are merged only
     * if the database returned something and the cache is still empty; if a server list or an
     * operation filled the cache first, the database copy is dropped rather than mixed in.
     */
    private void loadFromDb() {
        Observable.fromCallable(new Callable<List<RssCatListItem>>() {
            @Override
            public List<RssCatListItem> call() throws Exception {
                return DeviceSubDbHelper.getInstance().getAllItems();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<RssCatListItem>>(){
                    @Override
                    public void onNext(List<RssCatListItem> rssCatListItems) {
                        super.onNext(rssCatListItems);
                        synchronized (lock) {
                            if (ListUtils.isEmpty(rssCatListItems) || !ListUtils.isEmpty(cache.getItems())) {
                                return;
                            }
                            cache.addItems(rssCatListItems);
                        }
                        // Posted only when stored items were actually added to the cache, and
                        // after the lock is released.
                        RssMediaUtils.postRssMediaChange(new RssMediaChangeEvent(7, true));
                    }
                });
    }

    /**
     * A personal item whose coral uid and uin are both non-empty is looked up by
     * buildFollowUserKey(uid, uin). Any other item, including a personal one missing either value,
     * is looked up by its real media id. A null item or a null cache gives 0.
     */
    @Override
    public int getSubscribeFlag(RssCatListItem mediaChlListItem) {
        synchronized (lock){
            if (mediaChlListItem == null || cache == null) {
                return 0;
            }
            if (mediaChlListItem.getIsPersonal() && !StringUtils2.isEmpty((CharSequence) mediaChlListItem.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) mediaChlListItem.getCoral_uin())) {
                String key = RssMediaUtils.buildFollowUserKey(
                        mediaChlListItem.getCoral_uid(),
                        mediaChlListItem.getCoral_uin());
                return cache.getFollowState3(key);
            } else {
                String key = mediaChlListItem.getRealMediaId();
                return cache.getFollowState3(key);
            }
        }
    }

    /**
     * Builds an event with the subscribed flag set to true and passes it to MediaSyncManager.
     * publish().refCount() lets several subscribers share one sync run, which starts on the first
     * subscription, instead of each subscriber starting its own.
     */
    @Override
    public Observable<SyncResult<RssMediaChangeEvent>> addSubscription(RssCatListItem item, int follow_type, boolean useDSForSubRemoveAdd) {
        RssMediaChangeEvent changeEvent = new RssMediaChangeEvent(follow_type, true, item);
        return MediaSyncManager.getInstance().syncSubscription(SubOperation.ADD, changeEvent).publish().refCount();
    }

    @Override
    public List<RssCatListItem> getSubscribedItems() {
        synchronized (lock){
            return cache.getItems();
        }
    }

    /**
     * With a null filter or an empty list, returns whatever getSubscribedItems returned. Otherwise
     * returns a new list of the accepted items in cache order. Calling getSubscribedItems while
     * already holding the lock works because Java monitors are reentrant.
     */
    @Override
    public List<RssCatListItem> filterItems(ListFilter<RssCatListItem> filter){
        synchronized (lock){
            List<RssCatListItem> tempList = getSubscribedItems();
            if (filter != null && !ListUtils.isEmpty(tempList)){
                List<RssCatListItem> list = new ArrayList<>();
                for(RssCatListItem item : tempList){
                    if (filter.accept(item)){
                        list.add(item);
                    }
                }
                return list;
            }
            return tempList;
        }

    }

    @Override
    public void reset() {
        resetCache();
    }

    /**
     * Wraps the single item in a list and applies ADD or DELETE to the cache only. Unlike
     * applyOperation, it writes nothing to the database.
     */
    @Override
    public void setSubscribed(RssCatListItem item, boolean subscribed) {
        if (item == null) {
            return;
        }
        synchronized (lock) {
            if (cache != null) {
                List<RssCatListItem> items = new ArrayList<>();
                items.add(item);
                cache.applyOperation(subscribed ? SubOperation.ADD : SubOperation.DELETE, items);
            }
        }
    }

    /**
     * A list whose source is anything other than exactly "devid", including null, is ignored, and
     * no event is posted for it.
     */
    @Override
    public void applyServerList(RssChannelList rsp, RssMediaChangeEvent bmEvent) {
        if (rsp == null){
            return;
        }
        String source = rsp.source;
        if ("devid".equals(source)){
            replaceCache(rsp.version,rsp.getAllSubMedia(), bmEvent);
        }
    }

    /**
     * Updates the cache first under the lock, then the database outside it. Only ADD inserts rows
     * and only DELETE removes them; any other operation changes the cache alone.
     */
    @Override
    public void applyOperation(SubOperation subOperation, String media, List<RssCatListItem> result) {
        synchronized (lock) {
            cache.applyOperation(subOperation, result);
        }
        if (subOperation == SubOperation.ADD) {
            DeviceSubDbHelper.getInstance().insertAll(result);
        }else if(subOperation == SubOperation.DELETE) {
            DeviceSubDbHelper.getInstance().deleteAll(result);
        }
    }

    /**
     * The cache is rebuilt only when isChanged reports a difference, and an exception in that step
     * leaves the cache as it was. The table is replaced and the event is posted in every case. For
     * example, if the server sends the same three items the cache already holds, the cache is
     * kept, the table is cleared and rewritten with three rows, and the event still fires.
     */
    public void replaceCache(String version, List<RssCatListItem> items, RssMediaChangeEvent bmEvent) {
        synchronized (lock) {
            try {
                boolean changed = cache.isChanged(items);
                if (changed) {
                    cache.clear();
                    cache.addItems(items);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DeviceSubDbHelper.getInstance().replaceAll(items);
        RssMediaUtils.postRssMediaChange(bmEvent);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    /**
     * Uses the same key choice as getSubscribeFlag, but answers with containsId instead of a
     * follow state.
     */
    @Override
    public boolean isSubscribed(RssCatListItem item) {
        synchronized (lock) {
            if (item == null) {
                return false;
            }
            if (item.getIsPersonal() && !StringUtils2.isEmpty((CharSequence) item.getCoral_uid()) && !StringUtils2.isEmpty((CharSequence) item.getCoral_uin())) {
                String key = RssMediaUtils.buildFollowUserKey(
                        item.getCoral_uid(),
                        item.getCoral_uin());
                return containsId(key);
            } else {
                String key = item.getRealMediaId();
                return containsId(key);
            }
        }
    }
    /**
     * Returns false when the cache is null.
     */
    @Override
    public boolean containsId(String id) {
        synchronized (lock) {
            if (cache != null) {
                return cache.contains(id);
            }
            return false;
        }
    }
    @Override
    public boolean containsAny(String[] ids) {
        return false;
    }

    /**
     * Counterpart of addSubscription: the event carries false and the sync runs a DELETE.
     */
    @Override
    public Observable<SyncResult<RssMediaChangeEvent>> removeSubscription(RssCatListItem item, int follow_type, boolean useDSForSubRemoveAdd) {
        RssMediaChangeEvent changeEvent = new RssMediaChangeEvent(follow_type, false, item);
        return MediaSyncManager.getInstance().syncSubscription(SubOperation.DELETE, changeEvent).publish().refCount();
    }

    @Override
    public List<String> getSubscribedIds() {
        synchronized (lock){
            return cache.getKeys();
        }
    }

    @Override
    public void release() {
    }

    /**
     * Clears only the memory cache. Stored rows remain until replaceCache or a DELETE in
     * applyOperation removes them.
     */
    public void resetCache() {
        synchronized (lock) {
            if (cache != null) {
                cache.clear();
            }
        }
    }
}
