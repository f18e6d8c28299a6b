/*
 * Keeps the game download list as an in-memory map from download URL to database item, backed by
 * PublicDownloadDao. The constructor starts one load from the DAO. The loading flag lets only the
 * first getDownloadList subscription read the database; every later one waits on loadLatch and
 * then takes a snapshot of the map. addGame and removeByUrl run through getDownloadList, so they
 * never act before that load ends, and they post a GameTaskEvent after a change. The synchronous
 * lookups read the map directly and may find it empty before the load ends.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.GameTaskEvent;
import com.tencent.reading.download.PublicDownloadDBItem;
import com.tencent.reading.download.PublicDownloadDao;
import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class PublicDownloadListRepository {

    private final String TAG = "PublicDownloadListRepository";

    /**
     * Counted down when the first database load terminates, whether it completes or fails; every
     * getDownloadList caller after the first blocks on it.
     */
    public CountDownLatch loadLatch = new CountDownLatch(1);

    /**
     * Set true by the first getDownloadList subscription and never reset, so that method reads the
     * database at most once.
     */
    public AtomicBoolean loading = new AtomicBoolean(false);

    /**
     * Keyed by download URL; lookups read it and saves write it first, from callback threads and
     * the load thread alike.
     */
    public ConcurrentHashMap<String, PublicDownloadDBItem> downloadItems
            = new ConcurrentHashMap<String, PublicDownloadDBItem>();

    PublicDownloadDao dao;

    public PublicDownloadListRepository() {
        dao = new PublicDownloadDao();
        // Starts the single database load at construction; a load error is swallowed so
        // subscribing cannot fail, and loadFromDb still releases the latch.
        getDownloadList().onErrorResumeNext(Observable.<Map<String, GameInfo>>empty()).subscribe();
    }

    public PublicDownloadDBItem getItem(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return downloadItems.get(url);
    }

    /**
     * Scans values rather than using get, matching each item's own dowloadUrl; the first match is
     * returned through toGameInfo.
     */
    public Optional<GameInfo> findGameInfoByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return Optional.empty();
        }
        for (String key : downloadItems.keySet()) {
            PublicDownloadDBItem item = downloadItems.get(key);
            if (item != null && url.equals(item.dowloadUrl)) {
                return Optional.of(item.toGameInfo());
            }
        }
        return Optional.empty();
    }

    /**
     * 获取下载列表
     */
    public Observable<Map<String, GameInfo>> getDownloadList() {
        // Deferred so the flag check runs at each subscription, not when the Observable is built.
        return Observable.defer(new Callable<ObservableSource<? extends Map<String, GameInfo>>>() {
            @Override
            public ObservableSource<? extends Map<String, GameInfo>> call() {
                // Only the winner of this compare-and-set reads the database; it emits the loaded
                // map directly.
                if (loading.compareAndSet(false, true)) {
                    return loadFromDb();
                } else {
                    return Observable.fromCallable(new Callable<Map<String, GameInfo>>() {
                        @Override
                        public Map<String, GameInfo> call() throws Exception {
                            // Blocks a tertiary-scheduler thread until the first load terminates;
                            // after a failed load the snapshot holds only items added by other
                            // calls.
                            loadLatch.await();
                            // A separate map of converted games, so callers may remove from it, as
                            // removeByUrl does, without touching downloadItems.
                            ConcurrentHashMap<String, GameInfo> ret = new ConcurrentHashMap<String, GameInfo>();
                            for (String key : downloadItems.keySet()) {
                                PublicDownloadDBItem item = downloadItems.get(key);
                                if (item != null) {
                                    ret.put(key, item.toGameInfo());
                                }
                            }
                            return ret;
                        }
                    }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("game-getDownloadList"));
                }
            }
        });
    }

    public Observable<Optional<GameInfo>> removeGame(GameInfo game) {
        if (game == null) {
            return Observable.just(Optional.<GameInfo>empty());
        }
        return removeByUrl(game.dowloadUrl);
    }

    /**
     * Emits true only when the URL was not yet cached. Example: adding an already listed URL emits
     * false and posts nothing, but still rewrites its DAO row and stamps an add time if it had
     * none; the cache keeps its existing item.
     */
    public Observable<Boolean> addGame(final GameInfo info, final boolean postEvent) {
        return getDownloadList().map(new Function<Map<String, GameInfo>, Boolean>() {
            @Override
            public Boolean apply(Map<String, GameInfo> map) {
                boolean result;
                if (downloadItems.containsKey(info.getDownloadUrl())) {
                    result = false;
                    if (info.getTaskAddTime() <= 0) {
                        info.setTaskAddTime();
                    }
                } else {
                    info.setTaskAddTime();
                    PublicDownloadDBItem item = new PublicDownloadDBItem(info);
                    downloadItems.put(info.dowloadUrl, item);
                    result = true;
                }
                // Saved for both new and existing entries, built from the caller's info rather
                // than the cached item.
                dao.save(new PublicDownloadDBItem(info));
                return result;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean added) throws Exception {
                if (postEvent && added) {
                    EventBus.getInstance().post(new GameTaskEvent(info, 0));
                }
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-add-download-list"));
    }

    /**
     * Emits the removed game in an Optional and posts a GameTaskEvent with 1 when one is present;
     * the DAO row and cache entry are deleted even when the URL was not listed.
     */
    public Observable<Optional<GameInfo>> removeByUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return Observable.just(Optional.<GameInfo>empty());
        }
        return getDownloadList().map(new Function<Map<String, GameInfo>, Optional<GameInfo>>() {
                    @Override
                    public Optional<GameInfo> apply(Map<String, GameInfo> map) {
                        // The emitted map is never downloadItems itself, so the cache entry is
                        // removed separately below.
                        GameInfo info = map.remove(url);
                        if (info != null) {
                            info.resetTaskAddTime();
                        }
                        dao.delete(url);
                        downloadItems.remove(url);
                        return Optional.of(info);
                    }
                }).doOnNext(new Consumer<Optional<GameInfo>>() {
                    @Override
                    public void accept(Optional<GameInfo> gameInfo) throws Exception {
                        if (gameInfo.isPresent()) {
                            EventBus.getInstance().post(new GameTaskEvent(gameInfo.get(), 1));
                        }
                    }
                }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-remove-download-list"));
    }

    /**
     * Prefers the URL stored on the cached item for this game's URL, else the game's own URL, with
     * null becoming "". Example: a game with URL u that is not cached gets "" from resolveUrl and
     * so returns u.
     */
    public String getKey(GameInfo game) {
        if (game == null) {
            return "";
        }
        String url = resolveUrl(game.dowloadUrl);
        return TextUtils.isEmpty(url) ? StringUtils2.nullToEmpty(game.dowloadUrl) : url;
    }

    /**
     * Returns the dowloadUrl of the item cached under sourceUrl, or "" when sourceUrl is empty,
     * the key is absent or the item has no URL.
     */
    public String resolveUrl(String sourceUrl) {
        if (TextUtils.isEmpty(sourceUrl)) {
            return "";
        }
        String result = "";
        if (downloadItems.containsKey(sourceUrl)) {
            if (downloadItems.get(sourceUrl) != null) {
                PublicDownloadDBItem item = downloadItems.get(sourceUrl);
                if (item != null && !TextUtils.isEmpty(item.dowloadUrl)) {
                    result = item.dowloadUrl;
                }
            }
        }
        return result;
    }

    /**
     * Updates the cache synchronously so lookups see the change at once, then writes the DAO on an
     * io thread without waiting; item and its URL must be non-null because the URL is the map key.
     */
    protected void saveItem(final PublicDownloadDBItem item) {
        downloadItems.put(item.dowloadUrl, item);
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dao.save(item);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Linear scan on the item's packageName, returning the first match in map iteration order,
     * which is unspecified when several items share a package.
     */
    public PublicDownloadDBItem getItemByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (downloadItems != null && !downloadItems.isEmpty()) {
            for (String key : downloadItems.keySet()) {
                if (downloadItems.get(key) != null) {
                    PublicDownloadDBItem item = downloadItems.get(key);
                    if (item != null && packageName.equals(item.packageName)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Like getItemByPackage but compares the packageName of the converted GameInfo; packageName
     * must be non-null once the map has entries, since equals is called on it.
     */
    public Optional<GameInfo> findGameInfoByPackage(String packageName) {
        if (downloadItems != null && !downloadItems.isEmpty()) {
            for (String key : downloadItems.keySet()) {
                PublicDownloadDBItem item = downloadItems.get(key);
                if (item != null) {
                    GameInfo info = item.toGameInfo();
                    if (info != null && packageName.equals(info.packageName)) {
                        return Optional.of(info);
                    }
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Reads every DAO row on a named scheduler, skipping null rows and rows without a URL. The
     * rows go into the cache in one putAll after the loop, and a later row with the same URL
     * replaces an earlier one.
     */
    public Observable<Map<String, GameInfo>> loadFromDb() {
        return Observable.fromCallable(new Callable<Map<String, GameInfo>>() {
            @Override
            public Map<String, GameInfo> call() throws Exception {
                Map<String, GameInfo> ret = new HashMap<>();
                Map<String, PublicDownloadDBItem> defaultTasks = new HashMap<>();
                for (PublicDownloadDBItem item : dao.loadAll()) {
                    if (item != null && !TextUtils.isEmpty(item.dowloadUrl)) {
                        ret.put(item.dowloadUrl, item.toGameInfo());
                        defaultTasks.put(item.dowloadUrl, item);
                    }
                }
                downloadItems.putAll(defaultTasks);
                return ret;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // Runs on completion or error, so threads waiting in getDownloadList are released
                // even when the read fails.
                loadLatch.countDown();
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-read-download-list"));
    }
}
