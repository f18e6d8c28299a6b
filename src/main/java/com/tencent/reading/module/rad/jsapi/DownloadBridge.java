package com.tencent.reading.module.rad.jsapi;

/**
 * The download side of the ad detail page's JS interface: starts, pauses and reports the
 * downloads that the page asks for, and turns the downloader's states into the page's actions.
 */
public interface DownloadBridge {
    int convertState(int downstatus);

    RadDownloadTaskInfo createTaskInfo(String url, String header, long downTaskId, long size, int status);

    void release();

    void startDownload(String gameInfo);

    void reportDownloadTasks(String apk, String downloadId);

    void pauseDownload(String gameInfo);
}
