package com.tencent.reading.download.filedownload.task;

/**
 * Runnable that hands request and result to onFailure; FDTask posts it for result code 2.
 */
class FDTask$4 implements java.lang.Runnable{

	final FDTask this$0;
	
	FDTask$4(FDTask fdtask){
		super();
		this$0 = fdtask;
		return;
	}

	public void run(){
		this$0.response.onFailure(this$0.request, this$0.result);
	}
	
}
