/*
 * Runnable posted when the size check in AppNormalDownloader$7 throws. It applies the background
 * at the thread's path only if BackgroundHelper still finds it there, so a failed network check
 * falls back to the local file and does not download again.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.download.filedownload.util.BackgroundHelper;
import com.tencent.reading.system.Application;

class AppNormalDownloader$7$2 implements java.lang.Runnable{
	final AppNormalDownloader$7 this$1;
	AppNormalDownloader$7$2(AppNormalDownloader$7 appnormaldownloader7) {super();this$1 = appnormaldownloader7;}
	
	public void run() {
		if (BackgroundHelper.findBackground(Application.getInstance().getApplicationContext(), this$1.path) != null) {
			BackgroundHelper.applyBackground(Application.getInstance().getApplicationContext(), this$1.path);
		}
	}
}
