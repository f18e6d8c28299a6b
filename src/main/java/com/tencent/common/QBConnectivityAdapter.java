/*
 * Supplies connectivity code with threads taken from BrowserExecutorSupplier, through one eagerly
 * created shared instance. The handler looper comes from the supplier's long-running looper, and
 * the executor is its time-out executor.
 */
package com.tencent.common;

import android.os.Looper;

import com.tencent.common.connectivity.ConnectivityAdapter;
import com.tencent.common.threadpool.BrowserExecutorSupplier;

import java.util.concurrent.ExecutorService;

public class QBConnectivityAdapter implements ConnectivityAdapter {
	private static final ConnectivityAdapter sInstance = new QBConnectivityAdapter();

	public static ConnectivityAdapter getInstance() {
		return sInstance;
	}

	@Override
	public Looper getHandlerThreadLooper() {
		return BrowserExecutorSupplier.getLooperForRunLongTime();

	}

	@Override
	public ExecutorService getThreadExecutor() {
		return BrowserExecutorSupplier.getInstance().getTimeOutExecutor();
	}

}
