/*
 * Abstract Runnable that carries a thread name and priority plus two public timing fields, leaving
 * run to subclasses. The name setter and getThreadName fall back to "NoName" for null or blank
 * names, and setThreadPriority ignores values outside 1 to 10, keeping the default 3 or the last
 * valid value.
 */
package com.tencent.renews.network.http.task;

public abstract class NamedPriorityTask implements Runnable {
	public long timeAddToPool;
	public long timeBegainToRun;

	public String mThreadName = "NoName";
	public int mThreadPriority = 3;// default priority

	public NamedPriorityTask() {
	}

	public NamedPriorityTask(String name) {
		setThreadName(name);
	}

	public NamedPriorityTask(String name, int priority) {
		setThreadName(name);
		setThreadPriority(priority);
	}

	public String getThreadName() {
		if (mThreadName == null || mThreadName.length() == 0) {
			return "NoName";
		}
		return mThreadName;
	}

	public void setThreadName(String mThreadName) {
		if (mThreadName == null || mThreadName.trim().length() == 0) {
			this.mThreadName = "NoName";
		} else {
			this.mThreadName = mThreadName;
		}
	}

	public void setThreadPriority(int mThreadPriority) {
		if (mThreadPriority >= 1 && mThreadPriority <= 10) {
			this.mThreadPriority = mThreadPriority;
		}
	}

	@Override
	public String toString() {
		// Adds name and priority to Object's text, ending for example in
		// "(tName:NoName/tPriority:3)".
		return super.toString() + "(tName:" + mThreadName + "/tPriority:"
				+ mThreadPriority + ")";
	}
}
