/*
 * Runnable bound to a FileDownloadManager that shows a fixed literal message as a toast, passing 1
 * as showToast's second argument. It takes no input of its own.
 */
package com.tencent.reading.download.filedownload;

import com.tencent.reading.utils.ToastManager;

class AppNormalDownloader$5 implements java.lang.Runnable{
		final FileDownloadManager this$0;

		AppNormalDownloader$5(FileDownloadManager filedownloadmanager) {
			super();
			this$0 = filedownloadmanager;
		}

		public void run() {
			ToastManager.getInstance().showToast("\u6211\u4EEC\u5DF2\u5728wifi\u4E0B\u5B8C\u6210\u4E0B\u8F7D\uFF0C\n0\u6D41\u91CF\u6FC0\u6D3B\u65E0\u9700\u4F7F\u7528\u60A8\u7684\u4ED8\u8D39\u6D41\u91CF\u3002", 1);
		}
	}
