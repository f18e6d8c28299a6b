/*
 * Reports a caller-supplied exception as a USER_EXCEPTION event once the validator is ready. If
 * its JSON exceeds the maximum report size, the event is dropped with a 3001 report. Otherwise it
 * goes to reportEvent with its type. Errors while building or reporting are logged and reported
 * with code 8001.
 */
package com.tencent.odk.client.service.dispatch;

import com.tencent.odk.client.report.ErrorReporter;
import com.tencent.odk.client.repository.StatReportRepository;
import com.tencent.odk.client.service.event.ErrorType;
import com.tencent.odk.client.service.event.ExceptionEvent;
import com.tencent.odk.client.utils.ErrorLogger;

/**
 * 异常上报
 */
class ExceptionReportTask implements Runnable {

	final ResponseValidator owner;
	final Throwable error;

	ExceptionReportTask(ResponseValidator validator, Throwable error) {
		owner = validator;
		this.error = error;
	}

	@Override
	public void run() {
		if (!owner.ready.get()) {
			return;
		}

		try {
			// The thread argument is null, unlike CrashHandler, which passes the crashing thread.
			ExceptionEvent exEvent = new ExceptionEvent(ResponseValidator.appContext, ErrorType.USER_EXCEPTION,
					error.getMessage(), error, null);
			String evJsonStr = exEvent.toJson();
			// Length is counted in bytes of the platform default charset.
			if (evJsonStr.getBytes().length > StatReportRepository.getMaxReportSize()) {
				ErrorLogger.logWarn("reportException exception is too long " + error.toString());
				ErrorReporter.getInstance(ResponseValidator.appContext).report(null, 3001,
						"reportException too long " + error.toString() + " msg:" + error.getMessage());
				return;
			}
			owner.reportEvent(evJsonStr, exEvent.getType());

		} catch (Throwable e) {
			ErrorLogger.logError("reportException", e);
			ErrorReporter.getInstance(ResponseValidator.appContext).report(e, 8001, "reportException " + e.toString());
		}
	}
}
