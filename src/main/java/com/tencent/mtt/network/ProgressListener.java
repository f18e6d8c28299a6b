/*
 * Callback for upload progress, given bytes sent so far and the total.
 */
package com.tencent.mtt.network;

public interface ProgressListener {
    void onProgress(int uploadedBytes, int totalBytes);
}
