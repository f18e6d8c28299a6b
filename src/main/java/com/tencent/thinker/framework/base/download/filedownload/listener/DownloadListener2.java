package com.tencent.thinker.framework.base.download.filedownload.listener;

/**
 * 下载状态回调. FileDownloadManager keeps one per referer and reports each change of a request.
 */
public interface DownloadListener2 {
    /**
     * @param requestId 请求 id
     * @param status    下载状态, the codes DownloadNotificationManager reads (772 完成, 774 下载中, 776 出错, ...)
     * @param progress  下载进度 (0-100)
     * @param text      进度文字, 如 "50%"
     */
    void onDownloadProgress(String requestId, int status, int progress, String text);
}
