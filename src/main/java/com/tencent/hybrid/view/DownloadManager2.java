/*
 * Download contract: starts a download for a web view with a package name, target type, extra data
 * and file size, and keeps a list of DownloadInfo2 tasks that can be added, removed and updated,
 * alongside DownloadObserver registration.
 */
package com.tencent.hybrid.view;

import com.tencent.hybrid.download.DownloadInfo2;
import com.tencent.hybrid.download.DownloadObserver;

import java.util.ArrayList;

public interface DownloadManager2 {

    void addObserver(DownloadObserver observer);

    void startDownload(HybridWebView webView, String url, String packageName, String targetType, String extraData, long fileSize);

    int addTask(DownloadInfo2 task);

    void removeTask(DownloadInfo2 task);

    void updateTask(DownloadInfo2 task);

    ArrayList<DownloadInfo2> getTasks();
}
