/*
 * Runnable that deletes files whose names start with bg_ from the auto-download directory. It then
 * has the outer downloader refresh its local state and schedule its next run, in that order.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.config.AppConfig;
import com.tencent.reading.download.filedownload.util.FileDownloadUtil;

import java.io.File;

class AppAutoDownloader$2 implements java.lang.Runnable {

	final AppAutoDownloader this$0;

	AppAutoDownloader$2(AppAutoDownloader appautodownloader) {
		super();
		this$0 = appautodownloader;
	}

	public void run() {
		FileDownloadUtil.deleteFilesWithPrefix(new File(AppConfig.AUTO_DOWNLOAD_DIR), "bg_");
		this$0.refreshLocal();
		this$0.scheduleNext();
	}
}
