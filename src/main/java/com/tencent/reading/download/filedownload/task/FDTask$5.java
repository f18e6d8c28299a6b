package com.tencent.reading.download.filedownload.task;

/**
 * Runnable that hands request and result to onSuccess; FDTask posts it for result code 1.
 */
class FDTask$5 implements java.lang.Runnable{

	final FDTask this$0;
	
	FDTask$5(FDTask fdtask){
		super();
		this$0 = fdtask;
		return;
	}

	public void run(){
		this$0.response.onSuccess(this$0.request, this$0.result);
	}
	
}
