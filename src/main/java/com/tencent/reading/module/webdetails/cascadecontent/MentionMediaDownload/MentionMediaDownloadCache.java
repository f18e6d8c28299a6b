/*
 * Keeps the mentioned-media download tasks in a concurrent in-memory map keyed by task id, and
 * mirrors each add and remove into a file-backed key-value store. The first subscription to
 * getDownloadList, made by the constructor, reads the file into the map and then opens a latch.
 * Later callers wait on that latch on a pool thread and then receive the same live map. Add and
 * remove go through getDownloadList, so they wait for the load before touching map and file. The
 * find and URL lookups read the map directly and may run before loading has finished.
 */
package com.tencent.reading.module.webdetails.cascadecontent.MentionMediaDownload;

import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.model.pojo.MentionMediaInfoModel;
import com.tencent.reading.module.download.store.DownloadTaskStore;
import com.tencent.reading.module.download.d.FileKeyValueStore;
import com.tencent.reading.retro.Optional;
import com.tencent.reading.utils.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 描述: 提及媒体下载任务的内存列表，并持久化到本地存储
 */
public class MentionMediaDownloadCache implements DownloadTaskStore<MentionMediaInfoModel> {
    private final String storeKey = "detail_mention_media";
    /**
     * The live map handed out by getDownloadList and changed by load, add and remove; callers
     * receive this instance itself.
     */
    public final ConcurrentHashMap<String, MentionMediaInfoModel> downloadList;
    /**
     * Has a count of one, so a single finished load releases every current and later waiter.
     */
    public CountDownLatch loadLatch = new CountDownLatch(1);
    /**
     * Flipped by whichever getDownloadList subscription comes first, so getDownloadList starts the
     * file read only once.
     */
    public AtomicBoolean loadStarted = new AtomicBoolean(false);
    public FileKeyValueStore store = new FileKeyValueStore(storeKey);

    public MentionMediaDownloadCache() {
        downloadList = new ConcurrentHashMap<>();
        // Starts the load right away; a read failure is swallowed here, but the latch is still
        // released, so later waiters do not hang.
        getDownloadList().onErrorResumeNext(Observable.empty()).subscribe();
    }


    @Override
    public Optional<MentionMediaInfoModel> findByUrl(String downloadUrl) {
        // Linear scan: a null or empty URL gives empty, and when several entries share a URL,
        // whichever one the iteration meets first is returned.
        if (TextUtils.isEmpty(downloadUrl)) return Optional.empty();
        Set<String> keys = downloadList.keySet();
        for (String key : keys) {
            MentionMediaInfoModel data = downloadList.get(key);
            if (null != data && downloadUrl.equals(data.getDownloadUrl())) {
                return Optional.of(data);
            }
        }
        return Optional.empty();
    }

    @Override
    public Observable<Map<String, MentionMediaInfoModel>> getDownloadList() {
        return Observable.defer(new Callable<ObservableSource<? extends Map<String, MentionMediaInfoModel>>>() {

            @Override
            public ObservableSource<? extends Map<String, MentionMediaInfoModel>> call() throws Exception {
                // Only one subscription can move the flag from false to true; all others take the
                // waiting branch below.
                if (loadStarted.compareAndSet(false, true)) {
                    return loadDownloadList();
                } else {
                    // 已在加载中，等待加载完成后返回
                    return Observable.fromCallable(new Callable<Map<String, MentionMediaInfoModel>>() {
                                @Override
                                public Map<String, MentionMediaInfoModel> call() throws Exception {
                                    // Blocks the pool thread rather than the subscriber's, and if
                                    // the read failed, the map is returned with whatever it
                                    // already held.
                                    loadLatch.await();
                                    return downloadList;
                                }
                            })
                            .subscribeOn(ThreadPoolSchedulers.tertiaryScheduler("detail-mention-media-getDownloadList"));
                }
            }
        });
    }

    @Override
    public Observable<Optional<MentionMediaInfoModel>> removeTask(final MentionMediaInfoModel info) {
        if (info == null) {
            return Observable.just(Optional.empty());
        }
        return removeById(info.getId());
    }

