/*
 * Lifecycle listener for one download task, typed by the task class, with hooks for add, progress,
 * pause, completion, failure, deletion and raw TMAssistant task-info updates.
 */
package com.tencent.reading.module.download.universal;

import android.os.Bundle;

import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

public interface UniversalResDownloadCallback<T> {
    void onAdded(T task);

    void onCompleted(T task, Bundle data);

    void onDeleted(T task);

    void onFailed(T task, int error, Bundle data);

    void onPaused(T task);

    void onProgress(T task, int progress, long receivedDataLen, long totalDataLen);

    void onTaskUpdated(T task, TMAssistantDownloadTaskInfo info);
}
