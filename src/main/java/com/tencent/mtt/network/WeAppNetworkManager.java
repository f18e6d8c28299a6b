/*
 * Lifecycle listener built around a WeAppContext that creates a session id at construction. On
 * stop it passes its own default listener to setListener, and on destroy it calls reset. Resume
 * and pause do nothing.
 */
package com.tencent.mtt.network;

import android.content.Context;

import com.tencent.mtt.weapp.LifecycleDispatcher;
import com.tencent.mtt.weapp.WeAppContext;

public class WeAppNetworkManager implements LifecycleDispatcher.LifecycleListener {

	public interface Listener {
		
	}

	private Context context;
	private String sessionId;
	/**
	 * Listener declares no methods, so this default is an empty instance.
	 */
	private Listener listener = new Listener() {
	};

	private final WeAppContext config;


	public WeAppNetworkManager(Context context, WeAppContext config) {
		this.context = context;
		this.sessionId = createSessionId();
		this.config = config;
	}

	public void setListener(Listener listener) {
		assert false;
	}


	public void reset() {
		assert false;
	}

	private String createSessionId() {
		assert false;
		return "";
	}

	@Override
	public void onResume2() {
	}

	@Override
	public void onPause2() {
	}

	@Override
	public void onStop() {
		setListener(listener);
	}

	@Override
	public void onDestroy() {
		reset();
	}

}
