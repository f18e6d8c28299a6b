/*
 * Runnable that cancels every task id held as a value in the manager's taskIdMap. Each value is
 * parsed as an int, so a non-numeric string throws NumberFormatException and stops the loop.
 */
package com.tencent.reading.download.filedownload;

import java.util.Iterator;

class AppNormalDownloader$4 implements java.lang.Runnable{
	final FileDownloadManager this$0;
	AppNormalDownloader$4(FileDownloadManager filedownloadmanager) {super();this$0 = filedownloadmanager;}

	public void run() 
	{
		for (Iterator iterator = this$0.taskIdMap.values().iterator(); iterator.hasNext();)
		{
			String s = (String) iterator.next();
			TaskCancelManager.getInstance().cancel(Integer.valueOf(s).intValue());
		}

	}
}
