/*
 * Worker thread of AudioDataDownloadPool that drains the pool's queues one request at a time. Each
 * pass takes a pending item, or else a waiting one, and stores it in runningRequests[runId]. It
 * downloads through AudioHttpTask, writes the bytes to the request's path, and posts success or
 * failure through the pool. When both queues are empty, it clears threadBusy[runId] and ends, so
 * the next enqueue starts a new thread.
 */
package com.tencent.reading.task;

import com.tencent.reading.command.AudioRequest;
import com.tencent.reading.command.ResponseCallback;
import com.tencent.reading.http.task.AudioHttpTask;
import com.tencent.reading.http.task.HttpTask;
import com.tencent.reading.model.pojo.AudioData;
import com.tencent.reading.system.NetStatusReceiver;
import com.tencent.reading.utils.CacheUtils;

class AudioDataDownloadPool$AudioThread extends Thread {
    final AudioDataDownloadPool this$0;
    private int runId = 0;

    public AudioDataDownloadPool$AudioThread(AudioDataDownloadPool this$0, int runId) {
        super();
        this.this$0 = this$0;
        this.runId = runId;
    }

    /**
     * Returns the data only when it is non-empty and was written to the request's path. A
     * cancelled request, an empty download or a failed write gives null.
     */
    private AudioData getAudioFromNet(AudioRequest request, ResponseCallback response) {
        boolean result = false;
        if (request.isCancelled()) {
            return null;
        }
        AudioDataDownloadPool$AudioThread$1 listener = new AudioDataDownloadPool$AudioThread$1(this, response, request);
        HttpTask task = new AudioHttpTask(request);
        task.setListener(listener);
        AudioData audioData = task.execute();
        String filePath = request.getPath();
        if (audioData != null && audioData.getData().length > 0) {
            result = true;
        }
        if (result) {
            return CacheUtils.writeFile(filePath, audioData.getData(), false) ? audioData : null;
        } else {
            return null;
        }
    }

    @Override
    public void run() {
        // Priority 10 is Android's background level, which keeps downloads below the UI thread.
        android.os.Process.setThreadPriority(10);
        AudioData data = null;
        this.this$0.threadBusy[this.runId] = true;
        while (true) {
            synchronized (this.this$0.lock) {
                this.this$0.runningRequests[this.runId] = this.this$0.pollPending();
            }
            // pollWaiting is reached only when no pending item can be taken; it takes the lock
            // itself.
            if (this.this$0.runningRequests[this.runId] == null) {
                this.this$0.runningRequests[this.runId] = this.this$0.pollWaiting();
            }
            if (this.this$0.runningRequests[this.runId] == null) {
                this.this$0.threadBusy[this.runId] = false;
                return;
            }
            AudioRequest request = this.this$0.runningRequests[this.runId].getRequest();
            ResponseCallback response = null;
            if (this.this$0.runningRequests[this.runId].getResponseRef() != null) {
                response = (ResponseCallback) this.this$0.runningRequests[this.runId].getResponseRef().get();
            }
            // When NetStatusReceiver.networkType is 0, the request fails at once without any
            // download.
            if (NetStatusReceiver.networkType == 0) {
                AudioDataDownloadPool.access$9400(this.this$0, response, request.getTag());
            } else {
                try {
                    data = getAudioFromNet(request, response);
                    // A request cancelled during its download gets neither callback, and the loop
                    // moves to the next item.
                    if (request.isCancelled()) {
                        continue;
                    } else if (data == null) {
                        AudioDataDownloadPool.access$9400(this.this$0, response, request.getTag());
                    } else {
                        this.this$0.postSuccess(request, response, request.getTag(), request.getPath());
                    }
                } catch (OutOfMemoryError e) {
                    // Out-of-memory errors and other exceptions both become failure callbacks, so
                    // the thread keeps serving the queue.
                    AudioDataDownloadPool.access$9400(this.this$0, response, request.getTag());
                } catch (Exception e2) {
                    AudioDataDownloadPool.access$9400(this.this$0, response, request.getTag());
                }
            }
        }
    }
}
