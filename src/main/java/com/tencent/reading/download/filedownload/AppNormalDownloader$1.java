/*
 * Runnable bound to a FileDownloadManager that shows a toast. The toast text is the
 * string_http_data_nonet resource, read through the captured context's resources when the runnable
 * runs.
 */
package com.tencent.reading.download.filedownload;

import android.content.Context;

import com.tencent.reading.R;
import com.tencent.reading.utils.ToastManager;

class AppNormalDownloader$1 implements java.lang.Runnable{
	final FileDownloadManager this$0;
	final Context val$context;
	
	AppNormalDownloader$1(FileDownloadManager filedownloadmanager, Context context1)
	{
		super();
		this$0 = filedownloadmanager;
		val$context = context1;
	}
	public void run(){
		ToastManager.getInstance().showToast(val$context.getResources().getString(R.string.string_http_data_nonet));
	}
}
