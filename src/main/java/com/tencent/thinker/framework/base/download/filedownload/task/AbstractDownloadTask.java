/*
 * Base for download tasks that run on a thread: it holds the outcome progress, a numeric status
 * and priority, a tag and the creation time, and requires run and cancel.
 */
package com.tencent.thinker.framework.base.download.filedownload.task;

import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;

public abstract class AbstractDownloadTask implements Runnable {
    public FDProgress result;
    public int status;
    public int priority;
    public String tag;
    protected long startTime;

    @Override
    public abstract void run();

    public abstract void cancel();
}
