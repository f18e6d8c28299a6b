/*
 * Contract for a download service that lists, adds, starts and pauses downloads, reports a
 * download's state and accepts a listener for updates.
 */
package com.tencent.hybrid.proxy;

import com.tencent.hybrid.download.DownloadInfo2;
import com.tencent.hybrid.download.DownloadListener2;

import java.util.ArrayList;

public interface DownloadManager2 {

    ArrayList<DownloadInfo2> getAllDownloads();

    void addDownload(DownloadInfo2 downloadInfo);

    void startDownload(HybridWebView webView, String url, String name, String imgUrl, String packageName, long appSizeInBytes);

    void pauseDownload(DownloadInfo2 downloadInfo);

    /**
     * State is asked per DownloadInfo2, whose equality depends only on its URL.
     */
    int getState(DownloadInfo2 info);

    void setDownloadListener(DownloadListener2 cb);

}
