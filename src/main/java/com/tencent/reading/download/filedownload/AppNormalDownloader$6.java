/*
 * Runnable that passes the captured BGpath to BackgroundHelper.applyBackground together with the
 * application context. The path is fixed when the runnable is built, so later changes to the
 * caller's variable have no effect.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.filedownload.util.BackgroundHelper;
import com.tencent.reading.system.Application;

class AppNormalDownloader$6 implements java.lang.Runnable{
	final FileDownloadManager this$0;
	final String BGpath;
	
	AppNormalDownloader$6(FileDownloadManager filedownloadmanager, String path) {
		super();
		this$0 = filedownloadmanager;
		BGpath = path;
	}
	
	public void run() {
		BackgroundHelper.applyBackground(Application.getInstance().getApplicationContext(), BGpath);
	}
}
