package com.tencent.reading.game.download;

/**
 * Receives game download states for a web page or bridge: JsDownloadWrapper reports each state
 * change of a package (with its received and total bytes) and the download list as JSON.
 */
public interface DownloadStateListener {
    void downloadStateChanged(String appId, int state, long receivedDataLen, long totalDataLen, boolean isFilterByWifi);

    void downloadListReceived(String jsonStr);
}
