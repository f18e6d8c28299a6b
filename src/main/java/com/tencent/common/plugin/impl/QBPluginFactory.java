/*
 * Tracks callers waiting for a plugin bind, asks a CpuTypeUtils loader to bind, and passes the
 * loader's success or failure on to every waiting callback. The loader reports back through the
 * PluginLoadListener methods. Each result empties the waiting list under its lock, so a callback
 * hears only one result for each time it was registered. getInstance creates a shared instance on
 * first use.
 */
package com.tencent.common.plugin.impl;

import android.content.Context;

import java.util.ArrayList;

class QBPluginFactory implements CpuTypeUtils.PluginLoadListener {

	public CpuTypeUtils pluginLoader;
	private ArrayList<IBindPluginCallback> callbacks;
	private Context appContext;

	public QBPluginFactory(Context context) {
		pluginLoader = new CpuTypeUtils(context, this);
		callbacks = new ArrayList<IBindPluginCallback>();
		// bind always receives the application context, whatever context was passed in.
		appContext = context.getApplicationContext();
	}

	public interface IBindPluginCallback {
		void onBindPluignFailed();

		void onBindPluginSuccess(CpuTypeUtils loader);
	}

	@Deprecated
	public void bindPlugin(IBindPluginCallback cb, int pluginMsg) {
		synchronized (callbacks) {
			// A callback already waiting is not added twice, so it gets a single result.
			if (!callbacks.contains(cb)) {
				callbacks.add(cb);
			}
		}
		pluginLoader.bind(appContext, pluginMsg);
	}

	public static QBPluginFactory instance;

	/**
	 * Later calls return the first instance and ignore their context argument.
	 */
	public static QBPluginFactory getInstance(Context context) {
		if (instance == null) {
			instance = new QBPluginFactory(context);
		}
		return instance;
	}

	@Override
	public void onLoadFailed() {
		synchronized (callbacks) {
			// Callbacks are removed once notified, so each result reaches only the callbacks
			// waiting for it.
			ArrayList<IBindPluginCallback> pending = new ArrayList<IBindPluginCallback>(callbacks);
			callbacks.clear();
			for (int i = 0; i < pending.size(); ++i) {
				IBindPluginCallback cb = pending.get(i);
				cb.onBindPluignFailed();
			}
		}
	}

	@Override
	public void onLoadSuccess(CpuTypeUtils loader) {
		synchronized (callbacks) {
			ArrayList<IBindPluginCallback> pending = new ArrayList<IBindPluginCallback>(callbacks);
			callbacks.clear();
			for (int i = 0; i < pending.size(); ++i) {
				IBindPluginCallback cb = pending.get(i);
				cb.onBindPluginSuccess(loader);
			}
		}

	}

	/**
	 * Hands the service straight to the loader and leaves the waiting callbacks unchanged.
	 */
	public void bindService(IQBPluginService qbPluginService) {
		pluginLoader.bindService(qbPluginService);
	}
}
