/*
 * Keeps mention-media download tasks in a concurrent in-memory map keyed by model id, backed by a
 * MapFileStore named "detail_mention_media". The constructor starts loading at once. The first
 * getAllTasks subscription reads the stored map into memory and then opens a latch, and every
 * later subscription waits on that latch before it receives the same map. addTask and removeById
 * chain onto getAllTasks, so each change runs only after loading and is then written through to
 * the file store. Lookups by download URL, package name or id scan the in-memory map directly and
 * do not wait for the load.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.game.subscribe.MapFileStore;
import com.tencent.reading.model.pojo.MentionMediaInfoModel;
import com.tencent.reading.module.download.store.TaskRepository;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringFormatUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class MentionMediaCache implements TaskRepository<MentionMediaInfoModel> {

    private final String cacheName = "detail_mention_media";

    /**
     * Counted down once, when the load terminates with either success or error; waiting
     * subscriptions block on it.
     */
    private CountDownLatch loadLatch = new CountDownLatch(1);
    /**
     * Set by the first subscription and never reset, so the stored map is read at most once per
     * instance, even if that read fails.
     */
    private AtomicBoolean loadStarted = new AtomicBoolean(false);
    private MapFileStore storage = new MapFileStore(cacheName);
    /**
     * Keyed by model id: holds the stored entries plus every model added since.
     */
    private final ConcurrentHashMap<String, MentionMediaInfoModel> models = new ConcurrentHashMap<>();

    public MentionMediaCache() {
        // Subscribing here triggers the load eagerly; errors are swallowed, and the latch still
        // opens through doAfterTerminate.
        getAllTasks()
                .onErrorResumeNext(Observable.empty())
                .subscribe();
    }

    @Override
    public Optional<MentionMediaInfoModel> findById(String id) {
        if (TextUtils.isEmpty(id)) {
            return Optional.empty();
        }
        // Matches on download URL, not on the map key. With {"42" -> model whose URL is "u1"},
        // findById("u1") returns that model, but findById("42") returns empty.
        Set<String> keySet = ((AbstractMap<String, MentionMediaInfoModel>) models).keySet();
        for (String key : keySet) {
            // The iterator can still yield a key whose entry was removed concurrently, so get may
            // return null.
            MentionMediaInfoModel model = models.get(key);
            if (model != null && id.equals(model.getDownloadUrl())) {
                return Optional.of(model);
            }
        }
        return Optional.empty();
    }

    @Override
    public Optional<MentionMediaInfoModel> findByFilePath(String filePath) {
        if (models == null || models.isEmpty()) {
            return Optional.empty();
        }
        Set<String> keySet = ((AbstractMap<String, MentionMediaInfoModel>) models).keySet();
        for (String key : keySet) {
            MentionMediaInfoModel model = models.get(key);
            // Compares against the package name field; filePath must be non-null once the map has
            // entries.
            if (model != null && filePath.equals(model.getPackageName())) {
                return Optional.of(model);
            }
        }
        return Optional.empty();
    }

    @Override
    public String getTaskId(MentionMediaInfoModel model) {
        if (model == null) {
            return "";
        }
        // Prefers the URL cached under the same id. If id "7" is cached with "u1" and the incoming
        // model has id "7" and "u2", the result is "u1"; for an uncached id it is the model's own
        // URL, and null becomes "".
        String id = getDownloadUrlById(model.getId());
        if (TextUtils.isEmpty(id)) {
            id = StringFormatUtils.nullToEmpty(model.getDownloadUrl());
        }
        return StringFormatUtils.nullToEmpty(id);
    }

    public String getDownloadUrlById(String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String url = "";
        if (models.containsKey(id)) {
            MentionMediaInfoModel model = models.get(id);
            // Another thread may remove the entry between containsKey and get, hence the null
            // check.
            if (model != null && !TextUtils.isEmpty(model.getDownloadUrl())) {
                url = model.getDownloadUrl();
            }
        }
        return StringFormatUtils.nullToEmpty(url);
    }

    @Override
    public Observable<Map<String, MentionMediaInfoModel>> getAllTasks() {
        // Deferred so that the load-or-wait choice is made at subscription time, not when
        // getAllTasks is called.
        return Observable.defer(new Callable<Observable<? extends Map<String, MentionMediaInfoModel>>>() {
            @Override
            public Observable<? extends Map<String, MentionMediaInfoModel>> call() throws Exception {
                return resolveDownloadList();
            }
        });
    }

    // The first caller loads the stored list; later callers wait until that load has finished.
    private Observable<? extends Map<String, MentionMediaInfoModel>> resolveDownloadList() {
        if (loadStarted.compareAndSet(false, true)) {
            return loadDownloadList();
        } else {
            return Observable.fromCallable(new Callable<Map<String, MentionMediaInfoModel>>() {
                @Override
                public Map<String, MentionMediaInfoModel> call() throws Exception {
                    // Blocks an io thread until the load terminates; the live map is returned even
                    // if the load failed.
                    loadLatch.await();
                    return models;
                }
            }).subscribeOn(RxSchedulers.io("detail-mention-media-getDownloadList"));
        }
    }

    @Override
    public Observable<Boolean> addTask(final MentionMediaInfoModel model, final boolean verbose) {
        return getAllTasks()
                .map(new Function<Map<String, MentionMediaInfoModel>, Boolean>() {
                    @Override
                    public Boolean apply(Map<String, MentionMediaInfoModel> allTasks) throws Exception {
                        // putIfAbsent keeps the instance already cached, so concurrent adds of the
                        // same id cannot replace each other.
                        MentionMediaInfoModel last = models.putIfAbsent(model.getId(), model);
                        final boolean added;
                        if (last == null) {
                            // 之前并没有相应任务
                            // 新添加任务
                            model.setTaskAddTime();
                            added = true;

                        } else if (last.getTaskAddTime() <= 0) {
                            // An entry already present but with no add time gets stamped now, yet
                            // it is still reported as not newly added.
                            last.setTaskAddTime();
                            added = false;

                        } else {
                            added = false;
                        }
                        // Persists whichever instance actually sits in the map, not necessarily
                        // the argument.
                        MentionMediaInfoModel latest = (last == null) ? model : last;
                        storage.putValue(model.getId(), latest);
                        return added;
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean added) throws Exception {
                        if (verbose) {
                            added.booleanValue();
                        }
                    }
                })
                .subscribeOn(RxSchedulers.single("detail-mention-media-add-download-list"));
    }

    @Override
    public Observable<Optional<MentionMediaInfoModel>> removeTask(MentionMediaInfoModel modelTemplate) {
        // A null template returns empty without touching the cache or the store.
        if (modelTemplate == null) {
            return Observable.just(Optional.<MentionMediaInfoModel>empty());
        }
        return removeById(modelTemplate.getId());
    }

    public Observable<Optional<MentionMediaInfoModel>> removeById(final String id) {
        if (TextUtils.isEmpty(id)) {
            return Observable.just(Optional.<MentionMediaInfoModel>empty());
        }
        return getAllTasks()
                .map(new Function<Map<String, MentionMediaInfoModel>, Optional<MentionMediaInfoModel>>() {
                    @Override
                    public Optional<MentionMediaInfoModel> apply(Map<String, MentionMediaInfoModel> allTaksObj) throws Exception {
                        Map<String, MentionMediaInfoModel> allTask = allTaksObj;
                        // The map passed in is the models field itself, so this removal changes
                        // the in-memory cache.
                        MentionMediaInfoModel rem = allTask.remove(id);
                        if (rem != null) {
                            // Clears the add time so a removed instance no longer counts as added.
                            rem.resetTaskAddTime();
                        }
                        // The stored entry is deleted even when no in-memory entry existed.
                        storage.removeValue(id);
                        return Optional.of(rem);
                    }
                })
                .doOnNext(new Consumer<Optional<MentionMediaInfoModel>>() {
                    @Override
                    public void accept(Optional<MentionMediaInfoModel> result) throws Exception {
                        result.isPresent();
                    }
                })
                .subscribeOn(RxSchedulers.single("detail-mention-media-remove-download-list"));
    }

    private Observable<Map<String, MentionMediaInfoModel>> loadDownloadList() {
        return Observable.fromCallable(new Callable<Map<String, MentionMediaInfoModel>>() {
            @Override
            public Map<String, MentionMediaInfoModel> call() throws Exception {
                Map<String, MentionMediaInfoModel> stored = storage.readMap();
                // putAll lets stored values overwrite any in-memory entry with the same id added
                // before the load finished.
                models.putAll(stored);
                return models;
            }
        })
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() {
                        // Runs on both success and error, so waiters are never left blocked by a
                        // failed read.
                        loadLatch.countDown();
                    }
                }).subscribeOn(RxSchedulers.single("detail-mention-media-read-download-list"));
    }
}
