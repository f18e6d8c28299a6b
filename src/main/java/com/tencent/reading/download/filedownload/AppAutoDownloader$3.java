/*
 * Runnable that rebuilds the outer downloader's auto-download tasks from a fetched app list. It
 * clears the shared infoMap and taskKeys and resets existing tasks. Then, for each app whose
 * package is not installed, it records the app's info under a task id. When the target file fails
 * the MD5 check and the app's network setting is allowed, it also queues an FDTask with
 * DownloadTaskManager and registers the AppAutoDownloader singleton as that task's listener. Any
 * exception ends the loop and the method returns without reporting, so the maps keep whatever
 * entries were added before it.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.filedownload.info.DownloadRequest;
import com.tencent.reading.download.filedownload.info.FDInfo;
import com.tencent.reading.download.filedownload.info.FDListData;
import com.tencent.reading.download.filedownload.task.FDTask;
import com.tencent.reading.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class AppAutoDownloader$3 implements java.lang.Runnable {

	final AppAutoDownloader this$0;
	final FDListData val$fdListData;

	AppAutoDownloader$3(AppAutoDownloader appautodownloader, FDListData fdlistdata) {
		super();
		this$0 = appautodownloader;
		val$fdListData = fdlistdata;
	}

	public void run() {
		try
		{
			this$0.infoMap.clear();
			HashMap installed = this$0.getInstalledPackages();
			this$0.resetTasks();
			if (this$0.taskKeys == null) {
				this$0.taskKeys = new ArrayList();
			} else {
				this$0.taskKeys.clear();
			}
			FDInfo appList[] = val$fdListData.getAppList();
			int i = 0;
			while (i < appList.length) {
				FDInfo fdinfo = appList[i];
				// The installed map is keyed by package name, so an app already on the device is
				// skipped entirely and gets no infoMap entry.
				if (!installed.containsKey(fdinfo.getPackageName())) {
					String packageName = fdinfo.getPackageName();
					String url = fdinfo.getUrl();
					String savePath = FileDownloadUtil.getSavePath(packageName, url);
					String tempPath = FileDownloadUtil.getTempPath(packageName, url);
					String parentDir = FileDownloadUtil.getParentDir(savePath);
					File file = FileDownloadUtil.getTargetFile(packageName, url);
					String targetPath;
					if (file == null) {
						targetPath = "";
					} else {
						targetPath = file.getAbsolutePath();
					}
					String taskId = this$0.buildTaskId(url, packageName);
					// infoMap gets an entry even when no download is queued, so a valid file or a
					// disallowed network still leaves the app's info findable by task id.
					this$0.infoMap.put(taskId, fdinfo);
					if (!FileDownloadUtil.isFileValid(targetPath, fdinfo.getMd5(), true) && FileDownloadUtil.isNetAllowed(fdinfo.getNet())) {
						DownloadRequest downloadrequest = new DownloadRequest(taskId, fdinfo.getUrl(), fdinfo.getMd5(), fdinfo.getNet(), savePath, tempPath, parentDir, true, true);
						// The save and temp paths given to the constructor are only starting
						// values; they are replaced here by the resolved path and the alternate
						// temp path before the task is built.
						downloadrequest.setSavePath(FileDownloadUtil.resolvePath(downloadrequest));
						downloadrequest.setTempPath(FileDownloadUtil.getAltPath(packageName, url));
						FDTask fdtask = new FDTask(downloadrequest.getId(), -1000, downloadrequest, DownloadTaskManager.getInstance());
						DownloadTaskManager.getInstance().addTask(downloadrequest.getKey(), fdtask);
						// The same request key is used for the task, taskKeys and the listener
						// registration, so the outer downloader can match callbacks to the tasks
						// it created.
						this$0.taskKeys.add(downloadrequest.getKey());
						DownloadTaskManager.getInstance().addListener(downloadrequest.getKey(), AppAutoDownloader.getInstance());
					}
				}
				i++;
			}
		}
		catch(Exception exception) {
			return;
		}
	}
}
