package com.tencent.hybrid.jsbridge;

/**
 * The parse result of a JsBridge request
 */
public class JsBridgeRequest extends JsRequest {
	// Target plugin name
	public String pluginName = "";
	// Target method name
	public String methodName = "";
	// Sequence number of the request
	public long sequenceNumber = -1;
	// The raw request url
	public String url = "";
	// Parameters for the target method
	public String[] params;

	/**
	 * Identifier of target plugin
	 */
	@Override
	public String getPluginName() {
		// Empty string when the url had too few parts to name a plugin.
		return pluginName;
	}

	/**
	 * Identifier of target method
	 */
	@Override
	public String getMethodName() {
		// Empty if parsing stopped early. In the query form, a bad sequence number also leaves it
		// empty.
		return methodName;
	}
}
