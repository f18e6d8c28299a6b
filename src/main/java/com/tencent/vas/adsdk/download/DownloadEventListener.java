/*
 * Progress, completion and failure must be implemented; start and pause default to no-ops, so
 * listeners can skip them.
 */
package com.tencent.vas.adsdk.download;

/**
 * 下载事件，按下载链接区分任务。开始和暂停只有部分卡片关心。
 */
public interface DownloadEventListener {
    default void onDownloadStarted(String url) {
    }

    void onDownloadProgress(String url, long downloaded, long total, int percent);

    void onDownloadComplete(String url);

    void onDownloadFailed(String url, int code, String msg);

    default void onDownloadPaused(String url) {
    }
}
