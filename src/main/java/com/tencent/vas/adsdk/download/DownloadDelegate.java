/*
 * Host download backend that DownloadManager2 forwards starts, pauses by url and status queries
 * to.
 */
package com.tencent.vas.adsdk.download;

/**
 * 宿主提供的下载实现，由 AdSdk.setDownloadProxy 交给 DownloadManager2。
 */
public interface DownloadDelegate {
    void startDownload(DownloadRequest request);

    void setListener(DownloadEventListener listener);

    void pauseDownload(String url);

    void queryDownloadInfo(String appid, DownloadCallback callback);
}
