/*
 * Failure task that the pool posts through the Application. When run, it calls onFailure with the
 * request tag, and does nothing if no callback was passed, for example after its weak reference
 * was cleared.
 */
package com.tencent.reading.task;

import com.tencent.reading.command.ResponseCallback;

class AudioDataDownloadPool$1 implements Runnable {
    final AudioDataDownloadPool this$0;
    final ResponseCallback val$response;
    final Object val$tag;

    AudioDataDownloadPool$1(AudioDataDownloadPool audioDataDownloadPool, ResponseCallback responseCallback, Object tag) {
        this.this$0 = audioDataDownloadPool;
        this.val$response = responseCallback;
        this.val$tag = tag;
    }

    @Override
    public void run() {
        if (this.val$response != null) {
            this.val$response.onFailure(this.val$tag);
        }
    }
}
