/*
 * Pairs a download task's info with the callback for that task, so both travel as one value;
 * equality and hashing look only at the callback.
 */
package com.tencent.reading.module.download.apk;

import com.tencent.reading.module.download.callback.DownloadCallback;
import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import java.util.Objects;

public class ApkTaskHolder<T extends DownloadCallback> {
    private final TMAssistantDownloadTaskInfo taskInfo;
    private final T callback;

    public ApkTaskHolder(TMAssistantDownloadTaskInfo taskInfo, T callback) {
        this.taskInfo = taskInfo;
        this.callback = callback;
    }

    public static <T extends DownloadCallback> ApkTaskHolder<T> of(TMAssistantDownloadTaskInfo taskInfo, T callback) {
        return new ApkTaskHolder<>(taskInfo, callback);
    }

    public TMAssistantDownloadTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public T getCallback() {
        return callback;
    }

    /**
     * False when either part is null, since reporting on a task needs both.
     */
    public boolean isValid() {
        return taskInfo != null && callback != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ApkTaskHolder<?> that = (ApkTaskHolder<?>) o;
        // taskInfo is left out, so holders with the same callback but different tasks are equal;
        // hashCode uses the same single field to stay consistent.
        return Objects.equals(callback, that.callback);
    }

    @Override
    public int hashCode() {
        return Objects.hash(callback);
    }
}
