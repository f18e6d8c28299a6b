package com.tencent.reading.download.filedownload.task;

/**
 * Runnable that reports a download's start to the task's listener, passing the request and current
 * result.
 */
class FDTask$2 implements java.lang.Runnable{

	final FDTask this$0;
	
	FDTask$2(FDTask fdtask){
		super();
		this$0 = fdtask;
		return;
	}

	public void run(){
		this$0.response.onBegin(this$0.request, this$0.result);
	}
	
}
