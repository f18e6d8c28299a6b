/*
 * Keeps the list of generic resource downloads in a ConcurrentHashMap keyed by task id, backed by
 * a MapFileStore under "universal_res_download_list". The constructor subscribes to getAllTasks at
 * once. The first subscriber reads the file into the map on a named scheduler, and the latch is
 * counted down when that read ends. Every later subscriber blocks on the latch and then gets the
 * same live map. addTask and removeDownloadTaskById make their changes after that point and update
 * both the map and the store. findById and getUrlByTaskId read the map directly, without waiting
 * for the load.
 */
package com.tencent.reading.module.download.universal;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.game.subscribe.MapFileStore;
import com.tencent.reading.module.download.store.TaskRepository;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class UniversalResDownloadManager implements TaskRepository<UniversalResDownloadInfo> {
    /**
     * The live map that every getAllTasks subscriber receives, not a copy.
     */
    private final ConcurrentHashMap<String, UniversalResDownloadInfo> downloadMap;
    /**
     * Counted down once when the load ends, whether it succeeds or fails, so waiting subscribers
     * are never left blocked by a failed read.
     */
    private CountDownLatch loadLatch;
    /**
     * compareAndSet lets only one subscriber ever start the file read.
     */
    private AtomicBoolean loadStarted;
    private MapFileStore store;
    private final String storeKey;

    public UniversalResDownloadManager() {
        this.storeKey = "universal_res_download_list";
        this.loadLatch = new CountDownLatch(1);
        this.loadStarted = new AtomicBoolean(false);
        this.store = new MapFileStore("universal_res_download_list");
        this.downloadMap = new ConcurrentHashMap<>();
        // The subscription starts the load. onErrorResumeNext turns a read error into an empty
        // completion, so the error never reaches RxJava's global error handler.
        getAllTasks().onErrorResumeNext(Observable.empty()).subscribe();
    }

    @Override
    public Observable<Map<String, UniversalResDownloadInfo>> getAllTasks() {
        return Observable.defer(new Callable<ObservableSource<? extends Map<String, UniversalResDownloadInfo>>>() {
            @Override
            public ObservableSource<? extends Map<String, UniversalResDownloadInfo>> call() {
                // the first caller loads the stored list, later callers wait for that load to finish
                if (UniversalResDownloadManager.this.loadStarted.compareAndSet(false, true)) {
                    return UniversalResDownloadManager.this.loadDownloadList();
                }
                return Observable.fromCallable(new Callable<Map<String, UniversalResDownloadInfo>>() {
                    @Override
                    public Map<String, UniversalResDownloadInfo> call() throws Exception {
                        // Holds a thread from the blocking scheduler until the load ends; after a
                        // failed read, the map holds only what was already in it.
                        UniversalResDownloadManager.this.loadLatch.await();
                        return UniversalResDownloadManager.this.downloadMap;
                    }
                }).subscribeOn(RxSchedulers.namedBlocking("game-getDownloadList"));
            }
        });
    }

    @Override
    public Observable<Boolean> addTask(final UniversalResDownloadInfo universalResDownloadInfo, final boolean z) {
        return getAllTasks().map(new Function<Map<String, UniversalResDownloadInfo>, Boolean>() {
            @Override
            public Boolean apply(Map<String, UniversalResDownloadInfo> map) {
                // Keyed by getId, which may work out the id from the path. The result is true only
                // for a new entry. Example: adding id "x" twice gives true, and stamps the time,
                // on the first call. The second call gives false, keeps the first object, and
                // stamps it only if its time is 0 or less.
                UniversalResDownloadInfo universalResDownloadInfo2 = UniversalResDownloadManager.this.downloadMap.putIfAbsent(universalResDownloadInfo.getId(), universalResDownloadInfo);
                boolean z2 = true;
                if (universalResDownloadInfo2 == null) {
                    universalResDownloadInfo.setTaskAddTime();
                } else {
                    if (universalResDownloadInfo2.getTaskAddTime() <= 0) {
                        universalResDownloadInfo2.setTaskAddTime();
                    }
                    z2 = false;
                }
                if (universalResDownloadInfo2 == null) {
                    universalResDownloadInfo2 = universalResDownloadInfo;
                }
                // Writes the object that is actually in the map, so the map and the store hold the
                // same entry for this id.
                UniversalResDownloadManager.this.store.putValue(universalResDownloadInfo.getId(), universalResDownloadInfo2);
                return z2;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean bool) {
                if (z) {
                    bool.booleanValue();
                }
            }
        }).subscribeOn(RxSchedulers.named("game-add-download-list"));
    }

    @Override
    @Deprecated
    public Optional<UniversalResDownloadInfo> getTaskInfoByPackageName(String str) {
        // Always throws; lookups go through findById instead.
        throw new RuntimeException("getTaskInfoByPackageName has been deprecated");
    }

    @Override
    public Optional<UniversalResDownloadInfo> findById(String str) {
        if (TextUtils.isEmpty(str)) {
            return Optional.empty();
        }
        Iterator<String> it = this.downloadMap.keySet().iterator();
        while (it.hasNext()) {
            UniversalResDownloadInfo universalResDownloadInfo = this.downloadMap.get(it.next());
            if (universalResDownloadInfo != null && str.equals(universalResDownloadInfo.dowloadUrl)) {
                return Optional.of(universalResDownloadInfo);
            }
        }
        return Optional.empty();
    }

    @Override
    public String getTaskId(UniversalResDownloadInfo universalResDownloadInfo) {
        if (universalResDownloadInfo == null) {
            return "";
        }
        String urlByTaskId = getUrlByTaskId(universalResDownloadInfo.getId());
        if (TextUtils.isEmpty(urlByTaskId)) {
            urlByTaskId = StringFormatUtils.safeString(universalResDownloadInfo.dowloadUrl);
        }
        return urlByTaskId;
    }

    /**
     * Returns "" for an empty id, an unknown id, or an entry whose URL is empty.
     */
    public String getUrlByTaskId(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String url = "";
        if (this.downloadMap.containsKey(str)) {
            UniversalResDownloadInfo universalResDownloadInfo = this.downloadMap.get(str);
            if (universalResDownloadInfo != null && !TextUtils.isEmpty(universalResDownloadInfo.dowloadUrl)) {
                url = universalResDownloadInfo.dowloadUrl;
            }
        }
        return url;
    }

    @Override
    public Observable<Optional<UniversalResDownloadInfo>> removeTask(UniversalResDownloadInfo universalResDownloadInfo) {
        if (universalResDownloadInfo == null) {
            return Observable.just(Optional.empty());
        }
        // The id comes from getId, so a task with no id set is removed by the MD5 of its path.
        return removeDownloadTaskById(universalResDownloadInfo.getId());
    }

    public Observable<Optional<UniversalResDownloadInfo>> removeDownloadTaskById(final String str) {
        return TextUtils.isEmpty(str) ? Observable.just(Optional.empty()) : getAllTasks().map(new Function<Map<String, UniversalResDownloadInfo>, Optional<UniversalResDownloadInfo>>() {
            @Override
            public Optional<UniversalResDownloadInfo> apply(Map<String, UniversalResDownloadInfo> map) {
                // Removes from the live map. The store entry is removed even when the map had
                // nothing under this id.
                UniversalResDownloadInfo universalResDownloadInfoRemove = map.remove(str);
                if (universalResDownloadInfoRemove != null) {
                    // Sets the removed object's add time back to 0.
                    universalResDownloadInfoRemove.resetTaskAddTime();
                }
                UniversalResDownloadManager.this.store.removeValue(str);
                return Optional.of(universalResDownloadInfoRemove);
            }
        }).doOnNext(new Consumer<Optional<UniversalResDownloadInfo>>() {
            @Override
            public void accept(Optional<UniversalResDownloadInfo> optional) {
                optional.isPresent();
            }
        }).subscribeOn(RxSchedulers.named("game-remove-download-list"));
    }

    private Observable<Map<String, UniversalResDownloadInfo>> loadDownloadList() {
        return Observable.fromCallable(new Callable<Map<String, UniversalResDownloadInfo>>() {
            @Override
            public Map<String, UniversalResDownloadInfo> call() throws Exception {
                Map<String, UniversalResDownloadInfo> mapReadMap = UniversalResDownloadManager.this.store.readMap();
                // Merges the file contents into the map; a stored entry replaces any in-memory
                // entry that has the same key.
                UniversalResDownloadManager.this.downloadMap.putAll(mapReadMap);
                return UniversalResDownloadManager.this.downloadMap;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() {
                UniversalResDownloadManager.this.loadLatch.countDown();
            }
        }).subscribeOn(RxSchedulers.named("game-read-download-list"));
    }
}
