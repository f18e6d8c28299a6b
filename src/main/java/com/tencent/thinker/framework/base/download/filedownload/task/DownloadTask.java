/*
 * Runs one FDRequest on a worker thread and reports its outcome to a DownloadCallback on the UI
 * thread. The work happens under a lock object that FileDownloadManager returns for the request's
 * referer. If the destination or saved file already passes checkFileValid, the task reports
 * success at once; otherwise it hands the request to a DownloadWorker. cancel can come from
 * another thread: it sets the volatile flag, builds a cancelled result, stops the worker and
 * reports the finish itself. Once cancelled is set, run skips its own finish report.
 * notifyFinished also marks the task as ended and removes it from the manager.
 */
package com.tencent.thinker.framework.base.download.filedownload.task;

import android.os.Process;

import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadCallback;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadProgressListener;
import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

public class DownloadTask extends AbstractDownloadTask {
    public FDRequest request;
    public volatile boolean cancelled;
    public DownloadCallback callback;

    private DownloadWorker worker;

    public DownloadTask(String tag, FDRequest request, DownloadCallback callback) {
        this.tag = tag;
        this.request = request;
        this.callback = callback;
        startTime = System.currentTimeMillis();
    }

    @Override
    public void run() {
        // Priority 3 gets a more favorable thread priority; every other value gets a less
        // favorable one.
        if (priority == 3) {
            Process.setThreadPriority(Process.THREAD_PRIORITY_MORE_FAVORABLE);
        } else {
            Process.setThreadPriority(Process.THREAD_PRIORITY_LESS_FAVORABLE);
        }

        // Tasks that receive the same lock object from the manager for their referer run one after
        // another rather than in parallel.
        final Object sync = FileDownloadManager.getInstance().getStoredValue(request.referer);
        synchronized (sync) {
            // A cancel that arrived while this thread waited for the lock ends the task here;
            // cancel has already reported the finish.
            if (cancelled) {
                return;
            }

            // 下载中
            status = 1;

            // 文件已下载 返回成功
            if (FileDownloadUtil.checkFileValid(request.destPath, request.md5, request.silent)
                    || FileDownloadUtil.checkFileValid(request.savePath, request.md5, request.silent)) {
                // Either file passing its check counts as done, so the result is success (state 0)
                // and no network work happens.
                result = new FDProgress();
                result.state = 0;
            } else if (FileDownloadUtil.isDownloadAllowed(request.offset)) {
                // Checked again just before the network work starts, because cancel may have run
                // during the file checks.
                if (cancelled) {
                    return;
                }

                notifyStarted();
                // Kept in a field so that cancel can stop the transfer part-way and read the sizes
                // reached so far.
                worker = new DownloadWorker(request);
                DownloadProgressListener progressListener = createProgressListener();
                worker.listener = progressListener;
                // Blocks until the worker finishes; the worker makes at most two attempts.
                result = worker.execute();

            } else {
                result = new FDProgress();
                // The download is not allowed for this offset, so the task ends in the cancelled
                // state (2).
                result.state = 2;
            }

            // After a cancel, cancel has already called notifyFinished, so skipping here avoids a
            // second report.
            if (!cancelled) {
                notifyFinished();
            }
        }
    }

    /**
     * The worker calls this on the download thread. cancelled is checked before posting and again
     * on the UI thread, because cancel can land in between.
     */
    private DownloadProgressListener createProgressListener() {
        return new DownloadProgressListener() {
            @Override
            public void onProgress(final int downloadedBytes, final int totalSize) {
                if (callback == null || cancelled) {
                    return;
                }

                MainThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled) {
                            callback.onProgress(request, downloadedBytes, totalSize);
                        }
                    }
                });
            }
        };
    }

    private void notifyStarted() {
        if (callback != null) {
            // Falls back to an empty FDProgress when no result exists yet.
            final FDProgress progress = result != null ? result : new FDProgress();
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart(request, progress);
                }
            });
        }
    }

    /**
     * Maps result.state to one callback; a state other than 0, 1 or 2 posts nothing. The posted
     * runnables read the result field when they run, not when they are posted. The status update
     * and manager cleanup below run even when there is no callback or result.
     */
    private void notifyFinished() {
        if (callback != null && result != null) {
            Runnable r = null;
            // 0: 成功, 2: 取消, 1: 失败
            if (result.state == 0) {
                r = new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(request, result);
                    }
                };
            } else if (result.state == 2) {
                r = new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancel(request, result);
                    }
                };
            } else if (result.state == 1) {
                r = new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, result);
                    }
                };
            }

            if (r != null) {
                MainThreadUtils.runOnUiThread(r);
            }
        }
        // 已结束
        status = 2;
        // The task leaves the manager both by its referer and as a task object.
        FileDownloadManager.getInstance().removeTask(request.referer);
        FileDownloadManager.getInstance().cancelTask(this);
    }

    @Override
    public String toString() {
        return "FDTask{"
                + "request=" + request
                + ", mCancel=" + cancelled
                + '}';
    }

    @Override
    public void cancel() {
        // Set first, so that a run still waiting for the lock or between steps sees the cancel.
        cancelled = true;
        if (worker != null) {
            cancelled = true;
            // The cancelled result carries the byte counts the worker has reached.
            result = new FDProgress();
            result.downloadedBytes = worker.getDownloadedSize();
            result.totalBytes = worker.getTotalSize();
            result.state = 2;
            worker.cancel();
        } else if (result == null) {
            result = new FDProgress();
            result.state = 2;
        }
        // Reported here directly, because run skips notifyFinished once cancelled is true.
        notifyFinished();
    }
}
