/*
 * Declares the store's contract: listing, adding and removing are asynchronous Observables, while
 * the two find methods answer synchronously with an Optional.
 */
package com.tencent.reading.module.download.store;

import com.tencent.reading.retro.Optional;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 下载任务的存储. AbstractApkDownloader 通过它保存、删除和查找任务; 任务以下载地址为键.
 */
public interface DownloadTaskStore<T> {

    /**
     * 返回存储的全部任务, 以下载地址为键
     */
    Observable<Map<String, T>> getDownloadList();

    /**
     * 添加一条任务记录.
     * @param startOnAdded 任务是否在添加后立即开始
     */
    Observable<Boolean> addTask(T task, boolean startOnAdded);

    /**
     * 从存储中删除一条任务记录
     */
    Observable<Optional<T>> removeTask(T task);

    /**
     * 任务在存储中的键, 即它的下载地址
     */
    String getDownloadUrl(T task);

    /**
     * Looks a task up by its key, the download URL.
     */
    Optional<T> findByUrl(String url);

    /**
     * Unlike findByUrl, this lookup does not go by the store's key.
     */
    Optional<T> findByPackageName(String packageName);
}
