/*
 * Records the end of a custom event once the validator is ready. It builds a CustomEvent and asks
 * the validator whether it is valid. It then drops the event if its JSON exceeds the maximum
 * report size, and otherwise passes the JSON and event type to reportEvent. Any error is logged
 * and reported.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.repository.StatReportRepository;
import com.tencent.odk.client.service.event.CustomEvent;
import com.tencent.odk.client.utils.ErrorLogger;

import java.util.Properties;

/**
 * 记录End自定义事件
 */
class EndEventTask implements Runnable {

	final ResponseValidator owner;
	final String eventName;
	final String[] eventParams;
	final Properties properties;

	EndEventTask(ResponseValidator validator, String eventName, String[] eventParams, Properties properties) {
		owner = validator;
		this.eventName = eventName;
		this.eventParams = eventParams;
		this.properties = properties;
	}

	@Override
	public void run() {
		if (!owner.ready.get()) {
			return;
		}

		try {
			CustomEvent cusEvent = new CustomEvent(ResponseValidator.appContext, eventName, eventParams, properties);

			// The validity rule lives in the validator; a false result ends the task silently.
			if (!owner.isEventValid(eventName, cusEvent)) {
				return;
			}
			String evJsonStr = cusEvent.toJson();

			// 事件长度过大，忽略
			int evSize = evJsonStr.getBytes().length;
			// The size is counted in bytes of the platform default charset, not characters. An
			// oversized event is reported with code 3001 and discarded, not truncated.
			if (evSize > StatReportRepository.getMaxReportSize()) {
				ErrorLogger.logWarn("trackCustomEndEvent " + eventName + " too long can not report");
				ErrorReporter.getInstance(ResponseValidator.appContext).report(null, 3001,
						"trackCustomEndEvent " + eventName + " too long , length = " + evSize);
				return;
			}
			owner.reportEvent(evJsonStr, cusEvent.getType());

		} catch (Throwable e) {
			ErrorLogger.logError(e.getMessage(), e);
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 8001,
					"trackCustomEndEvent " + eventName + " " + e.toString());
		}
	}
}
