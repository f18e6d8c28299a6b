/*
 * Download operations that DownloadSupplierDelegate forwards to the AppManifest extension. Tasks
 * are looked up by URL, controlled through task objects, and observed by registering a
 * DownloadTaskListener.
 */
package com.tencent.supplier.download;

public interface IDownloadSupplier {
    void pauseDownloadTask(DownloadTask task, PauseReason actively);
    void startDownloadTask(DownloadTask task);
    void removeDownloadTask(DownloadTask task, RemovePolicy policy);
    void removeDownloadTaskListener(DownloadTaskListener taskListener);
    void addDownloadTaskListener(DownloadTaskListener taskListener);
    DownloadTask getDownloadTaskByUrl(String url);
    boolean isTaskComplete(DownloadTask task);
    long getTaskTotalSize(DownloadTask task);
    boolean isDownloadTaskDownloading(String url);
}
