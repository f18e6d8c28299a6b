/*
 * Parses a jsbridge url into a JsBridgeRequest and routes it to the plugin it names. The base
 * class calls parseRequest, checks permission and then calls handleRequest, which looks the plugin
 * up in the PluginEngine and records a timed TraceEvent on the page tracer. Parsing supports two
 * forms: a path form with the sequence number as its own segment, and a query form with the
 * sequence number after '#'. It then merges the page's callback name into the first parameter as
 * JSON.
 */
package com.tencent.hybrid.jsbridge;

import android.text.TextUtils;

import com.tencent.hybrid.Hybrid;
import com.tencent.hybrid.HybridLog;
import com.tencent.hybrid.plugin.JsPlugin;
import com.tencent.hybrid.view.HybridWebView;
import com.tencent.hybrid.proxy.Logger;
import com.tencent.hybrid.tracer.PageTracer;
import com.tencent.hybrid.tracer.TraceEvent;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This handler will parse a "jsbridge" protocol request and transfer the parse
 * result to a plugin.
 * <p>
 * The request url is split by "/": the third part is the target plugin name.
 * With exactly one more part, it reads &lt;Method>?&lt;params>#&lt;sn>, where
 * <code>&lt;params></code> are "key=value" pairs joined by "&";
 * otherwise the following parts are &lt;Method>/&lt;sn>/&lt;param>/...
 * </p>
 * <p>
 * After parsing the url, a parse result is returned to tell the request params.
 */

class JsBridgeHandler extends BaseJsApiHandler<JsBridgeRequest> {

	@Override
	protected JsBridgeRequest parseRequest(String url, String sCallback) {
		final JsBridgeRequest returnValue = new JsBridgeRequest();
		final Logger logger = Hybrid.getProxyLoader();
		returnValue.url = url;

		url += "/#";
		String[] urls = url.split("/");
		if (urls.length < 5) {
			logger.error("JsBridgeHandler", "illegal jsBridge");
			returnValue.errorCode = -2;
			return returnValue;
		}
		returnValue.pluginName = urls[2];
		// Exactly five parts means the method segment is the last real one, so the query form
		// applies; more parts use the path form.
		if (urls.length != 5) {
			returnValue.methodName = urls[3];
			try {
				returnValue.sequenceNumber = Long.parseLong(urls[4]);
			} catch (Exception e) {
				logger.error("JsBridgeHandler", "illegal sn");
				returnValue.errorCode = -2;
				return returnValue;
			}
			// Copy params to returnValue
			returnValue.params = new String[urls.length - 6];
			// Parameters are the segments between the sequence number and the sentinel, hence
			// length minus 6; in the example above, params is ["a"].
			System.arraycopy(urls, 5, returnValue.params, 0,
					returnValue.params.length);

			// Decode the parameter strings
			for (int i = 0, length = returnValue.params.length; i < length; ++i) {
				// URLDecoder.decode also turns '+' into a space.
				returnValue.params[i] = URLDecoder.decode(returnValue.params[i]);
			}

		} else {
			String[] snAndParam = urls[3].split("#");
			if (snAndParam.length > 1) {
				// Sequence Number
				try {
					// The query form parses the sequence number as an int, while the path form
					// accepts a long; without '#' the number stays -1.
					returnValue.sequenceNumber = Integer
							.parseInt(snAndParam[1]);
				} catch (NumberFormatException e) {
					logger.error("JsBridgeHandler", "illegal sn");
					returnValue.errorCode = -2;
					return returnValue;
				}
			}
			String[] methodAndParam = snAndParam[0].split("\\?");

			if (methodAndParam.length > 1) {
				// Method Parameters

				returnValue.params = methodAndParam[1].split("&");
				for (int i = 0, length = returnValue.params.length; i < length; ++i) {
					// Parameter names are discarded and values are kept by position, so
					// "m?x=%7B%7D&y" gives params ["{}", ""]. indexOf returns -1 when there is no
					// '=', which makes index 0 mark a pair without a value.
					int index = returnValue.params[i].indexOf('=') + 1;
					if (index != 0) {
						returnValue.params[i] = URLDecoder
								.decode(returnValue.params[i].substring(index));
					} else {
						returnValue.params[i] = "";
					}
				}

			} else {
				returnValue.params = new String[0];
			}

			// Method Name
			returnValue.methodName = methodAndParam[0];
		}

		// 添加参数callback
		if (!TextUtils.isEmpty(sCallback)) {
			try {
				// When params[0] looks like a JSON object, the callback name is added into it.
				if (returnValue.params.length > 0
						&& returnValue.params[0].startsWith("{")) {
					JSONObject callbackJson = new JSONObject(
							returnValue.params[0]);
					callbackJson.put("callback", sCallback);
					returnValue.params[0] = callbackJson.toString();
				} else {
					JSONObject callbackJson = new JSONObject();
					callbackJson.put("callback", sCallback);
					// Any existing parameters are dropped here, leaving only the callback object.
					returnValue.params = new String[1];
					returnValue.params[0] = callbackJson.toString();
				}

			} catch (JSONException ex) {
				// Malformed JSON in params[0] leaves params unchanged, with no callback added.
				logger.warn("JsBridgeHandler", ex.getMessage());
			}
		}
		return returnValue;
	}

	@Override
	public String getPluginName() {
		return "jsbridge";
	}

	/**
	 * Routes the parse result to the target plugin.
	 */
	@Override
	protected boolean handleRequest(HybridWebView webView, JsBridgeRequest result) {
		// Plugin name of current parse result
		String pluginName = result.pluginName;

		HybridLog.info("JsBridgeHandler", "calling " + result.pluginName + "."
				+ result.methodName);
		if (pluginEngine == null) {
			HybridLog.error("JsBridgeHandler",
					"handleParseResult error, pluginEngine is null");
			// Returns true on every path, including a missing engine or plugin, so the caller
			// always treats the request as handled.
			return true;
		}
		// Start time for the TraceEvent durations recorded below.
		long startTime = System.currentTimeMillis();
		PageTracer pageTracer = null;
		if (webView != null) {
			pageTracer = webView.getTracer();
		}
		
		Map<String, JsPlugin> pluginHashMap = pluginEngine.getPlugins();

		if (pluginHashMap == null) {
			HybridLog.error("JsBridgeHandler",
					"handleParseResult error, pluginHashMap is null");
			if (pageTracer != null) {
				pageTracer.addListener(new TraceEvent(result.pluginName,
						result.methodName, System.currentTimeMillis()
								- startTime, "pluginHashMap is null"));
			}
			return true;
		}
		JsPlugin handler = null;

		// A plugin already in the map is used directly; otherwise getPlugin is asked for it by
		// name.
		if (pluginHashMap.containsKey(pluginName)) {
			handler = pluginHashMap.get(pluginName);
		} else {
			handler = pluginEngine.getPlugin(pluginName);
		}
		if (handler == null) {
			HybridLog.warn("JsBridgeHandler", "error business name");
			if (pageTracer != null) {
				pageTracer.addListener(new TraceEvent(result.pluginName,
						result.methodName, System.currentTimeMillis()
								- startTime, "not supported!"));
			}
			return true;
		}

		handler.handleRequest(webView, result);
		if (pageTracer != null) {
			pageTracer.addListener(new TraceEvent(result.pluginName,
					result.methodName, System.currentTimeMillis() - startTime,
					"success!"));
		}
		return true;
	}
}