    @Override
    public Observable<Boolean> addTask(final MentionMediaInfoModel info, final boolean maybeFromRecover) {
        return getDownloadList().map(new Function<Map<String, MentionMediaInfoModel>, Boolean>() {
            @Override
            public Boolean apply(Map<String, MentionMediaInfoModel> stringDownloadTaskModelMap) throws Exception {
                // putIfAbsent keeps the first model registered under an id: adding two models with
                // id "a" returns true and then false, and both times the first model is the one
                // written to the store.
                MentionMediaInfoModel old = downloadList.putIfAbsent(info.getId(), info);
                boolean absent = old == null;
                if (absent) {
                    info.setTaskAddTime();
                } else {
                    // An existing entry keeps its add time unless it has none, meaning zero or
                    // less.
                    if (old.getTaskAddTime() <= 0) {
                        old.setTaskAddTime();
                    }
                }

                MentionMediaInfoModel saveEntry = old == null ? info : old;
                // The file is written under the same id with the entry actually held in the map,
                // so the file and the map agree.
                store.put(info.getId(), saveEntry);
                return absent;
            }
        }).doOnNext(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isNew) throws Exception {
                if (maybeFromRecover) {
                    isNew.booleanValue();
                }
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("detail-mention-media-add-download-list"));
    }

    public Observable<Optional<MentionMediaInfoModel>> removeById(final String id) {
        if (TextUtils.isEmpty(id)) {
            return Observable.just(Optional.empty());
        }
        return getDownloadList().map(new Function<Map<String, MentionMediaInfoModel>, Optional<MentionMediaInfoModel>>() {
            @Override
            public Optional<MentionMediaInfoModel> apply(Map<String, MentionMediaInfoModel> downloadTaskModelMap) throws Exception {
                // The map passed in is downloadList itself, so this removes the task from memory,
                // and the removed model's add time is reset.
                MentionMediaInfoModel removed = downloadTaskModelMap.remove(id);
                if (removed != null) {
                    removed.resetTaskAddTime();
                }
                store.get(id); // get takes the entry out of the file
                return Optional.of(removed);
            }
        }).doOnNext(new Consumer<Optional<MentionMediaInfoModel>>() {
            @Override
            public void accept(Optional<MentionMediaInfoModel> info) throws Exception {
                info.isPresent();
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("detail-mention-media-remove-download-list"));
    }

    @Override
    public String getDownloadUrl(final MentionMediaInfoModel info) {
        // The URL held in the map for the same id wins over the model's own URL, which is used
        // only as a fallback; the result is never null, and a null model gives an empty string.
        if (info == null) {
            return "";
        }
        String idInDownload = getDownloadUrlById(info.getId());
        if (TextUtils.isEmpty(idInDownload)) {
            idInDownload = StringUtils2.nullToEmpty(info.getDownloadUrl());
        }
        return StringUtils2.nullToEmpty(idInDownload);
    }

    /**
     * Gives an empty string when the id is empty, is not in the map, or maps to a model without a
     * URL.
     */
    public String getDownloadUrlById(final String id) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        String url = "";
        if (downloadList.containsKey(id)) {
            MentionMediaInfoModel model = downloadList.get(id);
            if (model != null
                    && !TextUtils.isEmpty(model.getDownloadUrl())) {
                url = model.getDownloadUrl();
            }
        }

        return StringUtils2.nullToEmpty(url);
    }

    @Override
    public Optional<MentionMediaInfoModel> findByPackageName(final String packageName) {
        // An empty map gives empty without a scan; otherwise the first entry met whose package
        // name equals the argument is returned, and the argument must be non-null because equals
        // is called on it.
        if (downloadList == null || downloadList.isEmpty()) return Optional.empty();
        Set<String> keys = downloadList.keySet();
        for (String key : keys) {
            MentionMediaInfoModel data = downloadList.get(key);
            if (null != data && packageName.equals(data.getPackageName())) {
                return Optional.of(data);
            }
        }
        return Optional.empty();
    }

    public Observable<Map<String, MentionMediaInfoModel>> loadDownloadList() {
        return Observable.fromCallable(new Callable<Map<String, MentionMediaInfoModel>>() {
            @Override
            public Map<String, MentionMediaInfoModel> call() throws Exception {
                // Stored entries are merged in with putAll, so a stored model replaces an
                // in-memory one that has the same id.
                Map<String, MentionMediaInfoModel> list = store.readAll();
                downloadList.putAll(list);
                return downloadList;
            }
        }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                // doAfterTerminate runs after both completion and error, so the waiters in
                // getDownloadList are released either way.
                loadLatch.countDown();
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("detail-mention-media-read-download-list"));
    }


}
