/*
 * Progress task that forwards a data size and a downloaded size, with the request's tag, to the
 * enclosing listener's callback. It does nothing when that callback is null.
 */
package com.tencent.reading.task;

class AudioDataDownloadPool$AudioThread$1$1 implements Runnable {
    final AudioDataDownloadPool$AudioThread$1 this$2;
    final int val$dataSize;
    final int val$downloadSize;

    AudioDataDownloadPool$AudioThread$1$1(AudioDataDownloadPool$AudioThread$1 listener, int dataSize, int downloadSize) {
        this.this$2 = listener;
        this.val$dataSize = dataSize;
        this.val$downloadSize = downloadSize;
    }

    @Override
    public void run() {
        if (this.this$2.val$response != null) {
            this.this$2.val$response.onProgress(this.this$2.val$request.getTag(), this.val$dataSize, this.val$downloadSize);
        }
    }
}
