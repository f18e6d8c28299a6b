package com.tencent.reading.module.download.store;

import com.tencent.reading.module.download.apk.ApkDownloadTask;
import com.tencent.reading.retro.Optional;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 任务仓库. 负责存储下载过的任务
 */
public interface TaskRepository<T extends ApkDownloadTask> {

    /**
     * 返回存储的任务, 以任务id为键
     */
    Observable<Map<String, T>> getAllTasks();

    /**
     * 从存储中删除一条任务记录
     */
    Observable<Optional<T>> removeTask(T task);

    /**
     * 添加一条存储记录.
     * @param task  要存储的任务
     * @param allowReplace 是否允许任务替换同样id的任务
     */
    Observable<Boolean> addTask(T task, boolean allowReplace);

    /**
     * 根据任务本身, 查询id.
     */
    String getTaskId(T task);

    /**
     * 根据Id查询存储的任务.
     */
    Optional<T> findById(String id);

    /**
     * 根据任务的保存路径, 查询存储的任务.
     */
    Optional<T> findByFilePath(String path);

}
