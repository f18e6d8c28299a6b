package com.tencent.reading.ui.view;

/**
 * Told by a self-downloading image view when its image could not be downloaded.
 */
public interface DownloadErrorListener {
    void onError();
}
