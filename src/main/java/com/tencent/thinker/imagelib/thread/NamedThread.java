/*
 * Thread subclass that only passes a Runnable and a name on to Thread; start() adds no behavior.
 */
package com.tencent.thinker.imagelib.thread;

public class NamedThread extends Thread {

	public NamedThread() {
	}

	public NamedThread(Runnable r, String name) {
		super(r, name);
	}

	@Override
	public synchronized void start() {
		super.start();
	}

}
