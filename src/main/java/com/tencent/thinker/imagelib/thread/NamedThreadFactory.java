/*
 * Creates NamedThreads named with the prefix, '#', then a counter starting at 1: prefix "io"
 * yields io#1, io#2, and so on.
 */
package com.tencent.thinker.imagelib.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

	public String namePrefix;

	/**
	 * getAndIncrement keeps numbers unique when threads are created concurrently.
	 */
	private final AtomicInteger threadCount = new AtomicInteger(1);

	public NamedThreadFactory(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		return new NamedThread(r, namePrefix + '#' + threadCount.getAndIncrement());
	}

}
