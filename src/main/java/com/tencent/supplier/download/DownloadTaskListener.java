/*
 * Callbacks for a download task's lifecycle. Failure and pause also pass an int code along with
 * the task.
 */
package com.tencent.supplier.download;

public interface DownloadTaskListener {
    void onTaskCreated(DownloadTask downloadTask);
    void onTaskProgress(DownloadTask downloadTask);
    void onTaskCompleted(DownloadTask downloadTask);
    void onTaskFailed(DownloadTask downloadTask, int code);
    void onTaskPaused(DownloadTask downloadTask, int code);
    void onTaskRemoved(DownloadTask downloadTask);
}
