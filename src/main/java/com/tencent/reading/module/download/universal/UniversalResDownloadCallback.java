package com.tencent.reading.module.download.universal;

import android.os.Bundle;

import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

/**
 * Receives lifecycle events for a download task of type T, from added through completed, failed,
 * paused or deleted.
 */
public interface UniversalResDownloadCallback<T> {
    void onAdded(T t);

    void onCompleted(T t, Bundle bundle);

    void onDeleted(T t);

    void onFailed(T t, int i, Bundle bundle);

    void onPaused(T t);

    void onProgress(T t, int i, long j, long j2);

    void onTaskUpdated(T t, TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo);
}
