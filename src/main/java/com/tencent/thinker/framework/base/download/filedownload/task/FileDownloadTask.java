/*
 * Runs one FDRequest on a worker thread and reports its outcome to a DownloadStateListener on the
 * UI thread. run() holds a per-referer object from FileDownloadManager for the whole attempt. It
 * returns state 0 without downloading when an existing file passes checkFileValid, and state 2
 * when isDownloadAllowed refuses. Otherwise it drives a FileDownloader whose progress is forwarded
 * through createProgressListener. cancel() may come from another thread: it sets the volatile
 * flag, stops the downloader and reports a state-2 result, and the cancelled flag then suppresses
 * run's own finish callback and any pending progress callbacks. notifyFinished picks the listener
 * method from the result state, then has the manager remove and cancel this task.
 */
package com.tencent.thinker.framework.base.download.filedownload.task;

import android.os.Process;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadProgressListener;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadStateListener;
import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

public class FileDownloadTask extends AbstractDownloadTask {
    /**
     * Written by cancel() on the caller's thread and read by run() and by the UI-thread runnables,
     * so it must be volatile.
     */
    private volatile boolean cancelled = false;
    private DownloadStateListener listener;
    /**
     * Stays null until run() passes every check; cancel() uses null here to tell whether there are
     * partial sizes to report.
     */
    private FileDownloader mDownloader;
    private FDRequest request;

    public FileDownloadTask(String key, FDRequest request, DownloadStateListener listener) {
        this.tag = key;
        this.request = request;
        this.listener = listener;
        this.startTime = System.currentTimeMillis();
    }

    @Override // java.lang.Runnable
    public void run() {
        // Priority 3 runs above default priority (-1); every other priority runs below it (1).
        if (this.priority == 3) {
            Process.setThreadPriority(-1);
        } else {
            Process.setThreadPriority(1);
        }
        // Tasks with the same referer queue on one shared object, so only one writes that file
        // at a time. cancelled is checked again after entry because cancel() may have run while
        // this thread was waiting.
        synchronized (FileDownloadManager.getInstance().getStoredValue(this.request.referer)) {
            if (this.cancelled) {
                return;
            }
            this.status = 1;
            // Either destPath or the path held in request.userAgent counts; a valid file there
            // ends the task with state 0 and no network use.
            if (FileDownloadUtil.checkFileValid(this.request.destPath, this.request.md5, this.request.silent) || FileDownloadUtil.checkFileValid(this.request.userAgent, this.request.md5, this.request.silent)) {
                this.result = new FDProgress();
                this.result.setState(0);
            } else {
                if (FileDownloadUtil.isDownloadAllowed(this.request.offset)) {
                    // Checked again after the network check so no start callback goes out once
                    // cancel() has run.
                    if (this.cancelled) {
                        return;
                    }
                    notifyStarted();
                    this.mDownloader = new FileDownloader(this.request);
                    this.mDownloader.setProgressListener(createProgressListener());
                    // Blocks this thread through all retry attempts; cancel() unblocks it by
                    // closing the downloader's streams.
                    this.result = this.mDownloader.download();
                } else {
                    this.result = new FDProgress();
                    // A refused download is reported as state 2, which notifyFinished delivers
                    // through onComplete.
                    this.result.setState(2);
                }
            }
            // When cancelled, cancel() has already called notifyFinished with its own state-2
            // result, so this call is skipped.
            if (!this.cancelled) {
                notifyFinished();
            }
        }
    }

    @Override // com.tencent.thinker.framework.base.download.filedownload.task.AbstractDownloadTask
    public void cancel() {
        this.cancelled = true;
        if (this.mDownloader != null) {
            this.cancelled = true;
            this.result = new FDProgress();
            // Captures how far the transfer got before stopping it, so the listener sees partial
            // downloaded and total sizes.
            this.result.setDownloaded(this.mDownloader.getDownloadedSize());
            this.result.setTotal(this.mDownloader.getExpectedSize());
            this.result.setState(2);
            this.mDownloader.cancel();
        } else if (this.result == null) {
            this.result = new FDProgress();
            this.result.setState(2);
        }
        // Runs on the cancelling thread, so cleanup in notifyFinished can happen while run() is
        // still waiting on the referer lock.
        notifyFinished();
    }

    private DownloadProgressListener createProgressListener() {
        return new DownloadProgressListener() {
            @Override // com.tencent.thinker.framework.base.download.filedownload.callback.DownloadProgressListener
            public void onProgress(final int downloaded, final int total) {
                // Checked on the downloader thread so no runnable is posted at all once cancelled.
                if (FileDownloadTask.this.listener == null || FileDownloadTask.this.cancelled) {
                    return;
                }
                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // Checked again on the UI thread because cancel() may run between posting
                        // and execution.
                        if (FileDownloadTask.this.cancelled) {
                            return;
                        }
                        FileDownloadTask.this.listener.onProgress(FileDownloadTask.this.request, downloaded, total);
                    }
                });
            }
        };
    }

    private void notifyStarted() {
        // onStart is skipped while result is still null, which holds unless an earlier result was
        // assigned.
        if (this.listener == null || this.result == null) {
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                FileDownloadTask.this.listener.onStart(FileDownloadTask.this.request, FileDownloadTask.this.result);
            }
        });
    }

    private void notifyFinished() {
        Runnable callbackRunnable;
        if (this.listener != null && this.result != null) {
            // State 0 maps to onPause, 2 to onComplete and 1 to onError; any other state posts
            // nothing, but the cleanup below still runs.
            if (this.result.getState() == 0) {
                callbackRunnable = new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        FileDownloadTask.this.listener.onPause(FileDownloadTask.this.request, FileDownloadTask.this.result);
                    }
                };
            } else {
                callbackRunnable = this.result.getState() == 2 ? new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        FileDownloadTask.this.listener.onComplete(FileDownloadTask.this.request, FileDownloadTask.this.result);
                    }
                } : this.result.getState() == 1 ? new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        FileDownloadTask.this.listener.onError(FileDownloadTask.this.request, FileDownloadTask.this.result);
                    }
                } : null;
            }
            if (callbackRunnable != null) {
                MainThreadUtils.runOnUiThread(callbackRunnable);
            }
        }
        this.status = 2;
        // Cleanup runs even when no listener or result exists, so the manager always drops the
        // referer entry and this task.
        FileDownloadManager.getInstance().removeTask(this.request.referer);
        FileDownloadManager.getInstance().cancelTask(this);
    }

    @Override
    public String toString() {
        return "FDTask{request=" + this.request + ", mCancel=" + this.cancelled + '}';
    }
}
