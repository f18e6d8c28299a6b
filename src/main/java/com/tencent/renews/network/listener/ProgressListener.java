package com.tencent.renews.network.listener;

/**
 * Told how much of a reply body the engine has read so far.
 */
public interface ProgressListener {
    void onProgress(long totalLength, long readLength);
}
