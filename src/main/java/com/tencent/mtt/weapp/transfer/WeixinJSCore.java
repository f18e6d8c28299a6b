/*
 * Provides the shared reply path for JavaScript interfaces exposed to a mini program webview.
 * Subclasses implement the two @JavascriptInterface entry points and answer calls through
 * sendSuccess or sendError. Both add an errMsg field, and sendCallback then runs
 * WeixinJSBridge.invokeCallbackHandler in the bridge's JavaScript context with the callback id and
 * JSON body.
 */
package com.tencent.mtt.weapp.transfer;

import android.webkit.JavascriptInterface;

import com.tencent.mtt.weapp.AppService;
import com.tencent.mtt.weapp.util.WeLogger;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WeixinJSCore {
	protected WeixinJSBridge bridge;
	protected AppService hostContext;

	public WeixinJSCore(WeixinJSBridge bridge, AppService hostContext) {
		this.bridge = bridge;
		this.hostContext = hostContext;
	}

	@JavascriptInterface
	public abstract void publishHandler(String event, String data, String webviewIds);

	@JavascriptInterface
	public abstract String invokeHandler(String method, String args, String callbackId);

	/**
	 * Builds errMsg as method, ":fail, " and the message. For example, method showPickerView with
	 * message canceled gives "showPickerView:fail, canceled". A null message shows up as the text
	 * null.
	 */
	void sendError(String callback, String msg, String method) {
		WeLogger.debug("WeixinJSCore", "sendError_" + method + " , " + msg);
		JSONObject json = new JSONObject();
		try {
			json.put("errMsg", method + ":" + "fail" + ", " + msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendCallback(callback, json);
	}

	/**
	 * The callback id is pasted into the script unquoted, so it must already be a valid JavaScript
	 * expression such as a number. The JSON text needs no escaping because JSON is a JavaScript
	 * literal. A null jsonResponse would throw here.
	 */
	public void sendCallback(String callback, JSONObject jsonResponse) {
		String resp = jsonResponse.toString();
		String utterance = "WeixinJSBridge.invokeCallbackHandler(" + callback + "," + resp + ")";
		this.bridge.evaluate(utterance, null);
	}

	/**
	 * Adds errMsg "method:ok" to the caller's own object, so any object passed in comes back
	 * changed.
	 */
	void sendSuccess(String callback, JSONObject response, String method) {
		WeLogger.debug("WeixinJSCore", "sendSuccess_" + method + " , " + response);
		try {
			response.put("errMsg", method + ":" + "ok");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendCallback(callback, response);
	}
}
