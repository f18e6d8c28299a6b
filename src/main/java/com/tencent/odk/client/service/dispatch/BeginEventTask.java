/*
 * Records the start of a custom timed event once the owning ResponseValidator is ready. It builds
 * a begin-event line from the name, parameters and properties and adds it to TimingEventCache.
 * Failures are logged and reported with code 8001, never rethrown.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.repository.TimingEventCache;
import com.tencent.odk.client.service.event.CustomEvent;
import com.tencent.odk.client.utils.ErrorLogger;

import java.util.Properties;

/**
 * 记录自定义begin事件
 */
class BeginEventTask implements Runnable {

	final ResponseValidator owner;
	final String eventName;
	final String[] eventParams;
	final Properties properties;

	BeginEventTask(ResponseValidator validator, String eventName, String[] eventParams, Properties properties) {
		owner = validator;
		this.eventName = eventName;
		this.eventParams = eventParams;
		this.properties = properties;
	}

	@Override
	public void run() {
		// InitTask sets ready once initialization completes. While it is false the begin event is
		// dropped without logging.
		if (!owner.ready.get()) {
			return;
		}

		try {
			String beginEventLine = CustomEvent.buildBeginEvent(eventName, eventParams, properties);
			TimingEventCache.addBeginEvent(ResponseValidator.appContext, beginEventLine);
		} catch (Throwable e) {
			ErrorLogger.logError("trackCustomBeginEvent", e);
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 8001,
					"trackCustomBeginEvent " + eventName + " " + e.toString());
		}
	}
}
