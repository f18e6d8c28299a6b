/*
 * Describes an APK download task: its id, file path, URL and content type, a failure counter, a
 * start-on-add flag, its add time and its reporting info.
 */
package com.tencent.reading.module.download.apk;

public interface ApkDownloadTask {
    String getId();

    String getFullFilePath();

    String getDownloadUrl();

    String getDownloadContentType();

    int getFailedTimes();

    void setFailedTimes(int failedTimes);

    /**
     * 任务被加入下载器时是否立即启动
     */
    boolean startOnAdded();

    long getTaskAddTime();

    BossDownloadTaskInfo getBossInfo();
}
