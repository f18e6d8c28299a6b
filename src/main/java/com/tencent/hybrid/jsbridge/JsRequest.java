/*
 * Base type for parsed bridge requests: target plugin, target method and an error code.
 */
package com.tencent.hybrid.jsbridge;

public abstract class JsRequest {

	public int errorCode;

	public abstract String getPluginName();

	public abstract String getMethodName();
}
