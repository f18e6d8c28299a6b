/*
 * ThreadPoolExecutor whose work queue is a PriorityBlockingQueue ordered by PriorityComparator, so
 * waiting work is taken in that order rather than by arrival. Each submit overload rejects null,
 * wraps its argument in a PriorityExecutor$PriorityTask via newTaskFor, and hands it to execute.
 * Work implementing Prioritized carries its own priority and createTime, and other work gets
 * priority 0 and createTime 0. Because a PriorityBlockingQueue is unbounded, the pool never starts
 * threads beyond corePoolSize.
 */
package com.tencent.reading.download.filedownload.task;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityExecutor extends ThreadPoolExecutor{
	
	public PriorityExecutor(int corePoolSize, int maximumPoolSize,
			long keepAliveTime, TimeUnit unit, int initialCapacity) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, new PriorityBlockingQueue(initialCapacity, new PriorityComparator()));
	}

	public Future<?> submit(Runnable runnable) {
		if (runnable == null)
			throw new NullPointerException();
		// Only submit wraps work; a Runnable passed straight to execute is queued as it is, not as
		// a PriorityTask.
		RunnableFuture runnablefuture = newTaskFor(runnable, null);
		execute(runnablefuture);
		return runnablefuture;
	}

	public <T> Future<T> submit(Runnable runnable, T result) {
		if (runnable == null)
			throw new NullPointerException();
		RunnableFuture runnablefuture = newTaskFor(runnable, result);
		execute(runnablefuture);
		return runnablefuture;
	}

	public <T> Future<T> submit(Callable<T> callable) {
		if (callable == null)
			throw new NullPointerException();
		RunnableFuture runnablefuture = newTaskFor(callable);
		execute(runnablefuture);
		return runnablefuture;
	}

	protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		if (callable instanceof Prioritized)
		{
			Prioritized prioritized = (Prioritized) callable;
			return new PriorityExecutor$PriorityTask<T>(prioritized.getPriority(), prioritized.getCreateTime(), callable);
		} else
		{
			return new PriorityExecutor$PriorityTask<T>(0, 0L, callable);
		}
	}

	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T result) {
		if (runnable instanceof Prioritized)
		{
			Prioritized prioritized = (Prioritized) runnable;
			return new PriorityExecutor$PriorityTask<T>(prioritized.getPriority(), prioritized.getCreateTime(), runnable, result);
		} else
		{
			return new PriorityExecutor$PriorityTask<T>(0, 0L, runnable, result);
		}
	}
}
