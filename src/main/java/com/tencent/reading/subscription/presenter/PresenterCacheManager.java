/*
 * Reads and writes serialized objects at a file path for presenters, using FileUtil. getFromCache
 * reads the stored object and hands it back only when it is an instance of the requested class.
 * getCacheObservable defers that same read into an Observable that wraps the result in Optional.
 * saveToCache queues a named background task on TaskExecutor that calls saveSync, which writes on
 * the calling thread and returns FileUtil's result.
 */
package com.tencent.reading.subscription.presenter;

import android.text.TextUtils;

import com.tencent.reading.retro.Optional;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.FileUtil;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

/**
 * <p>
 * presenter统一缓存管理工具
 */
public class PresenterCacheManager {

    /**
     * Returns null when nothing is stored or the stored object is of another type, so callers can
     * treat a foreign cache file like a missing one.
     */
    public static <T> T getFromCache(String filePath, Class<T> clazz) {
        if (TextUtils.isEmpty(filePath) && clazz == null) {
            return null;
        } else {
            final Object object = FileUtil.readObjectPath(filePath);
            if (object != null && clazz.isInstance(object)) {
                return (T) FileUtil.readObjectPath(filePath);
            } else {
                return null;
            }
        }
    }

    public static <T> Observable<Optional<T>> getCacheObservable(final String filePath, final Class<T> clazz) {
        if (TextUtils.isEmpty(filePath) && clazz == null) {
            return Observable.empty();
        } else {
            // fromCallable delays the file read until subscription, so the read runs on whatever
            // scheduler the subscriber chooses with subscribeOn.
            return Observable.fromCallable(new Callable<Optional<T>>() {
                @Override
                public Optional<T> call() throws Exception {
                    final T data = getFromCache(filePath, clazz);
                    return Optional.of(data);
                }
            });
        }
    }

    public static <T> void saveToCache(final String filePath, final T data) {
        if (TextUtils.isEmpty(filePath) && data == null) {
            return;
        } else {
            // The task name carries the path, which makes each queued write identifiable; the
            // write itself happens later, so the return value of saveSync is not available to this
            // caller.
            TaskExecutor.execute(new NamedTask("PresenterCacheManager_save: " + filePath) {
                @Override
                public void run() {
                    saveSync(filePath, data);
                }
            }, 1);
        }
    }

    public static <T> boolean saveSync(String filePath, T data) {
        if (TextUtils.isEmpty(filePath) && data == null) {
            return false;
        } else {
            return FileUtil.writeObject(data, filePath);
        }
    }
}
