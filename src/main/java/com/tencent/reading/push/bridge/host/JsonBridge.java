/*
 * Lets the host parse JSON and run push requests through a static JsonHost. A JsonRequest bundles
 * a PushRequest tag, a typed callback and the result class. Its deliver methods turn a response
 * string or a failure into callback calls, and each does nothing when no callback is set.
 */
package com.tencent.reading.push.bridge.host;

import com.tencent.reading.push.bridge.request.OemPushError;
import com.tencent.reading.push.bridge.request.PushCallback;
import com.tencent.reading.push.bridge.request.PushRequest;

public class JsonBridge {
	
	public static JsonHost jsonHost;
	
	public static void setJsonHost(JsonHost jsonHost) {
		JsonBridge.jsonHost = jsonHost;
	}


	public static interface JsonHost {
		<T> T parseJson(String jsonStr, Class<T> resultClass);
		void request(PushRequest request, JsonRequest jsonRequest);
	}

	
	public static class JsonRequest<T> {

		PushRequest tag;
		PushCallback<T> callback;
		Class<T> resultClass;

		public void setTag(PushRequest tag) {
			this.tag = tag;
		}

		public void setCallback(PushCallback<T> callback) {
			this.callback = callback;
		}

		public void setResultClass(Class<T> resultClass) {
			this.resultClass = resultClass;
		}

		/**
		 * Parses through the static jsonHost, so setJsonHost must have run first. A null
		 * resultClass fails with an empty OemPushError. Any exception from parsing, or from
		 * onResult itself, is reported with a null error, so onFailure can follow onResult.
		 */
		public void parseAndDeliver(String responseStr) {
			if (callback == null) {
				return;
			}
			if (resultClass == null) {
				OemPushError error = new OemPushError();
				deliverError(error, "No Result Class Object.");
				return;
			}
			try {
				T result = jsonHost.parseJson(responseStr, resultClass);
				callback.onResult(tag, result);
			} catch (Exception e) {
				e.printStackTrace();
				deliverError(null, "Parse JSON Error.");
			}
		}

		public void deliverError(OemPushError error, String reason) {
			if (callback == null) {
				return;
			}
			callback.onFailure(tag, error, reason);
		}

		/**
		 * Signals success without a parsed result, through onSuccess rather than onResult.
		 */
		public void deliverEmpty() {
			if (callback == null) {
				return;
			}
			callback.onSuccess(tag);
		}
	}

}
