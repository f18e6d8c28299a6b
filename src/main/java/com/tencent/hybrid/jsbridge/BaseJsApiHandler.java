package com.tencent.hybrid.jsbridge;

import com.tencent.hybrid.Hybrid;
import com.tencent.hybrid.plugin.PluginEngine;
import com.tencent.hybrid.view.HybridWebView;

/**
 * Base for url-based JS API handlers. Subclasses parse the url into a request, and this class
 * allows handling only after the business permission check passes.
 */
public abstract class  BaseJsApiHandler<T extends JsRequest> {
	public PluginEngine pluginEngine;

	public boolean invokeIfPermitted(HybridWebView webView, String url,
			String callback) {
		// The url is parsed before the check because the check needs the target plugin and method
		// names. A malformed url still reaches the check with its default names.
		T request = parseRequest(url, callback);
		boolean hasPermission = Hybrid.getBusinessProxy().checkPermission(
				webView.getWebUrl(), getPluginName(), request.getPluginName(),
				request.getMethodName());
		boolean handled = false;
		if (hasPermission) {
			handled = handleRequest(webView, request);
		} else {
			String msg = request.getPluginName() + "." + request.getMethodName()
					+ " has no permission in page: " + webView.getWebUrl();
			Hybrid.getProxyLoader().warn("JsApiHandler", msg);
		}
		// False when permission is denied, otherwise whatever handleRequest returns.
		return handled;
	};

	/**
	 * Should be implemented by other plugins to parse the request into an
	 * {@link JsRequest} via given parameters.
	 */
	protected abstract T parseRequest(String url, String sCallback);

	/**
	 * Identifier of a specific plugin
	 */
	public abstract String getPluginName();

	/**
	 * Handle the parsed request.
	 */
	protected abstract boolean handleRequest(HybridWebView webView, T request);
}
