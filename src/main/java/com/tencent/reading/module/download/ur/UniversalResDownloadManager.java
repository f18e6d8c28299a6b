/*
 * Keeps the list of generic resource downloads in a concurrent in-memory map, keyed by task id and
 * mirrored to a FileKeyValueStore file. The constructor subscribes to getDownloadList once, which
 * claims the loadStarted flag and reads the file into the map on a background thread. Every later
 * getDownloadList call blocks a scheduler thread until that load counts down the latch, then emits
 * the same shared map. addTask and removeTaskById act on that result, changing both the map and
 * the file, while the lookup methods read the map directly without waiting.
 */
package com.tencent.reading.module.download.ur;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.module.download.store.DownloadTaskStore;
import com.tencent.reading.module.download.d.FileKeyValueStore;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class UniversalResDownloadManager implements DownloadTaskStore<UniversalResDownloadInfo> {

    private final String storageKey = "universal_res_download_list";
    public final ConcurrentHashMap<String, UniversalResDownloadInfo> tasks;
    public CountDownLatch loadedLatch = new CountDownLatch(1);
    public AtomicBoolean loadStarted = new AtomicBoolean(false);

    public FileKeyValueStore store = new FileKeyValueStore(storageKey);

    public UniversalResDownloadManager() {
         tasks = new ConcurrentHashMap<>();
         // Load errors are swallowed here, and doAfterTerminate still releases the latch, so
         // waiting callers are not stuck.
         getDownloadList().onErrorResumeNext(Observable.<Map<String, UniversalResDownloadInfo>>empty()).subscribe();
    }

    /**
     * Get downloadable task from store.
     *
     * @return Observable of the tasks
     */
    @Override
    public Observable<Map<String, UniversalResDownloadInfo>> getDownloadList() {
        return Observable.defer(new Callable<Observable<? extends Map<String, UniversalResDownloadInfo>>>() {
            @Override
            public Observable<? extends Map<String, UniversalResDownloadInfo>> call() throws Exception {
                return resolveList();
            }

            public Observable<Map<String, UniversalResDownloadInfo>> resolveList() {
                // Only the first subscriber wins the compare-and-set and performs the read.
                // Nothing in this class resets the flag, so the file is read at most once per
                // manager.
                if(loadStarted.compareAndSet(false, true)) {
                    return loadFromStore();
                }
                else {
                    return Observable.fromCallable(new Callable<Map<String, UniversalResDownloadInfo>>() {
                        @Override
                        public Map<String, UniversalResDownloadInfo> call() throws Exception {
                            return awaitAndGet();
                        }

                        public Map<String, UniversalResDownloadInfo> awaitAndGet() throws Exception {
                            // Blocks the worker thread until the first load ends, whether it
                            // succeeded or failed, then returns the live map rather than a copy.
                            loadedLatch.await();
                            return tasks;
                        }
                    }).subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("game-getDownloadList"));
                }
            }
        });
    }


    public Observable<Map<String, UniversalResDownloadInfo>> loadFromStore() {
        return Observable.fromCallable(new Callable<Map<String, UniversalResDownloadInfo>>() {
            @Override
            public Map<String, UniversalResDownloadInfo> call() throws Exception {
                return loadMap();
            }

            public Map<String, UniversalResDownloadInfo> loadMap() throws Exception {
                // readAll gives an empty map when the file is absent or unreadable. putAll merges
                // into the existing map, so an entry added before the load finishes is overwritten
                // only if the file holds the same id.
                Map<String, UniversalResDownloadInfo> map = store.readAll();
                tasks.putAll(map);
                return tasks;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() {
                // Runs on both completion and error, which is what lets awaitAndGet return even
                // after a failed read.
                loadedLatch.countDown();
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-read-download-list"));
    }

    /**
     * Remove download task from store.
     *
     * @param downloadTaskInfo The task to remove
     * @return The removed task, or {@link Optional#empty()} if the given task is null.
     */
    @Override
    public Observable<Optional<UniversalResDownloadInfo>> removeTask(UniversalResDownloadInfo downloadTaskInfo) {
        if(downloadTaskInfo == null) {
            // A null task completes at once with an empty Optional and touches neither the map nor
            // the file.
            return Observable.just((Optional<UniversalResDownloadInfo>) Optional.<UniversalResDownloadInfo>empty());
        }
        return removeTaskById(downloadTaskInfo.getId());
    }

    /**
     * @param downloadTaskInfo Downloadable task to be added
     */
    @Override
    public Observable<Boolean> addTask(final UniversalResDownloadInfo downloadTaskInfo, final boolean startOnAdded) {
        return getDownloadList().map(new Function<Map<String, UniversalResDownloadInfo>, Boolean>() {
            @Override
            public Boolean apply(Map<String, UniversalResDownloadInfo> map) throws Exception {
                // putIfAbsent returns the existing entry when the id is already known. In that
                // case the existing object is kept and only gets an add time if it had none.
                // Otherwise the new task is stamped and reported as added. For example, adding the
                // same id twice emits true and then false.
                UniversalResDownloadInfo newInfo = tasks.putIfAbsent(downloadTaskInfo.getId(), downloadTaskInfo);
                boolean added = false;
                if(newInfo != null) {
                    if(newInfo.getTaskAddTime() <= 0) {
                        newInfo.setTaskAddTime();
                    }
                } else {
                    downloadTaskInfo.setTaskAddTime();
                    added = true;
                }
                newInfo = (newInfo == null ? downloadTaskInfo : newInfo);
                // Each put reads the whole file, adds this entry and writes the file back, so the
                // stored entry is the object kept in the map.
                store.put(downloadTaskInfo.getId(), newInfo);
                return added;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean added) throws Exception {
                handleAdded(added);
            }

            public void handleAdded(Boolean added) {
                if(startOnAdded) {
                    added.booleanValue();
                }
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-add-download-list"));
    }

    /**
     * @see #removeTask(UniversalResDownloadInfo)
     */
    public Observable<Optional<UniversalResDownloadInfo>> removeTaskById(final String id) {
        if(TextUtils.isEmpty(id)) {
            return Observable.just((Optional<UniversalResDownloadInfo>) Optional.<UniversalResDownloadInfo>empty());
        }
        Observable<Optional<UniversalResDownloadInfo>> observable = getDownloadList().map(new Function<Map<String, UniversalResDownloadInfo>, Optional<UniversalResDownloadInfo>>() {
            @Override
            public Optional<UniversalResDownloadInfo> apply(Map<String, UniversalResDownloadInfo> map) throws Exception {
                return removeFromMap(map);
            }

            public Optional<UniversalResDownloadInfo> removeFromMap(Map<String, UniversalResDownloadInfo> map) {
                // The map here is the shared tasks map, so the removal affects lookups at once.
                // The add time is reset so the removed object reads as not added.
                UniversalResDownloadInfo removedTask = map.remove(id);
                if(null != removedTask) {
                    removedTask.resetTaskAddTime();
                }
                // FileKeyValueStore.get deletes the key from the file and rewrites it; its return
                // value is not needed here.
                store.get(id);
                return Optional.of(removedTask);
            }
        }).doOnNext(new Consumer<Optional<UniversalResDownloadInfo>>() {
            @Override
            public void accept(Optional<UniversalResDownloadInfo> taskOptional) throws Exception {
                checkPresent(taskOptional);
            }

            public void checkPresent(Optional<UniversalResDownloadInfo> taskOptional) {
                taskOptional.isPresent();
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("game-remove-download-list"));
        return observable;
    }

    /**
     * @return Download url of the downloadable task.
     */
    @Override
    public String getDownloadUrl(UniversalResDownloadInfo downloadTaskInfo) {
        if(downloadTaskInfo == null) return "";
        // The URL of the stored task with the same id takes precedence. The argument's own URL is
        // used only when no stored entry has a non-empty one, and the result is never null.
        String url = getUrlById(downloadTaskInfo.getId());

        if(TextUtils.isEmpty(url)) {
            url = StringUtils2.nullToEmpty(downloadTaskInfo.dowloadUrl);
        }

        return url;
    }
    /**
     * @see #getDownloadUrl(UniversalResDownloadInfo)
     */
    public String getUrlById(String id) {
        String url = "";
        if(TextUtils.isEmpty(id)) {
            return "";
        }

        // Reads the map without waiting for the initial load. Until that load finishes, stored
        // tasks are not found and an empty string is returned.
        if (tasks.containsKey(id)) {
            UniversalResDownloadInfo taskInfo = tasks.get(id);
            if (null != taskInfo && !TextUtils.isEmpty(taskInfo.dowloadUrl)) {
                url = taskInfo.dowloadUrl;
            }
        }

        return url;
    }

    /**
     * Finding a task by package name is no longer supported; always throws.
     *
     * @param packageName Package name to be found
     */
    @Override
    @Deprecated
    public Optional<UniversalResDownloadInfo> findByPackageName(String packageName) {
        throw new RuntimeException("getTaskInfoByPackageName has been deprecated");
    }

    /**
     * @param url The download url to be found.
     * @return The task if val is found, otherwise Optional.empty()
     */
    @Override
    public Optional<UniversalResDownloadInfo> findByUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            return Optional.empty();
        }

        Set<String> keys = tasks.keySet();
        // Linear scan with an exact string match. If several tasks share a URL, which one is
        // returned depends on the map's iteration order.
        for (String key : keys) {
            UniversalResDownloadInfo taskInfo = tasks.get(key);
            if (null != taskInfo && url.equals(taskInfo.dowloadUrl)) {
                return Optional.of(taskInfo);
            }
        }

        return Optional.empty();
    }
}
