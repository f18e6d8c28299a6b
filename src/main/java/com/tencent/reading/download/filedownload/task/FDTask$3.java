package com.tencent.reading.download.filedownload.task;

/**
 * Runnable that hands the task's request and result to the listener's onFinish; FDTask posts it
 * for code 0.
 */
class FDTask$3 implements java.lang.Runnable{

	final FDTask this$0;
	
	FDTask$3(FDTask fdtask){
		super();
		this$0 = fdtask;
		return;
	}

	public void run(){
		 this$0.response.onFinish(this$0.request, this$0.result);
	}
	
}
