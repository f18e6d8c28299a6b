/*
 * Uncaught-exception handler that marks the validator as crashed. When auto exception capture is
 * enabled it stores an AUTO_EXCEPTION event in EventStore, then forwards to the previously
 * installed handler. EventSendTask reads the crashed flag and saves events locally before sending.
 */
package com.tencent.odk.client.service.dispatch;

import android.content.Context;

import com.tencent.odk.StatConfig;
import com.tencent.odk.client.iostat.EventStore;
import com.tencent.odk.client.service.event.ErrorType;
import com.tencent.odk.client.service.event.ExceptionEvent;
import com.tencent.odk.client.utils.ErrorLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * UncaughtException处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	/**
	 * Set on the first call and never cleared, so only the first uncaught exception is recorded
	 * and forwarded. Later calls only set the crashed flag.
	 */
	private AtomicBoolean handling = new AtomicBoolean(false);

	public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context;
		this.defaultHandler = defaultHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Set before the guard, so every call marks the crash even when recording is skipped.
		ResponseValidator.getInstance(context).crashed = true;
		if (handling.compareAndSet(false, true)) {
			if (StatConfig.isAutoExceptionEnabled()) {
				try {
					ExceptionEvent errEvent = new ExceptionEvent(context, ErrorType.AUTO_EXCEPTION, ex.getMessage(), ex,
							thread);
					EventStore.getInstance(context).insertEvent(errEvent.toJson());
				} catch (Throwable t) {
					ErrorLogger.logError(t.getMessage(), t);
				}
			} else {
				ErrorLogger.logInfo("crash happened, but ODK AutoExceptionCaught is desable.");
			}
			// Forwards only to a handler of a different class, so a chained CrashHandler is not
			// invoked again.
			if (defaultHandler != null && !(defaultHandler instanceof CrashHandler)) {
				defaultHandler.uncaughtException(thread, ex);
			}
		}
	}
}
