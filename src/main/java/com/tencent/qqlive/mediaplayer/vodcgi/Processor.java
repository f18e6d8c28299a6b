/*
 * Base for one HTTP request-and-parse job. execute checks cancellation and network access, asks
 * the subclass for a URL for the current urlState, and sends it through the shared AsyncHttpClient
 * with a ProcessorResponseHandler bound to this processor. Subclasses supply buildUrl,
 * parseResponse and isValidResponse. The response side reaches back through package fields such as
 * serviceCallback and serviceId. The callback and processor are linked to each other once, at
 * construction.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.tencent.qqlive.mediaplayer.config.PlayerContext;
import com.tencent.qqlive.mediaplayer.utils.NetworkUtils;

import org.apache.http.Header;

import pi.Log;

public abstract class Processor<I, O> implements Cancellable {

	protected final String simpleName = getClass().getSimpleName();
	private AsyncHttpClient httpClient;
	ServiceCallback<O> serviceCallback;
	int serviceId;
	String requestUrl;
	RequestHandle requestHandle;
	int requestCode;
	int urlAttempts = 1;
	int state = 0;
	/**
	 * Starts at MasterUrl and is passed to buildUrl on every execute.
	 */
	com.tencent.qqlive.mediaplayer.vodcgi.Urlstate urlState = com.tencent.qqlive.mediaplayer.vodcgi.Urlstate.MasterUrl;
	/**
	 * Created once per processor, so every execute call shares the same handler.
	 */
	private AsyncHttpResponseHandler responseHandler = new ProcessorResponseHandler(this, "UTF-8");

	protected Processor(int serviceId, AsyncHttpClient httpClient, ServiceCallback<O> serviceCallback) {
		this.serviceId = serviceId;
		this.httpClient = httpClient;
		setServiceCallback(serviceCallback);
		state = 0;
	}

	/**
	 * Throws as soon as any callback is bound, whatever the argument. A null argument before that
	 * leaves the field unset. Binding also calls setProcessor, so the callback can reach this
	 * processor.
	 */
	protected void setServiceCallback(ServiceCallback<O> serviceCallback) {
		if (this.serviceCallback != null) {
			throw new IllegalStateException("ServiceCallback has already been set");
		}

		if (serviceCallback != null) {
			this.serviceCallback = serviceCallback;
			serviceCallback.setProcessor(this);
		}
	}

	protected final ServiceCallback<O> getServiceCallback() {
		return serviceCallback;
	}

	protected final AsyncHttpClient getHttpClient() {
		return httpClient;
	}

	public void execute() {
		// Checked first, so a cancelled callback never leads to a network request.
		boolean cancel = serviceCallback.isCancelled();
		Log.printTag("Processor.java", 0, 50, "MediaPlayerMgr",
				String.format("START %s.execute(). cancel=%b", simpleName, cancel));
		if (cancel) {
			return;
		}

		String handleInfo = requestHandle != null ? String.format(" handle.cancel=%b handle.finish=%b",
				requestHandle.isCancelled(), requestHandle.isFinished()) : "";
		Log.printTag("Processor.java", 0, 50, "MediaPlayerMgr", "IN %s.execute(). requestHandle=%s%s", simpleName,
				requestHandle, handleInfo);
		// A new request starts only when none exists or the previous one is cancelled or finished.
		// While a request is in flight, repeated execute calls do nothing.
		if ((requestHandle == null || requestHandle.isCancelled() || requestHandle.isFinished())) {
			if (!NetworkUtils.isNetworkAvailable(PlayerContext.getContext())) {
				// With no network, failure 1010 is reported synchronously on the calling thread.
				serviceCallback.onFailure(serviceId, 1010, 0, null, null);
				return;
			}

			requestUrl = buildUrl(urlState);

			Log.printTag("Processor.java", 0, 50, "MediaPlayerMgr",
					String.format("IN %s.execute(). requestUrl=%s", simpleName, requestUrl));

			// An empty URL from buildUrl ends execute with no request and no callback.
			if (!TextUtils.isEmpty(requestUrl)) {
				httpClient.a(getAppName());
				Log.printTag("Processor.java", 0, 50, "MediaPlayerMgr",
						String.format("%s.RequestUrl = %s,", simpleName, requestUrl));
				requestHandle = httpClient.a(null, requestUrl, getHeaders(), null, responseHandler);
			}
		}
	}

	protected String getAppName() {
		return "qqlive";
	}

	protected Header[] getHeaders() {
		return null;
	}

	protected abstract O parseResponse(String jsonString) throws ParseException;

	protected abstract String buildUrl(com.tencent.qqlive.mediaplayer.vodcgi.Urlstate useMinor);

	protected abstract boolean isValidResponse(String jsonString) throws ParseException;

	public void onResult(Object result) {
	}

	private void onMessage(final String jsonString) {
	}

	private void onError(final Throwable error) {
	}

	@Override
	public boolean cancel() {
		// With no request started this reports true. Otherwise it returns the handle's cancel
		// result, asking it to interrupt a running request.
		return requestHandle != null ? requestHandle.cancel(true) : true;
	}

	/**
	 * Logs, then throws an unchecked FailureException. Thrown from parseResponse, it is caught by
	 * ResponseParseTask and reported through FailureTask.
	 */
	protected final void throwFailure(int sdkErrorCode, String errorMessage, Throwable error) {
		Log.printTag("Processor.java", 0, 50, "MediaPlayerMgr",
				String.format("%s.throwFailureException(sdkErrorCode=%d, errorMessage=%s, error=%s)",
				simpleName, sdkErrorCode, errorMessage, error));
		throw new com.tencent.qqlive.mediaplayer.vodcgi.FailureException(sdkErrorCode, errorMessage, error);
	}

	/**
	 * Same as throwFailure, but it also carries a detailed error code and does not log.
	 */
	protected final void throwDetailedFailure(int sdkErrorCode, int detailedErrorCode, String errorMessage,
			Throwable error) {
		throw new com.tencent.qqlive.mediaplayer.vodcgi.FailureException(sdkErrorCode, detailedErrorCode, errorMessage, error);
	}
}
