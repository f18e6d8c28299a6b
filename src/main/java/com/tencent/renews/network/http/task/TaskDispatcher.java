/*
 * Lazily created singleton that hands Runnables to the pools of NetworkContext's executor
 * provider, chosen by priority or serial pool type; when no provider is set, the Runnable is
 * silently not run.
 */
package com.tencent.renews.network.http.task;

import com.tencent.renews.network.NetworkContext;

public class TaskDispatcher {

	private static volatile TaskDispatcher instance;

	private TaskDispatcher() {

	}

	/**
	 * Double-checked locking; the volatile field makes the fully built instance visible to other
	 * threads.
	 */
	public static TaskDispatcher getInstance() {
		if (instance == null) {
			synchronized (TaskDispatcher.class) {
				if (instance == null) {
					instance = new TaskDispatcher();
				}
			}
		}

		return instance;
	}

	/**
	 * 内部框架任务，异步
	 */
	public void executeOnPool(Runnable task, int priority) {
		if (NetworkContext.getExecutorProvider() != null) {
			NetworkContext.getExecutorProvider().getPool(priority).execute(task);
		}
	}

	/**
	 * 内部框架任务，异步在串行线程池执行
	 */
	public void executeOnSerialPool(Runnable task, int poolType) {
		if (NetworkContext.getExecutorProvider() != null) {
			NetworkContext.getExecutorProvider().getSerialPool(poolType).execute(task);
		}
	}
}
