/*
 * Runnable that calls checkAll on the AppAutoDownloader singleton, not on the captured outer
 * instance this$0.
 */
package com.tencent.reading.download.filedownload;

class AppAutoDownloader$1 implements java.lang.Runnable {

	final AppAutoDownloader this$0;

	AppAutoDownloader$1(AppAutoDownloader appautodownloader) {
		super();
		this$0 = appautodownloader;
	}

	public void run() {
		AppAutoDownloader.getInstance().checkAll();
	}
}
