/*
 * Keeps an in-memory index of download tasks keyed by download URL, fills it once from the
 * database, and keeps it in step with the stored rows as tasks are added, removed or saved. The
 * first subscription to getDownloadList reads every stored row into downloadItems and then
 * releases loadLatch; the constructor makes that first subscription. Later subscribers wait on the
 * latch on an I/O thread and get a fresh URL-to-GameInfo snapshot built from the index.
 * addToDownloadList and removeDownloadByUrl go through that list, so they never run before the
 * initial load, and they post a GameTaskEvent. The plain lookup methods read the index directly
 * and see nothing until the load has filled it.
 */
package com.tencent.reading.download;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadListRepository {

    private final String logTag = "PublicDownloadListRepository";

    /**
     * Released by loadFromDb once its read ends, whether it succeeds or fails; later
     * getDownloadList callers block on it so they never snapshot a half-filled index. With a count
     * of 1 it opens once and stays open for the life of the object.
     */
    private CountDownLatch loadLatch = new CountDownLatch(1);

    /**
     * Only the first getDownloadList subscription flips this to true, so the database is read at
     * most once per instance; every later subscription takes the waiting path.
     */
    private AtomicBoolean loadStarted = new AtomicBoolean(false);

    /**
     * Index keyed by download URL; it is a ConcurrentHashMap because load, add, remove and
     * saveItem write it from computation and I/O threads while callers read it from other threads.
     */
    private ConcurrentHashMap<String, PublicDownloadDBItem> downloadItems = new ConcurrentHashMap<>();

    PublicDownloadDao dbStore = new PublicDownloadDao();

    /**
     * Starts the single database load as soon as the object exists; an error is swallowed by
     * resuming with an empty stream, and the latch is still released by doAfterTerminate.
     */
    public DownloadListRepository() {
        //prepare data.
        getDownloadList()
                .onErrorResumeNext(Observable.<Map<String, GameInfo>>empty())
                .subscribe();
    }

    /**
     * Linear scan that compares each item's stored dowloadUrl (not the map key) with url and
     * returns the first match converted to GameInfo; returns empty for an empty url or when
     * nothing matches.
     */
    public Optional<GameInfo> findByUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return Optional.empty();
        }
        Set<String> sets = downloadItems.keySet();
        for (String key : sets) {
            PublicDownloadDBItem dbItem = downloadItems.get(key);
            if(dbItem != null) {
                if (url.equals(dbItem.dowloadUrl)) {
                    return Optional.of(dbItem.toGameInfo());
                }
            }
        }
        return Optional.empty();
    }

    /**
     * Same scan, but each item is converted to GameInfo first and its packageName is compared;
     * packageName must be non-null once the index has entries, since equals is called on it.
     */
    public Optional<GameInfo> findByPackageName(final String packageName) {
        if (downloadItems != null && !downloadItems.isEmpty()) {
            Set<String> sets = downloadItems.keySet();
            for (String key : sets) {
                PublicDownloadDBItem dbItem = downloadItems.get(key);
                if (dbItem != null) {
                    GameInfo info = dbItem.toGameInfo();
                    if (info != null && packageName.equals(info.packageName)) {
                        return Optional.of(info);
                    }
                }
            }
        }

        return Optional.empty();
    }

    /**
     * Identifies a task: the stored URL when the index already holds an entry for game.dowloadUrl,
     * otherwise the game's own URL with null turned into ""; a null game gives "".
     */
    public String getTaskKey(GameInfo game) {

        if (game == null) {
            return "";
        }
        String existingUrl = getExistingUrl(game.dowloadUrl);
        if (TextUtils.isEmpty(existingUrl)) {
            return StringFormatUtils.nullToEmpty(game.dowloadUrl);
        }

        return existingUrl;
    }

    /**
     * Returns the dowloadUrl of the entry stored under url, or "" for an empty url, a missing
     * entry or an entry with an empty URL; entries are put under their own dowloadUrl, so a hit
     * returns url itself.
     */
    public String getExistingUrl(final String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String ret = "";
        if (downloadItems.containsKey(url) && downloadItems.get(url) != null) {
            PublicDownloadDBItem dbItem = downloadItems.get(url);

            ret = (dbItem != null && !TextUtils.isEmpty(dbItem.dowloadUrl))
                    ? dbItem.dowloadUrl : "";
        }

        return ret;
    }

    /**
     * Deferred so that the choice between loading and waiting is made at subscription time, not at
     * call time; either path emits exactly one map and completes.
     */
    public Observable<Map<String, GameInfo>> getDownloadList() {
        return Observable.defer(new Callable<ObservableSource<? extends Map<String, GameInfo>>>() {

            @Override
            public ObservableSource<? extends Map<String, GameInfo>> call() throws Exception {
                return fetchList();
            }

            public Observable<Map<String, GameInfo>> fetchList() {
                // compareAndSet lets exactly one subscriber win the load even when several
                // subscribe at once.
                if (loadStarted.compareAndSet(false, true)) {
                    return loadFromDb();
                } else {
                    return Observable.fromCallable(new Callable<Map<String, GameInfo>>() {
                        @Override
                        public Map<String, GameInfo> call() throws Exception {
                            return waitForLoad();
                        }

                        public Map<String, GameInfo> waitForLoad() throws Exception {
                            // Blocks this I/O thread until loadFromDb opens the latch; after a
                            // failed load the index may be empty and an empty map comes back.
                            loadLatch.await();
                            // A new map on each call, so callers such as removeFrom can remove
                            // from it without touching the index.
                            final ConcurrentHashMap<String, GameInfo> map = new ConcurrentHashMap<>();
                            Set<String> sets = downloadItems.keySet();
                            for (String key : sets) {
                                PublicDownloadDBItem dbItem = downloadItems.get(key);
                                if (dbItem != null) {
                                    map.put(key, dbItem.toGameInfo());
                                }
                            }
                            return map;
                        }
                    }).subscribeOn(RxSchedulers.io("game-getDownloadList"));
                }
            }
        });
    }

    /**
     * @param game   任务
     * @param notify 添加成功时是否发送事件
     * @return false: 任务已存在    true: 添加任务成功
     */
    public Observable<Boolean> addToDownloadList(final GameInfo game, final boolean notify) {
        // Waits for the initial load, then inserts or refreshes the task; emits false when the URL
        // was already indexed and true when a new item was added.
        return getDownloadList()
                .map(new Function<Map<String, GameInfo>, Boolean>() {
                    @Override
                    public Boolean apply(Map<String, GameInfo> gameInfoMap) throws Exception {
                        return addIfAbsent(gameInfoMap);
                    }

                    public Boolean addIfAbsent(Map<String, GameInfo> map) {
                        boolean added;
                        // An existing task keeps its add time unless it has none yet (zero or
                        // less), and its index entry is not replaced.
                        if (downloadItems.containsKey(game.getDownloadUrl())) {
                            //__任务已存在__
                            long currentTime = game.getTaskAddTime();
                            if (currentTime <= 0) {
                                game.setTaskAddTime();
                            }
                            added = false;
                        } else {
                            game.setTaskAddTime();
                            PublicDownloadDBItem item = new PublicDownloadDBItem(game);
                            downloadItems.put(game.dowloadUrl, item);
                            added = true;
                        }
                        // save is called in both branches, with a fresh item built from game.
                        dbStore.save(new PublicDownloadDBItem(game));
                        return added;
                    }

                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean added) throws Exception {
                        onAdded(added);
                    }

                    public void onAdded(Boolean added) {
                        // Event type 0 is posted only for a newly added task, and only when the
                        // caller passed notify.
                        if (notify && added) {
                            EventBus.getInstance().post(new GameTaskEvent(game, 0));
                        }
                    }
                })
                .subscribeOn(RxSchedulers.computation("game-add-download-list"));
    }

    /**
     * A null game short-circuits to an immediate empty result without touching the index or the
     * store.
     */
    public Observable<Optional<GameInfo>> removeFromDownloadList(GameInfo game) {
        if (game == null) {
            return Observable.just(Optional.<GameInfo>empty());
        }
        return removeDownloadByUrl(game.dowloadUrl);
    }

    /**
     * Waits for the initial load, then drops url from the snapshot, the database and the index,
     * and posts event type 1 when a GameInfo was removed; an empty url emits empty at once.
     */
    public Observable<Optional<GameInfo>> removeDownloadByUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return Observable.just(Optional.<GameInfo>empty());
        }
        return getDownloadList().map(new Function<Map<String, GameInfo>, Optional<GameInfo>>() {
            @Override
            public Optional<GameInfo> apply(Map<String, GameInfo> gameInfoMap) throws Exception {
                return removeFrom(gameInfoMap);
            }

            public Optional<GameInfo> removeFrom(Map<String, GameInfo> map) {
                // The GameInfo comes from the snapshot; its add time is reset so that a later add
                // stamps a new one.
                GameInfo game = map.remove(url);
                if (game != null) {
                    game.resetTaskAddTime();
                }
                // The delete and the index removal run even when the snapshot had no entry for
                // url.
                dbStore.delete(url);
                downloadItems.remove(url);
                return Optional.of(game);
            }
        }).doOnNext(new Consumer<Optional<GameInfo>>() {
            @Override
            public void accept(Optional<GameInfo> gameInfoOptional) throws Exception {
                onRemoved(gameInfoOptional);
            }

            public void onRemoved(Optional<GameInfo> gameInfoOptional) {
                if (gameInfoOptional.isPresent()) {
                    EventBus.getInstance().post(new GameTaskEvent(gameInfoOptional.get(), 1));
                }
            }
        }).subscribeOn(RxSchedulers.computation("game-remove-download-list"));
    }

    /**
     * Reads all stored rows once, skipping null rows and rows with an empty URL, and builds both
     * the returned map and the index entries. Example: rows with URLs a, "" and a give one entry
     * for a, and the later row wins. doAfterTerminate opens the latch after success or error, so
     * waiters do not hang on a failed read.
     */
    private Observable<Map<String, GameInfo>> loadFromDb() {
        return Observable.fromCallable(new Callable<Map<String, GameInfo>>() {
            @Override
            public Map<String, GameInfo> call() throws Exception {
                return readAll();
            }

            public Map<String, GameInfo> readAll() throws Exception {
                final Map<String, GameInfo> map = new HashMap<>();
                final Map<String, PublicDownloadDBItem> dbItemMap = new HashMap<>();
                List<PublicDownloadDBItem> dbItemList = dbStore.loadAll();

                for (PublicDownloadDBItem dbItem : dbItemList) {
                    if (dbItem != null && !TextUtils.isEmpty(dbItem.dowloadUrl)) {
                        map.put(dbItem.dowloadUrl, dbItem.toGameInfo());
                        dbItemMap.put(dbItem.dowloadUrl, dbItem);
                    }
                }
                // Merged with a single putAll after the loop; any entry already present under the
                // same URL is replaced by the stored row.
                downloadItems.putAll(dbItemMap);
                return map;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                loadLatch.countDown();
            }
        }).subscribeOn(RxSchedulers.computation("game-read-download-list"));
    }


    /**
     * Reads the index directly without waiting for the load; returns null for an empty url or an
     * unknown one.
     */
    public PublicDownloadDBItem getDbItem(final String url) {

        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return downloadItems.get(url);
    }

    /**
     * The index is updated at once on the caller's thread, while the database save runs later on
     * the I/O scheduler; the item's dowloadUrl is the key.
     */
    protected void saveItem(final PublicDownloadDBItem item) {
        downloadItems.put(item.dowloadUrl, item);
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                dbStore.save(item);
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Compares the item's own packageName field instead of the converted GameInfo; returns null
     * for an empty name or when nothing matches.
     */
    public PublicDownloadDBItem findItemByPackage(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            return null;
        }

        if (downloadItems != null && !downloadItems.isEmpty()) {
            Set<String> sets = downloadItems.keySet();
            for (String key : sets) {
                if (downloadItems.get(key) != null) {
                    PublicDownloadDBItem item = downloadItems.get(key);
                    if (item != null && pkgName.equals(item.packageName)) {
                        return item;
                    }
                }
            }
        }

        return null;
    }
}
