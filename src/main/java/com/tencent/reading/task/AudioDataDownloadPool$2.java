/*
 * Success task posted by the pool through the Application. It calls onSuccess with the tag, the
 * saved file path and the request's data, and skips the call when no callback was given.
 */
package com.tencent.reading.task;

import com.tencent.reading.command.AudioRequest;
import com.tencent.reading.command.ResponseCallback;

class AudioDataDownloadPool$2 implements Runnable {
    final AudioDataDownloadPool this$0;
    final String val$path;
    final AudioRequest val$request;
    final ResponseCallback val$response;
    final Object val$tag;

    AudioDataDownloadPool$2(AudioDataDownloadPool audioDataDownloadPool, ResponseCallback responseCallback, Object tag, String path, AudioRequest audioRequest) {
        this.this$0 = audioDataDownloadPool;
        this.val$response = responseCallback;
        this.val$tag = tag;
        this.val$path = path;
        this.val$request = audioRequest;
    }

    @Override
    public void run() {
        if (this.val$response != null) {
            // The data is read from the request when the task runs, not when the task was created.
            this.val$response.onSuccess(this.val$tag, this.val$path, this.val$request.getData());
        }
    }
}
