/*
 * FutureTask that carries a priority and a creation time for ordering. compareTo puts higher
 * priority first and, among equal priorities, the earlier createTime first.
 */
package com.tencent.reading.download.filedownload.task;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class PriorityExecutor$PriorityTask<T> extends FutureTask<T> implements java.lang.Comparable<PriorityExecutor$PriorityTask<T>>{

	private final int priority;
	private final long createTime;
	private Runnable runnable;
	
	public PriorityExecutor$PriorityTask(int priority, long createTime, Runnable runnable, T result){
		super(runnable, result);
		this.runnable = null;
		this.runnable = runnable;
		this.priority = priority;
		this.createTime = createTime;
	}

	public PriorityExecutor$PriorityTask(int priority, long createTime, Callable<T> callable)
	{
		super(callable);
		runnable = null;
		this.priority = priority;
		this.createTime = createTime;
	}

	public int compareTo(PriorityExecutor$PriorityTask<T> priorityTask)
	{
		// Example: this priority 5 and other priority 3 gives 3 - 5 = -2, so this task compares as
		// smaller and comes first. A tie falls through to creation times.
		long val = priorityTask.priority - priority;
		if (val == 0L)
			val = createTime - priorityTask.createTime;
		// The long difference is reduced to -1, 0 or 1 rather than cast, so a large time gap
		// cannot flip sign in the int result.
		return 0 != val ? 0 <= val ? 1 : -1 : 0;
	}

	public boolean equals(Object obj)
	{
		return (obj instanceof PriorityExecutor$PriorityTask) && priority == ((PriorityExecutor$PriorityTask)obj).priority && ((PriorityExecutor$PriorityTask)obj).runnable.equals(runnable);
	}
}
