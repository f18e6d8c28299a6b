/*
 * Flushes the validator's in-memory event cache. When the cache is empty it only calls
 * sendCachedEvents. Otherwise it sends immediately if the network is available, or saves to the
 * store first and then calls sendCachedEvents. Exceptions are logged and reported.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.utils.ErrorLogger;

/**
 * 上传内存中缓冲的所有事件，网络不可用时先保存到本地。
 */
class CommitAllEventsTask implements Runnable {

	final ResponseValidator owner;

	CommitAllEventsTask(ResponseValidator validator) {
		owner = validator;
	}

	@Override
	public void run() {
		try {
			if (owner.eventCache.getCachedEventCount() == 0) {
				owner.sendCachedEvents();
				return;
			}

			NetworkMonitor nmon = NetworkMonitor.getInstance(ResponseValidator.appContext);
			if (nmon.isNetworkAvailable()) {
				owner.sendEventsImmediately();
			} else {
				owner.saveEventsToStore();
				owner.sendCachedEvents();
			}
		} catch (Exception e) {
			ErrorLogger.logError("commitAllEventsInMem", e);
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 8001, "commitAllEventsInMem error : " + e);
		}
	}
}
