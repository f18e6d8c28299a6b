/*
 * Prioritized download task that uses an existing valid file when there is one, otherwise
 * downloads through FDownloader, then reports the outcome to a DownloadListener via
 * Application.post. run synchronizes on a lock object that DownloadTaskManager supplies for the
 * request key, and registers the task before doing any work. Code 0 means a valid file already
 * exists and 2 means the network is not allowed or the task was cancelled; any other code comes
 * from FDownloader. Both run and cancel can reach processResult, which an AtomicBoolean limits to
 * one pass.
 */
package com.tencent.reading.download.filedownload.task;

import com.tencent.reading.download.filedownload.DownloadTaskManager;
import com.tencent.reading.download.filedownload.listener.DownloadListener;
import com.tencent.reading.download.filedownload.info.DownloadRequest;
import com.tencent.reading.download.filedownload.info.DownloadResult;
import com.tencent.reading.download.filedownload.util.FileDownloadUtil;
import com.tencent.reading.system.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public class FDTask extends Task {
	
	private static final String TAG = FDTask.class.getSimpleName();
	DownloadRequest request;
	DownloadListener response;
	private FDownloader downloader;
	/**
	 * Volatile so that a cancel issued from another thread is seen by the checks inside run.
	 */
	volatile boolean mCancel;
	private final AtomicBoolean mResultProcessed = new AtomicBoolean(false);
	
	public FDTask(String id, int priority, DownloadRequest request, DownloadListener response)
    {
        mCancel = false;
        this.id = id;
        this.priority = priority;
        this.request = request;
        this.response = response;
        createTime = System.currentTimeMillis();
    }

	
	public void run(){
		Object obj = DownloadTaskManager.getInstance().getLock(request.getKey());
		synchronized(obj){
			// A task cancelled before it takes the lock returns here; cancel has already produced
			// and reported its result.
			if(mCancel){
				return;
			}
			status = 1;
			DownloadTaskManager.getInstance().putTask(request.getKey(), this);
			// A final or temp file passing the MD5 check counts as done, so no network is used.
			if(FileDownloadUtil.isFileValid(request.getSavePath(), request.getMd5(), request.isForce()) || 
					FileDownloadUtil.isFileValid(request.getTempPath(), request.getMd5(), request.isForce())){
				//文件存在，有效。
				result = new DownloadResult();
				result.setCode(0);
			}else if(!FileDownloadUtil.isNetAllowed(request.getNet())){
				//网络环境不允许
				result = new DownloadResult();
				result.setCode(2);
			}else{
				if (mCancel) {
					return;
				}
				onBegin();
				downloader = new FDownloader(request);
				DownloadMonitor monitor = createMonitor();
				downloader.setMonitor(monitor);
				result = downloader.execute();
			}
			// If cancel ran during execute, it has already set code 2 and called processResult, so
			// run stops here.
			if (mCancel) {
				return;
			}
			processResult();
		}
	}

	public void cancel() {
		mCancel = true;
		if (downloader != null) {
			mCancel = true;
			result = new DownloadResult();
			result.setCode(downloader.getErrorCode());
			result.setErrorMessage(downloader.getErrorMessage());
			// Whatever code the downloader held, the cancelled result ends as code 2 but keeps the
			// downloader's error message.
			result.setCode(2);
			downloader.cancel();
		}else if (result == null) {
			result = new DownloadResult();
			result.setCode(2);
		}
		processResult();
	}
	
	private DownloadMonitor createMonitor(){
		return new ProgressMonitor(this);
	}
	
	private void onBegin() {
		if(response !=null){
			Application.getInstance().post(new FDTask$2(this));
        }
	}
	
	private void processResult() {
		// compareAndSet lets only the first caller, whether run or cancel, notify the listener and
		// clean up; any later call returns at once.
		if (!mResultProcessed.compareAndSet(false, true)) {
			return;
		}
		if (response != null && result != null) {
			Runnable runnable = null;
			if (result.getCode() == 0) {
				runnable = new FDTask$3(this);
			} else if (result.getCode() == 2) {
				runnable = new FDTask$4(this);
			} else if (result.getCode() == 1) {
				runnable = new FDTask$5(this);
			}
			if (runnable != null) {
				Application.getInstance().post(runnable);
			}
		}
		// Cleanup runs even when no listener or result exists, so the lock and task entry for the
		// key are always released once.
		status = 2;
		DownloadTaskManager.getInstance().removeLock(request.getKey());
		DownloadTaskManager.getInstance().removeTask(request.getKey());
		DownloadTaskManager.getInstance().onTaskFinished(this);
	}
}
