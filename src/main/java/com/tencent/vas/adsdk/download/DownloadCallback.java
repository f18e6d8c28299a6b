/*
 * DownloadManager2 also answers null here when it has no proxy or no package name.
 */
package com.tencent.vas.adsdk.download;

/**
 * 查询下载状态的回调，查不到时为 null。
 */
public interface DownloadCallback {
    void onDownloadInfo(DownloadInfo2 info);
}
