/*
 * Pairs SDK task info with the task it belongs to. Equality and hash use only the task, so holders
 * for the same task with different info are equal. isValid is true only when both parts are
 * present.
 */
package com.tencent.reading.module.download.apk;

import com.tencent.tmassistantbase.aidl.TMAssistantDownloadTaskInfo;

import java.util.Objects;

public class DownloadTaskHolder<T extends DownloadableTask> {
    /**
     * Null when queryTaskInfo found the task running.
     */
    public final TMAssistantDownloadTaskInfo taskInfo;

    public DownloadTaskHolder(TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo, T t) {
        this.taskInfo = tMAssistantDownloadTaskInfo;
        this.item = t;
    }

    public static <T extends DownloadableTask> DownloadTaskHolder<T> of(TMAssistantDownloadTaskInfo tMAssistantDownloadTaskInfo, T t) {
        return new DownloadTaskHolder<>(tMAssistantDownloadTaskInfo, t);
    }

    public final T item;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadTaskHolder downloadTaskHolder = (DownloadTaskHolder) obj;
        return Objects.equals(this.item, downloadTaskHolder.item);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.item);
    }

    public boolean isValid() {
        return (this.taskInfo == null || this.item == null) ? false : true;
    }
}
