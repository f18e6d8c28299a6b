/*
 * Runnable that forwards one progress snapshot to the task's listener together with its request.
 * The current and total sizes are copied into final fields when the runnable is built, so later
 * progress cannot alter the values it reports.
 */
package com.tencent.reading.download.filedownload.task;

class FDTask$1$1 implements java.lang.Runnable{

	final ProgressMonitor this$1;
    final long curSize;
    final long totalSize;

    FDTask$1$1(ProgressMonitor progressmonitor, long l, long l1){
        super();
        this$1 = progressmonitor;
        curSize = l;
        totalSize = l1;
    }
    
    public void run(){
        this$1.task.response.onProgress(this$1.task.request, curSize, totalSize);
    }
}
