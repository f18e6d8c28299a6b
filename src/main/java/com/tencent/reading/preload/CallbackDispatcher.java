/*
 * Keeps a list of success and failure callbacks and passes a result or failure reason to each
 * registered one. Adding, removing and notifying are synchronized on the dispatcher, and a
 * callback already present by equals is not added again.
 */
package com.tencent.reading.preload;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A simple callback dispatcher
 */
public class CallbackDispatcher<T>
{
	public interface Callback<T>
	{
		void onSuccess(T result);

		void onFail(String reason);
	}

	/**
	 * Copy-on-write list, so a notify loop walks a snapshot even if a callback adds or removes
	 * another during it.
	 */
	private CopyOnWriteArrayList<Callback> callbacks;

	public CallbackDispatcher()
	{
		callbacks = new CopyOnWriteArrayList<>();
	}

	private boolean contains(Callback listener)
	{
		if (callbacks.contains(listener))
		{
			return true;
		}

		return false;
	}

	/** add a listener */
	public synchronized void addCallback(Callback listener)
	{
		if (!contains(listener))
		{
			callbacks.add(listener);
		}
	}

	/** notify all listeners are successful */
	public synchronized void notifySuccess(T result)
	{
		for (Callback listener : callbacks)
		{
			listener.onSuccess(result);
		}
	}

	/** notify all listeners are failed */
	public synchronized void notifyFail(String reason)
	{
		for (Callback listener : callbacks)
		{
			listener.onFail(reason);
		}
	}

	/** remove a listener */
	public synchronized void removeCallback(Callback listener)
	{
		if (contains(listener))
		{
			callbacks.remove(listener);
		}
	}
}
