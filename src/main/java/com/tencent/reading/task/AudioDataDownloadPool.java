/*
 * Runs audio downloads on at most two worker threads fed by a pending list and a waiting list, all
 * guarded by lock. enqueue adds a request to the pending list, drops the oldest pending item once
 * the list reaches 40, and starts a thread in the first free slot. Each thread then polls pending,
 * then waiting, until both are empty. Results reach callers through tasks posted with
 * Application.post. Callbacks are held only through weak references, so a caller whose callback
 * has been collected gets no call.
 */
package com.tencent.reading.task;

import com.tencent.reading.command.AudioRequest;
import com.tencent.reading.command.ResponseCallback;
import com.tencent.reading.model.pojo.DownloadItem;
import com.tencent.reading.system.Application;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class AudioDataDownloadPool {
    private static final String TAG = AudioDataDownloadPool.class.getSimpleName();
    private static AudioDataDownloadPool instance = null;
    /**
     * Index i of audioThreads, runningRequests and threadBusy all belong to the same worker; the
     * size of 2 caps how many downloads run at once.
     */
    private AudioDataDownloadPool$AudioThread[] audioThreads = new AudioDataDownloadPool$AudioThread[2];
    Object lock = new Object();
    private ArrayList<DownloadItem> pendingRequests = new ArrayList();
    DownloadItem[] runningRequests = new DownloadItem[2];
    private ArrayList<DownloadItem> waitingRequests = new ArrayList();
    /**
     * enqueue marks a slot busy before its thread starts, and the thread clears the slot when it
     * finds no more work.
     */
    boolean[] threadBusy = new boolean[]{false, false};

    // Lets the worker thread class reach the private failure callback.
    static void access$9400(AudioDataDownloadPool pool, ResponseCallback response, Object tag) {
        pool.postFailure(response, tag);
    }

    private AudioDataDownloadPool() {
    }

    public static synchronized AudioDataDownloadPool getInstance() {
        AudioDataDownloadPool audioDataDownloadPool;
        synchronized (AudioDataDownloadPool.class) {
            if (instance == null) {
                instance = new AudioDataDownloadPool();
            }
            audioDataDownloadPool = instance;
        }
        return audioDataDownloadPool;
    }

    /**
     * The duplicate check uses DownloadItem.equals. If an equal item is already pending, the call
     * does nothing, not even markQueued.
     */
    public void enqueue(AudioRequest request, ResponseCallback responseRef) {
        synchronized (this.lock) {
            DownloadItem item = new DownloadItem(request, new WeakReference(responseRef));
            if (!this.pendingRequests.contains(item)) {
                request.markQueued(true);
                this.pendingRequests.add(item);
                // An equal request in the waiting list is removed so it is not fetched a second
                // time.
                for (int i = 0; i < this.waitingRequests.size(); i++) {
                    if (request.equals(((DownloadItem) this.waitingRequests.get(i)).getRequest())) {
                        this.waitingRequests.remove(i);
                        break;
                    }
                }
                // Example: adding a 40th item makes the size 40, so the oldest item is removed and
                // its live callback gets onFailure, leaving 39.
                if (this.pendingRequests.size() >= 40) {
                    DownloadItem item2 = (DownloadItem) this.pendingRequests.remove(0);
                    ResponseCallback response = (ResponseCallback) item2.getResponseRef().get();
                    if (response != null) {
                        postFailure(response, item2.getRequest().getTag());
                    }
                }
                // At most one thread starts per call, in the first slot that is not busy. If both
                // slots are busy, the running threads pick the new item up later.
                for (int i2 = 0; i2 < this.threadBusy.length; i2++) {
                    if (!this.threadBusy[i2]) {
                        this.threadBusy[i2] = true;
                        this.audioThreads[i2] = new AudioDataDownloadPool$AudioThread(this, i2);
                        this.audioThreads[i2].start();
                        break;
                    }
                }
            }
        }
    }

    final DownloadItem pollWaiting() {
        DownloadItem downloadItem;
        synchronized (this.lock) {
            if (this.waitingRequests.size() == 0) {
                downloadItem = null;
            } else {
                downloadItem = (DownloadItem) this.waitingRequests.remove(0);
            }
        }
        return downloadItem;
    }

    /**
     * Called with lock held from pollPending; it checks each slot's current item so that both
     * threads never run the same item.
     */
    private boolean isRunning(DownloadItem item) {
        for (int i = 0; i < 2; i++) {
            if (this.runningRequests[i] != null && this.runningRequests[i].equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first pending item not already running, or null. The break right after the
     * removal keeps the iterator from being used after the list changes.
     */
    final DownloadItem pollPending() {
        DownloadItem downloadItem = null;
        synchronized (this.lock) {
            if (this.pendingRequests.size() > 0) {
                Iterator it = this.pendingRequests.iterator();
                while (it.hasNext()) {
                    DownloadItem item = (DownloadItem) it.next();
                    if (!isRunning(item)) {
                        this.pendingRequests.remove(item);
                        downloadItem = item;
                        break;
                    }
                }
            }
        }
        return downloadItem;
    }

    private void postFailure(ResponseCallback response, Object tag) {
        Application.getInstance().post(new AudioDataDownloadPool$1(this, response, tag));
    }

    final void postSuccess(AudioRequest request, ResponseCallback response, Object tag, String path) {
        Application.getInstance().post(new AudioDataDownloadPool$2(this, response, tag, path, request));
    }
}
