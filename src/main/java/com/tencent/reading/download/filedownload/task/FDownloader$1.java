/*
 * Runnable that calls the downloader's download method and prints any exception's stack trace
 * rather than letting it escape the thread.
 */
package com.tencent.reading.download.filedownload.task;

class FDownloader$1 implements java.lang.Runnable{

	final FDownloader this$0;
	
	FDownloader$1(FDownloader fdownloader){
		super();
		this$0 = fdownloader;
	}

	public void run(){
		try {
            this$0.download();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
