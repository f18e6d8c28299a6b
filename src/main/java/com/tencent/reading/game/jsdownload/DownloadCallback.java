/*
 * Receiver for a JSON game list and for per-package download state with byte counts.
 */
package com.tencent.reading.game.jsdownload;

public interface DownloadCallback {
    void downloadListReceived(String gameListJson);

    void downloadStateChanged(String packageName, int state, long receivedLength, long totalLength, boolean isQueryResult);
}
