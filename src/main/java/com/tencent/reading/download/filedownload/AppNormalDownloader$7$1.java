/*
 * Runnable posted by AppNormalDownloader$7 that restarts the download through DownloadTaskManager.
 * It uses the thread's appId, packageName and url, an empty fourth argument and the default
 * listener.
 */
package com.tencent.reading.download.filedownload;

class AppNormalDownloader$7$1 implements java.lang.Runnable{
	final AppNormalDownloader$7 this$1;
	AppNormalDownloader$7$1(AppNormalDownloader$7 appnormaldownloader7) {super();this$1 = appnormaldownloader7;}
	
	public void run() {
		DownloadTaskManager.getInstance().startDownload(this$1.appId, this$1.packageName, this$1.url, "", FileDownloadManager.getDefaultListener());
	}
}
