/*
 * Parses one response body on whatever thread runs it and reports the outcome to the processor's
 * callback. A success goes to onSuccess directly. ParseException and FailureException are posted
 * to the handler as ParseErrorTask and FailureTask. Any other throwable is reported directly as
 * failure 1008.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

class ResponseParseTask implements Runnable {

	final ProcessorResponseHandler handler;

	private final String responseBody;

	ResponseParseTask(ProcessorResponseHandler handler, String responseBody) {
		this.handler = handler;
		this.responseBody = responseBody;
	}

	@Override
	public void run() {
		try {
			Object out = handler.processor.parseResponse(responseBody);
			try {
				// Exceptions thrown inside onSuccess are caught here as failure 1008, so they
				// never reach the parse-error branches below.
				handler.processor.serviceCallback.onSuccess(handler.processor.serviceId, out);
			} catch (Throwable throwable) {
				String description = throwable.getMessage();
				handler.processor.serviceCallback.onFailure(handler.processor.serviceId,
						1008, 0, description, throwable);
			}
		} catch (ParseException parseError) {
			String description = parseError.getMessage();
			// A cause equal to the exception itself is passed on as no cause.
			Throwable error = parseError.getCause() == parseError ? null : parseError.getCause();
			handler.post(new ParseErrorTask(this, description, error));

		} catch (FailureException failureException) {
			String description = failureException.getMessage();
			Throwable error = failureException.getCause() == failureException ? null : failureException.getCause();
			int sdkErrorCode = failureException.getErrCode();
			int detailedErrorCode = failureException.getDetailErrCode();
			handler.post(new FailureTask(this, sdkErrorCode, detailedErrorCode, description, error));
		} catch (Throwable throwable) {
			String description = throwable.getMessage();
			handler.processor.serviceCallback.onFailure(handler.processor.serviceId,
					1008, 0, description, throwable);
		}
	}
}
