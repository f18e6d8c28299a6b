/*
 * Contract for a JavaScript bridge that starts, pauses and queries app downloads, maps status
 * codes and builds download task records.
 */
package com.tencent.reading.module.rad.jsapi;

public interface DownloadJsBridge {
    public void release();

    public void startDownload(String s);

    public int convertDownloadStatus(int status);

    public RadDownloadTaskInfo createTaskInfo(String appId, String packageName, long totalSize, long downloadSize, int state);

    public void pauseDownload(String json);

    public void queryDownloadStates(String params, String callbackId);
}
