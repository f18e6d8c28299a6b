/*
 * Wraps java.util.concurrent.Semaphore; sem_acquire blocks for a permit and, if interrupted, logs
 * the error and returns without one.
 */
package com.tencent.qqlive.mediaplayer.opengl;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.concurrent.Semaphore;

public class TCSemaphore{
	
	Semaphore semp = null;
	
	public TCSemaphore(int value){
        semp = new Semaphore(value);
		
	}
	
	public void sem_realse(){
		semp.release();
	}
	
	public void sem_acquire(){
		try {
			semp.acquire();
		} catch (Throwable e) {
			LogUtil.e("MediaPlayerMgr",e);
		}
	}
	
	public int sem_getValue(){
		return semp.availablePermits();
		
	}
}
