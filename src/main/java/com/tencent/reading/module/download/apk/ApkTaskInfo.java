/*
 * Declares what a download task exposes: id, URL, content type, full file path, a failure counter
 * with a setter, and its stored-insertion timestamp.
 */
package com.tencent.reading.module.download.apk;

/**
 * 描述一个下载任务必须的信息
 */
public interface ApkTaskInfo {

    boolean startOnAdded();

    String getId();

    /**
     * 下载链接
     */
    String getDownloadUrl();

    String getDownloadContentType();

    /**
     * 下载完整文件路径
     */
    String getFullFilePath();

    BossDownloadTaskInfo getBossInfo();

    void setFailedTimes(int times);

    int getFailedTimes();

    /**
     * 插入存储的时间戳
     */
    long getTaskAddTime();
}
